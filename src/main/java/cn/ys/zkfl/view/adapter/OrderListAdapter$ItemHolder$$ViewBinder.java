/*
 * Copies the seven view references an OrderListAdapter.ItemHolder uses out of an inflated
 * item_order row, matching each resource id to the holder field of the same name, and nulls them
 * again in unbind. ItemHolder's constructor starts this through ButterKnife.bind, so the fields
 * are usable as soon as the holder is built.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class OrderListAdapter$ItemHolder$$ViewBinder<T extends cn.ys.zkfl.view.adapter.OrderListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // row, so every id here must exist in the layout; castView then casts the view to the field's
    // own type.
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPaidYuan, "field 'tvPaidYuan'");
    target.tvPaidYuan = finder.castView(view, R.id.tvPaidYuan, "field 'tvPaidYuan'");
    view = finder.findRequiredView(source, R.id.tvOrderDesc, "field 'tvOrderDesc'");
    target.tvOrderDesc = finder.castView(view, R.id.tvOrderDesc, "field 'tvOrderDesc'");
    view = finder.findRequiredView(source, R.id.tvBack, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tvBack, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tvPredictedAccountTime, "field 'tvPredictedAccountTime'");
    target.tvPredictedAccountTime = finder.castView(view, R.id.tvPredictedAccountTime, "field 'tvPredictedAccountTime'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; a field added to bind without a matching null here stays
    // referenced after unbind.
    target.ivLogo = null;
    target.tvName = null;
    target.tvPaidYuan = null;
    target.tvOrderDesc = null;
    target.tvBack = null;
    target.tvPredictedAccountTime = null;
    target.tvStatus = null;
  }
}
