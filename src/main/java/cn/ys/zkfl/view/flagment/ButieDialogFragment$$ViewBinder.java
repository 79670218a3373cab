/*
 * Finds the header image, tab menu, refresh layout and list in the inflated layout and assigns
 * them to the fragment's fields. unbind nulls all four, so the old view tree is not kept alive
 * after the view is destroyed.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class ButieDialogFragment$$ViewBinder<T extends ButieDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is missing from the layout, so a layout
    // mismatch shows up at bind time.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.iv_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.rankView, "field 'rankingMenuView'");
    target.rankingMenuView = finder.castView(view, R.id.rankView, "field 'rankingMenuView'");
    view = finder.findRequiredView(source, R.id.sr_layout, "field 'srlLayout'");
    target.srlLayout = finder.castView(view, R.id.sr_layout, "field 'srlLayout'");
    view = finder.findRequiredView(source, R.id.rView, "field 'rView'");
    target.rView = finder.castView(view, R.id.rView, "field 'rView'");
  }

  @Override
  public void unbind(T target) {
    target.imgHead = null;
    target.rankingMenuView = null;
    target.srlLayout = null;
    target.rView = null;
  }
}
