package cn.ys.zkfl.view.view.CustomRecyclerView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped:
 * position 0 is the refresh header (0 px high until pulled), then the items (or the empty view
 * when the adapter has none), then the load-more footer. So an item's layout position is its
 * adapter position plus one.
 * A pull released past the header height calls onRefresh, reaching the end of the list calls
 * onLoadMore; either state lasts until setRefreshComplete.
 */
public class RefreshRecyclerView extends RecyclerView {

    /**
     * An inner adapter is unlikely to use these values. An inner view type equal to one of them
     * would be built as the header, the empty view or the footer.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 3;

    /** 下拉时手指移动距离与头部高度之比 */
    private static final float DRAG_RATE = 2f;

    private PullToRefreshListener mPullToRefreshListener;
    private WrapAdapter mWrapAdapter;
    private View mEmptyView;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * -1 means there is no reference point. It is taken again on the next event and cleared on UP
     * or CANCEL.
     */
    private float mLastY = -1;

    /** 头部：高度随下拉变化，内容贴底 */
    private LinearLayout mHeaderView;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    /** 松手可刷新的高度，也是刷新时停留的高度 */
    private int mRefreshHeight;
    /**
     * Only one header animation runs at a time, because a new one cancels the last.
     */
    private ValueAnimator mHeaderAnimator;

