/*
 * Binds the clipboard dialog's text, checkbox and button to the fragment's fields, and routes
 * clicks on six views to the fragment's onViewClicked. The button gets both a field and a
 * listener, while the five platform labels get only a listener. Every listener is a
 * DebouncingOnClickListener. It ignores a further click that arrives before it re-enables itself
 * on the main thread, so a quick double tap does not fire twice. unbind clears the three fields,
 * and the listeners stay on views that are thrown away along with the layout.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class ClipboardSearchDialogFragment$$ViewBinder<T extends ClipboardSearchDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tkl_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_tkl_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.cbNotCheckThisToday, "field 'cbNotCheckThisToday'");
    target.cbNotCheckThisToday = finder.castView(view, R.id.cbNotCheckThisToday, "field 'cbNotCheckThisToday'");
    view = finder.findRequiredView(source, R.id.btn_go_tb, "field 'btnGoTb' and method 'onViewClicked'");
    target.btnGoTb = finder.castView(view, R.id.btn_go_tb, "field 'btnGoTb'");
    // target is final so the anonymous listener can call back into the fragment that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These five views have no field, so the click listener is their only binding. onViewClicked
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_plat_jd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_plat_pdd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_plat_wph, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_plat_suning, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_plat_dy, "method 'onViewClicked'");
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
    target.cbNotCheckThisToday = null;
    target.btnGoTb = null;
  }
}
