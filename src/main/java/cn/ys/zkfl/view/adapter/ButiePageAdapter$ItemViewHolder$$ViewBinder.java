/*
 * Assigns the six views of a subsidy item row to the matching ItemViewHolder fields.
 * ButterKnife.bind in ItemViewHolder finds this binder by its class name. Each field is filled in
 * two steps: findRequiredView looks the id up under the source view, and castView casts the result
 * to the field's type. Both steps take the field name, which ButterKnife uses in the error it
 * raises when a view is missing or has the wrong type.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class ButiePageAdapter$ItemViewHolder$$ViewBinder<T extends ButiePageAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups does not matter, but all six must succeed, otherwise the holder is
   * left partly bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.tv_head, "field 'head'");
    target.head = finder.castView(view, cn.ys.zkfl.R.id.tv_head, "field 'head'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.tv_sub_title, "field 'sub'");
    target.sub = finder.castView(view, cn.ys.zkfl.R.id.tv_sub_title, "field 'sub'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.tv_valid_time, "field 'time'");
    target.time = finder.castView(view, cn.ys.zkfl.R.id.tv_valid_time, "field 'time'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.tv_butie_state, "field 'tvButieCircle'");
    target.tvButieCircle = finder.castView(view, cn.ys.zkfl.R.id.tv_butie_state, "field 'tvButieCircle'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.btn_action, "field 'btnAction'");
    target.btnAction = finder.castView(view, cn.ys.zkfl.R.id.btn_action, "field 'btnAction'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.image_head, "field 'headImg'");
    target.headImg = finder.castView(view, cn.ys.zkfl.R.id.image_head, "field 'headImg'");
  }

  /**
   * Clears every field that bind set, so the holder keeps no views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.sub = null;
    target.time = null;
    target.tvButieCircle = null;
    target.btnAction = null;
    target.headImg = null;
  }
}
