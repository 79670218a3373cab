/*
 * Binds the fragment's layout views into its package-visible fields and sends clicks to it; bind
 * runs once per inflated view and unbind undoes the field assignments. Both clickable views, the
 * back button and the OK button, call the same onViewClicked method, which tells them apart by
 * view id.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class AuthorizeLoginFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.AuthorizeLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed id shows up on the first bind.
    view = finder.findRequiredView(source, R.id.tvFqbbAccountValue, "field 'tvFqbbAccountValue'");
    target.tvFqbbAccountValue = finder.castView(view, R.id.tvFqbbAccountValue, "field 'tvFqbbAccountValue'");
    view = finder.findRequiredView(source, R.id.tvBalanceValue, "field 'tvBalanceValue'");
    target.tvBalanceValue = finder.castView(view, R.id.tvBalanceValue, "field 'tvBalanceValue'");
    view = finder.findRequiredView(source, R.id.tvToAccountValue, "field 'tvToAccountValue'");
    target.tvToAccountValue = finder.castView(view, R.id.tvToAccountValue, "field 'tvToAccountValue'");
    view = finder.findRequiredView(source, R.id.cbAgreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cbAgreement, "field 'cbAgreement'");
    view = finder.findRequiredView(source, R.id.ibtnBack, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btnOK, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the click listeners stay attached to the views.
    target.tvFqbbAccountValue = null;
    target.tvBalanceValue = null;
    target.tvToAccountValue = null;
    target.cbAgreement = null;
  }
}
