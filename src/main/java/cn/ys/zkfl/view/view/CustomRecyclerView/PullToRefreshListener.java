package cn.ys.zkfl.view.view.CustomRecyclerView;

/**
 * Callbacks of {@link RefreshRecyclerView}: onRefresh after a pull-down is released past the
 * header height, onLoadMore when the list is scrolled to its end. Both run until the list's
 * setRefreshComplete is called.
 */
public interface PullToRefreshListener {

    /**
     * Neither callback fires while a refresh or a load-more is still running.
     */
    void onRefresh();

    void onLoadMore();
}
