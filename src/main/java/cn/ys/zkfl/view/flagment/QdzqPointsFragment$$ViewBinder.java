/*
 * Looks up the three views the points list fragment needs in the inflated layout, casts each one
 * and stores it in the fragment's package-private fields. unbind clears those fields again.
 * findRequiredView fails if an id is missing from the layout, and the quoted field name is used in
 * that error.
 */
package cn.ys.zkfl.view.flagment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;

public class QdzqPointsFragment$$ViewBinder<T extends QdzqPointsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_points_type, "field 'rgPointsType'");
    target.rgPointsType = (RadioGroup) finder.castView(view, R.id.rg_points_type, "field 'rgPointsType'");
    view = finder.findRequiredView(source, R.id.sr_layout, "field 'simpleRefreshLayout'");
    target.simpleRefreshLayout = (SimpleRefreshLayout) finder.castView(view, R.id.sr_layout, "field 'simpleRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rview, "field 'rView'");
    target.rView = (RecyclerView) finder.castView(view, R.id.rview, "field 'rView'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView, so the fragment keeps no
   * references to destroyed views.
   */
  @Override public void unbind(T target) {
    target.rgPointsType = null;
    target.simpleRefreshLayout = null;
    target.rView = null;
  }
}
