/*
 * Binds the tag, title, subtitle and points TextViews of a QdzqPointsPageAdapter.ItemViewHolder to
 * their item-layout ids, and nulls them in unbind.
 */
package cn.ys.zkfl.view.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.ys.zkfl.R;

public class QdzqPointsPageAdapter$ItemViewHolder$$ViewBinder<T extends QdzqPointsPageAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent. Note that the
    // tv_point id fills the tvPoints field.
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_point, "field 'tvPoints'");
  }

  @Override
  public void unbind(T target) {
    // All four fields are cleared, so the holder stops referencing the row's views.
    target.tvTag = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvPoints = null;
  }
}
