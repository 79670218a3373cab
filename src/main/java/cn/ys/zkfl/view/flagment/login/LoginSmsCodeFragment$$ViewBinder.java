/*
 * Wires a LoginSmsCodeFragment to its inflated layout: bind looks up each required view by id,
 * casts it into the matching fragment field and attaches click handlers, and unbind clears those
 * fields afterwards. All four clickable views funnel into the single onViewClicked method, which
 * tells them apart by view id.
 */
package cn.ys.zkfl.view.flagment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class LoginSmsCodeFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.login.LoginSmsCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the bound
    // layout, so every id listed here must exist there.
    view = (View) finder.findRequiredView(source, R.id.account_value, "field 'accountValue'");
    target.accountValue = (EditText) finder.castView(view, R.id.account_value, "field 'accountValue'");
    view = (View) finder.findRequiredView(source, R.id.verificate_value, "field 'verificateValue'");
    target.verificateValue = (EditText) finder.castView(view, R.id.verificate_value, "field 'verificateValue'");
    view = (View) finder.findRequiredView(source, R.id.acquire_verification_button, "field 'acquire_verification_button' and method 'onViewClicked'");
    target.acquire_verification_button = (Button) finder.castView(view, R.id.acquire_verification_button, "field 'acquire_verification_button'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on the code button
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvRegisterPolicy, "field 'tvRegisterPolicy'");
    target.tvRegisterPolicy = (CheckBox) finder.castView(view, R.id.tvRegisterPolicy, "field 'tvRegisterPolicy'");
    // The login, password-login and WeChat views get no field; they are looked up only to attach
    // the shared click handler.
    view = (View) finder.findRequiredView(source, R.id.login_button, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id. tvPwdLogin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvWxLogin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.accountValue = null;
    target.verificateValue = null;
    target.acquire_verification_button = null;
    target.tvRegisterPolicy = null;
  }
}
