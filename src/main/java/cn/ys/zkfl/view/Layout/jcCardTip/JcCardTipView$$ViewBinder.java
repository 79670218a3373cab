/*
 * Binds the three views that JcCardTipView uses from an inflated layout into its package-visible
 * fields, and clears them again. bind looks up each id in source and casts it to the field's type;
 * unbind nulls the same fields so the target stops holding the views.
 */
package cn.ys.zkfl.view.Layout.jcCardTip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class JcCardTipView$$ViewBinder<T extends JcCardTipView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name is
        // used in that error.
        view = finder.findRequiredView(source, R.id.rl_top_tip, "field 'rlTopTip'");
        target.rlTopTip = finder.castView(view, R.id.rl_top_tip, "field 'rlTopTip'");
        view = finder.findRequiredView(source, R.id.jc_card_info, "field 'jcCardInfo'");
        target.jcCardInfo = finder.castView(view, R.id.jc_card_info, "field 'jcCardInfo'");
        view = finder.findRequiredView(source, R.id.jc_tip_image, "field 'upDownImage'");
        target.upDownImage = finder.castView(view, R.id.jc_tip_image, "field 'upDownImage'");
    }

    @Override
    public void unbind(T target) {
        target.rlTopTip = null;
        target.jcCardInfo = null;
        target.upDownImage = null;
    }
}
