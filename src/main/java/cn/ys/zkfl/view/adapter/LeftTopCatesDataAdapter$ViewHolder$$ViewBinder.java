/*
 * Looks up the required item_cate_text view in a category row and stores it, cast to TextView, in
 * itemCateText; unbind sets that field back to null.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class LeftTopCatesDataAdapter$ViewHolder$$ViewBinder<T extends LeftTopCatesDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_cate_text, "field 'itemCateText'");
    target.itemCateText = (TextView) finder.castView(view, R.id.item_cate_text, "field 'itemCateText'");
  }

  @Override public void unbind(T target) {
    target.itemCateText = null;
  }
}
