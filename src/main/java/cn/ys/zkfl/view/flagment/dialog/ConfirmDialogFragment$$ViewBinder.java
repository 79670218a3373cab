/*
 * Wires the confirm dialog's layout views into its fields and routes taps on both buttons to its
 * onClick method. bind looks up each required view by id from the source, casts it into the
 * matching field of the target, and attaches a click listener to btnNo and btnYes. unbind nulls
 * the same five fields so the target no longer holds the views.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class ConfirmDialogFragment$$ViewBinder<T extends ConfirmDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lContentView, "field 'lContentView'");
    target.lContentView = finder.castView(view, R.id.lContentView, "field 'lContentView'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onClick'");
    target.btnNo = finder.castView(view, R.id.btnNo, "field 'btnNo'");
    // Both buttons call the same target.onClick, which tells them apart by view id. The debouncing
    // wrapper runs ahead of the dialog's own AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onClick'");
    target.btnYes = finder.castView(view, R.id.btnYes, "field 'btnYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.lContentView = null;
    target.tvTip = null;
    target.btnNo = null;
    target.btnYes = null;
  }
}
