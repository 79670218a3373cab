/*
 * Generated ButterKnife binder that fills the nine view fields of TbGoodDataAdapter.ItemViewHolder
 * from an inflated item view and clears them again. bind looks up each required id under the
 * source view and casts the view to the field's declared type. unbind nulls the same fields so the
 * holder no longer references those views.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TbGoodDataAdapter$ItemViewHolder$$ViewBinder<T extends cn.ys.zkfl.view.adapter.TbGoodDataAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes findRequiredView throw
   * when the holder is bound; the quoted field name is the label passed with that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.myorder_item_good_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_titletext, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.myorder_item_good_titletext, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_originprice, "field 'orginPriceView'");
    target.orginPriceView = finder.castView(view, R.id.myorder_item_good_originprice, "field 'orginPriceView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_sellcount, "field 'sellOutView'");
    target.sellOutView = finder.castView(view, R.id.myorder_item_good_sellcount, "field 'sellOutView'");
    view = finder.findRequiredView(source, R.id.myorder_item_fanli_info, "field 'fanliInfo'");
    // fanliInfo is declared as a plain View, so the found view is assigned without a cast.
    target.fanliInfo = view;
    view = finder.findRequiredView(source, R.id.myorder_item_good_discount, "field 'discountView'");
    target.discountView = finder.castView(view, R.id.myorder_item_good_discount, "field 'discountView'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    target.pricesaveView = finder.castView(view, R.id.myorder_item_good_pricesaved, "field 'pricesaveView'");
    view = finder.findRequiredView(source, R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    target.dayLeftArea = finder.castView(view, R.id.myorder_dayLeft_area, "field 'dayLeftArea'");
    view = finder.findRequiredView(source, R.id.myorder_dayLeft_text, "field 'dayLeftText'");
    target.dayLeftText = finder.castView(view, R.id.myorder_dayLeft_text, "field 'dayLeftText'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleView = null;
    target.orginPriceView = null;
    target.sellOutView = null;
    target.fanliInfo = null;
    target.discountView = null;
    target.pricesaveView = null;
    target.dayLeftArea = null;
    target.dayLeftText = null;
  }
}
