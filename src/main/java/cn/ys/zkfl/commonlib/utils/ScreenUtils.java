package cn.ys.zkfl.commonlib.utils;

import android.content.Context;

/**
 * 屏幕尺寸相关：dp 转 px、状态栏高度、屏幕宽度。
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // +0.5f rounds to the nearest pixel for positive values: 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28px.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 系统状态栏高度（px），取不到时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 屏幕宽度（px）。
     */
    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
