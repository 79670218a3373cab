/*
 * Connects MenuTabFragment's annotated fields to the views in its inflated layout, and later
 * clears them. bind looks up each id in source through the finder, casts the view to the field's
 * type and stores it on target. The three sort containers also get a click listener that forwards
 * to target.onClick. unbind clears the same twelve fields, and MenuTabFragment.onDestroyView
 * reaches it through ButterKnife.unbind once the views are torn down.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.ys.zkfl.R;

public class MenuTabFragment$$ViewBinder<T extends cn.ys.zkfl.view.flagment.MenuTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error. A layout change that drops an id therefore shows up at bind time rather
    // than as a later null.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.rrvGoods, "field 'mPullRefreshGrid'");
    target.mPullRefreshGrid = finder.castView(view, R.id.rrvGoods, "field 'mPullRefreshGrid'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mItemListFragmentNoGoodLay'");
    target.mItemListFragmentNoGoodLay = finder.castView(view, R.id.ll_empty, "field 'mItemListFragmentNoGoodLay'");
    view = finder.findRequiredView(source, R.id.tv_comprehens, "field 'mTvComprehens'");
    target.mTvComprehens = finder.castView(view, R.id.tv_comprehens, "field 'mTvComprehens'");
    view = finder.findRequiredView(source, R.id.line_comprehens, "field 'mLineComprehens'");
    // The divider fields are declared as plain View, so the found view is stored without a
    // castView step.
    target.mLineComprehens = view;
    // The description mentions both a field and a method because this one view supplies the field
    // and is also the click source for onClick.
    view = finder.findRequiredView(source, R.id.ll_comprehens_container, "field 'mLlComprehensContainer' and method 'onClick'");
    target.mLlComprehensContainer = finder.castView(view, R.id.ll_comprehens_container, "field 'mLlComprehensContainer'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops a repeated click that arrives before the earlier one is
        // handled. It then passes the clicked view itself to onClick, which switches on its id to
        // pick the sort.
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sell, "field 'mTvSell'");
    target.mTvSell = finder.castView(view, R.id.tv_sell, "field 'mTvSell'");
    view = finder.findRequiredView(source, R.id.line_sell, "field 'mLineSell'");
    target.mLineSell = view;
    view = finder.findRequiredView(source, R.id.ll_sell_container, "field 'mLlSellContainer' and method 'onClick'");
    target.mLlSellContainer = finder.castView(view, R.id.ll_sell_container, "field 'mLlSellContainer'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_latest, "field 'mTvLatest'");
    target.mTvLatest = finder.castView(view, R.id.tv_latest, "field 'mTvLatest'");
    view = finder.findRequiredView(source, R.id.line_latest, "field 'mLineLatest'");
    target.mLineLatest = view;
    view = finder.findRequiredView(source, R.id.ll_latest_container, "field 'mLlLatestContainer' and method 'onClick'");
    target.mLlLatestContainer = finder.castView(view, R.id.ll_latest_container, "field 'mLlLatestContainer'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to the views
    // themselves.
    target.mTabs = null;
    target.mPullRefreshGrid = null;
    target.mItemListFragmentNoGoodLay = null;
    target.mTvComprehens = null;
    target.mLineComprehens = null;
    target.mLlComprehensContainer = null;
    target.mTvSell = null;
    target.mLineSell = null;
    target.mLlSellContainer = null;
    target.mTvLatest = null;
    target.mLineLatest = null;
    target.mLlLatestContainer = null;
  }
}
