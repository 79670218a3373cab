/*
 * Binds the single `cateName` text view for a non-leaf category row, and nulls it on `unbind`; a
 * missing `R.id.cate_name` makes the lookup fail.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class RightChildCatesDataAdapter$Level2ViewHolder$$ViewBinder<T extends RightChildCatesDataAdapter.Level2ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cate_name, "field 'cateName'");
    target.cateName = finder.castView(view, R.id.cate_name, "field 'cateName'");
  }

  /**
   * Clears the only bound field so the holder drops its reference to the view.
   */
  @Override public void unbind(T target) {
    target.cateName = null;
  }
}
