/*
 * Connects the inflated reminder layout to KindlyRemindDialog. bind looks up each view by resource
 * id and casts it into the matching target field. For the four buttons it also installs a click
 * listener that forwards to the target's single onViewClicked handler. unbind clears those seven
 * fields so the fragment stops holding views once its view is torn down.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class KindlyRemindDialog$$ViewBinder<T extends KindlyRemindDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_title, "field 'tipTitle'");
    target.tipTitle = finder.castView(view, R.id.tip_title, "field 'tipTitle'");
    view = finder.findRequiredView(source, R.id.tip_content, "field 'tipContent'");
    target.tipContent = finder.castView(view, R.id.tip_content, "field 'tipContent'");
    // The description string only feeds the error raised when the id is absent. findRequiredView
    // fails instead of returning null, so every field assigned here is non-null after bind
    // returns.
    view = finder.findRequiredView(source, R.id.btn_go_tb_login, "field 'btnGoTbLogin' and method 'onViewClicked'");
    target.btnGoTbLogin = finder.castView(view, R.id.btn_go_tb_login, "field 'btnGoTbLogin'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // dispatched. All four buttons share onViewClicked, which tells them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_i_know, "field 'btnIKnow' and method 'onViewClicked'");
    target.btnIKnow = finder.castView(view, R.id.btn_i_know, "field 'btnIKnow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_copy_open_wx, "field 'btnCopyOpenWx' and method 'onViewClicked'");
    target.btnCopyOpenWx = finder.castView(view, R.id.btn_copy_open_wx, "field 'btnCopyOpenWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_say_next_time, "field 'btnSayNextTime' and method 'onViewClicked'");
    target.btnSayNextTime = finder.castView(view, R.id.btn_say_next_time, "field 'btnSayNextTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The check box gets no click listener here, because the dialog observes its checked changes
    // itself in onViewCreated.
    view = finder.findRequiredView(source, R.id.check_no_tx, "field 'checkNoTx'");
    target.checkNoTx = finder.castView(view, R.id.check_no_tx, "field 'checkNoTx'");
  }

  /**
   * Called from the dialog's onDestroyView; only the fields are nulled, and the listeners stay on
   * the views being discarded.
   */
  @Override
  public void unbind(T target) {
    target.tipTitle = null;
    target.tipContent = null;
    target.btnGoTbLogin = null;
    target.btnIKnow = null;
    target.btnCopyOpenWx = null;
    target.btnSayNextTime = null;
    target.checkNoTx = null;
  }
}
