/*
 * Stand-in for com.bytedance.sdk.openadsdk.TTAdNative from the ByteDance Pangle (CSJ) ad SDK,
 * which no registry serves. It is not the real SDK and fetches nothing. Loads answer on the main
 * thread: a splash load gives a TTSplashAd whose view shows and then times out; a reward video
 * load gives a TTRewardVideoAd (load, then cached) that plays through with its reward. After a
 * test calls setLoadFails(true) every load answers onError instead.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    private static final int ERROR_NO_AD = -1;

    private static volatile boolean loadFails;

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Activity activity) {
        this.activity = activity;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /** The timeout (ms) is not needed: the stand-in answers at once. */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        // The adSlot is ignored here; the real SDK requests the ad named by its code id.
        mainHandler.post(() -> {
            if (loadFails) {
                listener.onError(ERROR_NO_AD, "no ad");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(activity));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        mainHandler.post(() -> {
            if (loadFails) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /** For tests: true makes every later splash and reward video load answer onError. */
    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }
}
