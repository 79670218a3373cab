/*
 * Stand-in for com.qq.e.ads.splash.SplashAD from the Tencent GDT ad SDK, which no registry serves.
 * It is not the real SDK and fetches nothing. fetchAndShowIn answers on the main thread: the ad
 * loads, a blank ad view is put into the container and reported shown, then the countdown ends
 * and the ad is dismissed. After a test calls setLoadFails(true) it answers onNoAD instead.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final int ERROR_NO_AD = -1;
    /** How long a loaded ad stays valid, for the expiry time given to onADLoaded. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private static volatile boolean loadFails;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        mainHandler.post(() -> {
            if (loadFails) {
                listener.onNoAD(new AdError(ERROR_NO_AD, "no ad"));
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            container.removeAllViews();
            container.addView(new View(activity), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            // The countdown ends in a later message, after the shown ad has been reported.
            mainHandler.post(() -> {
                listener.onADTick(0);
                listener.onADDismissed();
            });
        });
    }

    /** For tests: true makes every later splash fetch answer onNoAD. */
    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }
}
