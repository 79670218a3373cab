/*
 * Binds the twelve view fields of SetLoginPwdDialogFragment to views looked up by id under a
 * source view, and clears them on unbind. ButterKnife.bind calls bind once the layout is inflated,
 * and ButterKnife.unbind calls unbind from onDestroyView. Between those two calls the fragment's
 * fields refer to live views. After unbind they are null, which is what the fragment's late
 * callbacks test for.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class SetLoginPwdDialogFragment$$ViewBinder<T extends SetLoginPwdDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_password_backArea, "field 'updatePasswordBackArea'");
    target.updatePasswordBackArea = finder.castView(view, R.id.update_password_backArea, "field 'updatePasswordBackArea'");
    view = finder.findRequiredView(source, R.id.update_password_title, "field 'updatePasswordTitle'");
    target.updatePasswordTitle = finder.castView(view, R.id.update_password_title, "field 'updatePasswordTitle'");
    view = finder.findRequiredView(source, R.id.update_password_headler, "field 'updatePasswordHeadler'");
    target.updatePasswordHeadler = finder.castView(view, R.id.update_password_headler, "field 'updatePasswordHeadler'");
    view = finder.findRequiredView(source, R.id.account_value, "field 'accountValue'");
    target.accountValue = finder.castView(view, R.id.account_value, "field 'accountValue'");
    view = finder.findRequiredView(source, R.id.register_account_area, "field 'registerAccountArea'");
    target.registerAccountArea = finder.castView(view, R.id.register_account_area, "field 'registerAccountArea'");
    view = finder.findRequiredView(source, R.id.verificate_value, "field 'verificateValue'");
    target.verificateValue = finder.castView(view, R.id.verificate_value, "field 'verificateValue'");
    view = finder.findRequiredView(source, R.id.acquire_verification_button, "field 'acquireVerificationButton'");
    target.acquireVerificationButton = finder.castView(view, R.id.acquire_verification_button, "field 'acquireVerificationButton'");
    view = finder.findRequiredView(source, R.id.register_verificode_area, "field 'registerVerificodeArea'");
    target.registerVerificodeArea = finder.castView(view, R.id.register_verificode_area, "field 'registerVerificodeArea'");
    view = finder.findRequiredView(source, R.id.password_value, "field 'passwordValue'");
    target.passwordValue = finder.castView(view, R.id.password_value, "field 'passwordValue'");
    // The field name does not follow the id here: register_hidePass_area is stored in
    // hidePassView, the image the fragment uses as the show/hide password toggle.
    view = finder.findRequiredView(source, R.id.register_hidePass_area, "field 'hidePassView'");
    target.hidePassView = finder.castView(view, R.id.register_hidePass_area, "field 'hidePassView'");
    view = finder.findRequiredView(source, R.id.register_password_area, "field 'registerPasswordArea'");
    target.registerPasswordArea = finder.castView(view, R.id.register_password_area, "field 'registerPasswordArea'");
    view = finder.findRequiredView(source, R.id.commit_button, "field 'commitButton'");
    target.commitButton = finder.castView(view, R.id.commit_button, "field 'commitButton'");
  }

  @Override
  public void unbind(T target) {
    target.updatePasswordBackArea = null;
    target.updatePasswordTitle = null;
    target.updatePasswordHeadler = null;
    target.accountValue = null;
    target.registerAccountArea = null;
    target.verificateValue = null;
    target.acquireVerificationButton = null;
    target.registerVerificodeArea = null;
    target.passwordValue = null;
    target.hidePassView = null;
    target.registerPasswordArea = null;
    target.commitButton = null;
  }
}
