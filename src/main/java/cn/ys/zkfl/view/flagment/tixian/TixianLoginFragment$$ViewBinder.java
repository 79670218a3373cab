/*
 * Connects the views of TixianLoginFragment's layout to its fields and routes three of them to its
 * click handler. bind looks up each required view in source by resource id, casts it to the
 * field's type and stores it on the target. tvAllTixian, btnSubmit and tvCancelTixian also get a
 * debouncing listener that forwards to target.onViewClicked. unbind clears the same eleven fields,
 * so the fragment holds no views once ButterKnife.unbind runs.
 */
package cn.ys.zkfl.view.flagment.tixian;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.MyRecycleView;

public class TixianLoginFragment$$ViewBinder<T extends TixianLoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        // Holds the looked-up view for the widgets that need both a field and a click listener, so
        // the listener is attached to the same instance that was cast into the field.
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, and castView fails the same way when the view is not of the field's type.
        target.tvToAccountValue = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvToAccountValue, "field 'tvToAccountValue'"), R.id.tvToAccountValue,"field 'tvToAccountValue'");
        target.tvBalanceValue = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvBalanceValue, "field 'tvBalanceValue'"), R.id.tvBalanceValue,"field 'tvBalanceValue'");
        target.etZfbNameValue = (EditText) finder.castView(finder.findRequiredView(source, R.id.etZfbNameValue, "field 'etZfbNameValue'"), R.id.etZfbNameValue,"field 'etZfbNameValue'");
        target.etZfbAccValue = (EditText) finder.castView(finder.findRequiredView(source, R.id.etZfbAccValue, "field 'etZfbAccValue'"), R.id.etZfbAccValue,"field 'etZfbAccValue'");
        target.etTixianMoney = (EditText) finder.castView(finder.findRequiredView(source, R.id.etTixianMoney, "field 'etTixianMoney'"), R.id.etTixianMoney,"field 'etTixianMoney'");
        // No explicit cast is written here because castView's generic return type is inferred from
        // the field it is assigned to.
        target.tvTotalMoneyValue = finder.castView(finder.findRequiredView(source, R.id.tvTotalMoneyValue, "field 'tvTotalMoneyValue'"), R.id.tvTotalMoneyValue,"field 'tvTotalMoneyValue'");
        view = finder.findRequiredView(source, R.id.tvAllTixian, "field 'tvAllTixian' and method 'onViewClicked'");
        target.tvAllTixian = (TextView) finder.castView(view, R.id.tvAllTixian,"field 'tvAllTixian'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on submit does
        // not reach onViewClicked twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = (Button) finder.castView(view, R.id.btnSubmit,"field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTixianRecord = finder.castView(finder.findRequiredView(source, R.id.tvTixianRecord, "field 'tvTixianRecord'"), R.id.tvTixianRecord,"field 'tvTixianRecord'");
        view = finder.findRequiredView(source, R.id.tvCancelTixian, "field 'tvCancelTixian' and method 'onViewClicked'");
        target.tvCancelTixian = (TextView) finder.castView(view, R.id.tvCancelTixian,"field 'tvCancelTixian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rvTixianRecords = (MyRecycleView) finder.castView(finder.findRequiredView(source, R.id.rvTixianRecords, "field 'rvTixianRecords'"), R.id.rvTixianRecords,"field 'rvTixianRecords'");
    }

    @Override
    public void unbind(T target) {
        // The fragment's async callbacks test some of these fields for null to tell that the view
        // is gone, so every field set in bind has to be cleared here.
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
