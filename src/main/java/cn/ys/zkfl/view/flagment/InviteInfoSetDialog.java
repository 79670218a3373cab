/*
 * Full-screen dialog where the user types an invite code and submits it. The text field is
 * mirrored into bindCode while the view exists. onViewClicked, reached from the back and submit
 * buttons, either closes the dialog or sends bindCode to InvitePresenter. The presenter's result
 * opens a notice dialog. Only a successful bind also closes this dialog, so after a failure the
 * user can edit the code and try again.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.presenter.impl.InvitePresenter;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * 填写邀请码的弹框
 */
public class InviteInfoSetDialog extends RxDialogFragment {
    LinearLayout llBack;
    TextView titleText;
    RelativeLayout RlInviteInfoSet;
    EditText etBindCode;
    PercentLinearLayout llInviteSet;
    Button btnSubmit;
    private String bindCode = "";    //绑定的编码

    public static InviteInfoSetDialog newInstance() {
        Bundle args = new Bundle();
        InviteInfoSetDialog fragment = new InviteInfoSetDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exceptions from super.show, such as showing after the activity saved its state, are caught
     * here and do not reach the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        //显示失败时忽略异常
        try {
            super.show(manager, tag);
        }catch (Exception e){
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the full-screen style before the dialog's window is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.fullScreenDialog);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_invite_info_set, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {

        // RxTextView emits the current text on subscribe, so bindCode is filled at once. The
        // subscription ends at DESTROY_VIEW, before ButterKnife nulls etBindCode.
        RxTextView.textChanges(etBindCode)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(charSequence -> bindCode = charSequence.toString())
        ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onViewClicked(View view) {
        if (AntiShake.check(view)) {  //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.llBack:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_submit:
                // TextUtils.isEmpty rejects only null or zero length, so a code made of spaces
                // still gets submitted.
                if(TextUtils.isEmpty(bindCode)){
                    ToastUtil.showToast("请填写邀请码之后再进行提交");
                    return;
                }
                // The callback receives a success flag and a message that is shown to the user
                // either way.
                InvitePresenter.bindUserCode(bindCode,(aBoolean, message) -> {
                    if(aBoolean){
                        // On success, the notice's button closes both the notice and this dialog.
                        NoticeDialogFragment.newInstance().setMessage(message).setButtonTxtClick(R.string.text_i_know,dialogFragment -> {
                            if(dialogFragment!=null)dialogFragment.dismissAllowingStateLoss();
                            dismissAllowingStateLoss();

                        }).show(getFragmentManager(), "NoticeDialogFragment");
                    }else{
                        // On failure only the notice closes, and the typed code is kept.
                        NoticeDialogFragment.newInstance().setMessage(message).setButtonTxtClick(R.string.text_i_know,dialogFragment -> {
                            if(dialogFragment!=null)dialogFragment.dismissAllowingStateLoss();
                        }).show(getFragmentManager(), "NoticeDialogFragment");
                    }
                });

                break;
        }
    }
}
