/*
 * Binds an award-card row: tvName, tvDesc, tvDate and tvLeftDay are looked up as TextViews and
 * btnStatus as a Button. All five ids are required in the row layout, and unbind nulls the same
 * five fields.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class MyAwardsAdapter$ViewHolder$$ViewBinder<T extends MyAwardsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id, and its message names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = (TextView) finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvLeftDay, "field 'tvLeftDay'");
    target.tvLeftDay = (TextView) finder.castView(view, R.id.tvLeftDay, "field 'tvLeftDay'");
    view = finder.findRequiredView(source, R.id.btnStatus, "field 'btnStatus'");
    target.btnStatus = (Button) finder.castView(view, R.id.btnStatus, "field 'btnStatus'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvLeftDay = null;
    target.btnStatus = null;
  }
}
