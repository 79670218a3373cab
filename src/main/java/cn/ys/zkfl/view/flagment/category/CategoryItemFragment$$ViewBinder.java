/*
 * Binds and releases the four view fields of CategoryItemFragment. bind looks up each view by id
 * under the given source and casts it to its field type. ButterKnife's findRequiredView fails with
 * the quoted field description if the layout lacks that id. unbind clears the same four fields, so
 * the fragment keeps no view references after its views are gone.
 */
package cn.ys.zkfl.view.flagment.category;

import android.view.View;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.view.MyRecycleView;
import cn.ys.zkfl.view.view.RankingMenuView;
import cn.ys.zkfl.view.view.SimpleRefreshView.SimpleRefreshLayout;
import cn.ys.zkfl.view.view.SummaryCategoryView;

public class CategoryItemFragment$$ViewBinder<T extends CategoryItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scvCate, "field 'scvCate'");
    target.scvCate = (SummaryCategoryView) finder.castView(view, R.id.scvCate, "field 'scvCate'");
    view = finder.findRequiredView(source, R.id.rmvMenu, "field 'rmvMenu'");
    target.rmvMenu = (RankingMenuView) finder.castView(view, R.id.rmvMenu, "field 'rmvMenu'");
    view = finder.findRequiredView(source, R.id.rrvGoods, "field 'rrvGoods'");
    target.rrvGoods = (MyRecycleView) finder.castView(view, R.id.rrvGoods, "field 'rrvGoods'");
    view = finder.findRequiredView(source, R.id.splParent, "field 'splParent'");
    target.splParent = (SimpleRefreshLayout) finder.castView(view, R.id.splParent, "field 'splParent'");
  }

  @Override
  public void unbind(T target) {
    target.scvCate = null;
    target.rmvMenu = null;
    target.rrvGoods = null;
    target.splParent = null;
  }
}
