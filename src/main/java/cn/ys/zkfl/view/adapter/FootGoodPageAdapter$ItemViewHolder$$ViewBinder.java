/*
 * Wires the sixteen views of one list row into the fields of FootGoodPageAdapter.ItemViewHolder
 * and later releases them. bind looks up each view by resource id inside the source view, casts it
 * to the field's declared type and stores it on the target holder. unbind sets the same sixteen
 * fields back to null. ItemViewHolder's constructor calls ButterKnife.bind, which runs this
 * binder, so every field is filled before the adapter's onBindViewHolder reads it.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The type bound T ties this binder to ItemViewHolder and its subclasses, so each assignment below
 * can write the holder's package-private fields directly.
 */
public class FootGoodPageAdapter$ItemViewHolder$$ViewBinder<T extends FootGoodPageAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field is found and then cast before the next
    // lookup starts.
    View view;
    // findRequiredView throws if the id is absent from the row layout, and the quoted field name
    // is used in that error message; castView throws if the found view is not a TextView.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.checked_img, "field 'checkedImg'");
    target.checkedImg = finder.castView(view, R.id.checked_img, "field 'checkedImg'");
    view = finder.findRequiredView(source, R.id.checkbox_area, "field 'checkboxArea'");
    target.checkboxArea = finder.castView(view, R.id.checkbox_area, "field 'checkboxArea'");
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
    // v1GoodArea is the only PercentRelativeLayout field, so a layout change to a plain
    // RelativeLayout at this id would make the cast fail.
    view = finder.findRequiredView(source, R.id.v1_good_area, "field 'v1GoodArea'");
    target.v1GoodArea = finder.castView(view, R.id.v1_good_area, "field 'v1GoodArea'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder stops referencing the row's views; any
   * use of a field after this call sees null.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.checkedImg = null;
    target.checkboxArea = null;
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
    target.v1GoodArea = null;
  }
}
