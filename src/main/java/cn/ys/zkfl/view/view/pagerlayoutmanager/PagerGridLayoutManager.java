package cn.ys.zkfl.view.view.pagerlayoutmanager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * LayoutManager that shows items as pages of a rows x columns grid, filled row by row. With
 * HORIZONTAL the pages sit side by side, with VERTICAL one below the other; every page is as big
 * as the RecyclerView. Use it with {@link PagerGridSnapHelper} so scrolling stops on whole pages.
 * When the RecyclerView's height is not fixed, it takes rows times the first item's height.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Any value other than HORIZONTAL lays out vertically.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    /** 沿翻页方向已滚动的距离 */
    private int mOffset;
    /** 等待首次有尺寸的布局时再定位的位置 */
    private int mPendingPosition = RecyclerView.NO_POSITION;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // Rows and columns below 1 become 1, so the page size used as a divisor is never 0.
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOrientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    boolean isHorizontal() {
        return mOrientation == HORIZONTAL;
    }

    int getOnePageSize() {
        return mRows * mColumns;
    }

    int getPageCount() {
        // Rounds up: 11 items at 2 x 4 per page gives (11 + 7) / 8 = 2 pages.
        return (getItemCount() + getOnePageSize() - 1) / getOnePageSize();
    }

    /** 一页沿翻页方向的长度 */
    int getPageLength() {
        return isHorizontal() ? getUsableWidth() : getUsableHeight();
    }

    int getOffset() {
        return mOffset;
    }

    int getPageIndexByPosition(int position) {
        return position / getOnePageSize();
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getMaxOffset() {
        // Offset of the last page's start, so scrolling stops with the last page in full view; 3
        // pages of 1000 px give 2000. With no items it is 0.
        return Math.max(0, (getPageCount() - 1) * getPageLength());
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Off because onMeasure below computes the size itself.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = widthSize;
        int height = heightSize;
        if (heightMode != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            // Height follows the content: one page holds mRows rows as tall as the first item.
            View first = recycler.getViewForPosition(0);
            // Example: 1080 px wide, no padding, 5 columns gives 216 px per item.
            int itemWidth = (widthSize - getPaddingLeft() - getPaddingRight()) / mColumns;
            Rect insets = new Rect();
            calculateItemDecorationsForChild(first, insets);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) first.getLayoutParams();
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - insets.left - insets.right
                    - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY);
            // A fixed item height is used as is; otherwise the item takes its content height.
            int childHeightSpec = lp.height >= 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            first.measure(childWidthSpec, childHeightSpec);
            int itemHeight = first.getMeasuredHeight() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            // The first item was only measured, never added, so it goes straight back to the pool.
            recycler.recycleView(first);
            // Example: items 200 px tall, 2 rows, 10 px padding above and below give 420 px,
            // limited by an AT_MOST size.
            height = itemHeight * mRows + getPaddingTop() + getPaddingBottom();
            if (heightMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        } else if (heightMode != View.MeasureSpec.EXACTLY) {
            // With no items the height is just the padding.
            height = getPaddingTop() + getPaddingBottom();
        }
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            width = getMinimumWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty list clears all views and starts again at offset 0.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // A pending position waits until the page has a length; before that every page would map
        // to offset 0.
        if (mPendingPosition != RecyclerView.NO_POSITION && getPageLength() > 0) {
            mOffset = getPageIndexByPosition(mPendingPosition) * getPageLength();
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        // Keeps the offset in range after the item count or size changes, pulling it back to the
        // last page.
        mOffset = Math.min(Math.max(mOffset, 0), getMaxOffset());
        fill(recycler, false);
    }

    /**
     * Lays out the items that cross the visible page area, at their grid cells moved by the
     * current offset.
     */
    private void fill(RecyclerView.Recycler recycler, boolean recycleRest) {
        // Views needed again come back from scrap through getViewForPosition below.
        detachAndScrapAttachedViews(recycler);
        int pageWidth = getUsableWidth();
        int pageHeight = getUsableHeight();
        if (pageWidth <= 0 || pageHeight <= 0) {
            return;
        }
        // Integer division; leftover pixels stay empty at the right or bottom edge, as in 1000 / 3
        // = 333 with 1 px left.
        int itemWidth = pageWidth / mColumns;
        int itemHeight = pageHeight / mRows;
        int pageLength = getPageLength();
        // Only the pages overlapping the window [offset, offset + pageLength) can be visible.
        int firstPage = mOffset / pageLength;
        int lastPage = Math.min(getPageCount() - 1, (mOffset + pageLength - 1) / pageLength);
        int start = firstPage * getOnePageSize();
        int end = Math.min(getItemCount(), (lastPage + 1) * getOnePageSize());
        Rect cell = new Rect();
        Rect window = new Rect(0, 0, pageWidth, pageHeight);
        for (int position = start; position < end; position++) {
            int page = position / getOnePageSize();
            // Cells fill a page row by row: column = index % columns, row = index / columns.
            int index = position % getOnePageSize();
            int left = (index % mColumns) * itemWidth;
            int top = (index / mColumns) * itemHeight;
            if (isHorizontal()) {
                // Moves the cell by its page's start and back by the scroll offset.
                left += page * pageLength - mOffset;
            } else {
                top += page * pageLength - mOffset;
            }
            cell.set(left, top, left + itemWidth, top + itemHeight);
            // Rect.intersects needs real overlap, so cells that only touch the window edge are
            // skipped too.
            if (!Rect.intersects(cell, window)) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            Rect insets = new Rect();
            calculateItemDecorationsForChild(view, insets);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - insets.left - insets.right
                            - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight - insets.top - insets.bottom
                            - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY));
            // Cells are computed without padding, so it is added here.
            layoutDecoratedWithMargins(view, getPaddingLeft() + cell.left, getPaddingTop() + cell.top,
                    getPaddingLeft() + cell.right, getPaddingTop() + cell.bottom);
        }
        // Views left in scrap after a scroll are the ones that left the window. The list is copied
        // because recycleView takes views out of scrap.
        if (recycleRest) {
            List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
            for (RecyclerView.ViewHolder holder : scrap) {
                recycler.recycleView(holder.itemView);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return isHorizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return !isHorizontal();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Clamped to the scroll range; returning less than asked tells the RecyclerView an end was
        // reached. Offset 1900, max 2000 and delta 300 consume 100.
        int target = Math.min(Math.max(mOffset + delta, 0), getMaxOffset());
        int consumed = target - mOffset;
        if (consumed == 0) {
            return 0;
        }
        mOffset = target;
        fill(recycler, true);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Set now and again kept pending, because the page length may still be 0; onLayoutChildren
        // then recomputes it.
        mOffset = getPageIndexByPosition(position) * getPageLength();
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                // The smooth scroller moves by the negative of this value, so from offset 0 to
                // page 2 of 1000 px it returns -2000 and scrolls 2000 forward.
                return isHorizontal() ? mOffset - getPageIndexByPosition(getTargetPosition()) * getPageLength() : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return isHorizontal() ? 0 : mOffset - getPageIndexByPosition(getTargetPosition()) * getPageLength();
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int targetOffset = getPageIndexByPosition(targetPosition) * getPageLength();
        int direction = Integer.signum(targetOffset - mOffset);
        // Only the sign is given, pointing toward the target page while its items are not laid
        // out.
        return isHorizontal() ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return isHorizontal() ? mOffset : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return isHorizontal() ? getPageLength() : 0;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // The range is all pages and the extent one page, so a scrollbar shows the page position.
        return isHorizontal() ? getPageCount() * getPageLength() : 0;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return isHorizontal() ? 0 : mOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return isHorizontal() ? 0 : getPageLength();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return isHorizontal() ? 0 : getPageCount() * getPageLength();
    }
}
