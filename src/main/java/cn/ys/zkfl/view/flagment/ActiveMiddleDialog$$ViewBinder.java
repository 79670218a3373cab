/*
 * Sets the target's mainWv from the required view with id main_wv when bound, so a missing view
 * fails the bind, and clears it again on unbind.
 */
package cn.ys.zkfl.view.flagment;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class ActiveMiddleDialog$$ViewBinder<T extends ActiveMiddleDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mainWv = finder.castView(finder.findRequiredView(source, R.id.main_wv, "field 'mainWv'"), R.id.main_wv, "field 'mainWv'");
  }

  @Override public void unbind(T target) {
    target.mainWv = null;
  }
}
