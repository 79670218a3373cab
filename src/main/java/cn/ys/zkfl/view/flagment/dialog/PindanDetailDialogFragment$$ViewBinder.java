/*
 * Binds the summary text view and the friends list by id into the detail dialog and nulls both on
 * unbind. bind throws if either view is missing from the layout or is of another type.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class PindanDetailDialogFragment$$ViewBinder<T extends PindanDetailDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSummary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tvSummary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.rvPindanFriends, "field 'rvPindanFriends'");
    target.rvPindanFriends = finder.castView(view, R.id.rvPindanFriends, "field 'rvPindanFriends'");
  }

  @Override
  public void unbind(T target) {
    target.tvSummary = null;
    target.rvPindanFriends = null;
  }
}
