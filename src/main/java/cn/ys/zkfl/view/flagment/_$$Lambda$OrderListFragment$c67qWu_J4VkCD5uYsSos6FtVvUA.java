package cn.ys.zkfl.view.flagment;

import cn.ys.zkfl.view.Layout.OrderSearchView;

/**
 * Adapter that forwards an order search callback to a static method on the captured fragment.
 */
public final class _$$Lambda$OrderListFragment$c67qWu_J4VkCD5uYsSos6FtVvUA implements OrderSearchView.Action {
    private final OrderListFragment f$0;

    public _$$Lambda$OrderListFragment$c67qWu_J4VkCD5uYsSos6FtVvUA(OrderListFragment orderListFragment) {
        this.f$0 = orderListFragment;
    }

    @Override
    public final void onOrderSearch(int i, String str) {
        // Passes both search arguments on unchanged, with the fragment as the first argument.
        OrderListFragment._lambda$c67qWu_J4VkCD5uYsSos6FtVvUA(this.f$0,i, str);
    }
}
