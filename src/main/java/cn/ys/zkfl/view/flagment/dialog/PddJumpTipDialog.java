/*
 * Shows a confirmation with a tip text and two buttons. newInstance stores a collected flag and
 * onCreate reads it back. onViewCreated then styles the tip, wires both buttons to the
 * IButtonClick callback, and hides the left button when the flag is set. The tip gets one tappable
 * phrase that opens HelpActivity and a second phrase coloured red, and each button reports its
 * choice and then dismisses.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.activity.HelpActivity;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class PddJumpTipDialog extends BaseDialogFragment {
    TextView tip;
    Button buttonLeft;
    Button buttonRight;
    private IButtonClick buttonClick;

    public PddJumpTipDialog setButtonClick(IButtonClick buttonClick) {
        this.buttonClick = buttonClick;
        return this;
    }

    @Override
    protected int getLayoutId() {
        // widthRatio is inherited state, assigned here as a side effect each time the layout id is
        // requested.
        widthRatio = 0.75f;
        return R.layout.dialog_pdd_jump_tip;
    }

    private boolean collected;

    public static PddJumpTipDialog newInstance(boolean colleced) {
        Bundle args = new Bundle();
        // The key is written and read under the same literal, so this site and onCreate must
        // change together.
        args.putBoolean("collectd", colleced);
        PddJumpTipDialog fragment = new PddJumpTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            collected = getArguments().getBoolean("collectd", false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindPddTipView(tip);
        // throttleFirst passes the first click and drops any others within one second, and
        // bindToLifecycle ends the subscription with the fragment's lifecycle. The callback is
        // optional, but the dialog dismisses either way.
        RxView.clicks(buttonLeft)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(c -> {
                    if (buttonClick != null) {
                        buttonClick.onCollectGood();
                    }
                    dismissAllowingStateLoss();
                });

        RxView.clicks(buttonRight)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(c ->{
                    if (buttonClick != null) {
                        buttonClick.onBuyGood();
                    }
                    dismissAllowingStateLoss();
                });

        // When collected is true the left button is removed from the layout, so only the
        // right-button path remains.
        if (collected) {
            buttonLeft.setVisibility(View.GONE);
        } else {
            buttonLeft.setVisibility(View.VISIBLE);
        }
    }

    private void bindPddTipView(TextView tvTip) {
        // Skipped while there is no activity or it is finishing, since getString and getResources
        // need an attached fragment; the tip then keeps its layout text.
        if (getActivity() != null && !getActivity().isFinishing()) {
            String tx = getString(R.string.text_pdd_jump_tip);

            SpannableString ss = new SpannableString(tx);

            // Both phrases must be present in the resource text, because their offsets feed
            // setSpan directly. The lengths 7 and 5 used below equal the character count of each
            // searched literal.
            int start = tx.indexOf("\u62fc\u591a\u591a\u6bd4\u4ef7\u89c4\u5219");
            int start1 = tx.indexOf("\u4e0b\u5355\u65e0\u4f63\u91d1");

            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getActivity(), HelpActivity.class);
                    // REORDER_TO_FRONT brings an existing HelpActivity instance forward instead of
                    // stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("pddOrderNoEffect", true);
                    startActivity(intent);
                }
            };

            ss.setSpan(span, start, start + 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_red)), start, start + 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_red)), start1, start1 + 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // LinkMovementMethod is what lets the ClickableSpan respond to taps; without it the
            // phrase would only be coloured.
            tvTip.setMovementMethod(LinkMovementMethod.getInstance());
            tvTip.setText(ss);
        }
    }

    public interface IButtonClick {
        void onCollectGood();

        void onBuyGood();
    }
}
