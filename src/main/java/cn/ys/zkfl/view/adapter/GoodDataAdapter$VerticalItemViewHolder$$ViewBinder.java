/*
 * Binds the eight views of the vertical goods row layout into the fields of
 * GoodDataAdapter.VerticalItemViewHolder, and releases them again on unbind. Unlike the
 * order-style holder, VerticalItemViewHolder runs this binding unconditionally in its constructor,
 * so every such holder has all eight fields set.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class GoodDataAdapter$VerticalItemViewHolder$$ViewBinder<T extends GoodDataAdapter.VerticalItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. A missing one makes findRequiredView throw with the field's name, and
   * castView checks the found view against the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvPic, "field 'sdvPic'");
    target.sdvPic = finder.<SimpleDraweeView>castView(view, R.id.sdvPic, "field 'sdvPic'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvCoupon, "field 'tvCoupon'");
    target.tvCoupon = finder.<TextView>castView(view, R.id.tvCoupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tvFan, "field 'tvFan'");
    target.tvFan = finder.<TextView>castView(view, R.id.tvFan, "field 'tvFan'");
    view = finder.findRequiredView(source, R.id.tvSaleVolume, "field 'tvSaleVolume'");
    target.tvSaleVolume = finder.<TextView>castView(view, R.id.tvSaleVolume, "field 'tvSaleVolume'");
    view = finder.findRequiredView(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.<TextView>castView(view, R.id.tvOriginalPrice, "field 'tvOriginalPrice'");
    // tvDsj later receives the sized and coloured final-price text built in
    // GoodDataAdapter.onBindViewHolder.
    view = finder.findRequiredView(source, R.id.tvDsj, "field 'tvDsj'");
    target.tvDsj = finder.<TextView>castView(view, R.id.tvDsj, "field 'tvDsj'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.<TextView>castView(view, R.id.tvDesc, "field 'tvDesc'");
  }

  /**
   * Clears exactly the eight fields that bind assigned, so the holder no longer references the
   * row's views.
   */
  @Override
  public void unbind(T target) {
    target.sdvPic = null;
    target.tvTitle = null;
    target.tvCoupon = null;
    target.tvFan = null;
    target.tvSaleVolume = null;
    target.tvOriginalPrice = null;
    target.tvDsj = null;
    target.tvDesc = null;
  }
}
