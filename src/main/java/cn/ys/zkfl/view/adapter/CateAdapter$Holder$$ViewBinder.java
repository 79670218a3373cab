/*
 * Assigns the eight views of the myorder_item_good layout to the matching CateAdapter.Holder
 * fields. Holder's ButterKnife.bind call finds this binder by its class name. Each field is filled
 * in two steps: findRequiredView looks the id up under the source view, and castView casts it to
 * the field's declared type. The image becomes a SimpleDraweeView, the day-left area a FrameLayout
 * and the rest TextViews. The field name passed in each call appears in ButterKnife's error when a
 * view is missing or has another type. unbind clears the same eight fields.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class CateAdapter$Holder$$ViewBinder<T extends CateAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups must all succeed, because CateAdapter's data-row binding reads all of these fields
   * without null checks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.myorder_item_good_image, "field 'imageView'");
    target.imageView = finder.castView(view, cn.ys.zkfl.R.id.myorder_item_good_image, "field 'imageView'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.myorder_item_good_titletext, "field 'titleView'");
    target.titleView = finder.castView(view, cn.ys.zkfl.R.id.myorder_item_good_titletext, "field 'titleView'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.myorder_item_good_originprice, "field 'orginPriceView'");
    target.orginPriceView = finder.castView(view, cn.ys.zkfl.R.id.myorder_item_good_originprice, "field 'orginPriceView'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.myorder_item_good_hand_price, "field 'handPriceView'");
    target.handPriceView = finder.castView(view, cn.ys.zkfl.R.id.myorder_item_good_hand_price, "field 'handPriceView'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.myorder_item_good_discount_price, "field 'discountPriceView'");
    target.discountPriceView = finder.castView(view, cn.ys.zkfl.R.id.myorder_item_good_discount_price, "field 'discountPriceView'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    target.pricesaveView = finder.castView(view, cn.ys.zkfl.R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    target.dayLeftArea = finder.castView(view, cn.ys.zkfl.R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.myorder_dayLeft_text, "field 'dayLeftText'");
    target.dayLeftText = finder.castView(view, cn.ys.zkfl.R.id.myorder_dayLeft_text, "field 'dayLeftText'");
  }

  /**
   * Sets every field back to null so the holder keeps no views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleView = null;
    target.orginPriceView = null;
    target.handPriceView = null;
    target.discountPriceView = null;
    target.pricesaveView = null;
    target.dayLeftArea = null;
    target.dayLeftText = null;
  }
}
