package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.AfterUpdatePasswordSuccEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;

/**
 * 修改登录密码: 输入原密码和两次新密码后提交; 成功后发出 AfterUpdatePasswordSuccEvent 并关闭。
 */
public class UpdatePasswordDialogFragment extends FullScreenToolbarDialogFragment {

    /** 新密码最短长度 */
    private static final int MIN_PWD_LENGTH = 6;

    EditText etOldPwd;
    EditText etNewPwd;
    EditText etNewPwdAgain;
    Button btnUpdatePwd;

    private LocalLoginPresent localLoginPresent;

    public static UpdatePasswordDialogFragment newInstance() {
        Bundle args = new Bundle();
        UpdatePasswordDialogFragment fragment = new UpdatePasswordDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localLoginPresent = new LocalLoginPresent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_password, container, false);
        etOldPwd = (EditText) view.findViewById(R.id.etOldPwd);
        etNewPwd = (EditText) view.findViewById(R.id.etNewPwd);
        etNewPwdAgain = (EditText) view.findViewById(R.id.etNewPwdAgain);
        btnUpdatePwd = (Button) view.findViewById(R.id.btnUpdatePwd);
        btnUpdatePwd.setOnClickListener(v -> commit());
        return view;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.txt_change_login_pwd);
    }

    private void commit() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            ToastUtil.showToast("信息不完整");
            return;
        }
        if (newPwd.length() < MIN_PWD_LENGTH) {
            ToastUtil.showToast(getString(R.string.tip_pwd_too_short, MIN_PWD_LENGTH));
            return;
        }
        if (!newPwd.equals(etNewPwdAgain.getText().toString())) {
            ToastUtil.showToast("两次输入的新密码不一致");
            return;
        }
        btnUpdatePwd.setEnabled(false);
        localLoginPresent.updatePassword(oldPwd, newPwd, (success, msg) -> {
            if (btnUpdatePwd != null) {
                btnUpdatePwd.setEnabled(true);
            }
            if (success) {
                ToastUtil.showToast("密码修改成功");
                RxBus.getInstance().send(new AfterUpdatePasswordSuccEvent());
                dismissAllowingStateLoss();
            } else {
                ToastUtil.showToast(TextUtils.isEmpty(msg) ? "密码修改失败,请重试" : msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        btnUpdatePwd = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localLoginPresent != null) {
            localLoginPresent.onDestroy();
        }
    }
}
