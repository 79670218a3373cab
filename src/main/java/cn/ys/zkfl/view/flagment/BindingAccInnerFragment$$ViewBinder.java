/*
 * Binds the views of BindingAccInnerFragment's layout to its fields, routes clicks on four of them
 * to its onClick method, and clears those fields on unbind. bind must run after the layout is
 * inflated, because every lookup goes through the finder on that source. unbind drops all eight
 * references, so the fragment no longer holds the views.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class BindingAccInnerFragment$$ViewBinder<T extends BindingAccInnerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when its id is absent, so a
   * layout missing any of these eight ids stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBindTaobao, "field 'tvBindTaobao' and method 'onClick'");
    target.tvBindTaobao = finder.castView(view, R.id.tvBindTaobao, "field 'tvBindTaobao'");
    // The click listener goes on the same view that is stored in the field. ButterKnife's
    // debouncing listener filters rapid repeat clicks before doClick forwards them to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTaobaoAcc = finder.castView(finder.<View>findRequiredView(source, R.id.tvTaobaoAcc, "field 'tvTaobaoAcc'"), R.id.tvTaobaoAcc, "field 'tvTaobaoAcc'");
    view = finder.findRequiredView(source, R.id.tvZhifubao, "field 'tvZhifubao' and method 'onClick'");
    target.tvZhifubao = finder.castView(view, R.id.tvZhifubao, "field 'tvZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvZhifubaoAcc = finder.castView(finder.<View>findRequiredView(source, R.id.tvZhifubaoAcc, "field 'tvZhifubaoAcc'"), R.id.tvZhifubaoAcc, "field 'tvZhifubaoAcc'");
    view = finder.findRequiredView(source, R.id.tvBindWx, "field 'tvBindWx' and method 'onClick'");
    target.tvBindWx = finder.castView(view, R.id.tvBindWx, "field 'tvBindWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWxAcc = finder.castView(finder.<View>findRequiredView(source, R.id.tvWxAcc, "field 'tvWxAcc'"), R.id.tvWxAcc, "field 'tvWxAcc'");
    // The field tvBindPhone is bound to the view with id tvPhone, which is the id that onClick
    // switches on for the phone action.
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvBindPhone' and method 'onClick'");
    target.tvBindPhone = finder.castView(view, R.id.tvPhone, "field 'tvBindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneAcc = finder.castView(finder.<View>findRequiredView(source, R.id.tvPhoneAcc, "field 'tvPhoneAcc'"), R.id.tvPhoneAcc, "field 'tvPhoneAcc'");
  }

  /**
   * Only the fields are nulled here; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvBindTaobao = null;
    target.tvTaobaoAcc = null;
    target.tvZhifubao = null;
    target.tvZhifubaoAcc = null;
    target.tvBindWx = null;
    target.tvWxAcc = null;
    target.tvBindPhone = null;
    target.tvPhoneAcc = null;
  }
}
