/*
 * Binds the nickname text view and the unbind button of a member row to AliMemsAdapter's holder
 * fields, both required, and clears them on unbind.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class AliMemsAdapter$ItemViewHolder$$ViewBinder<T extends AliMemsAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Fails if either id is missing from the inflated row layout.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.tv_nick, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.btn_unbind, "field 'button'");
    target.button = finder.castView(view, R.id.btn_unbind, "field 'button'");
  }

  @Override public void unbind(T target) {
    target.nickName = null;
    target.button = null;
  }
}
