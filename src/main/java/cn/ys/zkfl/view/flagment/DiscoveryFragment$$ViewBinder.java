/*
 * Connects DiscoveryFragment's tvTitle and wvMain fields to views in the inflated layout, failing
 * if either id is missing. unbind nulls both, so the fragment holds no views after its view is
 * destroyed.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

public class DiscoveryFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.DiscoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, cn.ys.zkfl.R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.wvMain, "field 'wvMain'");
    target.wvMain = finder.castView(view, cn.ys.zkfl.R.id.wvMain, "field 'wvMain'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.wvMain = null;
  }
}
