/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (no registry serves that library). A horizontally
 * scrolling strip of text tabs bound to a ViewPager: one tab per page, titled by the adapter's page
 * titles or by the titles given to setViewPager. Tapping a tab selects its page; the selected tab
 * gets the select colour and an indicator line under it that follows the pager while it scrolls.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mCurrentOffset;

    private int mTextSelectColor = Color.parseColor("#333333");
    private int mTextUnselectColor = Color.parseColor("#999999");
    private int mIndicatorColor = Color.parseColor("#FF5000");
    private float mTabPaddingDp = 10;
    private boolean mTextAllCaps;
    private boolean mTabSpaceEqual;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentTab = position;
            mCurrentOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentTab = position;
            mCurrentOffset = 0;
            updateTabColors();
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds to the pager and titles the tabs with its adapter's page titles.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        PagerAdapter adapter = vp.getAdapter();
        String[] titles = new String[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles[i] = title == null ? "" : title.toString();
        }
        bind(vp, titles);
    }

    /**
     * Binds to the pager with the given titles, one tab per title.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        // Null titles give no tabs here; FlycoTabLayout throws IllegalStateException on null or
        // empty titles and on a count unlike the adapter's.
        if (titles == null) {
            titles = new String[0];
        }
        bind(vp, titles);
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabColors();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabColors();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    /** Horizontal padding of each tab, in dp. */
    public void setTabPadding(float padding) {
        mTabPaddingDp = padding;
        updateTabStyles();
    }

    public void setTextAllCaps(boolean allCaps) {
        mTextAllCaps = allCaps;
        updateTabStyles();
    }

    /** When true the tabs share the strip's width equally instead of wrapping their text. */
    public void setTabSpaceEqual(boolean equal) {
        mTabSpaceEqual = equal;
        updateTabStyles();
    }

    private void bind(ViewPager vp, String[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(mPageListener);
        mCurrentTab = vp.getCurrentItem();
        mCurrentOffset = 0;

        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A title past the adapter's last page has no page to show.
                    if (mViewPager != null && mViewPager.getAdapter() != null
                            && position < mViewPager.getAdapter().getCount()) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabsContainer.addView(tab);
        }
        updateTabStyles();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToCurrentTab();
            }
        });
    }

    private void updateTabStyles() {
        int padding = dp(mTabPaddingDp);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setPadding(padding, 0, padding, 0);
            tab.setAllCaps(mTextAllCaps);
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
        }
        updateTabColors();
    }

    private void updateTabColors() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    /** Scrolls so the current tab sits in the middle of the strip when the tabs are wider than it. */
    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int left = tab.getLeft();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null) {
            left += (int) ((next.getLeft() - tab.getLeft()) * mCurrentOffset);
        }
        scrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // The line spans the tab's text area and slides toward the next tab with the pager.
        float left = tab.getLeft() + tab.getPaddingLeft();
        float right = tab.getRight() - tab.getPaddingRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentOffset > 0) {
            float nextLeft = next.getLeft() + next.getPaddingLeft();
            float nextRight = next.getRight() - next.getPaddingRight();
            left += (nextLeft - left) * mCurrentOffset;
            right += (nextRight - right) * mCurrentOffset;
        }
        int height = dp(2);
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, getHeight() - height, right, getHeight(), mIndicatorPaint);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
