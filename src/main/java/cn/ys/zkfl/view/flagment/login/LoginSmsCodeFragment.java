/*
 * Drives SMS-code login: the user enters an 11-character phone number, requests a code, then
 * submits the number and code to LocalLoginPresent, with a 60-second countdown on the request
 * button in between. Its view fields are filled by LoginSmsCodeFragment$$ViewBinder, and
 * onViewCreated prefills the number, builds the agreement checkbox text and mirrors the checkbox
 * state into userAgree. Every login route (code, password screen, WeChat) is gated on that flag.
 * Success is announced app-wide by posting LoginSuccessEvent on RxBus, while switching to password
 * login posts ToLoginOriginEvent carrying the typed number.
 */
package cn.ys.zkfl.view.flagment.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.LoginSuccessEvent;
import cn.ys.zkfl.busevent.ToLoginOriginEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.SecurityUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.ext.WxLoginDelegate;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.flagment.UserAgreementDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment;
import cn.ys.zkfl.view.listener.MyTagHandler;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 短信验证码登录
 */
public class LoginSmsCodeFragment extends BaseFragment implements WxLoginDelegate.WxLoginCallBack{

    /**
     * Created in initData and used by login and sendSmsCode; onDestroy releases it.
     */
    LocalLoginPresent loginPresent;
    private String passPhoneNum;//用于传递界面跳转返回的手机号，默认为null
    EditText accountValue;
    EditText verificateValue;
    Button acquire_verification_button;
    CheckBox tvRegisterPolicy;

    private WxLoginDelegate wxLoginDelegate;


    /**
     * Sets the number to prefill; it only takes effect if called before onViewCreated reads
     * passPhoneNum.
     */
    public void setPassPhoneNum(String passPhoneNum) {
        this.passPhoneNum = passPhoneNum;
    }

    public LoginSmsCodeFragment() {
    }


    public static LoginSmsCodeFragment newInstance() {
        Bundle args = new Bundle();
        LoginSmsCodeFragment fragment = new LoginSmsCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null number leaves the arguments empty, so onCreate finds no PH key and passPhoneNum stays
     * null; a non-null number is kept in the arguments across fragment recreation.
     */
    public static LoginSmsCodeFragment newInstance(String passPhoneNum) {
        Bundle args = new Bundle();
        if(passPhoneNum != null){
            args.putString("PH",passPhoneNum);
        }
        LoginSmsCodeFragment fragment = new LoginSmsCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null && getArguments().containsKey("PH")){
            passPhoneNum = getArguments().getString("PH");
        }

        // The delegate reports back through onWxLoginResult and is released in onDestroy.
        wxLoginDelegate = new WxLoginDelegate(getActivity());
        wxLoginDelegate.bindWxLoginCallBack(this);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_login_sms_code;
    }

    @Override
    protected String getPageName() {
        return "SMSCodeLoginPage";
    }

    @Override
    protected void initData() {
        loginPresent = new LocalLoginPresent();
    }

    /**
     * Mirrors the agreement checkbox; updated only by the checkedChanges subscription in
     * onViewCreated.
     */
    private boolean userAgree = false;
    private static MyTagHandler tagHandler = new MyTagHandler("userAgree", () -> {
        Activity activity1 = MyApplication.getMyapplication().getTopActivity();
        if (activity1 != null && activity1 instanceof FragmentActivity) {
            UserAgreementDialogFragment.newInstance().
                    show(((FragmentActivity) activity1).getSupportFragmentManager(), "UserAgreementDialogFragment");
        }
    });

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the passed number is written first, then autoFillAccount overwrites it
        // whenever a saved account is non-empty.
        if (passPhoneNum != null) {
            accountValue.setText(passPhoneNum);
        }
        autoFillAccount();

