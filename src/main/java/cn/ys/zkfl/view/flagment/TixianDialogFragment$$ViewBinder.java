/*
 * Attaches the dialog fragment's layout views to its fields and sends clicks on four of them to
 * one handler. bind looks up each id under the root view with findRequiredView, which fails with
 * the quoted description if the id is missing, then castView casts it to the field's type. The
 * back button, tvAllTixian, btnSubmit and tvCancelTixian also get a click listener, and all four
 * listeners forward to target.onViewClicked. unbind then clears the same twelve fields that bind
 * set.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.MyRecycleView;

/**
 * Generic over T so the same binder serves the fragment or any subclass of it, since only
 * package-visible fields and onViewClicked are touched.
 */
public class TixianDialogFragment$$ViewBinder<T extends TixianDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root that the fragment passes through ButterKnife.bind(this, view), so
   * every id must exist in frag_tixian.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both field and method because this view also gets a click listener
    // below.
    view = finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
    target.ibtnBack = finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
    // A debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All four listeners call the same method, and the fragment's switch on v.getId() tells
        // them apart.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvToAccountValue, "field 'tvToAccountValue'");
    target.tvToAccountValue = finder.castView(view, R.id.tvToAccountValue, "field 'tvToAccountValue'");
    view = finder.findRequiredView(source, R.id.tvBalanceValue, "field 'tvBalanceValue'");
    target.tvBalanceValue = finder.castView(view, R.id.tvBalanceValue, "field 'tvBalanceValue'");
    view = finder.findRequiredView(source, R.id.etZfbNameValue, "field 'etZfbNameValue'");
    target.etZfbNameValue = finder.castView(view, R.id.etZfbNameValue, "field 'etZfbNameValue'");
    view = finder.findRequiredView(source, R.id.etZfbAccValue, "field 'etZfbAccValue'");
    target.etZfbAccValue = finder.castView(view, R.id.etZfbAccValue, "field 'etZfbAccValue'");
    view = finder.findRequiredView(source, R.id.etTixianMoney, "field 'etTixianMoney'");
    target.etTixianMoney = finder.castView(view, R.id.etTixianMoney, "field 'etTixianMoney'");
    view = finder.findRequiredView(source, R.id.tvTotalMoneyValue, "field 'tvTotalMoneyValue'");
    target.tvTotalMoneyValue = finder.castView(view, R.id.tvTotalMoneyValue, "field 'tvTotalMoneyValue'");
    view = finder.findRequiredView(source, R.id.tvAllTixian, "field 'tvAllTixian' and method 'onViewClicked'");
    target.tvAllTixian = finder.castView(view, R.id.tvAllTixian, "field 'tvAllTixian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTixianRecord, "field 'tvTixianRecord'");
    target.tvTixianRecord = finder.castView(view, R.id.tvTixianRecord, "field 'tvTixianRecord'");
    view = finder.findRequiredView(source, R.id.tvCancelTixian, "field 'tvCancelTixian' and method 'onViewClicked'");
    target.tvCancelTixian = finder.castView(view, R.id.tvCancelTixian, "field 'tvCancelTixian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rvTixianRecords, "field 'rvTixianRecords'");
    target.rvTixianRecords = finder.castView(view, R.id.rvTixianRecords, "field 'rvTixianRecords'");
  }

  /**
   * Runs from the fragment's onDestroyView; afterwards every bound field is null, which the
   * fragment's async callbacks test before touching views.
   */
  @Override public void unbind(T target) {
    target.ibtnBack = null;
    target.tvToAccountValue = null;
    target.tvBalanceValue = null;
    target.etZfbNameValue = null;
    target.etZfbAccValue = null;
    target.etTixianMoney = null;
    target.tvTotalMoneyValue = null;
    target.tvAllTixian = null;
    target.btnSubmit = null;
    target.tvTixianRecord = null;
    target.tvCancelTixian = null;
    target.rvTixianRecords = null;
  }
}
