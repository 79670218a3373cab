package cn.ys.zkfl.view.view.SimpleRefreshView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh layout around one content view (its child in the layout file).
 * Pulling the content down, while it is at its top, stretches the header set by setHeaderView;
 * letting go past the header's own height calls onRefresh and keeps the header open until
 * onRefreshComplete. With pull-up enabled, pulling up at the content's end reveals a
 * {@link SimpleBottomView} and calls onLoadMore in the same way.
 */
public class SimpleRefreshLayout extends ViewGroup {

    /**
     * mState moves from IDLE to PULL_DOWN or PULL_UP on a drag. A far enough release moves it to
     * REFRESHING or LOADING. It returns to IDLE on onRefreshComplete or after a short release.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PULL_UP = 3;
    private static final int STATE_LOADING = 4;

    /** 手指移动距离与内容移动距离之比 */
    private static final float DRAG_RATE = 2f;

    private IHeaderWrapper mHeader;
    private View mHeaderView;
    private IBottomWrapper mBottom;
    private View mBottomView;

    private OnSimpleRefreshListener mListener;
    private boolean mPullUpEnable = true;

    private int mState = STATE_IDLE;
    /** 内容的位移：正数为下拉（头部高度），负数为上拉（底部高度） */
    private int mOffset;
    /**
     * Whether letting go now would start a refresh or a load-more.
     */
    private boolean mReleasable;
    /** 头部、底部未拉伸时的高度，即松手可触发的距离 */
    private int mHeaderHeight;
    private int mBottomHeight;

    /**
     * Finger travel below this does not start a pull, so taps and small jitters reach the content.
     */
    private final int mTouchSlop;
    /**
     * A 50 dp fallback is used when the header or bottom view measures 0 high.
     */
    private final int mDefaultHeight;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SimpleRefreshLayout(Context context) {
        this(context, null);
    }

