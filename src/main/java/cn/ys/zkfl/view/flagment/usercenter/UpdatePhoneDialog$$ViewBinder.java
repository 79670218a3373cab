/*
 * Binds the phone-binding dialog's two input fields, two buttons and the phone input layout to the
 * dialog's fields. Both buttons send their clicks to onViewClicked, which tells them apart by id.
 * unbind sets all five fields back to null.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class UpdatePhoneDialog$$ViewBinder<T extends UpdatePhoneDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the dialog layout, and castView throws if the
    // view's type does not match the field.
    target.et_phone = finder.castView(finder.findRequiredView(source, R.id.value_phone, "field 'et_phone'"), R.id.value_phone, "field 'et_phone'");
    target.et_check_code = finder.castView(finder.findRequiredView(source, R.id.value_check_code, "field 'et_check_code'"), R.id.value_check_code, "field 'et_check_code'");
    // The same view object is stored in btnCheckCode and given the debounced click listener.
    view = finder.findRequiredView(source, R.id.btn_check_code, "field 'btnCheckCode' and method 'onViewClicked'");
    target.btnCheckCode = finder.castView(view, R.id.btn_check_code, "field 'btnCheckCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // inputPhone is the TextInputLayout whose hint changes between bind and rebind mode.
    target.inputPhone = finder.castView(finder.findRequiredView(source, R.id.input_phone, "field 'inputPhone'"), R.id.input_phone, "field 'inputPhone'");
  }

  /**
   * Once this runs, the dialog's callbacks must check the fields for null before using them.
   */
  @Override
  public void unbind(T target) {
    target.et_phone = null;
    target.et_check_code = null;
    target.btnCheckCode = null;
    target.btnCommit = null;
    target.inputPhone = null;
  }
}
