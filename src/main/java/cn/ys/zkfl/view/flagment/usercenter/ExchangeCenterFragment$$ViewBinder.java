/*
 * Binds an ExchangeCenterFragment's layout to the fragment. bind looks up two TextViews and stores
 * them in its fields. It also gives five views a debouncing click listener, and each listener
 * forwards to target.onClick. findRequiredView throws when an id is missing from the inflated
 * layout, and the quoted text names the field or method in that error. unbind clears only the two
 * fields and leaves the click listeners on the views.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class ExchangeCenterFragment$$ViewBinder<T extends ExchangeCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMoney2Account, "field 'tvMoney2Account'");
    target.tvMoney2Account = finder.castView(view, R.id.tvMoney2Account, "field 'tvMoney2Account'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    // Views bound only for clicks get no field. All five share the same listener type, so rapid
    // repeat taps collapse into a single onClick call.
    view = finder.findRequiredView(source, R.id.ibtnBack, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExchangeCash, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExchangePhoneFee, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExchangeCashRecords, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvExchangePhoneFeeRecords, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMoney2Account = null;
    target.tvBalance = null;
  }
}
