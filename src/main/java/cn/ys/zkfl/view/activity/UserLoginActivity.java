package cn.ys.zkfl.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.LoginSuccessEvent;
import cn.ys.zkfl.busevent.ToLoginOriginEvent;
import cn.ys.zkfl.busevent.ToLoginSMSCodeEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.view.flagment.login.LoginSmsCodeFragment;

/**
 * 登录页: 默认显示短信验证码登录(LoginSmsCodeFragment, 含微信登录); ToLoginOriginEvent 切到账号密码登录,
 * ToLoginSMSCodeEvent 切回验证码登录。收到 LoginSuccessEvent 即带着启动时的参数(如 clickRule)以 RESULT_OK 结束,
 * 调用方在 onActivityResult 中继续登录前的操作。
 */
public class UserLoginActivity extends BaseActivity {

    /**
     * The fragment is added and replaced under this tag.
     */
    private static final String TAG_SMS_LOGIN = "LoginSmsCodeFragment";

    TextView tvTitle;
    View lPwdLogin;
    View flSmsLogin;
    EditText etPwdAccount;
    EditText etPwdValue;
    Button btnPwdLogin;

    private LocalLoginPresent loginPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        tvTitle = (TextView) findViewById(R.id.tvLoginTitle);
        lPwdLogin = findViewById(R.id.lPwdLogin);
        flSmsLogin = findViewById(R.id.flSmsLogin);
        etPwdAccount = (EditText) findViewById(R.id.etPwdAccount);
        etPwdValue = (EditText) findViewById(R.id.etPwdValue);
        btnPwdLogin = (Button) findViewById(R.id.btnPwdLogin);
        // Goes through onBackPressed so that back from the password form returns to code login
        // instead of closing.
        findViewById(R.id.ibtnLoginBack).setOnClickListener(v -> onBackPressed());
        btnPwdLogin.setOnClickListener(v -> loginByPwd());
        findViewById(R.id.tvCodeLogin).setOnClickListener(v ->
                RxBus.getInstance().send(new ToLoginSMSCodeEvent(etPwdAccount.getText().toString())));

        loginPresent = new LocalLoginPresent();
        // After recreation the fragment manager restores the code login fragment, so it is added
        // only on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flSmsLogin, LoginSmsCodeFragment.newInstance(), TAG_SMS_LOGIN)
                    .commit();
        }

        // Any matching event on the bus is handled here, including ones sent by the code login
        // fragment. bindToLifecycle ends the subscription with this screen.
        RxBus.getInstance().toObserverable()
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    if (event instanceof LoginSuccessEvent) {
                        onLoginSuccess();
                    } else if (event instanceof ToLoginOriginEvent) {
                        showPwdLogin(((ToLoginOriginEvent) event).getPhoneNum());
                    } else if (event instanceof ToLoginSMSCodeEvent) {
                        showSmsLogin(((ToLoginSMSCodeEvent) event).getPassPhoneNumber());
                    }
                });
    }

    /**
     * The intent's extras go back with the result, so a caller such as ClickRule can replay what
     * it was doing before the login.
     */
    private void onLoginSuccess() {
        // A second LoginSuccessEvent arriving after finish() is ignored.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        if (getIntent() != null && getIntent().getExtras() != null) {
            data.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void showPwdLogin(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            etPwdAccount.setText(phone);
        }
        tvTitle.setText(R.string.txt_pwd_login);
        flSmsLogin.setVisibility(View.GONE);
        lPwdLogin.setVisibility(View.VISIBLE);
    }

    /**
     * The code login page is built again with the number typed here, which it shows unless a
     * remembered account replaces it.
     */
    private void showSmsLogin(String phone) {
        tvTitle.setText(R.string.txt_code_login);
        lPwdLogin.setVisibility(View.GONE);
        flSmsLogin.setVisibility(View.VISIBLE);
        // Without a number the existing code login fragment stays as it was, along with whatever
        // was entered in it.
        if (!TextUtils.isEmpty(phone)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flSmsLogin, LoginSmsCodeFragment.newInstance(phone), TAG_SMS_LOGIN)
                    .commitAllowingStateLoss();
        }
    }

    private void loginByPwd() {
        // The account is trimmed, but the password is sent exactly as typed.
        String account = etPwdAccount.getText().toString().trim();
        String password = etPwdValue.getText().toString();
        if (account.isEmpty()) {
            ToastUtil.showToast("手机号不能为空");
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.showToast("密码不能为空");
            return;
        }
        // Enabled again on failure; on success the screen closes.
        btnPwdLogin.setEnabled(false);
        loginPresent.loginByPwd(account, password, new LocalLoginPresent.LocalLoginCallBack() {
            @Override
            public void onLocalLoginSucc(String token) {
                ToastUtil.showToast(R.string.text_login_success);
                // The screen closes through the bus event, the same way as after code login.
                RxBus.getInstance().send(new LoginSuccessEvent());
            }

            @Override
            public void onLocalLoginFail(String failMsg) {
                btnPwdLogin.setEnabled(true);
                ToastUtil.showToast(TextUtils.isEmpty(failMsg) ? "登录失败" : failMsg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from the password form returns to code login, keeping that fragment as it is.
        if (lPwdLogin.getVisibility() == View.VISIBLE) {
            showSmsLogin(null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginPresent != null) {
            loginPresent.onDestroy();
        }
    }
}
