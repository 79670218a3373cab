/*
 * Stand-in for com.bytedance.sdk.openadsdk.TTSplashAd from the ByteDance Pangle (CSJ) ad SDK,
 * which no registry serves. It is not the real SDK: its splash view is a blank view; once the
 * interaction listener is set it reports, on the main thread, that the view was shown and then
 * that the countdown ran out.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {

    /** Interaction type reported with onAdShow: the ad opens nothing. */
    private static final int INTERACTION_TYPE_NONE = 0;

    private final View splashView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTSplashAd(Context context) {
        this.splashView = new View(context);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        mainHandler.post(() -> listener.onAdShow(splashView, INTERACTION_TYPE_NONE));
        // Here time-over comes at once; the real ad counts down first.
        mainHandler.post(listener::onAdTimeOver);
    }
}