    /** 底部：加载中显示 mFooterContent，否则隐藏，整体高度为 0 */
    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private ProgressBar mFooterProgress;
    private ImageView mFooterImage;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
        initFooter();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initHeader() {
        // 50 dp is both the pull needed to refresh and the height held while refreshing.
        mRefreshHeight = dp(50);
        mHeaderView = new LinearLayout(getContext());
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.BOTTOM);
        // These are FrameLayout params because createFixedHolder puts the view in a FrameLayout.
        // Height 0 keeps the header hidden until it is pulled.
        mHeaderView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        content.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mHeaderText = new TextView(getContext());
        mHeaderText.setPadding(dp(8), 0, 0, 0);
        mHeaderText.setText("下拉刷新");
        content.addView(mHeaderText);
        // A fixed height keeps the content whole while the header is shorter; the bottom gravity
        // then shows its lower part first.
        mHeaderView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRefreshHeight));
    }

    private void initFooter() {
        mFooterView = new LinearLayout(getContext());
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mFooterContent = new LinearLayout(getContext());
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        mFooterContent.addView(mFooterProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mFooterImage = new ImageView(getContext());
        mFooterImage.setVisibility(View.GONE);
        mFooterContent.addView(mFooterImage, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView text = new TextView(getContext());
        text.setPadding(dp(8), 0, 0, 0);
        text.setText("正在加载...");
        mFooterContent.addView(text);
        // A GONE content makes the wrapper 0 px high, so the footer takes no room when idle.
        mFooterContent.setVisibility(View.GONE);
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        mPullToRefreshListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        // Switching off mid-load drops the load state and hides the footer at once.
        if (!enabled && mLoadingMore) {
            mLoadingMore = false;
            showFooter(false);
        }
    }

    /**
     * Replaces the footer's spinner with this image, turning while more is loaded.
     */
    public void setLoadMoreResource(@DrawableRes int resId) {
        mFooterImage.setImageResource(resId);
        // showFooter spins the image only while it is VISIBLE, so this turns the rotation on for
        // later loads.
        mFooterImage.setVisibility(View.VISIBLE);
        mFooterProgress.setVisibility(View.GONE);
    }

    /**
     * Shown in place of the items, filling the list, while the adapter has no items.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // Rebuild, so the empty row appears or goes away at once.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends a running refresh (the header closes) and a running load-more (the footer hides).
     */
    public void setRefreshComplete() {
        // Each part is reset only if it is running, so a call with nothing running does nothing.
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderText.setText("下拉刷新");
            animateHeaderTo(0);
        }
        if (mLoadingMore) {
            mLoadingMore = false;
            showFooter(false);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Stop the old inner adapter's notifications from reaching a wrapper that is no longer in
        // use.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        // A null adapter clears the list and no wrapper is kept.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only a GridLayoutManager set through this method gets the full-row lookup.
        if (layout instanceof GridLayoutManager) {
            // Header, footer and empty view take a whole row; items keep the caller's span sizes.
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup origin = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mWrapAdapter != null && mWrapAdapter.isItem(position)) {
                        // Shift back past the header: layout position 3 is inner position 2.
                        return origin.getSpanSize(position - 1);
                    }
                    // This is also used when no adapter is set.
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    private boolean isOnTop() {
        // The header counts only while its frame is a child of this list, that is, while the
        // header row is laid out. Otherwise pulls are ignored.
        return mHeaderView.getParent() != null && ((View) mHeaderView.getParent()).getParent() == this
                && !canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Taking the start point here covers gestures whose DOWN went to a child, which
            // onTouchEvent never sees.
            mLastY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // This is the first event of a gesture seen after a reset.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                int height = getHeaderHeight();
                // Moving up still shrinks an open header. Once it is closed, upward moves scroll
                // the list again.
                if (canPull() && isOnTop() && (deltaY > 0 || height > 0)) {
                    // The finger distance is halved: 60 px of finger adds 30 px of header. The
                    // height never goes below 0.
                    setHeaderHeight(Math.max(0, (int) (height + deltaY / DRAG_RATE)));
                    mHeaderText.setText(getHeaderHeight() >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                    // The list itself does not move while the header is being pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // A header shorter than the refresh height snaps shut in releaseHeader.
                if (canPull() && getHeaderHeight() > 0) {
                    releaseHeader();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        // No pull is allowed while a refresh or a load-more is running, or when there is no
        // listener.
        return mPullToRefreshListener != null && !mRefreshing && !mLoadingMore;
    }

    private void releaseHeader() {
        // At or past mRefreshHeight the header stays open at that height until setRefreshComplete.
        if (getHeaderHeight() >= mRefreshHeight) {
            mRefreshing = true;
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderText.setText("正在刷新...");
            animateHeaderTo(mRefreshHeight);
            mPullToRefreshListener.onRefresh();
        } else {
            animateHeaderTo(0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more fires only once scrolling stops, and never for an empty inner list, so an
        // empty view cannot trigger it.
        if (state != SCROLL_STATE_IDLE || mPullToRefreshListener == null || !mLoadingMoreEnabled
                || mRefreshing || mLoadingMore || mWrapAdapter == null || mWrapAdapter.getInnerCount() == 0) {
            return;
        }
        // The list cannot scroll further down, so its end has been reached.
        if (!canScrollVertically(1)) {
            mLoadingMore = true;
            showFooter(true);
            mPullToRefreshListener.onLoadMore();
        }
    }

    private void showFooter(boolean show) {
        mFooterContent.setVisibility(show ? View.VISIBLE : View.GONE);
        // The image makes one full turn every 800 ms about its centre, repeated until the footer
        // hides.
        if (show && mFooterImage.getVisibility() == View.VISIBLE) {
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            mFooterImage.startAnimation(rotate);
        } else {
            mFooterImage.clearAnimation();
        }
    }

    private int getHeaderHeight() {
        // The layout params height is the header's current height, and it is 0 when closed.
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private void animateHeaderTo(int target) {
        // Cancelling first stops an older animation from writing its heights over this one.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), target);
        mHeaderAnimator.setDuration(300);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This keeps the update listener from resizing the header after the view is gone.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
    }

    /**
     * Marks the wrapper's own rows, so recycle and attach callbacks are not passed to the inner
     * adapter.
     */
    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts the header, the caller's items (or the empty view) and the footer in one list, and
     * passes the caller's change notifications on, shifted by the header.
     */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mInner;

        /**
         * Every inner position is shifted by one for the header before it is reported.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Going from no items to some swaps out the empty view, so the list is rebuilt.
                if (mInner.getItemCount() == itemCount) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // An emptied list may need the empty view, so the list is rebuilt.
                if (mInner.getItemCount() == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are reported as a full change rather than shifted.
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            mInner = inner;
            mInner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        int getInnerCount() {
            return mInner.getItemCount();
        }

        /**
         * With no empty view set, an empty inner adapter shows only the header and the footer.
         */
        private boolean showEmpty() {
            return mEmptyView != null && mInner.getItemCount() == 0;
        }

        boolean isItem(int position) {
            // Layout positions 1 to count map to inner items. Position 0 and the footer never do.
            return !showEmpty() && position >= 1 && position <= mInner.getItemCount();
        }

        @Override
        public int getItemCount() {
            // For example, 10 items give 12 rows. No items give 3 rows with an empty view and 2
            // without one.
            return 2 + (showEmpty() ? 1 : mInner.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            // This is checked before the empty case, so the last row is always the footer.
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            if (showEmpty()) {
                return TYPE_EMPTY;
            }
            return mInner.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (isItem(position)) {
                return mInner.getItemId(position - 1);
            }
            return NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // WRAP_CONTENT lets the frame follow the header's own height as it is pulled.
                return createFixedHolder(mHeaderView, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return createFixedHolder(mFooterView, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (viewType == TYPE_EMPTY) {
                ViewGroup.LayoutParams lp = mEmptyView.getLayoutParams();
                // The empty view keeps its own height. Without params it fills the list.
                return createFixedHolder(mEmptyView, lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        /**
         * The header, footer and empty view are single views; each new holder gets its own frame
         * and the view is moved into it, so a view never has two parents.
         */
        private ViewHolder createFixedHolder(View view, int height) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams viewLp = view.getLayoutParams();
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewLp != null ? viewLp.height : ViewGroup.LayoutParams.MATCH_PARENT));
            SimpleViewHolder holder = new SimpleViewHolder(frame);
            // Not recyclable, so the holder and its single view never go into the pool for another
            // position.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isItem(position)) {
                // Header, footer and empty rows have nothing to bind.
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isItem(position)) {
                mInner.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof SimpleViewHolder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
