/*
 * Binds the six views of a TimeLimitGoodAdapter.ViewHolder by resource id and clears them again.
 * bind looks up each id in source through the Finder, which fails when a required view is missing,
 * then casts the view to the field's type. unbind nulls every field so the holder drops its view
 * references. ButterKnife.bind in the holder's constructor is what reaches bind.
 */
package cn.ys.zkfl.view.view.TimeLimitKill;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TimeLimitGoodAdapter$ViewHolder$$ViewBinder<T extends TimeLimitGoodAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name appears in the error raised when the id is absent or the view has
        // the wrong type.
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = (SimpleDraweeView) finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.tv_image_nest, "field 'tvImageNest'");
        target.tvImageNest = (TextView) finder.castView(view, R.id.tv_image_nest, "field 'tvImageNest'");
        view = finder.findRequiredView(source, R.id.tv_robbed_area, "field 'tvRobbedArea'");
        target.tvRobbedArea = (TextView) finder.castView(view, R.id.tv_robbed_area, "field 'tvRobbedArea'");
        view = finder.findRequiredView(source, R.id.good_title, "field 'goodTitle'");
        target.goodTitle = (TextView) finder.castView(view, R.id.good_title, "field 'goodTitle'");
        view = finder.findRequiredView(source, R.id.tv_title_sk, "field 'tvTitleSk'");
        target.tvTitleSk = (TextView) finder.castView(view, R.id.tv_title_sk, "field 'tvTitleSk'");
        view = finder.findRequiredView(source, R.id.tv_price_sk, "field 'tvPriceSk'");
        target.tvPriceSk = (TextView) finder.castView(view, R.id.tv_price_sk, "field 'tvPriceSk'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.tvImageNest = null;
        target.tvRobbedArea = null;
        target.goodTitle = null;
        target.tvTitleSk = null;
        target.tvPriceSk = null;
    }
}
