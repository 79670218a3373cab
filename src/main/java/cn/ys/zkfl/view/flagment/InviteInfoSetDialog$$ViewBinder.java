/*
 * Wires InviteInfoSetDialog's layout: bind finds six required views by id, casts them into the
 * dialog's fields and routes clicks on llBack and btnSubmit to onViewClicked. unbind nulls all six
 * fields.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class InviteInfoSetDialog$$ViewBinder<T extends cn.ys.zkfl.view.flagment.InviteInfoSetDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this view also gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.llBack, "field 'llBack'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a rapid double tap calls onViewClicked once. onViewClicked tells the two views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.RlInviteInfoSet, "field 'RlInviteInfoSet'");
    target.RlInviteInfoSet = finder.castView(view, R.id.RlInviteInfoSet, "field 'RlInviteInfoSet'");
    view = finder.findRequiredView(source, R.id.et_bind_code, "field 'etBindCode'");
    target.etBindCode = finder.castView(view, R.id.et_bind_code, "field 'etBindCode'");
    view = finder.findRequiredView(source, R.id.ll_invite_set, "field 'llInviteSet'");
    target.llInviteSet = finder.castView(view, R.id.ll_invite_set, "field 'llInviteSet'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Runs from the dialog's onDestroyView through ButterKnife.unbind, so the fields stop holding
    // views once they are gone.
    target.llBack = null;
    target.titleText = null;
    target.RlInviteInfoSet = null;
    target.etBindCode = null;
    target.llInviteSet = null;
    target.btnSubmit = null;
  }
}
