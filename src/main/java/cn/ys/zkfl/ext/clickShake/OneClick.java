package cn.ys.zkfl.ext.clickShake;

import android.os.SystemClock;

/**
 * Click record of one method or view: check() tells whether a click comes too soon after the
 * last one that went through.
 */
public class OneClick {

    private static final long CLICK_DELAY_TIME = 1000;

    private final String methodName;
    /**
     * Starts one delay back so the very first click is never taken as a repeat, even when
     * elapsedRealtime is still small.
     */
    private long lastClickTime = -CLICK_DELAY_TIME;

    public OneClick(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Returns true for a repeated click within CLICK_DELAY_TIME ms (to be ignored); otherwise
     * records this click and returns false.
     */
    public boolean check() {
        // elapsedRealtime is not moved by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_DELAY_TIME) {
            // A rejected click does not move lastClickTime, e.g. clicks at 0, 600 and 1100 ms: 600
            // is ignored, 1100 passes.
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
