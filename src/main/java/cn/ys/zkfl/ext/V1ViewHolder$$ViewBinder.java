/*
 * Binds the sixteen view fields of V1ViewHolder from an item layout through ButterKnife's Finder,
 * and clears them again. ButterKnife.bind in the V1ViewHolder constructor finds this class by its
 * name and calls bind with the item view as the source. Each field goes through the same two
 * steps: findRequiredView looks the id up, then castView converts the view to the field's declared
 * type. unbind sets the same sixteen fields back to null. Every id and field name here has to
 * match both the layout and the holder, or binding fails when the holder is built.
 */
package cn.ys.zkfl.ext;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

/**
 * The bound on T lets one binder serve V1ViewHolder and any subclass of it, since only fields
 * declared on V1ViewHolder are assigned.
 */
public class V1ViewHolder$$ViewBinder<T extends V1ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value lives only between its findRequiredView and
    // castView calls.
    View view;
    // findRequiredView throws when the id is absent from the source, so a layout missing any of
    // these ids fails here rather than leaving a null field; the quoted field name is used only in
    // that error text.
    view = finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'myorderItemGoodImage'");
    // castView performs the cast to the field type, such as SimpleDraweeView here, and throws with
    // the same description if the view in the layout has an incompatible class.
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
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.tvNote, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tvNote, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
    target.llTopContainer = finder.castView(view, R.id.ll_top_container, "field 'llTopContainer'");
  }

  /**
   * Dropping each reference lets the views be collected while the holder object is still
   * reachable; after this call every field is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.myorderItemGoodImage = null;
    target.myorderItemGoodTitletext = null;
    target.tagFanqian = null;
    target.tagCoupon = null;
    target.tagPintuan = null;
    target.sellSum = null;
    target.goodTagArea = null;
    target.resultOriginPrice = null;
    target.resultTruePrice = null;
    target.resultFanliInfo = null;
    target.resultCouponInfo = null;
    target.bottomArea = null;
    target.tvTop = null;
    target.tvNote = null;
    target.tvStoreName = null;
    target.llTopContainer = null;
  }
}
