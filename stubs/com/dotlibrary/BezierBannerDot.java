/*
 * Stand-in for BezierBannerDot (com.dotlibrary; no registry serves that library). A row of page
 * dots for a ViewPager: attachToViewpager makes it follow the pager, one dot per page of its
 * adapter. The selected dot slides toward the next one while the pager scrolls, joined to the dot
 * it leaves by a bezier "neck" that narrows as it stretches.
 */
package com.dotlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class BezierBannerDot extends View {

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mRadius;
    private final float mSpacing;

    private ViewPager mViewPager;
    private int mPosition;
    private float mOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPosition = position;
            mOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            if (mOffset == 0) {
                mPosition = position;
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public BezierBannerDot(Context context) {
        this(context, null);
    }

    public BezierBannerDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierBannerDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 12 * density;
        mNormalPaint.setColor(Color.parseColor("#CCCCCC"));
        mSelectedPaint.setColor(Color.parseColor("#FF5000"));
    }

    public void attachToViewpager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mPosition = viewPager.getCurrentItem();
        mOffset = 0;
        viewPager.addOnPageChangeListener(mPageListener);
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = 2 * mRadius + mSpacing;
        float rowWidth = count * 2 * mRadius + (count - 1) * mSpacing;
        float startX = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, mNormalPaint);
        }

        float fromX = startX + mPosition * step;
        if (mOffset <= 0 || mPosition >= count - 1) {
            canvas.drawCircle(fromX, cy, mRadius, mSelectedPaint);
            return;
        }
        // The leaving dot shrinks and the arriving one grows as the offset goes from 0 to 1.
        float movingX = fromX + step * mOffset;
        float fromRadius = mRadius * (1 - 0.5f * mOffset);
        float toRadius = mRadius * (0.5f + 0.5f * mOffset);
        canvas.drawCircle(fromX, cy, fromRadius, mSelectedPaint);
        canvas.drawCircle(movingX, cy, toRadius, mSelectedPaint);

        // The neck between them: its middle pinches in further the farther the dots are apart.
        float midX = (fromX + movingX) / 2f;
        float pinch = Math.min(fromRadius, toRadius) * (1 - 0.8f * (float) Math.sin(Math.PI * mOffset));
        mPath.reset();
        mPath.moveTo(fromX, cy - fromRadius);
        mPath.quadTo(midX, cy - pinch, movingX, cy - toRadius);
        mPath.lineTo(movingX, cy + toRadius);
        mPath.quadTo(midX, cy + pinch, fromX, cy + fromRadius);
        mPath.close();
        canvas.drawPath(mPath, mSelectedPaint);
    }
}
