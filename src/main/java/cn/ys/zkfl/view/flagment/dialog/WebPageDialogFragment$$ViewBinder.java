/*
 * Wires a WebPageDialogFragment to its layout through ButterKnife. bind looks up five required
 * views by resource id, casts each into a target field, and attaches debounced click handlers to
 * the back and close views. unbind clears those same five fields.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class WebPageDialogFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.dialog.WebPageDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the given description, when the id is absent from source,
    // so every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.tb_h5page_webview, "field 'myWebView'");
    target.myWebView = finder.castView(view, R.id.tb_h5page_webview, "field 'myWebView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    // The debouncing listener ignores repeat taps in quick succession, so a rapid double tap calls
    // onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitlte'");
    target.tvTitlte = finder.castView(view, R.id.tvTitle, "field 'tvTitlte'");
    view = finder.findRequiredView(source, R.id.image_close, "field 'ivClose' and method 'onClose'");
    target.ivClose = finder.castView(view, R.id.image_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released while the fragment object lives on.
    target.myWebView = null;
    target.progressBar = null;
    target.ivBack = null;
    target.tvTitlte = null;
    target.ivClose = null;
  }
}
