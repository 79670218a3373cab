/*
 * Finds the four text views of an active-task row by id and stores them in ActiveTasksAdapter's
 * holder, which calls ButterKnife.bind in its constructor; unbind clears them again.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class ActiveTasksAdapter$ViewHolder$$ViewBinder<T extends ActiveTasksAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout lacking one of these ids makes binding fail with the
   * field name in the message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_main_title, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_active_change, "field 'tvActiveChange'");
    target.tvActiveChange = finder.castView(view, R.id.tv_active_change, "field 'tvActiveChange'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
  }

  /**
   * Nulls all four references so the holder stops holding the row's views.
   */
  @Override public void unbind(T target) {
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.tvActiveChange = null;
    target.tvCommit = null;
  }
}
