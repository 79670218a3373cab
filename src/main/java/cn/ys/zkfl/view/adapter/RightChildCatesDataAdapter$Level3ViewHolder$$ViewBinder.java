/*
 * Binds the image and text views of a leaf category row by resource id. Both ids must exist in the
 * layout or the required lookup fails. `unbind` nulls both fields.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class RightChildCatesDataAdapter$Level3ViewHolder$$ViewBinder<T extends RightChildCatesDataAdapter.Level3ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cate_img, "field 'cateImg'");
    target.cateImg = finder.castView(view, R.id.cate_img, "field 'cateImg'");
    view = finder.findRequiredView(source, R.id.cate_text, "field 'cateText'");
    target.cateText = finder.castView(view, R.id.cate_text, "field 'cateText'");
  }

  @Override public void unbind(T target) {
    target.cateImg = null;
    target.cateText = null;
  }
}
