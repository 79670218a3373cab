/*
 * Binds ChannelCateFragment's tab strip, ranking menu, refresh layout, goods list and loading view
 * from the root by id, and unbind sets all five fields to null.
 */
package cn.ys.zkfl.view.flagment.channel;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;

public class ChannelCateFragment$$ViewBinder<T extends ChannelCateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Layout ids and field names differ here: tl_head feeds tabLayout, rankingView feeds
        // rankingMenuView, splParent feeds simpleRefreshLayout and rrvGoods feeds rView.
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tl_head, "field 'tabLayout'"), R.id.tl_head, "field 'tabLayout'");
        target.rankingMenuView = finder.castView((View) finder.findRequiredView(source, R.id.rankingView, "field 'rankingMenuView'"), R.id.rankingView, "field 'rankingMenuView'");
        target.simpleRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.splParent, "field 'simpleRefreshLayout'"), R.id.splParent, "field 'simpleRefreshLayout'");
        target.rView = finder.castView((View) finder.findRequiredView(source, R.id.rrvGoods, "field 'rView'"), R.id.rrvGoods, "field 'rView'");
        target.smile = finder.castView((View) finder.findRequiredView(source, R.id.smile, "field 'smile'"), R.id.smile, "field 'smile'");
    }

    /**
     * After unbind, code in the fragment that runs late must null-check these views, as loadData
     * does for smile and simpleRefreshLayout.
     */
    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.rankingMenuView = null;
        target.simpleRefreshLayout = null;
        target.rView = null;
        target.smile = null;
    }
}
