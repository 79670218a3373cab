/*
 * Binds the five TextView fields of a PindanAdapter.ItemHolder (friend, date-time, award, status
 * and new-user flag) to their ids in an item layout, and nulls them again in unbind.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.ys.zkfl.R;

public class PindanAdapter$ItemHolder$$ViewBinder<T extends PindanAdapter.ItemHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the id is missing. castView gives the view
    // the field's TextView type.
    view = finder.findRequiredView(source, R.id.tvFriend, "field 'tvFriend'");
    target.tvFriend = finder.castView(view, R.id.tvFriend, "field 'tvFriend'");
    view = finder.findRequiredView(source, R.id.tvDateTime, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tvDateTime, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.tvAward, "field 'tvAward'");
    target.tvAward = finder.castView(view, R.id.tvAward, "field 'tvAward'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvNewFlag, "field 'tvNewFlag'");
    target.tvNewFlag = finder.castView(view, R.id.tvNewFlag, "field 'tvNewFlag'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all five fields releases the item views held by the holder after unbinding.
    target.tvFriend = null;
    target.tvDateTime = null;
    target.tvAward = null;
    target.tvStatus = null;
    target.tvNewFlag = null;
  }
}
