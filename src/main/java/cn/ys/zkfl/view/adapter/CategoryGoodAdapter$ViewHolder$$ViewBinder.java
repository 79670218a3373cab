/*
 * Connects each view field of CategoryGoodAdapter.ViewHolder to the view with the matching
 * resource ID in an item layout, and later releases those references. ButterKnife.bind(this, view)
 * in the holder's constructor is what reaches bind. bind looks up fifteen views in the row and
 * writes them straight into the holder's package-visible fields. unbind sets the same fifteen
 * fields back to null.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Because target is typed T, the same binder works for the holder or any subclass of it.
 */
public class CategoryGoodAdapter$ViewHolder$$ViewBinder<T extends CategoryGoodAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view. Every lookup is required, so a missing ID makes
   * findRequiredView throw, and the quoted field text is what the error message names. castView
   * then casts to the field's declared type, so a type that does not match the layout fails here
   * at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup. Adding a field to the holder means adding a
    // matching pair of lines here, with the same ID and text in both calls, and a null assignment
    // in unbind.
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
    target.llTopContainer = finder.castView(view, R.id.ll_top_container, "field 'llTopContainer'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'myorderItemGoodImage'");
    target.myorderItemGoodImage = finder.castView(view, R.id.myorder_item_good_image, "field 'myorderItemGoodImage'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_titletext, "field 'myorderItemGoodTitletext'");
    target.myorderItemGoodTitletext = finder.castView(view, R.id.myorder_item_good_titletext, "field 'myorderItemGoodTitletext'");
    view = finder.findRequiredView(source, R.id.tag_fanqian, "field 'tagFanqian'");
    target.tagFanqian = finder.castView(view, R.id.tag_fanqian, "field 'tagFanqian'");
    view = finder.findRequiredView(source, R.id.tag_coupon, "field 'tagCoupon'");
    target.tagCoupon = finder.castView(view, R.id.tag_coupon, "field 'tagCoupon'");
    view = finder.findRequiredView(source, R.id.tag_pintuan, "field 'tagPintuan'");
    target.tagPintuan = finder.castView(view, R.id.tag_pintuan, "field 'tagPintuan'");
    view = finder.findRequiredView(source, R.id.sellSum, "field 'sellSum'");
    target.sellSum = finder.castView(view, R.id.sellSum, "field 'sellSum'");
    view = finder.findRequiredView(source, R.id.tvNote, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tvNote, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.good_tag_area, "field 'goodTagArea'");
    target.goodTagArea = finder.castView(view, R.id.good_tag_area, "field 'goodTagArea'");
    view = finder.findRequiredView(source, R.id.result_origin_price, "field 'resultOriginPrice'");
    target.resultOriginPrice = finder.castView(view, R.id.result_origin_price, "field 'resultOriginPrice'");
    view = finder.findRequiredView(source, R.id.result_true_price, "field 'resultTruePrice'");
    target.resultTruePrice = finder.castView(view, R.id.result_true_price, "field 'resultTruePrice'");
    view = finder.findRequiredView(source, R.id.result_fanli_info, "field 'resultFanliInfo'");
    target.resultFanliInfo = finder.castView(view, R.id.result_fanli_info, "field 'resultFanliInfo'");
    view = finder.findRequiredView(source, R.id.result_coupon_info, "field 'resultCouponInfo'");
    target.resultCouponInfo = finder.castView(view, R.id.result_coupon_info, "field 'resultCouponInfo'");
    view = finder.findRequiredView(source, R.id.bottom_area, "field 'bottomArea'");
    target.bottomArea = finder.castView(view, R.id.bottom_area, "field 'bottomArea'");
  }

  /**
   * Clearing every field drops the holder's references to the row's views; any field read after
   * this, such as in onBindViewHolder, would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvTop = null;
    target.llTopContainer = null;
    target.myorderItemGoodImage = null;
    target.myorderItemGoodTitletext = null;
    target.tagFanqian = null;
    target.tagCoupon = null;
    target.tagPintuan = null;
    target.sellSum = null;
    target.tvNote = null;
    target.goodTagArea = null;
    target.resultOriginPrice = null;
    target.resultTruePrice = null;
    target.resultFanliInfo = null;
    target.resultCouponInfo = null;
    target.bottomArea = null;
  }
}
