/*
 * Connects the views of one exchange-record row to the fields of
 * DuihuanOrderAdapter.ItemViewHolder. bind looks up each required view id in source and casts it
 * into its field, and unbind sets those same fields back to null so the holder drops its view
 * references.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class DuihuanOrderAdapter$ItemViewHolder$$ViewBinder<T extends DuihuanOrderAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dh_item_date_string, "field 'dateString'");
    target.dateString = finder.castView(view, R.id.dh_item_date_string, "field 'dateString'");
    view = finder.findRequiredView(source, R.id.dh_item_time_string, "field 'timeString'");
    target.timeString = finder.castView(view, R.id.dh_item_time_string, "field 'timeString'");
    view = finder.findRequiredView(source, R.id.dh_order_detail, "field 'orderDetail'");
    target.orderDetail = finder.castView(view, R.id.dh_order_detail, "field 'orderDetail'");
    view = finder.findRequiredView(source, R.id.dh_phone_value, "field 'mobilePhone'");
    target.mobilePhone = finder.castView(view, R.id.dh_phone_value, "field 'mobilePhone'");
    view = finder.findRequiredView(source, R.id.dh_status_string, "field 'statusButton'");
    target.statusButton = finder.<Button>castView(view, R.id.dh_status_string, "field 'statusButton'");
  }

  @Override
  public void unbind(T target) {
    target.dateString = null;
    target.timeString = null;
    target.orderDetail = null;
    target.mobilePhone = null;
    target.statusButton = null;
  }
}
