/*
 * Connects ContactCustServicesDialog to its inflated layout. bind finds the tvContent text view
 * and the btnCopy and btnGotIt buttons in source, and fails if any of them is missing. Both
 * buttons call the same onViewClicked, which tells them apart by view id. unbind clears only the
 * tvContent reference.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ContactCustServicesDialog$$ViewBinder<T extends cn.ys.zkfl.view.flagment.ContactCustServicesDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, cn.ys.zkfl.R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.btnCopy, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap copies or dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, cn.ys.zkfl.R.id.btnGotIt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
  }
}
