/*
 * Fills the eight TextView fields of a TixianRecordAdapter.ViewHolder from its inflated row by
 * looking each view up by resource id and casting it to the field's type, and unbind nulls the
 * same fields so the holder stops referencing the row's views. The quoted description passed with
 * each lookup and cast names the field, so a missing view or a wrong view type fails with that
 * field named.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class TixianRecordAdapter$ViewHolder$$ViewBinder<T extends TixianRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the holder calls ButterKnife.bind(this, itemView), so source is that row view and
   * target is the holder itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTxMoney, "field 'tvTxMoney'");
    target.tvTxMoney = finder.castView(view, R.id.tvTxMoney, "field 'tvTxMoney'");
    view = finder.findRequiredView(source, R.id.tvTxNoValue, "field 'tvTxNoValue'");
    target.tvTxNoValue = finder.castView(view, R.id.tvTxNoValue, "field 'tvTxNoValue'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvApplyTimeValue, "field 'tvApplyTimeValue'");
    target.tvApplyTimeValue = finder.castView(view, R.id.tvApplyTimeValue, "field 'tvApplyTimeValue'");
    view = finder.findRequiredView(source, R.id.tvApplyTimeTxt, "field 'tvApplyTimeTxt'");
    target.tvApplyTimeTxt = finder.castView(view, R.id.tvApplyTimeTxt, "field 'tvApplyTimeTxt'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvZfbAccValue, "field 'tvZfbAccValue'");
    target.tvZfbAccValue = finder.castView(view, R.id.tvZfbAccValue, "field 'tvZfbAccValue'");
    // The layout id is ic_acc_rocket while the field is ic_AccRocket, so the description carries
    // the field's spelling rather than the id's.
    view = finder.findRequiredView(source, R.id.ic_acc_rocket, "field 'ic_AccRocket'");
    target.ic_AccRocket = finder.castView(view, R.id.ic_acc_rocket, "field 'ic_AccRocket'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvTxMoney = null;
    target.tvTxNoValue = null;
    target.tvStatus = null;
    target.tvApplyTimeValue = null;
    target.tvApplyTimeTxt = null;
    target.tvDesc = null;
    target.tvZfbAccValue = null;
    target.ic_AccRocket = null;
  }
}
