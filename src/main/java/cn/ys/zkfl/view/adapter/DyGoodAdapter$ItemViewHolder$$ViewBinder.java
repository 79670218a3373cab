/*
 * Wires the six views of a room goods row into DyGoodAdapter.ItemViewHolder. bind finds each
 * required id in source and casts it to the field's type: a SimpleDraweeView image, four TextViews
 * and a LoadingButton. unbind sets the same six fields back to null.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import app.fenvitor.com.loadingdrawable.render.LoadingButton;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class DyGoodAdapter$ItemViewHolder$$ViewBinder<T extends DyGoodAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_top, "field 'top'");
    target.top = finder.<SimpleDraweeView>castView(view, R.id.image_top, "field 'top'");
    view = finder.findRequiredView(source, R.id.title_good, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.title_good, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_good_price, "field 'tvFinalPrice'");
    target.tvFinalPrice = finder.<TextView>castView(view, R.id.title_good_price, "field 'tvFinalPrice'");
    view = finder.findRequiredView(source, R.id.title_good_origin_price, "field 'tvGoodOriginPrice'");
    target.tvGoodOriginPrice = finder.<TextView>castView(view, R.id.title_good_origin_price, "field 'tvGoodOriginPrice'");
    view = finder.findRequiredView(source, R.id.title_good_fan, "field 'tvFan'");
    target.tvFan = finder.<TextView>castView(view, R.id.title_good_fan, "field 'tvFan'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy'");
    target.btnBuy = finder.<LoadingButton>castView(view, R.id.btn_buy, "field 'btnBuy'");
  }

  @Override
  public void unbind(T target) {
    target.top = null;
    target.tvTitle = null;
    target.tvFinalPrice = null;
    target.tvGoodOriginPrice = null;
    target.tvFan = null;
    target.btnBuy = null;
  }
}
