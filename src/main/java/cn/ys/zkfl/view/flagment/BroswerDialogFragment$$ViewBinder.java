/*
 * Connects the browser dialog's web view to its field when the layout is bound, and clears that
 * field on unbind so the fragment stops holding the view.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class BroswerDialogFragment$$ViewBinder<T extends BroswerDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_broswer, "field 'mWvBroswer'");
    target.mWvBroswer = finder.castView(view, R.id.wv_broswer, "field 'mWvBroswer'");
  }

  @Override
  public void unbind(T target) {
    target.mWvBroswer = null;
  }
}
