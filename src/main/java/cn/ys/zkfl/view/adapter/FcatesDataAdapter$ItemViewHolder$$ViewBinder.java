/*
 * Binds the single category-name TextView of a category row into
 * FcatesDataAdapter.ItemViewHolder.cateName, throwing if myorder_item_cate_text is missing; unbind
 * clears the field to null.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class FcatesDataAdapter$ItemViewHolder$$ViewBinder<T extends FcatesDataAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myorder_item_cate_text, "field 'cateName'");
    target.cateName = finder.<TextView>castView(view, R.id.myorder_item_cate_text, "field 'cateName'");
  }

  @Override
  public void unbind(T target) {
    target.cateName = null;
  }
}
