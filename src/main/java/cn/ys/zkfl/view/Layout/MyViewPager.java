package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height, when not fixed by its layout, follows its tallest page, capped by
 * setMaxHeight (0, the default, means no cap).
 */
public class MyViewPager extends ViewPager {

    /**
     * In pixels. Zero or a negative value means no cap.
     */
    private int mMaxHeight;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Both UNSPECIFIED and AT_MOST are sized from the content.
        if (heightMode != MeasureSpec.EXACTLY) {
            // Wrap content: the first pass lets the pager add its current pages, then they are
            // measured with a free height and the tallest one sets the height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            // Pages get the inner width exactly and an unlimited height.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only the pages currently attached are measured, so the height can change once a
                // taller page is created by swiping.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                // The parent's limit applies first, then mMaxHeight. A tallest page of 900 with a
                // 600 limit and a max of 500 gives 500.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            if (mMaxHeight > 0) {
                height = Math.min(height, mMaxHeight);
            }
            // EXACTLY, so the final super pass keeps the computed height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (mMaxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > mMaxHeight) {
            // Even a fixed height is cut to the cap, so an exact 800 with a max of 500 gives 500.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
