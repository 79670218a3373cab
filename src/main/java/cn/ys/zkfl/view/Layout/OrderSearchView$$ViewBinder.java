/*
 * Wires an OrderSearchView's three widget fields to views looked up by id in the given source, and
 * clears them again on unbind.
 */
package cn.ys.zkfl.view.Layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.VipDropDownList;

public class OrderSearchView$$ViewBinder<T extends OrderSearchView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field if the id is absent, so the layout
        // must contain all three views before the fields are assigned.
        View view;
        view = finder.findRequiredView(source, R.id.vddlSearchType, "field 'vddlSearchType'");
        target.vddlSearchType = finder.castView(view, R.id.vddlSearchType, "field 'vddlSearchType'");
        view = finder.findRequiredView(source, R.id.et_search_order, "field 'etSearchOrder'");
        target.etSearchOrder = finder.castView(view, R.id.et_search_order, "field 'etSearchOrder'");
        view = finder.findRequiredView(source, R.id.btn_search_apply, "field 'btnSearch'");
        target.btnSearch = finder.castView(view, R.id.btn_search_apply, "field 'btnSearch'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops this target's references to the views after unbinding.
        target.vddlSearchType = null;
        target.etSearchOrder = null;
        target.btnSearch = null;
    }
}
