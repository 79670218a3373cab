/*
 * Looks up each of the order-tracking dialog's seven views in the inflated layout by resource id
 * and stores them into the dialog's package-visible fields. Clicks on the close icon and on both
 * buttons are routed to the dialog's single onViewClicked handler, which tells them apart by id.
 * bind must run before the dialog touches any of those fields, and unbind nulls all seven so the
 * fragment stops holding views after they are torn down.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class OrderListTrackDialogFragment$$ViewBinder<T extends OrderListTrackDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. findRequiredView throws an exception naming the quoted
    // field if the id is missing, and castView throws if the view is not of the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.img_dialog_close, "field 'imgDialogClose' and method 'onViewClicked'");
    target.imgDialogClose = finder.castView(view, R.id.img_dialog_close, "field 'imgDialogClose'");
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been processed on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tvTip1'");
    target.tvTip1 = finder.castView(view, R.id.tv_tip1, "field 'tvTip1'");
    view = finder.findRequiredView(source, R.id.tv_tip2, "field 'tvTip2'");
    target.tvTip2 = finder.castView(view, R.id.tv_tip2, "field 'tvTip2'");
    view = finder.findRequiredView(source, R.id.cb_no_tip, "field 'cbNoTip'");
    target.cbNoTip = finder.castView(view, R.id.cb_no_tip, "field 'cbNoTip'");
    view = finder.findRequiredView(source, R.id.btn_copy_wx_search, "field 'btnCopyWxSearch' and method 'onViewClicked'");
    target.btnCopyWxSearch = finder.castView(view, R.id.btn_copy_wx_search, "field 'btnCopyWxSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_i_already_know, "field 'btnIAlreadyKnow' and method 'onViewClicked'");
    target.btnIAlreadyKnow = finder.castView(view, R.id.btn_i_already_know, "field 'btnIAlreadyKnow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.dialogTitle = null;
    target.imgDialogClose = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.cbNoTip = null;
    target.btnCopyWxSearch = null;
    target.btnIAlreadyKnow = null;
  }
}
