package cn.ys.zkfl.view.flagment.zhifubao;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;

import com.blankj.utilcode.util.RegexUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 修改已绑定的支付宝: 显示当前(隐藏部分的)账号, 用发到本人手机的验证码(phone_update_alipay)确认,
 * 填写新的支付宝账号和真实姓名后提交, 成功后本地用户随之更新并关闭。
 */
public class UpdateZfbDialogFragment extends FullScreenToolbarDialogFragment {

    private static final String KEY_YC_ALIPAY = "ycAlipay";
    private static final String CODE_TYPE = "phone_update_alipay";
    /** 重新获取验证码的等待秒数 */
    private static final int CODE_WAIT_SECONDS = 60;

    TextView tvCurrentZfb;
    EditText etZfbCode;
    Button btnZfbCode;
    EditText etZfbAccount;
    EditText etZfbName;
    Button btnUpdateZfb;

    private LocalLoginPresent localLoginPresent;
    private UserCenterPresenter userCenterPresenter;
    /**
     * Only one listener is held. It is not cleared and is called on every dismissal.
     */
    private DialogInterface.OnDismissListener mDismissLis;

    /**
     * @param ycAlipay 当前绑定的支付宝账号(隐藏部分)
     */
    public static UpdateZfbDialogFragment newInstance(String ycAlipay) {
        Bundle args = new Bundle();
        args.putString(KEY_YC_ALIPAY, ycAlipay);
        UpdateZfbDialogFragment fragment = new UpdateZfbDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only one listener is kept; returns this so the call can be chained before show.
     */
    public UpdateZfbDialogFragment addDismissListener(DialogInterface.OnDismissListener listener) {
        this.mDismissLis = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters live from onCreate to onDestroy and are released there.
        localLoginPresent = new LocalLoginPresent();
        userCenterPresenter = new UserCenterPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_zfb, container, false);
        tvCurrentZfb = (TextView) view.findViewById(R.id.tvCurrentZfb);
        etZfbCode = (EditText) view.findViewById(R.id.etZfbCode);
        btnZfbCode = (Button) view.findViewById(R.id.btnZfbCode);
        etZfbAccount = (EditText) view.findViewById(R.id.etZfbAccount);
        etZfbName = (EditText) view.findViewById(R.id.etZfbName);
        btnUpdateZfb = (Button) view.findViewById(R.id.btnUpdateZfb);
        btnZfbCode.setOnClickListener(v -> sendCode());
        btnUpdateZfb.setOnClickListener(v -> commit());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing key show an empty account rather than the text "null".
        String ycAlipay = getArguments() == null ? null : getArguments().getString(KEY_YC_ALIPAY);
        tvCurrentZfb.setText(getString(R.string.txt_current_zfb, ycAlipay == null ? "" : ycAlipay));
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.txt_zfb_update_title);
    }

    /**
     * The code goes to the phone the account is bound to.
     */
    private void sendCode() {
        UserInfo user = UserStore.getUser();
        String phone = user == null ? null : user.getMobilePhone();
        // With no stored user or no phone on the account, no code request is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.tip_bind_phone_first);
            return;
        }
        // Re-enabled either by an error or when the countdown ends. Success leaves it to
        // countDown.
        btnZfbCode.setEnabled(false);
        localLoginPresent.getVerifiCode(phone, CODE_TYPE, new LocalLoginPresent.VerifiCodeGetCallBack() {
            @Override
            public void onVerifiCodeGetSucc(String msg) {
                ToastUtil.showToast("验证码发送成功");
                countDown();
            }

            @Override
            public void onVerifiCodeGetError(String errorMsg) {
                ToastUtil.showToast(errorMsg);
                // The button is null once the view is destroyed.
                if (btnZfbCode != null) {
                    btnZfbCode.setEnabled(true);
                }
            }
        });
    }

    /**
     * The button shows the seconds left and is enabled again when they run out.
     */
    private void countDown() {
        // interval(0, 1s) emits tick 0 at once, then one tick per second. take(61) yields ticks 0
        // to 60, which show 60 down to 1 seconds left. Tick 60 gives left = 0, restoring the text
        // and enabling the button about 60 seconds after the code was sent. The timer stops with
        // the view. Ticks are moved to the main thread before touching the button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(CODE_WAIT_SECONDS + 1)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Skips a tick that is handled after the buttons were cleared.
                    if (btnZfbCode == null) return;
                    long left = CODE_WAIT_SECONDS - tick;
                    if (left > 0) {
                        btnZfbCode.setText("获取验证码(" + left + ")");
                    } else {
                        btnZfbCode.setText("重新获取验证码");
                        btnZfbCode.setEnabled(true);
                    }
                });
    }

    private void commit() {
        String code = etZfbCode.getText().toString().trim();
        String account = etZfbAccount.getText().toString().trim();
        String realName = etZfbName.getText().toString().trim();
        // The code, the account and the real name are all required.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(account) || TextUtils.isEmpty(realName)) {
            ToastUtil.showToast("信息不完整");
            return;
        }
        // The same account rule as binding applies: a mobile number or an email address.
        if (!RegexUtils.isMobileSimple(account) && !RegexUtils.isEmail(account)) {
            ToastUtil.showToast(R.string.tip_zfb_account_wrong);
            return;
        }
        // Disabled until the callback answers, which prevents a second update request.
        btnUpdateZfb.setEnabled(false);
        userCenterPresenter.updateAlipay(code, account, realName, (success, msg) -> {
            if (btnUpdateZfb != null) {
                btnUpdateZfb.setEnabled(true);
            }
            if (success) {
                ToastUtil.showToast(R.string.txt_zfb_update_succ);
                // The callback can arrive after the host saved its state.
                dismissAllowingStateLoss();
            } else {
                ToastUtil.showToast(TextUtils.isEmpty(msg) ? "修改失败,请重试" : msg);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissLis != null) {
            // The listener is told of every dismissal but is given no success flag.
            mDismissLis.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These nulls let late callbacks and timer ticks see that the view is gone.
        btnZfbCode = null;
        btnUpdateZfb = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localLoginPresent != null) {
            localLoginPresent.onDestroy();
        }
        if (userCenterPresenter != null) {
            userCenterPresenter.onDestroy();
        }
    }
}
