/*
 * Connects the dialog fragment's fields to views in its inflated layout: a category radio group, a
 * room list and a pull-to-refresh container.
 */
package cn.ys.zkfl.view.flagment.douyin;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.Layout.RadioGroupEx;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;

/**
 * Pairs each field with a view id. bind assigns the fields and unbind clears them, so the two
 * lists must stay in step when a view is added or removed.
 */
public class DyRoomListFragment$$ViewBinder<T extends DyRoomListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout that lacks one of these ids fails at bind time with a
     * message naming the field, instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rGroup = (RadioGroupEx) finder.castView((View) finder.findRequiredView(source, R.id.dy_rg, "field 'rGroup'"), R.id.dy_rg, "field 'rGroup'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.dy_rView, "field 'recyclerView'"), R.id.dy_rView, "field 'recyclerView'");
        target.simpleRefreshLayout = (SimpleRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.splParent, "field 'simpleRefreshLayout'"), R.id.splParent, "field 'simpleRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references stops the fragment holding onto the view tree after its layout
        // is gone.
        target.rGroup = null;
        target.recyclerView = null;
        target.simpleRefreshLayout = null;
    }
}
