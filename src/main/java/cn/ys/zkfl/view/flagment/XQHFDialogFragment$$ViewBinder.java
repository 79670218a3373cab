/*
 * Binds the required web view with id wv_broswer into the target's mWvBroswer field, failing if
 * the layout lacks it, and clears that field on unbind.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class XQHFDialogFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.XQHFDialogFragment> implements ButterKnife.ViewBinder<T> {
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
