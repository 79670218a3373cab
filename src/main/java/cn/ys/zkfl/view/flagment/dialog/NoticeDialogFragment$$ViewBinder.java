/*
 * Binds the notice dialog's title, content text and single button into its fields and sends button
 * taps to onViewClicked. unbind nulls the same three fields.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class NoticeDialogFragment$$ViewBinder<T extends NoticeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btnGotIt, "field 'btnGotIt' and method 'onViewClicked'");
    target.btnGotIt = finder.castView(view, R.id.btnGotIt, "field 'btnGotIt'");
    // The view is not passed on, since the dialog has only one button. The debouncing listener
    // drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.btnGotIt = null;
  }
}
