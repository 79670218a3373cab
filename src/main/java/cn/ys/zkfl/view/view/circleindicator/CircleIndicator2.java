package cn.ys.zkfl.view.view.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Row of dots for a RecyclerView paged by a SnapHelper: one dot per item, the snapped item's dot
 * filled. Register getAdapterDataObserver on the adapter so the dots follow item changes.
 */
public class CircleIndicator2 extends View {

    /**
     * Dots are drawn in code order only, so one Paint is shared and its colour is switched before
     * each circle.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private final int mSelectedColor = Color.WHITE;
    private final int mNormalColor = 0x80FFFFFF;

    private RecyclerView mRecyclerView;
    private SnapHelper mSnapHelper;
    private int mCount;
    private int mCurrent;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateCurrent();
        }
    };

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateCount();
        }
    };

    public CircleIndicator2(Context context) {
        this(context, null);
    }

    public CircleIndicator2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void attachToRecyclerView(RecyclerView recyclerView, SnapHelper snapHelper) {
        // Drops the scroll listener from the list attached before, so the dots follow only one
        // list at a time.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        mSnapHelper = snapHelper;
        // Starts on the first dot; the snapped item is picked up on the next scroll.
        mCurrent = 0;
        recyclerView.addOnScrollListener(mScrollListener);
        // The count is read once here; later item changes reach the dots only through
        // getAdapterDataObserver.
        updateCount();
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return mDataObserver;
    }

    private void updateCount() {
        RecyclerView.Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
        mCount = adapter == null ? 0 : adapter.getItemCount();
        // Keeps the filled dot inside the new count; with 0 items it becomes 0, which onDraw never
        // paints.
        if (mCurrent >= mCount) {
            mCurrent = Math.max(0, mCount - 1);
        }
        // The measured width depends on mCount, so the view must be measured again, not just
        // redrawn.
        requestLayout();
        invalidate();
    }

    private void updateCurrent() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null || mSnapHelper == null) {
            return;
        }
        // Null when nothing can be snapped to, such as an empty list; the current dot is then
        // kept.
        View snapView = mSnapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        // Only the fill moves here and the size does not change, so a redraw is enough.
        if (position != RecyclerView.NO_POSITION && position != mCurrent) {
            mCurrent = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 dots at 3 dp radius and 6 dp spacing give 5 * 6 + 4 * 6 = 54 dp plus padding,
        // and a height of 6 dp plus padding.
        int width = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        // The dots are centred in the view, whatever size the layout gives it.
        float total = mCount * mRadius * 2 + (mCount - 1) * mSpacing;
        // x is the centre of the first dot and advances by one diameter plus spacing. If the view
        // is narrower than total, the row overflows by the same amount on both sides.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? mSelectedColor : mNormalColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mSpacing;
        }
    }
}
