/*
 * Binds InviteDialog's required main_wv view into mainWv during bind, throwing if the id is
 * missing, and clears the field in unbind.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class InviteDialog$$ViewBinder<T extends cn.ys.zkfl.view.flagment.InviteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_wv, "field 'mainWv'");
    target.mainWv = finder.castView(view, R.id.main_wv, "field 'mainWv'");
  }

  @Override
  public void unbind(T target) {
    target.mainWv = null;
  }
}
