/*
 * Binds ChannelMainFragment's five view fields to the views with the matching ids under the given
 * source, and clears them again. bind looks up each view through the finder and casts it to the
 * field's type, passing the field description for use in error messages; unbind sets the same five
 * fields back to null so the fragment no longer holds the views.
 */
package cn.ys.zkfl.view.flagment.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.RankingMenuView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.view.headIconView.HeadIconView;

import com.youth.banner.Banner;

public class ChannelMainFragment$$ViewBinder<T extends ChannelMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.<Banner>castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.view_icon, "field 'headIconView'");
    target.headIconView = finder.<HeadIconView>castView(view, R.id.view_icon, "field 'headIconView'");
    view = finder.findRequiredView(source, R.id.rmvMenu, "field 'rankingMenuView'");
    target.rankingMenuView = finder.<RankingMenuView>castView(view, R.id.rmvMenu, "field 'rankingMenuView'");
    view = finder.findRequiredView(source, R.id.splParent, "field 'simpleRefreshLayout'");
    target.simpleRefreshLayout = finder.<SimpleRefreshLayout>castView(view, R.id.splParent, "field 'simpleRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rrvGoods, "field 'rView'");
    target.rView = finder.<RecyclerView>castView(view, R.id.rrvGoods, "field 'rView'");
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.headIconView = null;
    target.rankingMenuView = null;
    target.simpleRefreshLayout = null;
    target.rView = null;
  }
}
