/*
 * Binds the bank card management layout's views onto the fragment and routes clicks from five
 * views to target.onClick, which dispatches by view id. Every click goes through
 * DebouncingOnClickListener, which suppresses rapid repeated clicks.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class BankCardsMgmtFragment$$ViewBinder<T extends BankCardsMgmtFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'onClick'");
    target.tvOperate = finder.castView(view, R.id.tvOperate, "field 'tvOperate'");
    // tvOperate both fills a field and forwards clicks, because onClick reads its text to choose
    // the mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddBankcard, "field 'tvAddBankcard' and method 'onClick'");
    target.tvAddBankcard = finder.castView(view, R.id.tvAddBankcard, "field 'tvAddBankcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lContainer, "field 'lContainer'");
    target.lContainer = finder.castView(view, R.id.lContainer, "field 'lContainer'");
    view = finder.findRequiredView(source, R.id.lBottom, "field 'lBottom'");
    target.lBottom = finder.castView(view, R.id.lBottom, "field 'lBottom'");
    view = finder.findRequiredView(source, R.id.tvNoBinding, "field 'tvNoBinding'");
    target.tvNoBinding = finder.castView(view, R.id.tvNoBinding, "field 'tvNoBinding'");
    // ibtnBack, tvDelete and tvSelectAll only get listeners, with no fields, so unbind has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.ibtnBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDelete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSelectAll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvOperate = null;
    target.tvAddBankcard = null;
    target.lContainer = null;
    target.lBottom = null;
    target.tvNoBinding = null;
  }
}
