package cn.ys.zkfl.view.flagment;

import cn.ys.zkfl.view.Layout.OrderSearchView;

/**
 * Adapter that forwards an order search callback to a static method on the captured fragment.
 */
public final class OrderListFragmentSearchAction implements OrderSearchView.Action {
    private final OrderListFragment fragment;

    public OrderListFragmentSearchAction(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    @Override
    public final void onOrderSearch(int searchType, String key) {
        // Passes both search arguments on unchanged, with the fragment as the first argument.
        OrderListFragment.searchOrderOf(this.fragment,searchType, key);
    }
}
