/*
 * Asks the user to accept the user and privacy agreements in a frameless dialog that cannot be
 * cancelled, switching between two states held in quitApp. The first state shows scrollable
 * agreement text, a check box and a line with links that open each agreement in a web page dialog.
 * Agreeing there requires the box and reports true through Action. Refusing switches to a second
 * state that offers to look at the agreement again or to refuse for good, which reports false.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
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
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.ext.clickShake.AntiShake;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class UserPrivateDialog extends RxDialogFragment {

    /**
     * Called with true when the user agrees with the box ticked, or with false after refusing
     * twice. The dialog never dismisses itself, so the receiver decides what follows.
     */
    public interface Action {
        void onButtonAction(boolean agreed);
    }

    private Action action;

    public UserPrivateDialog setAction(Action action) {
        this.action = action;
        return this;
    }

    TextView tvAction;

    CheckBox checkBox;

    TextView tvInfo;

    Button btnAgree;

    Button btnNotAgree;

    /**
     * False shows the agreement state and true the confirm-refusal state; only onViewClicked
     * changes it, and each change is followed by renderView.
     */
    private boolean quitApp;
    private boolean mChecked;


    public UserPrivateDialog() {
    }

    public static UserPrivateDialog newInstance() {
        Bundle bundle = new Bundle();
        UserPrivateDialog fragment = new UserPrivateDialog();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.noFrameDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_user_private_page, container, false);
        ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A transparent highlight stops the link text from flashing a background when tapped.
        tvAction.setHighlightColor(getResources().getColor(R.color.transparent));

        // SpanUtils applies each setClickSpan to the piece appended just before it, so only the
        // two bracketed titles become links.
        SpanUtils.with(tvAction)
                .append("已阅读")
                .append(AppUtils.getAppName())
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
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
                })
                .append("和")
                .append("《隐私协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebPageDialogFragment.newInstance("https://www.shop.example/yszc.html", false)
                                .show(getFragmentManager(), "WebPageDialogFragment");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.main_red));
                        ds.setUnderlineText(false);
                    }
                })
                .create();


        // bindToLifecycle ends this subscription with the fragment, so mChecked stops tracking a
        // destroyed view.
        RxCompoundButton.checkedChanges(checkBox)
                .compose(bindToLifecycle())
                .subscribe(aBoolean -> {
                    mChecked = aBoolean;
                });

        renderView();

    }


    /**
     * Sets every text and visibility for the current state, so it can be called again on each
     * toggle. The refusal text is fixed and not scrollable. The agreement text scrolls, and
     * "#APP_NAME#" in it is replaced by the app's name.
     */
    private void renderView() {
        if (quitApp) {
            tvInfo.setVerticalScrollBarEnabled(false);
            tvInfo.setMovementMethod(null);
            tvInfo.setText(R.string.txt_user_private_quit_app);
            tvAction.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            btnAgree.setText(R.string.txt_look_up_agreement);
            btnNotAgree.setText(R.string.txt_still_not_agree);
        } else {
            tvInfo.setVerticalScrollBarEnabled(true);
            tvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvInfo.setText(getString(R.string.txt_user_private_info).replace("#APP_NAME#", AppUtils.getAppName()));
            tvAction.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            btnAgree.setText(R.string.txt_agree);
            btnNotAgree.setText(R.string.txt_not_agree);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        // Back presses and outside taps do not close it, so the user has to pick a button.
        getDialog().setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = window.getAttributes();
        // 80% of the screen width, for example 720 px gives 576.
        p.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void onViewClicked(View view) {
        // Clicks that AntiShake.check flags are ignored.
        if (AntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_agree) {
            // In the first state, agreeing without the box shows a toast and reports nothing. In
            // the second state the same button goes back to the agreement text.
            if (!quitApp) {
                if (!mChecked) {
                    ToastUtil.showToast("请点击同意《用户协议》和《隐私协议》");
                    return;
                }
                if (action != null)
                    action.onButtonAction(true);
            } else {
                quitApp = false;
                renderView();
            }
        } else if (id == R.id.btn_not_agree) {
            // The first refusal only switches to the confirm state; only a second refusal reports
            // false.
            if (!quitApp) {
                quitApp = true;
                renderView();
            } else {
                if (action != null) {
                    action.onButtonAction(false);
                }
            }
        }
    }
}
