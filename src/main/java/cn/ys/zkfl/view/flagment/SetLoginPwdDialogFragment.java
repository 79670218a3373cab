/*
 * Full-screen dialog where the current user sets a login password, using an SMS verification code
 * sent to the phone number held in UserStore. onCreate sets the style and creates the presenter,
 * and onCreateView inflates and binds the views. onViewCreated shows the masked number and wires
 * throttled click streams for the password eye, the code request, submit and back; each stream
 * ends at DESTROY_VIEW. A successful code request starts a 60-second countdown on the request
 * button. A successful submit posts an event on RxBus, marks the user as password-login and
 * dismisses. onDestroyView unbinds the views and onDestroy releases the presenter.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.AfterUpdatePasswordSuccEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SetLoginPwdDialogFragment extends RxDialogFragment {
    RelativeLayout updatePasswordBackArea;
    TextView updatePasswordTitle;
    RelativeLayout updatePasswordHeadler;
    EditText accountValue;
    RelativeLayout registerAccountArea;
    EditText verificateValue;
    Button acquireVerificationButton;
    PercentRelativeLayout registerVerificodeArea;
    EditText passwordValue;
    ImageView hidePassView;
    PercentRelativeLayout registerPasswordArea;
    Button commitButton;
    private boolean isAccountRight = false;
    /**
     * Flipped on each accepted click of the eye icon; while true, the next click reveals the
     * password, and while false, the next click masks it again.
     */
    private boolean isPasswordHidden = true;
    /**
     * Seconds left in the code-request countdown; each timer tick lowers it by one and it is put
     * back to 60 when it reaches zero.
     */
    private long time = 60;

    LocalLoginPresent localLoginPresent;

    public SetLoginPwdDialogFragment() {
    }

    /**
     * Arguments are an empty Bundle; the dialog reads nothing from them.
     */
    public static SetLoginPwdDialogFragment newInstance() {
        Bundle args = new Bundle();
        SetLoginPwdDialogFragment fragment = new SetLoginPwdDialogFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate rather than in a later callback.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        localLoginPresent = new LocalLoginPresent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_login_pwd, container, false);
        // Runs SetLoginPwdDialogFragment$$ViewBinder.bind, so the view fields are non-null from
        // here until ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from super.show is swallowed, such as the IllegalStateException a fragment
        // transaction throws after the host's state is saved; the dialog is then simply not shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       String account=UserStore.getUser().getMobilePhone();
       // Only an 11-character number is shown, with its middle four digits masked: "12345678901"
       // becomes "123" + "****" + "8901" = "123****8901". Any other value leaves the field as the
       // layout set it.
       if(account!=null&&account.length()==11){
            try {
                String mphone=account.substring(0,3)+"****"+account.substring(7);
                accountValue.setText(mphone);
            }catch (Exception e){

            }
        }
        // The account field is display-only; the number actually used for the code request is read
        // again from UserStore on each click.
        accountValue.setEnabled(false);
        // throttleFirst passes the first click and drops any further clicks in the following 1000
        // ms, so a double tap cannot toggle the mode twice.
        RxView.clicks(hidePassView)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (isPasswordHidden) {
                            isPasswordHidden = false;
                            passwordValue.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            hidePassView.setImageResource(R.mipmap.new_pass);
                        } else {
                            isPasswordHidden = true;
                            passwordValue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            hidePassView.setImageResource(R.mipmap.ver_pass);
                        }
                    }
                });

        /**获取验证码*/
        RxView.clicks(acquireVerificationButton)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The button is made non-clickable before the request; it becomes
                        // clickable again in onVerifiCodeGetSucc's countdown when it ends, or in
                        // onVerifiCodeGetError.
                        acquireVerificationButton.setClickable(false);
                        String accout = UserStore.getUser().getMobilePhone();
                        // Same 11-character rule as the masked display above.
                        if (accout == null || accout.length() != 11) {
                            Toast.makeText(MyApplication.getContext(), "手机号码错误", Toast.LENGTH_SHORT).show();
                        } else {
                            // The phone number is sent together with the string "phone_set_pwd";
                            // the presenter reports back through one of the two callbacks below.
                            localLoginPresent.getVerifiCode(accout, "phone_set_pwd", new LocalLoginPresent.VerifiCodeGetCallBack() {
                                @Override
                                public void onVerifiCodeGetSucc(String s) {
                                    Toast.makeText(MyApplication.getContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                                    timeForVerifiCode();
                                }

                                @Override
                                public void onVerifiCodeGetError(String s) {
                                    Toast.makeText(MyApplication.getContext(), s, Toast.LENGTH_SHORT).show();
                                    // The reply can arrive after onDestroyView has unbound the
                                    // views, so the button is touched only while it is still
                                    // bound.
                                    if (acquireVerificationButton != null) {
                                        acquireVerificationButton.setClickable(true);
                                    }
                                }
                            });
                        }
                    }
                });

        /**提交*/
        RxView.clicks(commitButton)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Both the code and the new password must be non-empty. The account is not
                        // sent with them; setLoginPwd receives only these two strings.
                        if (TextUtils.isEmpty(verificateValue.getText()) || TextUtils.isEmpty(passwordValue.getText())) {
                            Toast.makeText(MyApplication.getContext(), "信息不完整", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            localLoginPresent.setLoginPwd(verificateValue.getText().toString(), passwordValue.getText().toString(), new LocalLoginPresent.UpdatePasswordCallBack() {
                                @Override
                                public void onUpdatePasswordSucc() {
                                    Toast.makeText(MyApplication.getContext(), "密码设置成功", Toast.LENGTH_SHORT).show();
                                    // Event first, then the user's local flag, then dismissal;
                                    // dismissAllowingStateLoss avoids the exception a plain
                                    // dismiss throws once the host's state is saved.
                                    RxBus.getInstance().send(new AfterUpdatePasswordSuccEvent());
                                    UserStore.getUser().setPasswordLogin();
                                    dismissAllowingStateLoss();
                                }

                                @Override
                                public void onUpdatePasswordFail() {
                                    Toast.makeText(MyApplication.getContext(), "密码设置失败,请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
        /** 返回*/
        RxView.clicks(updatePasswordBackArea)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismissAllowingStateLoss();
                    }
                });

    }

    /**
     * Sets the button to its 60-second disabled look, then counts down. Observable.timer emits
     * once after one second, and repeat(60) resubscribes so there are 60 ticks about a second
     * apart. Trace: ticks 1 to 59 lower time from 60 to 1 and show "(59)" down to "(1)". Tick 60
     * brings time to 0, restores clickability and the normal background, shows the retry text and
     * resets time to 60 for the next request.
     */
    private void timeForVerifiCode() {
        acquireVerificationButton.setText("获取验证码(60)");
        acquireVerificationButton.setClickable(false);
        acquireVerificationButton.setBackgroundResource(R.drawable.shape_register_button_bg_forbid);
        Observable.timer(1, TimeUnit.SECONDS)
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .repeat(60)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        time = time - 1;
                        // Null after onDestroyView's unbind; the tick still lowers time but
                        // changes no view.
                        if (acquireVerificationButton == null) {
                            return;
                        } else {
                            if (time > 0) {
                                acquireVerificationButton.setText("获取验证码(" + time + ")");
                            } else {
                                acquireVerificationButton.setClickable(true);
                                acquireVerificationButton.setBackgroundResource(R.drawable.shape_register_button_bg);
                                acquireVerificationButton.setText("重新获取验证码");
                                time = 60;
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields, which the asynchronous callbacks above check before touching
        // views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only here, after the view is gone, so replies still pending
        // during view teardown reach callbacks that null-check the views.
        if (localLoginPresent != null) {
            localLoginPresent.onDestroy();
        }
    }
}
