/*
 * Stand-in for com.qq.e.ads.rewardvideo.RewardVideoAD from the Tencent GDT ad SDK, which no
 * registry serves. It is not the real SDK and plays no video. Answers come on the main thread:
 * loadAD reports the ad loaded and cached; showAD reports it shown, the video completed, the
 * reward given and the ad closed. After a test calls setLoadFails(true) loadAD answers onError.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {

    private static final int ERROR_NO_AD = -1;

    private static volatile boolean loadFails;

    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private ServerSideVerificationOptions verificationOptions;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void loadAD() {
        mainHandler.post(() -> {
            if (loadFails) {
                listener.onError(new AdError(ERROR_NO_AD, "no ad"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        mainHandler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }

    /** For tests: true makes every later reward video load answer onError. */
    public static void setLoadFails(boolean fails) {
        loadFails = fails;
    }
}
