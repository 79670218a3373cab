/*
 * Assigns RecommentDayDialogFragment's five view fields from its inflated layout, and clears them
 * again. Each id is looked up with findRequiredView, which fails with the quoted field name if the
 * id is absent. The first four go through castView to check their type, while toTopView is stored
 * as a plain View without a cast. The fragment calls bind in onCreateView before it wires any
 * listeners.
 */
package cn.ys.zkfl.view.flagment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.Layout.RefreshLayout;

public class RecommentDayDialogFragment$$ViewBinder<T extends RecommentDayDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.ry_goods, "field 'mRyGoods'");
        target.mRyGoods = (RecyclerView) finder.castView(view, R.id.ry_goods, "field 'mRyGoods'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = (RefreshLayout) finder.castView(view, R.id.refresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.main_totop_area, "field 'toTopView'");
        target.toTopView = view;
    }

    @Override
    public void unbind(T target) {
        // Nulls each field bound above.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRyGoods = null;
        target.mRefresh = null;
        target.toTopView = null;
    }
}
