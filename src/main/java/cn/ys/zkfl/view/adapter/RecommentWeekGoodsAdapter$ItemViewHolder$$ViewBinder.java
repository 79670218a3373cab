/*
 * Binds the row views of a weekly recommended-goods list item onto its view holder's fields, and
 * clears them again. `bind` looks up each of the sixteen views by resource id in `source` and
 * assigns it to the matching field. `unbind` sets the same sixteen fields back to null. The
 * adapter's holder runs this binding only for data rows, never for the header row.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

/**
 * The type parameter lets the same binder fill any subclass of the holder.
 */
public class RecommentWeekGoodsAdapter$ItemViewHolder$$ViewBinder<T extends RecommentWeekGoodsAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through `findRequiredView`, which fails with the quoted field description in
   * its message if the layout lacks that id. Every listed id must therefore exist in the inflated
   * data-row layout. `castView` then assigns the view to the field's declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.myorder_item_good_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_titletext, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.myorder_item_good_titletext, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_originprice, "field 'orginPriceView'");
    target.orginPriceView = finder.castView(view, R.id.myorder_item_good_originprice, "field 'orginPriceView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_hand_price, "field 'handPriceView'");
    target.handPriceView = finder.castView(view, R.id.myorder_item_good_hand_price, "field 'handPriceView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_discount_price, "field 'discountPriceView'");
    target.discountPriceView = finder.castView(view, R.id.myorder_item_good_discount_price, "field 'discountPriceView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_sellcount, "field 'sellOutView'");
    target.sellOutView = finder.castView(view, R.id.myorder_item_good_sellcount, "field 'sellOutView'");
    // `fanliInfo` is declared as a plain `View` in the holder, so the found view is assigned
    // without a cast.
    view = finder.findRequiredView(source, R.id.myorder_item_fanli_info, "field 'fanliInfo'");
    target.fanliInfo = view;
    view = finder.findRequiredView(source, R.id.myorder_item_good_discount, "field 'discountView'");
    target.discountView = finder.castView(view, R.id.myorder_item_good_discount, "field 'discountView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    target.pricesaveView = finder.castView(view, R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    view = finder.findRequiredView(source, R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    target.dayLeftArea = finder.castView(view, R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    view = finder.findRequiredView(source, R.id.myorder_dayLeft_text, "field 'dayLeftText'");
    target.dayLeftText = finder.castView(view, R.id.myorder_dayLeft_text, "field 'dayLeftText'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
    target.llTopContainer = finder.castView(view, R.id.ll_top_container, "field 'llTopContainer'");
    view = finder.findRequiredView(source, R.id.tv_sale_count, "field 'tvSaleCount'");
    target.tvSaleCount = finder.castView(view, R.id.tv_sale_count, "field 'tvSaleCount'");
    view = finder.findRequiredView(source, R.id.tv_activity_desc, "field 'tvActivityDesc'");
    target.tvActivityDesc = finder.castView(view, R.id.tv_activity_desc, "field 'tvActivityDesc'");
    view = finder.findRequiredView(source, R.id.tv_activity_time, "field 'tvActivityTime'");
    target.tvActivityTime = finder.castView(view, R.id.tv_activity_time, "field 'tvActivityTime'");
  }

  /**
   * Nulls every field that `bind` filled, so the holder no longer holds references to the row's
   * views.
   */
  @Override public void unbind(T target) {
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
    target.tvTop = null;
    target.llTopContainer = null;
    target.tvSaleCount = null;
    target.tvActivityDesc = null;
    target.tvActivityTime = null;
  }
}
