/*
 * Looks up each of the thirteen views of a RemoteTbView layout by resource id in the given source
 * and stores it, cast to the field's type, into the target's field of the same name. Unbind sets
 * those same fields back to null, so the target keeps no references to the views. Bind must run
 * after the layout has been inflated into the source, because every lookup is required.
 */
package cn.ys.zkfl.view.Layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type bound on T lets bind and unbind assign the package-visible fields of RemoteTbView
 * directly.
 */
public class RemoteTbView$$ViewBinder<T extends RemoteTbView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and its message includes the
    // quoted field description, so a layout that lacks any of these ids fails at bind time rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.good_title, "field 'goodTitle'");
    // castView converts the found View to the field's declared type and fails with the same
    // description if the layout uses an incompatible widget class.
    target.goodTitle = finder.castView(view, R.id.good_title, "field 'goodTitle'");
    view = finder.findRequiredView(source, R.id.good_order_status, "field 'goodOrderStatus'");
    target.goodOrderStatus = finder.castView(view, R.id.good_order_status, "field 'goodOrderStatus'");
    view = finder.findRequiredView(source, R.id.ll_sub_order, "field 'llSubOrder'");
    target.llSubOrder = finder.castView(view, R.id.ll_sub_order, "field 'llSubOrder'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.tv_goods_count, "field 'tvGoodsCount'");
    view = finder.findRequiredView(source, R.id.tv_order_num_info, "field 'tvOrderNumInfo'");
    target.tvOrderNumInfo = finder.castView(view, R.id.tv_order_num_info, "field 'tvOrderNumInfo'");
    view = finder.findRequiredView(source, R.id.tv_predict_fan, "field 'tvPredictFan'");
    target.tvPredictFan = finder.castView(view, R.id.tv_predict_fan, "field 'tvPredictFan'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_desc, "field 'tvOrderDesc'");
    target.tvOrderDesc = finder.castView(view, R.id.tv_order_desc, "field 'tvOrderDesc'");
    // The image_top id fills a field with a different name, leftTopImageView, so renaming either
    // one means editing this pair of lines and the matching line in unbind.
    view = finder.findRequiredView(source, R.id.image_top, "field 'leftTopImageView'");
    target.leftTopImageView = finder.castView(view, R.id.image_top, "field 'leftTopImageView'");
    view = finder.findRequiredView(source, R.id.tv_find_order, "field 'tvFindOrder'");
    target.tvFindOrder = finder.castView(view, R.id.tv_find_order, "field 'tvFindOrder'");
    view = finder.findRequiredView(source, R.id.icCoin, "field 'icCoin'");
    target.icCoin = finder.castView(view, R.id.icCoin, "field 'icCoin'");
    view = finder.findRequiredView(source, R.id.tvJiachengAward, "field 'tvJiachengAward'");
    target.tvJiachengAward = finder.castView(view, R.id.tvJiachengAward, "field 'tvJiachengAward'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.goodTitle = null;
    target.goodOrderStatus = null;
    target.llSubOrder = null;
    target.tvPay = null;
    target.tvGoodsCount = null;
    target.tvOrderNumInfo = null;
    target.tvPredictFan = null;
    target.tvOrderTime = null;
    target.tvOrderDesc = null;
    target.leftTopImageView = null;
    target.tvFindOrder = null;
    target.icCoin = null;
    target.tvJiachengAward = null;
  }
}
