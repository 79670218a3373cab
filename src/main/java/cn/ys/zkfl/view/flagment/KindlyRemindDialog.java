/*
 * Shows a frameless reminder dialog whose text and visible buttons depend on a type code passed
 * through newInstance's arguments. onCreate reads that type, and onCreateView inflates and binds
 * the views. onViewCreated subscribes to the check box and calls renderView, and onStart sizes the
 * window. Button clicks and check changes are reported through DialogInterface, which may be held
 * strongly or through a weak reference; the strong one wins when both are set. A listener must be
 * set before clicks have any effect, since onViewClicked ignores them when none is available.
 */
package cn.ys.zkfl.view.flagment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.view.activity.BackFromRemote;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class KindlyRemindDialog extends RxDialogFragment {

    /**
     * Dialog type codes read by renderView; any other value leaves the layout's default text and
     * button visibility unchanged.
     */
    public static final int TYPE_BACK_FROM_THIRD = 497;
    //登录第三方失败
    public static final int TYPE_LOGIN_FAIL = 421;
    //登录淘宝渠道
    public static final int TYPE_LOGIN_TB = 658;
    /**
     * Codes handed to DialogInterface.onClick so the listener learns which button was pressed
     * without depending on view ids.
     */
    public static final int CLICK_SAY_NEXT_TIME = 321;
    public static final int CLICK_COPY_OPEN_WX = 93;
    public static final int CLICK_GO_TB_LOGIN = 8;
    //登录第三方失败知道了
    public static final int CLICK_I_KNOW = 520;
    TextView tipTitle;
    TextView tipContent;
    TextView btnGoTbLogin;
    TextView btnIKnow;
    TextView btnCopyOpenWx;
    TextView btnSayNextTime;
    CheckBox checkNoTx;
    private static final String KEY_DIALOG_TYPE = "DIALOG_TYPE";
    private int dialogType;
    DialogInterface dialogInterface;
    /**
     * Held weakly so the dialog does not keep its listener alive; only this reference is told
     * about dismissal in onDismiss.
     */
    WeakReference<DialogInterface> dialogInterfaceRef;

    /**
     * Stores the type in the arguments Bundle so it survives fragment re-creation, when onCreate
     * reads it back.
     */
    public static KindlyRemindDialog newInstance(int dialogType) {
        Bundle args = new Bundle();
        KindlyRemindDialog fragment = new KindlyRemindDialog();
        args.putInt(KEY_DIALOG_TYPE, dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments dialogType stays 0, which matches no case in renderView.
        if (getArguments() != null) {
            dialogType = getArguments().getInt(KEY_DIALOG_TYPE);
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.myDialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_kindly_reminder, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(android.content.DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog only when the host is a BackFromRemote activity;
                // otherwise returning false lets the dialog handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && getActivity() instanceof BackFromRemote) {
                    dismissAllowingStateLoss();
                    return true;
                } else
                    return false;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindUntilEvent ends the subscription at DESTROY_VIEW, so it stops before onDestroyView
        // unbinds checkNoTx.
        RxCompoundButton.checkedChanges(checkNoTx).compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // The listener is looked up on each change, so one set after the view was created
                // still receives later changes.
                if (getDialogInterface() != null)
                    getDialogInterface().onNoTxChecked(aBoolean);
            }
        });
        renderView(dialogType);

    }

    private void renderView(int type) {
        // Skips rendering once the fragment has lost its activity, since getString needs an
        // attached context.
        if (getActivity() == null || isDetached())
            return;
        switch (type) {
            case TYPE_BACK_FROM_THIRD:
                // This type's text is a string resource parsed as HTML markup, while the other
                // types set plain resource text.
                tipContent.setText(Html.fromHtml
                        (getString(R.string.text_tip_back_from_third)));
                btnGoTbLogin.setVisibility(View.GONE);
                btnCopyOpenWx.setVisibility(View.VISIBLE);
                btnIKnow.setVisibility(View.GONE);
                btnSayNextTime.setVisibility(View.VISIBLE);
                checkNoTx.setVisibility(View.VISIBLE);
                break;
            case TYPE_LOGIN_FAIL:
                tipContent.setText(R.string.text_tip_login_fail_third);
                btnGoTbLogin.setVisibility(View.GONE);
                btnCopyOpenWx.setVisibility(View.GONE);
                btnIKnow.setVisibility(View.VISIBLE);
                btnSayNextTime.setVisibility(View.GONE);
                checkNoTx.setVisibility(View.GONE);
                break;
            case TYPE_LOGIN_TB:
                tipContent.setText(R.string.text_tip_need_login_third);
                btnGoTbLogin.setVisibility(View.VISIBLE);
                btnCopyOpenWx.setVisibility(View.GONE);
                btnIKnow.setVisibility(View.GONE);
                btnSayNextTime.setVisibility(View.GONE);
                checkNoTx.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background lets the layout's own shape show instead of the default window
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 60% of the screen width in pixels, so 1080 px gives 648 px; the height follows
        // the content.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.60f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the checked-changes subscription has already ended at
        // DESTROY_VIEW during the super call.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the weak reference is notified, so a listener set through setDialogInterface
        // receives no dismissal callback.
        if (dialogInterfaceRef != null && dialogInterfaceRef.get() != null) {
            dialogInterfaceRef.get().onDissmiss();
        }
    }

    public void onViewClicked(View view) {
        // Clicks are dropped when no listener is available or when AntiShake.check returns true
        // for this view id.
        if (getDialogInterface() == null || AntiShake.check(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.btn_go_tb_login:
                getDialogInterface().onClick(CLICK_GO_TB_LOGIN);
                // Only this button closes the dialog itself; for the other buttons the listener
                // decides whether to dismiss.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_i_know:
                getDialogInterface().onClick(CLICK_I_KNOW);
                break;
            case R.id.btn_copy_open_wx:
                getDialogInterface().onClick(CLICK_COPY_OPEN_WX);
                break;
            case R.id.btn_say_next_time:
                getDialogInterface().onClick(CLICK_SAY_NEXT_TIME);
                break;
        }
    }

    public KindlyRemindDialog setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
        return this;
    }

    public KindlyRemindDialog setDialogInterfaceRef(DialogInterface dialogInterface) {
        this.dialogInterfaceRef = new WeakReference<DialogInterface>(dialogInterface);
        return this;
    }

    /**
     * The strong listener takes precedence; the weak one may yield null once its target has been
     * collected.
     */
    public DialogInterface getDialogInterface() {
        if (dialogInterface != null) {
            return dialogInterface;
        } else if (dialogInterfaceRef != null)
            return dialogInterfaceRef.get();
        else return null;
    }

    /**
     * Callbacks to the host for the check box state, the button codes and dismissal.
     */
    public interface DialogInterface {
        //是否本次不用提醒
        void onNoTxChecked(boolean isCheck);

        /**
         * Receives one of the CLICK_* codes, not a view id.
         */
        void onClick(int viewId);

        void onDissmiss();
    }
}
