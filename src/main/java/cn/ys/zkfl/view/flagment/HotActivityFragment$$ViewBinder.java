/*
 * Wires HotActivityFragment's layout to its fields: bind looks up each required id in source and
 * casts the view into rgType, simpleRefreshLayout and rView, and unbind nulls the same three
 * fields.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class HotActivityFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.HotActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.rg_activity_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_activity_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.sr_layout, "field 'simpleRefreshLayout'");
    target.simpleRefreshLayout = finder.castView(view, R.id.sr_layout, "field 'simpleRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rview, "field 'rView'");
    target.rView = finder.castView(view, R.id.rview, "field 'rView'");
  }

  @Override
  public void unbind(T target) {
    target.rgType = null;
    target.simpleRefreshLayout = null;
    target.rView = null;
  }
}