    public SimpleRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
    }

    public interface OnSimpleRefreshListener {

        void onRefresh();

        void onLoadMore();
    }

    public void setOnSimpleRefreshListener(OnSimpleRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the header; it is stretched to the pulled distance and told each pull stage.
     */
    public void setHeaderView(IHeaderWrapper header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeader = header;
        mHeaderView = header == null ? null : header.getHeaderView();
        if (mHeaderView != null) {
            // Index 0 draws the header first, under the content.
            addView(mHeaderView, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Starts the header in its plain pull stage.
            mHeader.pullDown();
        }
    }

    public void setPullUpEnable(boolean enable) {
        mPullUpEnable = enable;
    }

    public boolean isRefreshingOrLoading() {
        return mState == STATE_REFRESHING || mState == STATE_LOADING;
    }

    /**
     * Ends a refresh or a load-more: the header or bottom view slides back out of sight.
     */
    public void onRefreshComplete() {
        // A pull still under the finger is left alone.
        if (!isRefreshingOrLoading()) {
            return;
        }
        // The header goes back to its first stage before it slides away.
        if (mState == STATE_REFRESHING && mHeader != null) {
            mHeader.pullDown();
        }
        mState = STATE_IDLE;
        animateOffsetTo(0);
    }

    private View getContentView() {
        // Returns the first child that is neither header nor bottom view. With none, measure and
        // layout skip the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mBottomView) {
                return child;
            }
        }
        return null;
    }

    private int getHeaderHeight(int widthMeasureSpec) {
        if (mHeaderView == null) {
            return mDefaultHeight;
        }
        // The header's own (unstretched) height is the distance that makes a pull releasable.
        mHeaderView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mHeaderView.getMeasuredHeight();
        return height > 0 ? height : mDefaultHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                // Without an exact size, the layout wraps the content plus margins and padding,
                // capped by an AT_MOST limit.
                width = Math.min(content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                                + getPaddingLeft() + getPaddingRight(),
                        MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? width : Integer.MAX_VALUE);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = Math.min(content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
                                + getPaddingTop() + getPaddingBottom(),
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? height : Integer.MAX_VALUE);
            }
        }
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // The header is measured unconstrained first for the trigger distance, then re-measured to
        // the current offset in measureEdges.
        mHeaderHeight = getHeaderHeight(childWidthSpec);
        if (mBottomView != null) {
            mBottomView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mBottomHeight = mBottomView.getMeasuredHeight() > 0 ? mBottomView.getMeasuredHeight() : mDefaultHeight;
        }
        measureEdges(childWidthSpec);
    }

    /** 头部按下拉距离、底部按上拉距离测量 */
    private void measureEdges(int childWidthSpec) {
        if (mHeaderView != null) {
            // The header is exactly mOffset high when pulled down and 0 otherwise. The bottom view
            // is -mOffset high when pulled up.
            mHeaderView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(mOffset, 0), MeasureSpec.EXACTLY));
        }
        if (mBottomView != null) {
            mBottomView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(-mOffset, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            // The content moves with the offset: mOffset 60 puts it 60 px lower, and -60 puts it
            // 60 px higher.
            int contentTop = top + lp.topMargin + mOffset;
            content.layout(left + lp.leftMargin, contentTop, left + lp.leftMargin + content.getMeasuredWidth(),
                    contentTop + content.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + Math.max(mOffset, 0));
        }
        if (mBottomView != null) {
            int bottom = getHeight() - getPaddingBottom();
            // The bottom view fills the last -mOffset px, for example from height-60 to height.
            mBottomView.layout(left, bottom - Math.max(-mOffset, 0), left + mBottomView.getMeasuredWidth(), bottom);
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // Before the first layout the value is only stored, and onLayout places the children with
        // it later.
        if (getWidth() == 0) {
            return;
        }
        // Re-measures and places the children directly, without a requestLayout pass.
        measureEdges(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY));
        layoutChildren();
        invalidate();
    }

    private static boolean canScroll(View view, int direction) {
        // Hidden views count as not scrollable.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // A plain container passes the question on to the lists inside it.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canStartDrag() {
        // No new pull starts during a refresh or load-more, or while the offset is still
        // animating.
        return getContentView() != null && isEnabled() && !isRefreshingOrLoading()
                && (mAnimator == null || !mAnimator.isRunning());
    }

    /**
     * Starts a pull once the finger has moved past the touch slop toward an end the content
     * cannot scroll to by itself.
     */
    private void checkDragStart(float y) {
        float dy = y - mDownY;
        View content = getContentView();
        if (dy > mTouchSlop && mHeaderView != null && !canScroll(content, -1)) {
            mDragging = true;
            mState = STATE_PULL_DOWN;
        } else if (dy < -mTouchSlop && mPullUpEnable && !canScroll(content, 1)) {
            mDragging = true;
            mState = STATE_PULL_UP;
            ensureBottomView();
        }
        if (mDragging) {
            // Offsets count from here, so the slop already travelled is not added to the pull.
            mLastY = y;
            mReleasable = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture comes to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep it so a pull can still start.
                mDownY = ev.getY();
                mDragging = false;
                return canStartDrag();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (canStartDrag()) {
                        checkDragStart(ev.getY());
                    }
                    return true;
                }
                // The content moves half the finger travel: offset 40 plus 30 px of finger gives
                // 55.
                int offset = mOffset + (int) ((ev.getY() - mLastY) / DRAG_RATE);
                mLastY = ev.getY();
                if (mState == STATE_PULL_DOWN) {
                    // A pull-down cannot cross into a pull-up, nor the reverse.
                    onPullDown(Math.max(offset, 0));
                } else {
                    onPullUp(Math.min(offset, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onPullDown(int offset) {
        setOffset(offset);
        boolean releasable = offset >= mHeaderHeight;
        // The header hears only changes of stage, not every move.
        if (releasable != mReleasable) {
            mReleasable = releasable;
            if (releasable) {
                mHeader.pullDownReleasable();
            } else {
                mHeader.pullDown();
            }
        }
    }

    private void onPullUp(int offset) {
        setOffset(offset);
        mReleasable = -offset >= mBottomHeight;
    }

    private void onRelease() {
        if (mState == STATE_PULL_DOWN && mReleasable) {
            mState = STATE_REFRESHING;
            mHeader.pullDownRelease();
            // The header holds open at its own height until onRefreshComplete.
            animateOffsetTo(mHeaderHeight);
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else if (mState == STATE_PULL_UP && mReleasable) {
            mState = STATE_LOADING;
            mBottom.showBottom();
            animateOffsetTo(-mBottomHeight);
            if (mListener != null) {
                mListener.onLoadMore();
            }
        } else {
            mState = STATE_IDLE;
            animateOffsetTo(0);
        }
    }

    private void ensureBottomView() {
        if (mBottomView == null) {
            // The bottom view is created on the first pull-up only.
            mBottom = new SimpleBottomView(getContext());
            mBottomView = mBottom.getBottomView();
            addView(mBottomView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Before the first layout, the next onMeasure sets mBottomHeight instead.
            if (getWidth() > 0) {
                mBottomView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mBottomHeight = mBottomView.getMeasuredHeight() > 0 ? mBottomView.getMeasuredHeight() : mDefaultHeight;
            }
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // No animation runs when the offset is already in place, and a cancelled one is not
        // restarted.
        if (mOffset == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // MarginLayoutParams are used everywhere because measure and layout cast the content's
        // params to it. checkLayoutParams makes other params get converted.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops offset updates after the view is detached.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
