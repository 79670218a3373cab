/*
 * Connects MainCategoryFragment to its layout: bind looks up the tab strip and the view pager by
 * id and assigns them to the fragment's fields, and unbind clears both fields again.
 */
package cn.ys.zkfl.view.flagment.category;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class MainCategoryFragment$$ViewBinder<T extends MainCategoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.stlClass1 = finder.castView((View) finder.findRequiredView(source, R.id.stlClass1, "field 'stlClass1'"), R.id.stlClass1, "field 'stlClass1'");
        target.vpMain = finder.castView((View) finder.findRequiredView(source, R.id.vpMain, "field 'vpMain'"), R.id.vpMain, "field 'vpMain'");
    }

    /**
     * Clearing the fields here is why the fragment checks stlClass1 for null before using it.
     */
    @Override
    public void unbind(T target) {
        target.stlClass1 = null;
        target.vpMain = null;
    }
}
