package cn.ys.zkfl.view.flagment.zhifubao;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;

import com.blankj.utilcode.util.RegexUtils;

/**
 * 绑定支付宝(提现收款账户): 填写支付宝账号(手机号或邮箱)和真实姓名后提交, 成功后本地用户随之更新。
 * 关闭时通过 DialogCallback 告知是否已绑定成功。
 */
public class BindZfbDialogFragment extends FullScreenToolbarDialogFragment {

    public interface DialogCallback {
        void onEnd(boolean isSuccess);
    }

    EditText etZfbAccount;
    EditText etZfbName;
    Button btnBindZfb;

    private UserCenterPresenter userCenterPresenter;
    private DialogCallback dialogCallback;
    /**
     * Set only after a successful bind, and reported once from onDismiss.
     */
    private boolean isBound = false;

    public static BindZfbDialogFragment newInstance() {
        Bundle args = new Bundle();
        BindZfbDialogFragment fragment = new BindZfbDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only one callback is kept; it is told the outcome once, when the dialog closes.
     */
    public BindZfbDialogFragment addFragmentCallback(DialogCallback callback) {
        this.dialogCallback = callback;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lives from onCreate to onDestroy, so it outlasts a recreated view.
        userCenterPresenter = new UserCenterPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bind_zfb, container, false);
        etZfbAccount = (EditText) view.findViewById(R.id.etZfbAccount);
        etZfbName = (EditText) view.findViewById(R.id.etZfbName);
        btnBindZfb = (Button) view.findViewById(R.id.btnBindZfb);
        btnBindZfb.setOnClickListener(v -> commit());
        return view;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.txt_zhufubao_bind);
    }

    private void commit() {
        String account = etZfbAccount.getText().toString().trim();
        String realName = etZfbName.getText().toString().trim();
        // Both fields are trimmed. A blank account or name stops the submit.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(realName)) {
            ToastUtil.showToast("信息不完整");
            return;
        }
        // The account must look like either a mobile number or an email address.
        if (!RegexUtils.isMobileSimple(account) && !RegexUtils.isEmail(account)) {
            ToastUtil.showToast(R.string.tip_zfb_account_wrong);
            return;
        }
        // Disabled until the callback answers, which prevents a second bind request.
        btnBindZfb.setEnabled(false);
        userCenterPresenter.bindAlipay(account, realName, (success, msg) -> {
            // The button is null once the view is destroyed.
            if (btnBindZfb != null) {
                btnBindZfb.setEnabled(true);
            }
            if (success) {
                // Set before dismissing because onDismiss reads it.
                isBound = true;
                ToastUtil.showToast(R.string.txt_zfb_bind_succ);
                // The callback can arrive after the host saved its state.
                dismissAllowingStateLoss();
            } else {
                // Falls back to a fixed text when no message comes back.
                ToastUtil.showToast(TextUtils.isEmpty(msg) ? "绑定失败,请重试" : msg);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogCallback != null) {
            // Cleared before the call, so the callback fires at most once even if onDismiss runs
            // again.
            DialogCallback callback = dialogCallback;
            dialogCallback = null;
            callback.onEnd(isBound);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        btnBindZfb = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userCenterPresenter != null) {
            userCenterPresenter.onDestroy();
        }
    }
}
