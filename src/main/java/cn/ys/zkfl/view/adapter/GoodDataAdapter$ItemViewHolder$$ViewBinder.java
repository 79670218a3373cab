/*
 * Looks up each of the eleven views of an order-style goods row by id and stores them in the
 * matching fields of a GoodDataAdapter.ItemViewHolder, then clears those fields again on unbind.
 * The holder's constructor runs this binding only for DATA rows, so header and footer holders keep
 * these fields null. unbind nulls every field that bind set.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T is bounded by ItemViewHolder, so the assignments below reach the holder's package-level fields
 * for the holder and any subclass of it.
 */
public class GoodDataAdapter$ItemViewHolder$$ViewBinder<T extends GoodDataAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which in ButterKnife throws when the id is absent from
   * source. A layout missing any of these ids therefore fails here, with the quoted field name in
   * the message, instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'imageView'");
    target.imageView = finder.<SimpleDraweeView>castView(view, R.id.myorder_item_good_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_titletext, "field 'titleView'");
    target.titleView = finder.<TextView>castView(view, R.id.myorder_item_good_titletext, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_originprice, "field 'orginPriceView'");
    target.orginPriceView = finder.<TextView>castView(view, R.id.myorder_item_good_originprice, "field 'orginPriceView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_hand_price, "field 'handPriceView'");
    target.handPriceView = finder.<TextView>castView(view, R.id.myorder_item_good_hand_price, "field 'handPriceView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_discount_price, "field 'discountPriceView'");
    target.discountPriceView = finder.<TextView>castView(view, R.id.myorder_item_good_discount_price, "field 'discountPriceView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_sellcount, "field 'sellOutView'");
    target.sellOutView = finder.<TextView>castView(view, R.id.myorder_item_good_sellcount, "field 'sellOutView'");
    view = finder.findRequiredView(source, R.id.myorder_item_fanli_info, "field 'fanliInfo'");
    // fanliInfo is declared as a plain View, so the found view is stored without a cast and any
    // view type is accepted for this id.
    target.fanliInfo = view;
    view = finder.findRequiredView(source, R.id.myorder_item_good_discount, "field 'discountView'");
    target.discountView = finder.<TextView>castView(view, R.id.myorder_item_good_discount, "field 'discountView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    target.pricesaveView = finder.<TextView>castView(view, R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    view = finder.findRequiredView(source, R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    target.dayLeftArea = finder.<FrameLayout>castView(view, R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    view = finder.findRequiredView(source, R.id.myorder_dayLeft_text, "field 'dayLeftText'");
    target.dayLeftText = finder.<TextView>castView(view, R.id.myorder_dayLeft_text, "field 'dayLeftText'");
  }

  /**
   * Nulls the same eleven fields, in the order bind set them, so the holder drops its references
   * to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.titleView = null;
    target.orginPriceView = null;
    target.handPriceView = null;
    target.discountPriceView = null;
    target.sellOutView = null;
    target.fanliInfo = null;
    target.discountView = null;
    target.pricesaveView = null;
    target.dayLeftArea = null;
    target.dayLeftText = null;
  }
}
