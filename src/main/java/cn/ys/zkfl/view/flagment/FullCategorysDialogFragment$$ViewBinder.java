/*
 * Binds the category dialog's back button, top bar and the two category lists to
 * FullCategorysDialogFragment's fields. unbind nulls the same four fields. Each id must exist in
 * the layout and match its field's type, or binding fails.
 */
package cn.ys.zkfl.view.flagment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class FullCategorysDialogFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.FullCategorysDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.top_area, "field 'topArea'");
    target.topArea = finder.castView(view, R.id.top_area, "field 'topArea'");
    view = finder.findRequiredView(source, R.id.leftCateRview, "field 'leftCateRview'");
    target.leftCateRview = finder.castView(view, R.id.leftCateRview, "field 'leftCateRview'");
    view = finder.findRequiredView(source, R.id.rightCateRview, "field 'rightCateRview'");
    target.rightCateRview = finder.castView(view, R.id.rightCateRview, "field 'rightCateRview'");
  }

  /**
   * Must mirror bind field for field, so that no view outlives onDestroyView.
   */
  @Override public void unbind(T target) {
    target.imageBack = null;
    target.topArea = null;
    target.leftCateRview = null;
    target.rightCateRview = null;
  }
}
