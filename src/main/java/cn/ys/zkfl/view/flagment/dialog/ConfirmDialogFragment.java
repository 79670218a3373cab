/*
 * Builds a configurable yes/no dialog. Callers chain setters on an instance from newInstance to
 * store a title, tip, button texts, listeners and optional embedded content, then call show.
 * Nothing reaches the views until onViewCreated runs initViews, which fills the bound fields and
 * hides the title, tip or either button when its text is empty. Button taps arrive from the
 * generated binder at onClick, which notifies the embedded IListSelection first and then the
 * matching ClickListener. onClick does not dismiss the dialog itself, and onDismiss forwards to an
 * optional dismiss listener.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.ext.clickShake.AntiShake;
import cn.ys.zkfl.view.flagment.usercenter.IListSelection;

import com.trello.rxlifecycle.components.support.RxFragment;

public class ConfirmDialogFragment extends BaseDialogFragment {
    TextView tvTitle;
    LinearLayout lContentView;
    TextView tvTip;
    Button btnNo;
    Button btnYes;

    private String mTitle;
    private String mTip;
    private String mNegativeButtonTxt;
    private String mPositiveButtonTxt;
    private IListSelection mList;
    private View mContentView;
    private ClickListener mNegativeClick, mPositiveClick;
    /**
     * Zero means unset, and getLayoutId then falls back to 0.95.
     */
    private float mWidthRatio;
    /**
     * Zero in either field keeps the layout's own tip size or colour.
     */
    private int mTipTextSize, mTipTextColor;
    DialogInterface.OnDismissListener mDismissLis;

    public static ConfirmDialogFragment newInstance() {
        Bundle args = new Bundle();
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ConfirmDialogFragment setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * A zero id is ignored and leaves any earlier title in place. The string is resolved through
     * the application context when this is called.
     */
    public ConfirmDialogFragment setTitle(int titleId) {
        if (titleId != 0) this.mTitle = MyApplication.getContext().getString(titleId);
        return this;
    }

    public ConfirmDialogFragment setTip(String tip) {
        this.mTip = tip;
        return this;
    }

    public ConfirmDialogFragment setTip(int tipId) {
        if (tipId != 0) this.mTip = MyApplication.getContext().getString(tipId);
        return this;
    }

    public ConfirmDialogFragment setTipTextSize(int size){
        this.mTipTextSize = size;
        return this;
    }

    public ConfirmDialogFragment setTipTextColor(int color){
        this.mTipTextColor = color;
        return this;
    }

    public ConfirmDialogFragment setNegativeButtonTxt(String negativeTxt) {
        this.mNegativeButtonTxt = negativeTxt;
        return this;
    }

    public ConfirmDialogFragment setNegativeButtonTxt(int negativeTxtId) {
        if (negativeTxtId != 0) this.mNegativeButtonTxt = MyApplication.getContext().getString(negativeTxtId);
        return this;
    }

    /**
     * The listener is stored even when the id is 0, in which case the button text stays unchanged.
     */
    public ConfirmDialogFragment setNegativeButtonTxtClick(int negativeTxtId, ClickListener mNegativeListener) {
        if (negativeTxtId != 0) this.mNegativeButtonTxt = MyApplication.getContext().getString(negativeTxtId);
        this.mNegativeClick = mNegativeListener;
        return this;
    }

    public ConfirmDialogFragment setPositiveButtonTxt(String positiveTxt) {
        this.mPositiveButtonTxt = positiveTxt;
        return this;
    }

    public ConfirmDialogFragment setPositiveButtonTxt(int positiveTxtId) {
        if (positiveTxtId != 0) this.mPositiveButtonTxt = MyApplication.getContext().getString(positiveTxtId);
        return this;
    }

    public ConfirmDialogFragment setPositiveButtonTxtClick(int positiveTxtId, ClickListener mPositiveListener) {
        if (positiveTxtId != 0) this.mPositiveButtonTxt = MyApplication.getContext().getString(positiveTxtId);
        this.mPositiveClick = mPositiveListener;
        return this;
    }

    /**
     * Takes priority over a View given to the other setSubContentView overload, because initViews
     * only uses mContentView when mList is null.
     */
    public ConfirmDialogFragment setSubContentView(IListSelection itemsSel) {
        this.mList = itemsSel;
        return this;
    }

    public ConfirmDialogFragment setWidthRatio(float widthRatio) {
        this.mWidthRatio = widthRatio;
        return this;
    }

    public ConfirmDialogFragment setSubContentView(View subContentView) {
        this.mContentView = subContentView;
        return this;
    }

    @Override
    protected int getLayoutId() {
        // No call to setWidthRatio, or a call with 0, gives 0.95. setWidthRatio(0.8f) gives 0.8.
        widthRatio = mWidthRatio == 0 ? 0.95f : mWidthRatio;
        return R.layout.dialog_confirm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setCancelable(true);
    }

    private void initViews() {
        // Any exception during setup is swallowed. The steps after the failing one do not run, so
        // those views keep their layout defaults.
        try {
            if (mList != null) {
                // An IListSelection that is also a View is added directly to lContentView. An
                // RxFragment is added as a child fragment inside lContentView. Any other kind
                // shows nothing but still receives the button callbacks in onClick.
                if (mList instanceof View) {
                    View itemsView = (View) mList;
                    lContentView.addView(itemsView);
                } else if (mList instanceof RxFragment) {
                    FragmentTransaction mTransaction;
                    RxFragment mFragment = (RxFragment) mList;
                    mTransaction = getChildFragmentManager().beginTransaction();
                    mTransaction.add(R.id.lContentView, mFragment).show(mFragment);
                    // commitAllowingStateLoss lets the add proceed even after the state was saved,
                    // at the risk that the change is not restored later.
                    mTransaction.commitAllowingStateLoss();
                }
            } else if (mContentView != null) {
                lContentView.addView(mContentView);
            }
            // Null or empty text hides a part with GONE. For example, setting only a positive text
            // leaves a single button and no title or tip.
            if (TextUtils.isEmpty(mTitle)) tvTitle.setVisibility(View.GONE);
            else tvTitle.setText(mTitle);
            if (TextUtils.isEmpty(mTip)) tvTip.setVisibility(View.GONE);
            else {
                if (mTipTextColor != 0) tvTip.setTextColor(mTipTextColor);
                if (mTipTextSize != 0) tvTip.setTextSize(mTipTextSize);
                tvTip.setText(mTip);
            }
            if (TextUtils.isEmpty(mNegativeButtonTxt)) btnNo.setVisibility(View.GONE);
            else btnNo.setText(mNegativeButtonTxt);
            if (TextUtils.isEmpty(mPositiveButtonTxt)) btnYes.setVisibility(View.GONE);
            else btnYes.setText(mPositiveButtonTxt);
        } catch (Exception e) {
        }
    }

    public void onClick(View view) {
        // When AntiShake.check returns true the tap is ignored.
        if (AntiShake.check(view)) return;
        switch (view.getId()) {
            case R.id.btnNo:
                // The IListSelection hears the tap before the ClickListener, and both run when
                // both are set.
                if (mList != null) mList.onNegativeClicked(this);
                if (mNegativeClick != null) mNegativeClick.onClick(this);
                break;
            case R.id.btnYes:
                if (mList != null) mList.onPositiveClicked(this);
                if (mPositiveClick != null) mPositiveClick.onClick(this);
                break;
        }
    }

    public ConfirmDialogFragment setDismissListener(DialogInterface.OnDismissListener dismissLis) {
        this.mDismissLis = dismissLis;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // super runs first, then the optional listener receives the same DialogInterface.
        if (mDismissLis != null) mDismissLis.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception thrown while showing is swallowed, so the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    /**
     * Button callback. It receives this dialog so the caller can dismiss it.
     */
    public interface ClickListener {
        void onClick(ConfirmDialogFragment dialog);
    }
}
