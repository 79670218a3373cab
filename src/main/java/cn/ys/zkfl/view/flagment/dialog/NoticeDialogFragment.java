/*
 * Builds a one-button notice dialog. Callers chain setters for a title, message, button text, tap
 * listener and an optional view that replaces the message, then call show. initViews runs from
 * onViewCreated. It either swaps tvContent for the supplied view at the same layout position or
 * fills in the message, and it hides any part whose text is empty. A button tap goes to the
 * ClickListener when one is set, otherwise the dialog dismisses itself. onDismiss then notifies
 * the optional DismissListener, which takes no arguments.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;

public class NoticeDialogFragment extends BaseDialogFragment {
    TextView tvTitle;
    TextView tvContent;
    Button btnGotIt;

    private String mTitle;
    private String mContent;
    private String mButtonTxt;
    private View mContentView;
    private ClickListener mOkClick;
    DismissListener mDismissLis;

    public interface DismissListener {
        void onDismiss();
    }

    public static NoticeDialogFragment newInstance() {
        Bundle args = new Bundle();
        NoticeDialogFragment fragment = new NoticeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public NoticeDialogFragment setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public NoticeDialogFragment setTitle(int titleId) {
        if (titleId != 0) this.mTitle = MyApplication.getContext().getString(titleId);
        return this;
    }

    public NoticeDialogFragment setMessage(String message) {
        this.mContent = message;
        return this;
    }

    public NoticeDialogFragment setMessage(int messageId) {
        if (messageId != 0) this.mContent = MyApplication.getContext().getString(messageId);
        return this;
    }

    public NoticeDialogFragment setButtonTxt(String mButtonTxt) {
        this.mButtonTxt = mButtonTxt;
        return this;
    }

    public NoticeDialogFragment setButtonTxt(int mPositiveTxtId) {
        if (mPositiveTxtId != 0)
            this.mButtonTxt = MyApplication.getContext().getString(mPositiveTxtId);
        return this;
    }

    /**
     * The listener is stored even when the id is 0, so passing null clears a listener set earlier.
     */
    public NoticeDialogFragment setButtonTxtClick(int resId, ClickListener mOkClick) {
        if (resId != 0) this.mButtonTxt = MyApplication.getContext().getString(resId);
        this.mOkClick = mOkClick;
        return this;
    }

    /**
     * A null or empty name keeps any earlier button text. The listener is stored either way.
     */
    public NoticeDialogFragment setButtonTxtClick(String keyName, ClickListener mOkClick) {
        if (!TextUtils.isEmpty(keyName)) this.mButtonTxt = keyName;
        this.mOkClick = mOkClick;
        return this;
    }

    public NoticeDialogFragment setSubContentView(View subContentView) {
        this.mContentView = subContentView;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // widthRatio is set after super.onViewCreated and initViews have run, whereas
        // ConfirmDialogFragment sets it in getLayoutId.
        widthRatio = 0.8f;
    }

    protected void initViews() {
        try {
            // A supplied view replaces the message entirely, so mContent is ignored in this
            // branch.
            if (mContentView != null) {
                // The replacement takes tvContent's ConstraintLayout params and keeps its
                // constraints. If the cast fails, the catch below skips every later step.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvContent.getLayoutParams();
                ViewGroup parentView = (ViewGroup) getView();
                if (parentView != null) {
                    parentView.removeView(tvContent);
                    // The view is added to the root returned by getView, so tvContent must be a
                    // direct child of that root to be replaced rather than left in place.
                    parentView.addView(mContentView, lp);
                }

            } else {
                // With no replacement view, an empty message hides tvContent instead of showing a
                // blank line.
                if (TextUtils.isEmpty(mContent)) tvContent.setVisibility(View.GONE);
                else tvContent.setText(mContent);
            }
            if (TextUtils.isEmpty(mTitle)) tvTitle.setVisibility(View.GONE);
            else tvTitle.setText(mTitle);
            if (TextUtils.isEmpty(mButtonTxt)) btnGotIt.setVisibility(View.GONE);
            else btnGotIt.setText(mButtonTxt);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    /**
     * With a listener set, the listener decides whether to dismiss. Without one, the tap just
     * closes the dialog.
     */
    public void onViewClicked() {
        if (mOkClick != null) mOkClick.onClick(this);
        else dismissAllowingStateLoss();
    }

    public NoticeDialogFragment setDismissListener(DismissListener dismissLis) {
        this.mDismissLis = dismissLis;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unlike ConfirmDialogFragment's dismiss listener, this one receives no DialogInterface.
        if (mDismissLis != null) mDismissLis.onDismiss();
    }

    public interface ClickListener {
        void onClick(NoticeDialogFragment dialog);
    }
}
