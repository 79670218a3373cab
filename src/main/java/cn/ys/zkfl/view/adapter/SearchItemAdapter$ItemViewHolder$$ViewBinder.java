/*
 * Binds the single text view of a search-prompt row to `itemText` and nulls it on `unbind`; the
 * `search_prompt_hot_item_text` id must exist in the row layout.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class SearchItemAdapter$ItemViewHolder$$ViewBinder<T extends SearchItemAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_prompt_hot_item_text, "field 'itemText'");
    target.itemText = finder.castView(view, R.id.search_prompt_hot_item_text, "field 'itemText'");
  }

  @Override public void unbind(T target) {
    target.itemText = null;
  }
}
