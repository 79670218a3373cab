/*
 * Binds the four required views of a similar-goods holder (picture, title, final price and
 * coupon), casting each to its field's type, and nulls them on unbind.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class SimilarGoodAdapter$ItemViewHolder$$ViewBinder<T extends SimilarGoodAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.sdvPic, "field 'sdvPic'");
    target.sdvPic = finder.castView(view, R.id.sdvPic, "field 'sdvPic'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvFinalPrice, "field 'tvFinalPrice'");
    target.tvFinalPrice = finder.castView(view, R.id.tvFinalPrice, "field 'tvFinalPrice'");
    view = finder.findRequiredView(source, R.id.tvCoupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tvCoupon, "field 'tvCoupon'");
  }

  /**
   * Clears every field assigned in bind so the holder keeps no view references.
   */
  @Override public void unbind(T target) {
    target.sdvPic = null;
    target.tvTitle = null;
    target.tvFinalPrice = null;
    target.tvCoupon = null;
  }
}
