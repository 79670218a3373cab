/*
 * Finds the jump-tip dialog's text view and its two buttons by id and assigns them to the dialog's
 * fields; unbind clears them again. bind throws if any id is missing from the layout or has the
 * wrong type. No click listeners are set here, because the dialog wires its buttons itself.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class PddJumpTipDialog$$ViewBinder<T extends PddJumpTipDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tvTip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.btnLeft, "field 'buttonLeft'");
    target.buttonLeft = finder.castView(view, R.id.btnLeft, "field 'buttonLeft'");
    view = finder.findRequiredView(source, R.id.btnRight, "field 'buttonRight'");
    target.buttonRight = finder.castView(view, R.id.btnRight, "field 'buttonRight'");
  }

  @Override
  public void unbind(T target) {
    target.tip = null;
    target.buttonLeft = null;
    target.buttonRight = null;
  }
}