        // Builds the checkbox label as plain text plus two clickable spans, each opening its
        // agreement page in a WebPageDialogFragment and drawn in the main red colour without
        // underline.
        SpanUtils.with(tvRegisterPolicy)
                .append("同意将输入的手机号注册为")
                .append(AppUtils.getAppName()).append("用户并视为")
                .append("同意").append("《用户使用协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebPageDialogFragment.newInstance("https://www.shop.example/yhxy.html", false)
                        .show(getFragmentManager(), "WebPageDialogFragment");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.main_red));
                ds.setUnderlineText(false);
            }

        }).append("和").append("《隐私协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebPageDialogFragment.newInstance("https://www.shop.example/yszc.html",false)
                        .show(getFragmentManager(), "WebPageDialogFragment");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.main_red));
                ds.setUnderlineText(false);
            }

        }).create();

        // The subscription is tied to the fragment lifecycle through bindToLifecycle, and each
        // checked change overwrites userAgree.
        RxCompoundButton.checkedChanges(tvRegisterPolicy)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        userAgree = aBoolean;
                    }
                });

    }

    /**
     * Prefers the encrypted v305 account, but only when both the account and password keys exist,
     * decrypting it through SecurityUtils; otherwise falls back to the plain login_account value,
     * defaulting to empty. An empty result leaves the field untouched.
     */
    private void autoFillAccount() {
        String account;
        if(SPUtils.contains("login_account_v305") && SPUtils.contains("login_password_v305")){
            String encryptAccount = SPUtils.getString("login_account_v305");
            account = SecurityUtils.getInstance().decryptString(encryptAccount, null, getContext());
        }else{
            account = SPUtils.getString("login_account", "");
        }


        if (!TextUtils.isEmpty(account)) {
            accountValue.setText(account);
        }
    }


    /**
     * One handler for all four bound views, switched on view id; each branch validates its input
     * and returns early with a toast rather than throwing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acquire_verification_button:
                if (accountValue == null || accountValue.getText() == null) {
                    return;
                }
                if(accountValue.getText().length() == 0){
                    ToastUtil.showToast("手机号不能为空");
                    return;
                }

                // Only the character count is checked: a 10-character entry is rejected and any 11
                // characters pass, with no digit or prefix check.
                if(accountValue.getText().length() != 11){
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                sendSmsCode(accountValue.getText().toString());
                break;
            case R.id.login_button:
                // The three login paths all require the agreement checkbox; requesting a code does
                // not.
                if(! userAgree){
                    ToastUtil.showToast("请勾选同意用户使用协议后进行登录");
                    return;
                }

                if(accountValue != null && verificateValue != null){
                    if(accountValue.getText().length() == 0){
                        ToastUtil.showToast("手机号不能为空");
                        return;
                    }

                    if(verificateValue.getText().length() == 0){
                        ToastUtil.showToast("验证码不能为空");
                        return;
                    }

                    login(accountValue.getText().toString(),verificateValue.getText().toString());
                }
                break;
            case R.id. tvPwdLogin:
                if(! userAgree){
                    ToastUtil.showToast("请勾选同意用户使用协议后进行登录");
                    return;
                }

                String passNum = null;
                if(accountValue.getText() != null){
                    passNum = accountValue.getText().toString();
                }
                // The typed number, possibly empty, is handed to listeners of ToLoginOriginEvent;
                // this fragment performs no screen switch itself.
                RxBus.getInstance().send(new ToLoginOriginEvent(passNum));
                break;
            case R. id.tvWxLogin:
                if(! userAgree){
                    ToastUtil.showToast("请勾选同意用户使用协议后进行登录");
                    return;
                }

                wxLoginDelegate.goWxLogin();

                break;
        }
    }

    /**
     * Null guards only; the caller has already rejected empty input.
     */
    private void login(String account,String code){
        if(account == null || code == null){
            return;
        }

        loginPresent.loginByCode(account, code, new LocalLoginPresent.LocalLoginCallBack() {
            @Override
            public void onLocalLoginSucc(String token) {
                ToastUtil.showToast("登录成功");
                // LoginSuccessEvent is posted on the main thread one second after the success
                // toast; bindUntilEvent drops it if the view is destroyed first, so in that case
                // no success event is sent.
                Observable.timer(1, TimeUnit.SECONDS)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                RxBus.getInstance().send(new LoginSuccessEvent());
                            }
                        });
            }

            @Override
            public void onLocalLoginFail(String failMsg) {
                ToastUtil.showToast("登录失败");
            }
        });
    }

    /**
     * Seconds left in the resend countdown; reset to 60 only when it reaches zero.
     */
    private long time = 60L;
    private void timeForVerifiCode() {
        if (acquire_verification_button == null) {
            return;
        }
        // The button is already non-clickable from sendSmsCode; here it gets the starting count of
        // 60 and the disabled background.
        acquire_verification_button.setText("获取验证码(60)");
        acquire_verification_button.setBackgroundResource(R.drawable.shape_register_button_bg_forbid);
        // repeat(60) resubscribes to the one-second timer, giving 60 ticks about a second apart.
        // Trace: time goes from 60 to 59 on the first tick and shows 1 on the 59th, and the 60th
        // tick takes it to 0, which re-enables the button, restores its background and resets time
        // to 60.
        Observable.timer(1, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .repeat(60)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        time -= 1;
                        // The field may be nulled by unbind, so each tick checks it again.
                        if (acquire_verification_button == null) {
                            return;
                        }
                        if (time > 0) {
                            acquire_verification_button.setText("获取验证码" + "(" + time + ")");
                        } else {
                            acquire_verification_button.setClickable(true);
                            acquire_verification_button.setBackgroundResource(R.drawable.shape_register_button_bg);
                            acquire_verification_button.setText("重新获取验证码");
                            time = 60;

                        }


                    }
                });

    }

    @Override
    public void  onDestroy(){
        super.onDestroy();
        // Releases the presenter and WeChat delegate created in initData and onCreate.
        if(loginPresent != null){
            loginPresent.onDestroy();
        }

        if(wxLoginDelegate != null){
            wxLoginDelegate.release();
        }
    }

    private void sendSmsCode(String phoneNum){

        if(phoneNum == null || phoneNum.isEmpty()){
            return;
        }

        // Disabled before the request so a second request cannot start while one is pending;
        // re-enabled right away on error, or by timeForVerifiCode when the countdown ends.
        acquire_verification_button.setClickable(false);

        // The success path starts the countdown; the error path shows the returned message and
        // re-enables the button at once.
        loginPresent.getVerifiCode(phoneNum, "phone_login", new LocalLoginPresent.VerifiCodeGetCallBack() {
            @Override
            public void onVerifiCodeGetSucc(String msg) {
                Toast.makeText(MyApplication.getContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                timeForVerifiCode();
            }

            @Override
            public void onVerifiCodeGetError(String errorMsg) {
                Toast.makeText(MyApplication.getContext(), errorMsg, Toast.LENGTH_SHORT).show();

                if(acquire_verification_button != null){
                    acquire_verification_button.setClickable(true);
                }
            }
        });
    }

    /**
     * 微信登录回调
     * @param success
     * @param des
     */
    @Override
    public void onWxLoginResult(boolean success, String des) {
        // Unlike code login, success posts LoginSuccessEvent immediately with no one-second delay;
        // on failure the delegate's description becomes the toast text.
        if(success){
            ToastUtil.showToast(R.string.text_login_success);
            RxBus.getInstance().send(new LoginSuccessEvent());
        }else{
            ToastUtil.showToast(des);
        }

    }
}
