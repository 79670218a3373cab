package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * SwipeRefreshLayout that also reports load-more: when the RecyclerView inside it is scrolled
 * down to its end, OnLoadListener.onLoad is called once for the current item count. New items
 * (or scrolling back up) allow the next call.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private OnLoadListener mOnLoadListener;
    private RecyclerView mRecyclerView;
    /** 上次触发加载时的条目数，条目数变化前不再重复触发 */
    private int mLoadedItemCount = -1;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children exist only after the first layout, so the list is looked up here. The listener
        // is added only once, and the search repeats on every layout until a RecyclerView is
        // found.
        if (mRecyclerView == null) {
            mRecyclerView = findRecyclerView(this);
            if (mRecyclerView != null) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Scrolling up clears the guard, so reaching the end again loads again
                        // even with the same item count.
                        if (dy < 0) {
                            mLoadedItemCount = -1;
                        } else if (dy > 0) {
                            checkLoad(recyclerView);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // After a refresh the list starts over, so reaching its end may load again.
        mLoadedItemCount = -1;
    }

    /**
     * The list may sit inside another container, so it is asked directly whether it is at its top.
     */
    @Override
    public boolean canChildScrollUp() {
        if (mRecyclerView != null) {
            return mRecyclerView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    private void checkLoad(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // canScrollVertically(1) is false only at the bottom, so mid-list scrolls never load.
        if (mOnLoadListener == null || adapter == null || isRefreshing()
                || recyclerView.canScrollVertically(1)) {
            return;
        }
        int count = adapter.getItemCount();
        // An empty list never loads. After a load at 20 items, later scrolls at 20 do nothing; 40
        // items allows the next load.
        if (count > 0 && count != mLoadedItemCount) {
            mLoadedItemCount = count;
            mOnLoadListener.onLoad();
        }
    }

    /**
     * Depth-first in child order; the first RecyclerView found wins, and null means none.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
