/*
 * Wires the weekly recommendation dialog's views from its inflated layout into the fragment's
 * package-private fields, and clears them again. bind finds each required view by its id and casts
 * it to the field's type. unbind nulls the same five fields so the fragment no longer holds them.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

/**
 * Recommend week binder.
 * */
public class RecommentWeekDialogFragment$$ViewBinder<T extends RecommentWeekDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.ry_goods, "field 'mRyGoods'");
        target.mRyGoods = finder.castView(view, R.id.ry_goods, "field 'mRyGoods'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
        // The to-top area is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.main_totop_area, "field 'toTopView'");
        target.toTopView = view;
    }

    @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRyGoods = null;
        target.mRefresh = null;
        target.toTopView = null;
    }
}
