/*
 * Shows a small frameless dialog with the clipboard text and lets the user pick a platform to
 * search it on. The pick is reported through IClickListener with the text and a platform key, and
 * then the dialog closes. A static flag shared by all instances lets only one such dialog be shown
 * at a time: show sets it after a successful show and onDismiss clears it. The checkbox state is
 * mirrored into a field through an Rx subscription bound to the fragment's lifecycle.
 */
package cn.ys.zkfl.view.flagment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

/**
 * 剪切板内容搜索弹窗
 */
public class ClipboardSearchDialogFragment extends RxDialogFragment {
    /**
     * Static, so it is shared by every instance and persists across dialog objects. It blocks a
     * second dialog while one is up.
     */
    private static boolean isShowing = false;
    private String mContent;
    private boolean isNotCheckTodayChecked;
    private IClickListener mClickListener;

    TextView tvContent;
    CheckBox cbNotCheckThisToday;
    Button btnGoTb;

    /**
     * With null content the WORD key is left out. onCreate then leaves mContent null and the text
     * view keeps its layout text.
     */
    public static ClipboardSearchDialogFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        ClipboardSearchDialogFragment fragment = new ClipboardSearchDialogFragment();
        fragment.setArguments(bundle);
        if (content != null) {
            bundle.putString("WORD", content);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.noFrameDialog);
        if (getArguments().containsKey("WORD")) {
            mContent = getArguments().getString("WORD");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_clipboard_search_v1, container, false);
        ButterKnife.bind(this, root);
        // Removing the title bar works here because the dialog's content view has not been set yet
        // at this point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mContent != null) {
            tvContent.setText(mContent);
        }
        // checkedChanges emits the current state first, so the field starts in sync with the
        // checkbox. bindToLifecycle ends the subscription at the matching teardown, which is
        // onDestroyView for a subscription made here.
        RxCompoundButton.checkedChanges(cbNotCheckThisToday)
                .compose(this.bindToLifecycle())
                .subscribe(isChecked -> isNotCheckTodayChecked = isChecked);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        Window window = dialog.getWindow();
        // A transparent background lets the layout's own shape show instead of the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width is 80% of the screen width and height wraps the content. On a 1080px-wide screen
        // that is 864px. onStart runs once the dialog window exists, so its attributes can be set
        // here.
        wlp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Every path ends in dismissAllowingStateLoss, even with no listener set or an id outside the
     * switch, so any bound click closes the dialog. The state-loss variant avoids an exception
     * when the click comes after the host has saved its state.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_plat_dy:
                if (mClickListener != null) {
                    mClickListener.onOKClicked(mContent, "douyin");
                }
                break;
            case R.id.tv_plat_suning:
                if (mClickListener != null) {
                    mClickListener.onOKClicked(mContent, "suning");
                }
                break;
            case R.id.tv_plat_wph:
                if (mClickListener != null) {
                    mClickListener.onOKClicked(mContent, "wph");
                }
                break;
            case R.id.tv_plat_pdd:
                if (mClickListener != null) {
                    mClickListener.onOKClicked(mContent, "pdd");
                }
                break;
            case R.id.tv_plat_jd:
                if (mClickListener != null) {
                    mClickListener.onOKClicked(mContent, "jd");
                }
                break;
            case R.id.btn_go_tb:
                if (mClickListener != null) {
                    mClickListener.onOKClicked(mContent, "taobao");
                }
                break;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // A show while another instance is visible returns silently. Callers can check isShowing()
        // to see whether a dialog is already up.
        if (isShowing) {
            return;
        }
        try {
            // Exceptions from show, such as when state is already saved, are swallowed. The flag
            // is set only after a show that went through, so a failed one blocks no later show.
            super.show(fragmentManager, tag);
            isShowing = true;
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag here lets the next show through.
        isShowing = false;
    }

    /**
     * Returns this so the call can be chained after newInstance. The listener is not kept in the
     * arguments, so a fragment recreated by the framework has none, and its clicks only dismiss.
     */
    public ClipboardSearchDialogFragment addClickListener(IClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * site is "taobao", "jd", "pdd", "wph", "suning" or "douyin", chosen by the clicked view.
     * content is null when no word was given.
     */
    public interface IClickListener {
        void onOKClicked(String content, String site);
    }
}
