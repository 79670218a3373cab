/*
 * Binds the award tab layout's list and empty-state text onto the fragment's fields, and clears
 * them again on unbind.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class AwardTabFragment$$ViewBinder<T extends AwardTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so both views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.rvTab, "field 'rvTab'");
    target.rvTab = finder.castView(view, R.id.rvTab, "field 'rvTab'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
  }

  /**
   * Only the field references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.rvTab = null;
    target.tvEmpty = null;
  }
}
