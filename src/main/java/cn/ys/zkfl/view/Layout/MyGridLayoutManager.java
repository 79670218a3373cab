/*
 * Grid layout manager whose smooth scrolls run at an adjustable pace. Each smoothScrollToPosition
 * builds a fresh LinearSmoothScroller that reads MILLISECONDS_PER_INCH, so calling setSpeedSlow or
 * setSpeedFast first changes the speed of the next scroll.
 */
package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 自定义速度的GridLayoutManager
 */

public class MyGridLayoutManager extends GridLayoutManager {

    /**
     * Divided by density in calculateSpeedPerPixel; the default 0.03 on a density of 2 gives 0.015
     * ms per pixel.
     */
    private float MILLISECONDS_PER_INCH = 0.03f;
    private Context contxt;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        contxt = context;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(
                recyclerView.getContext()) {
            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return MyGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH/ displayMetrics.density;
                //返回滑过1px所需要的时间
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Multiplying by density cancels the later division, so scrolls run at 0.3 ms per pixel on any
     * screen; setSpeedFast gives 0.01 ms per pixel the same way.
     */
    public void setSpeedSlow() {
        //用density去乘
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density*0.3f;
    }

    public void setSpeedFast() {
        MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density*0.01f;
    }
}
