/*
 * Finds the required text view of an auto-complete suggestion row and assigns it to the holder's
 * itemText field; unbind sets it back to null.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class AutoCompleteSearchItemAdapter$ItemViewHolder$$ViewBinder<T extends AutoCompleteSearchItemAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Binding fails if the row layout lacks this id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auto_complete_search_item_text, "field 'itemText'");
    target.itemText = finder.castView(view, R.id.auto_complete_search_item_text, "field 'itemText'");
  }

  @Override public void unbind(T target) {
    target.itemText = null;
  }
}
