/*
 * Looks up the six views of an activity-detail row by resource id and assigns them to the row
 * holder's fields, then clears those fields again on unbind. ActiveDetailPageAdapter's holder
 * starts the binding from its constructor through ButterKnife.bind.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class ActiveDetailPageAdapter$ItemViewHolder$$ViewBinder<T extends ActiveDetailPageAdapter.ItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails when the id is absent from the row layout, and
   * castView converts the view to the field's declared type, naming the field in any error text.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.tv_active_all, "field 'tvActiveAll'");
    target.tvActiveAll = finder.castView(view, R.id.tv_active_all, "field 'tvActiveAll'");
    view = finder.findRequiredView(source, R.id.title_time, "field 'titleTime'");
    target.titleTime = finder.castView(view, R.id.title_time, "field 'titleTime'");
    view = finder.findRequiredView(source, R.id.title_area, "field 'titleArea'");
    target.titleArea = finder.castView(view, R.id.title_area, "field 'titleArea'");
  }

  /**
   * Drops the references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvSource = null;
    target.tvChange = null;
    target.tvActiveAll = null;
    target.titleTime = null;
    target.titleArea = null;
  }
}
