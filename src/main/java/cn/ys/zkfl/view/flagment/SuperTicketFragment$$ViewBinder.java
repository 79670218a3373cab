/*
 * Assigns the tab strip and view pager from the layout to the fragment's fields on bind, and nulls
 * both on unbind. Each lookup is required, so a missing id fails at bind time.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class SuperTicketFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.SuperTicketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stab_menu, "field 'mStabMenu'");
    target.mStabMenu = finder.castView(view, R.id.stab_menu, "field 'mStabMenu'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
  }

  @Override
  public void unbind(T target) {
    target.mStabMenu = null;
    target.mVp = null;
  }
}
