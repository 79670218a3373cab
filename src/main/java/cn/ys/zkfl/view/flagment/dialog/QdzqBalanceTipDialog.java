/*
 * Shows a balance tip built from a serializable QdzqPo passed in the arguments: a description, a
 * point count, a submit button whose text may carry inline icons, and an optional banner. onCreate
 * reads the record back and onViewCreated renders it, closing the dialog at once if the record is
 * missing. Clicks on close and submit are throttled and tied to the fragment lifecycle. Submit
 * passes the record to the Action set through setAction and then dismisses.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.entity.QdzqPo;
import cn.ys.zkfl.view.view.mBanner.MBanner;

import com.facebook.widget.text.span.BetterImageSpan;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class QdzqBalanceTipDialog extends BaseDialogFragment {


    /**
     * Callback for the submit button; it receives the same QdzqPo the dialog was created with.
     */
    public interface Action {
        void onSubmitTask(QdzqPo po);
    }

    private Action action;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public QdzqBalanceTipDialog setAction(Action action) {
        this.action = action;
        return this;
    }

    ImageView imageClose;

    TextView textLevel1;

    TextView textLevel2;

    Button submit;

    MBanner adView;

    private QdzqPo po;

    private boolean hasAd = true;


    @Override
    protected int getLayoutId() {
        // Sets widthRatio, a BaseDialogFragment field, to 0.85 as a side effect before the layout
        // id is returned.
        widthRatio = 0.85f;
        return R.layout.dialog_qdzd_balance;
    }

    /**
     * Leaves the "AD" key unset, so onCreate falls back to showing the banner.
     */
    public static QdzqBalanceTipDialog newInstance(QdzqPo po) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PO", po);
        QdzqBalanceTipDialog fragment = new QdzqBalanceTipDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static QdzqBalanceTipDialog newInstance(QdzqPo po, boolean hasAd) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PO", po);
        bundle.putBoolean("AD", hasAd);
        QdzqBalanceTipDialog fragment = new QdzqBalanceTipDialog();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            po = (QdzqPo) getArguments().getSerializable("PO");
            // A missing "AD" key defaults to true, matching the field's initial value.
            hasAd = getArguments().getBoolean("AD", true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no record there is nothing to render. dismissAllowingStateLoss avoids the exception
        // a plain dismiss throws after state is saved.
        if (po == null) {
            dismissAllowingStateLoss();
            return;
        }

        String desc = po.getBalanceSuccDesc();
        textLevel1.setText(TextUtils.isEmpty(desc) ? "" : desc);
        int point = po.getBalanceSuccPoint();
        textLevel2.setText(String.format("%d", point));

        int style = po.getButtonVideoStyle();
        String bdesc = po.getButtonDesc();
        int bpoint = po.getButtonPoint();

        // The button text is rebuilt only when a description exists; otherwise the layout's text
        // stays. "#1" and "#2" mark where the video and money icons go. For example, style 1,
        // description "Watch" and point 20 give "#1 Watch20 #2", while style 0 with point 0 gives
        // just "Watch".
        if (!TextUtils.isEmpty(bdesc)) {
            String btnText = "";
            if (style > 0) {
                if (bpoint == 0) {
                    btnText = String.format("#1 %s", bdesc);
                } else {
                    btnText = String.format("#1 %s%d #2", bdesc, bpoint);
                }
            } else {
                if (bpoint == 0) {
                    btnText = String.format("%s", bdesc);
                } else {
                    btnText = String.format("%s%d #2", bdesc, po.getButtonPoint());
                }
            }

            // icon size: 1.25 times the button's font height
            int fontHeight = (int) (CommonUtils.getFontHeight((int) submit.getTextSize()) * 1.25);

            SpannableString ss = new SpannableString(btnText);
            // Each marker is two characters long, so the span covers exactly "#1" and draws the
            // icon in its place.
            if (btnText.contains("#1")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.qdzq_icon_movie);
                drawable.setBounds(0, 0, fontHeight, fontHeight);
                BetterImageSpan span = new BetterImageSpan(drawable, 2);
                ss.setSpan(span, btnText.indexOf("#1"), btnText.indexOf("#1") + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (btnText.contains("#2")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.qdzq_icon_money);
                drawable.setBounds(0, 0, fontHeight, fontHeight);
                BetterImageSpan span = new BetterImageSpan(drawable, 2);
                ss.setSpan(span, btnText.indexOf("#2"), btnText.indexOf("#2") + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            submit.setText(ss);
        }

        // throttleFirst lets the first tap through and drops any others within one second, so a
        // double tap dismisses only once.
        RxView.clicks(imageClose)
                .compose(bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    dismissAllowingStateLoss();
                });

        RxView.clicks(submit)
                .compose(bindToLifecycle())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (action != null) {
                        if (po != null)
                            action.onSubmitTask(po);
                    }
                    // The dialog closes after submit whether or not an action was set.
                    dismissAllowingStateLoss();
                });

        if (hasAd) adView.load();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs even when the banner was never loaded because hasAd was false.
        if (adView != null) adView.onDestroy();
    }

}
