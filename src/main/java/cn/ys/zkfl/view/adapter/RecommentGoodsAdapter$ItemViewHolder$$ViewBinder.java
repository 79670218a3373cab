/*
 * Fills the eleven view fields of RecommentGoodsAdapter.ItemViewHolder from the item view given as
 * source, through ButterKnife, and unbind clears them again. findRequiredView fails, naming the
 * field, if any id is absent, so every id must exist in the view being bound. The adapter's holder
 * starts this binding only for the data view type.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommentGoodsAdapter$ItemViewHolder$$ViewBinder<T extends RecommentGoodsAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'imageView'");
    // castView casts to the field's type, so the element with this id must be a SimpleDraweeView
    // or a subclass of it.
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
    view = finder.findRequiredView(source, R.id.myorder_item_fanli_info, "field 'fanliInfo'");
    // fanliInfo is declared as a plain View, so the found view is stored directly without
    // castView.
    target.fanliInfo = view;
    view = finder.findRequiredView(source, R.id.myorder_item_good_discount, "field 'discountView'");
    target.discountView = finder.castView(view, R.id.myorder_item_good_discount, "field 'discountView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    target.pricesaveView = finder.castView(view, R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    view = finder.findRequiredView(source, R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    // The element with this id must be a FrameLayout to match the field type.
    target.dayLeftArea = finder.castView(view, R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    view = finder.findRequiredView(source, R.id.myorder_dayLeft_text, "field 'dayLeftText'");
    target.dayLeftText = finder.castView(view, R.id.myorder_dayLeft_text, "field 'dayLeftText'");
  }

  /**
   * Clearing all eleven fields drops the holder's references to the item views.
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
  }
}
