/*
 * Copies the twelve view references an OrderSelectionAdapter.ViewHolder uses out of an
 * item_order_v1 row and clears them in unbind. ViewHolder's constructor runs this through
 * ButterKnife.bind before it touches icCoin and orderImg, which is why binding has to come first
 * there.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class OrderSelectionAdapter$ViewHolder$$ViewBinder<T extends cn.ys.zkfl.view.adapter.OrderSelectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Snake-case ids map to camel-case fields; the quoted text names the field in the error
    // findRequiredView raises when an id is missing from the row.
    view = finder.findRequiredView(source, R.id.order_img, "field 'orderImg'");
    // castView casts to the field's declared type, here SimpleDraweeView, so the order_img view in
    // the layout must be that type or a subclass.
    target.orderImg = finder.castView(view, R.id.order_img, "field 'orderImg'");
    view = finder.findRequiredView(source, R.id.main_title, "field 'mainTitle'");
    target.mainTitle = finder.castView(view, R.id.main_title, "field 'mainTitle'");
    view = finder.findRequiredView(source, R.id.order_truly_pay, "field 'orderTrulyPay'");
    target.orderTrulyPay = finder.castView(view, R.id.order_truly_pay, "field 'orderTrulyPay'");
    view = finder.findRequiredView(source, R.id.order_good_count, "field 'orderGoodCount'");
    target.orderGoodCount = finder.castView(view, R.id.order_good_count, "field 'orderGoodCount'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.expect_fq, "field 'expectFq'");
    target.expectFq = finder.castView(view, R.id.expect_fq, "field 'expectFq'");
    view = finder.findRequiredView(source, R.id.order_num_info, "field 'orderNumInfo'");
    target.orderNumInfo = finder.castView(view, R.id.order_num_info, "field 'orderNumInfo'");
    view = finder.findRequiredView(source, R.id.bottom_tip, "field 'bottomTip'");
    target.bottomTip = finder.castView(view, R.id.bottom_tip, "field 'bottomTip'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'orderState'");
    target.orderState = finder.castView(view, R.id.order_state, "field 'orderState'");
    view = finder.findRequiredView(source, R.id.tvJc, "field 'tvJc'");
    target.tvJc = finder.castView(view, R.id.tvJc, "field 'tvJc'");
    // icCoin is a TextView; the holder gives it the icon font, so it shows glyph text rather than
    // an image.
    view = finder.findRequiredView(source, R.id.icCoin, "field 'icCoin'");
    target.icCoin = finder.castView(view, R.id.icCoin, "field 'icCoin'");
    view = finder.findRequiredView(source, R.id.tvJiachengAward, "field 'tvJiachengAward'");
    target.tvJiachengAward = finder.castView(view, R.id.tvJiachengAward, "field 'tvJiachengAward'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind assigned, so the holder stops referencing the row's views.
    target.orderImg = null;
    target.mainTitle = null;
    target.orderTrulyPay = null;
    target.orderGoodCount = null;
    target.orderTime = null;
    target.expectFq = null;
    target.orderNumInfo = null;
    target.bottomTip = null;
    target.orderState = null;
    target.tvJc = null;
    target.icCoin = null;
    target.tvJiachengAward = null;
  }
}
