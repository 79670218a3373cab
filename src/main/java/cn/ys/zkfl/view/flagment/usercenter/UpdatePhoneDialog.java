/*
 * Full-screen dialog that binds a phone number to the account or replaces it. The user enters a
 * number, asks for an SMS code, and the code button then counts down from 60 seconds before it can
 * be used again. The commit button sends number and code through LocalLoginPresent; on success an
 * UpdatePhoneEvent goes out on RxBus and the dialog closes. The update flag only changes the title
 * and the input hint, and the same SMS check type is sent in both modes.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.presenter.impl.LocalLoginPresent;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;

import com.blankj.utilcode.util.RegexUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePhoneDialog extends FullScreenToolbarDialogFragment {
    EditText et_phone;
    EditText et_check_code;
    Button btnCheckCode;
    Button btnCommit;
    TextInputLayout inputPhone;
    private LocalLoginPresent localLoginPresent;
    
    /**
     * Seconds left in the countdown; each timer tick takes one off, and reaching zero resets it to
     * 60.
     */
    private long time = 60;
    /**
     * Read from the arguments in onCreate; false means a first-time binding.
     */
    private boolean isUpdate = false;//默认是正常绑定
    private static final String KEY_UPDATE = "KEY_UPDATE";
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * The event has no fields, so subscribers only react to its type after a successful change.
     */
    public class UpdatePhoneEvent extends RxBus.BusEvent{}

    /**
     * The flag goes into the fragment arguments, so it is still there when the system recreates
     * the dialog.
     */
    public static UpdatePhoneDialog newInstance(boolean isUpdate) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_UPDATE, isUpdate);
        UpdatePhoneDialog homeDialog = new UpdatePhoneDialog();
        homeDialog.setArguments(bundle);
        return homeDialog;
    }
    
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the dialog stays in plain binding mode.
        if (getArguments() != null) {
            this.isUpdate = getArguments().getBoolean(KEY_UPDATE, false);
        }
    
        localLoginPresent = new LocalLoginPresent();
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_phone, container, false);
        // Binding here fills the five view fields through UpdatePhoneDialog$$ViewBinder;
        // onDestroyView undoes it.
        ButterKnife.bind(this,view);
        return view;
    }
    
    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        
    }

    @Override
    public String getToolbarTitle() {
        return isUpdate?"换绑手机号":"绑定手机号";
    }

    private void initView(){
        if(isUpdate){
            inputPhone.setHint(getString(R.string.txt_need_rebind_phone));
        }else{
            inputPhone.setHint(getString(R.string.txt_bind_phone));
        }
        
    }
    
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check_code:
                // Both buttons check the number in the same order: empty first, then RegexUtils'
                // simple mobile pattern.
                if(et_phone == null || et_phone.getText() == null)
                    return;
                if(et_phone.getText().length() == 0){
                    ToastUtil.showToast("手机号不能为空");
                    return;
                }
                if (!RegexUtils.isMobileSimple(et_phone.getText())) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                sendSmsCode(et_phone.getText().toString());
                break;
            case R.id.btn_commit:
                if(et_phone == null || et_phone.getText() == null)
                    return;
                if(et_phone.getText().length() == 0){
                    ToastUtil.showToast("手机号不能为空");
                    return;
                }
                if (!RegexUtils.isMobileSimple(et_phone.getText())) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                // The code field is only checked for being empty; its content is sent to the
                // server unchanged.
                if(et_check_code.getText().length() == 0){
                    ToastUtil.showToast("验证码不能为空");
                    return;
                }
                commit(et_phone.getText().toString(),et_check_code.getText().toString());
                break;
        }
    }

    //提交数据
    private void commit(String phone,String checkCode){
        // On success the event is sent before the dialog closes; dismissAllowingStateLoss avoids
        // an exception if the state was already saved. On failure the server message is shown and
        // the dialog stays open.
        localLoginPresent.updateBindPhone(phone, checkCode, (success, msg) -> {
            if(success){
                RxBus.getInstance().send(new UpdatePhoneEvent());
                ToastUtil.showToast(getString(R.string.txt_phone_change_succ));
                dismissAllowingStateLoss();
            }else{
                ToastUtil.showToast(msg);
            }
        });
    }
    
    
    //发送验证码
    private void sendSmsCode(String phone) {
        // The button is disabled before the request, so a second tap cannot send a second code
        // while the first is still pending.
        if (phone == null || phone.isEmpty()) return;
        btnCheckCode.setEnabled(false);
        // The same check type is sent whether the dialog binds or rebinds the number.
        String checkType = "phone_dochange_bind_phone";
        localLoginPresent.getVerifiCode(phone, checkType, new LocalLoginPresent.VerifiCodeGetCallBack() {
            @Override
            public void onVerifiCodeGetSucc(String msg) {
                ToastUtil.showToast(getString(R.string.txt_check_code_succ));
                timeForVerifiCode();
            }
            
            @Override
            public void onVerifiCodeGetError(String msg) {
                // The request failed, so the button is enabled again; the null check covers a
                // reply that arrives after the views were unbound.
                ToastUtil.showToast(msg);
                if(btnCheckCode != null)
                    btnCheckCode.setEnabled(true);
            }
        });
    }


    private void timeForVerifiCode() {
        if(btnCheckCode == null)
            return;
        // The button shows 60 at once, and the first tick a second later changes it to 59.
        btnCheckCode.setText("获取验证码(60)");
        // A one-second timer repeated 60 times gives 60 ticks on the main thread, and it is
        // dropped when the view is destroyed; time goes 59, 58 … 1 on screen, and the 60th tick
        // brings it to 0, enables the button and sets the counter back to 60.
        Observable.timer(1, TimeUnit.SECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).repeat(60).subscribe(aLong -> {
            --time;
            if(btnCheckCode == null)
                return;
            if (time > 0) {
                btnCheckCode.setText("获取验证码(" + time+")");
            } else {
                btnCheckCode.setEnabled(true);
                btnCheckCode.setText("重新获取验证码");
                time = 60;
            }
        });
        
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so later callbacks find them null.
        ButterKnife.unbind(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only here, when the fragment itself is destroyed, not when its
        // view is.
        if(localLoginPresent != null)
            localLoginPresent.onDestroy();
    }
    
    /**
     * Returns the dialog itself so the call can be chained after newInstance.
     */
    public UpdatePhoneDialog setOnDismissListener( DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
    
    @Override
    public void onDismiss( DialogInterface dialog) {
        // The listener set in setOnDismissListener is called after the dialog's own dismiss
        // handling.
        super.onDismiss(dialog);
        if(onDismissListener != null)
            onDismissListener.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
