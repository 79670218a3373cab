/*
 * Fills the view fields of GoodCollectPageAdapter.ItemViewHolder from an inflated item layout and
 * clears them again. ButterKnife.bind in the holder's constructor reaches this binder. bind looks
 * up thirteen resource ids in turn and stores each view in the matching holder field, and unbind
 * sets the same thirteen fields back to null.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

/**
 * Takes T as ItemViewHolder or a subtype so the binder can write the holder's package-private
 * fields directly.
 */
public class GoodCollectPageAdapter$ItemViewHolder$$ViewBinder<T extends GoodCollectPageAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checked_img, "field 'checkedImg'");
    target.checkedImg = finder.castView(view, R.id.checked_img, "field 'checkedImg'");
    view = finder.findRequiredView(source, R.id.checkbox_area, "field 'checkboxArea'");
    target.checkboxArea = finder.castView(view, R.id.checkbox_area, "field 'checkboxArea'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'myorderItemGoodImage'");
    target.myorderItemGoodImage = finder.castView(view, R.id.myorder_item_good_image, "field 'myorderItemGoodImage'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_titletext, "field 'myorderItemGoodTitletext'");
    target.myorderItemGoodTitletext = finder.castView(view, R.id.myorder_item_good_titletext, "field 'myorderItemGoodTitletext'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.sellSum, "field 'sellSum'");
    target.sellSum = finder.castView(view, R.id.sellSum, "field 'sellSum'");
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
    view = finder.findRequiredView(source, R.id.v1_good_area, "field 'v1GoodArea'");
    target.v1GoodArea = finder.castView(view, R.id.v1_good_area, "field 'v1GoodArea'");
  }

  @Override
  public void unbind(T target) {
    target.checkedImg = null;
    target.checkboxArea = null;
    target.myorderItemGoodImage = null;
    target.myorderItemGoodTitletext = null;
    target.shopName = null;
    target.sellSum = null;
    target.goodTagArea = null;
    target.resultOriginPrice = null;
    target.resultTruePrice = null;
    target.resultFanliInfo = null;
    target.resultCouponInfo = null;
    target.bottomArea = null;
    target.v1GoodArea = null;
  }
}
