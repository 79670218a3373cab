/*
 * Copies four views from the inflated dialog layout into the fragment's package-visible fields,
 * and clears them again. bind looks up each id as a required view and casts it to the field's
 * type. unbind nulls the same four fields, so the fragment no longer holds those views after its
 * view is torn down.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class SrptDialogFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.SrptDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, so a layout missing this id fails with a message
    // that points at ivBack.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ry_goods, "field 'ryGoods'");
    target.ryGoods = finder.castView(view, R.id.ry_goods, "field 'ryGoods'");
    view = finder.findRequiredView(source, R.id.commnet_title, "field 'commnetTitle'");
    target.commnetTitle = finder.castView(view, R.id.commnet_title, "field 'commnetTitle'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ryGoods = null;
    target.commnetTitle = null;
  }
}
