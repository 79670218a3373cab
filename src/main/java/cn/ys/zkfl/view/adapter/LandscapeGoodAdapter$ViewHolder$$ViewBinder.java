/*
 * Copies view references from an inflated item layout into the fields of a
 * LandscapeGoodAdapter.ViewHolder, and clears them again. It implements ButterKnife.ViewBinder, so
 * ButterKnife.bind on a holder runs bind with the holder as target and its item view as source.
 * Each field is looked up by its layout id and then cast to the field's widget type. The quoted
 * text names the field in ButterKnife's error message. unbind nulls the same fifteen fields that
 * bind sets, so the two lists must change together when the holder's fields change.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class LandscapeGoodAdapter$ViewHolder$$ViewBinder<T extends LandscapeGoodAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes findRequiredView fail. The inflated layout
   * must contain all fifteen ids, including views the adapter never writes to, such as tvTop, the
   * tag views, goodTagArea and bottomArea.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The castView step checks the found view against the field's type. A layout that used another
    // widget class for one of these ids fails here, during binding, rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = (TextView) finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.ll_top_container, "field 'llTopContainer'");
    target.llTopContainer = (LinearLayout) finder.castView(view, R.id.ll_top_container, "field 'llTopContainer'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_image, "field 'myorderItemGoodImage'");
    target.myorderItemGoodImage = (SimpleDraweeView) finder.castView(view, R.id.myorder_item_good_image, "field 'myorderItemGoodImage'");
    view = finder.findRequiredView(source, R.id.myorder_item_good_titletext, "field 'myorderItemGoodTitletext'");
    target.myorderItemGoodTitletext = (TextView) finder.castView(view, R.id.myorder_item_good_titletext, "field 'myorderItemGoodTitletext'");
    view = finder.findRequiredView(source, R.id.tag_fanqian, "field 'tagFanqian'");
    target.tagFanqian = (TextView) finder.castView(view, R.id.tag_fanqian, "field 'tagFanqian'");
    view = finder.findRequiredView(source, R.id.tag_coupon, "field 'tagCoupon'");
    target.tagCoupon = (TextView) finder.castView(view, R.id.tag_coupon, "field 'tagCoupon'");
    view = finder.findRequiredView(source, R.id.tag_pintuan, "field 'tagPintuan'");
    target.tagPintuan = (TextView) finder.castView(view, R.id.tag_pintuan, "field 'tagPintuan'");
    view = finder.findRequiredView(source, R.id.sellSum, "field 'sellSum'");
    target.sellSum = (TextView) finder.castView(view, R.id.sellSum, "field 'sellSum'");
    view = finder.findRequiredView(source, R.id.tvNote, "field 'tvNote'");
    target.tvNote = (TextView) finder.castView(view, R.id.tvNote, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.good_tag_area, "field 'goodTagArea'");
    target.goodTagArea = (RelativeLayout) finder.castView(view, R.id.good_tag_area, "field 'goodTagArea'");
    view = finder.findRequiredView(source, R.id.result_origin_price, "field 'resultOriginPrice'");
    target.resultOriginPrice = (TextView) finder.castView(view, R.id.result_origin_price, "field 'resultOriginPrice'");
    view = finder.findRequiredView(source, R.id.result_true_price, "field 'resultTruePrice'");
    target.resultTruePrice = (TextView) finder.castView(view, R.id.result_true_price, "field 'resultTruePrice'");
    view = finder.findRequiredView(source, R.id.result_fanli_info, "field 'resultFanliInfo'");
    target.resultFanliInfo = (TextView) finder.castView(view, R.id.result_fanli_info, "field 'resultFanliInfo'");
    view = finder.findRequiredView(source, R.id.result_coupon_info, "field 'resultCouponInfo'");
    target.resultCouponInfo = (TextView) finder.castView(view, R.id.result_coupon_info, "field 'resultCouponInfo'");
    view = finder.findRequiredView(source, R.id.bottom_area, "field 'bottomArea'");
    target.bottomArea = (RelativeLayout) finder.castView(view, R.id.bottom_area, "field 'bottomArea'");
  }

  /**
   * Drops the holder's references without touching the views themselves; any field read after this
   * call is null.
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
