/*
 * Wires RankingFragment's eight view fields to views in its inflated layout, and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description if the id is absent. castView then checks the view's type before it is assigned to
 * the package-private field. unbind nulls the same eight fields. RankingFragment reaches these
 * methods through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.CustomRecyclerView.RefreshRecyclerView;

public class RankingFragment$$ViewBinder<T extends RankingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string only names the field in the error raised when the view is missing or
        // has the wrong type.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.ry_goods, "field 'mRyGoods'");
        target.mRyGoods = (RefreshRecyclerView) finder.castView(view, R.id.ry_goods, "field 'mRyGoods'");
        view = finder.findRequiredView(source, R.id.rbtn_sale, "field 'mRbtnSale'");
        target.mRbtnSale = (RadioButton) finder.castView(view, R.id.rbtn_sale, "field 'mRbtnSale'");
        view = finder.findRequiredView(source, R.id.rbtn_popularity, "field 'mRbtnPopularity'");
        target.mRbtnPopularity = (RadioButton) finder.castView(view, R.id.rbtn_popularity, "field 'mRbtnPopularity'");
        view = finder.findRequiredView(source, R.id.rg_menu, "field 'mRgMenu'");
        target.mRgMenu = (RadioGroup) finder.castView(view, R.id.rg_menu, "field 'mRgMenu'");
        view = finder.findRequiredView(source, R.id.commnet_title, "field 'commnetTitle'");
        target.commnetTitle = (LinearLayout) finder.castView(view, R.id.commnet_title, "field 'commnetTitle'");
        view = finder.findRequiredView(source, R.id.my_toolbar, "field 'myToolbar'");
        target.myToolbar = (LinearLayout) finder.castView(view, R.id.my_toolbar, "field 'myToolbar'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the fragment's references to the destroyed view hierarchy
        // until the next onCreateView binds fresh views.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mRyGoods = null;
        target.mRbtnSale = null;
        target.mRbtnPopularity = null;
        target.mRgMenu = null;
        target.commnetTitle = null;
        target.myToolbar = null;
    }
}
