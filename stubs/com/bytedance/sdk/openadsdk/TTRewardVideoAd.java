/*
 * Stand-in for com.bytedance.sdk.openadsdk.TTRewardVideoAd from the ByteDance Pangle (CSJ) ad
 * SDK, which no registry serves. It is not the real SDK and plays no video: showRewardVideoAd
 * reports on the main thread that the ad showed, the video completed, the reward arrived and the
 * ad closed. Nothing is downloaded, so the download listener is only kept.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    /** Reward type reported with onRewardArrived: the plain reward of a watched video. */
    private static final int REWARD_TYPE_VIDEO = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener listener = interactionListener;
        if (listener == null) {
            return;
        }
        // The activity is unused; the real SDK plays the video in its own full-screen activity.
        mainHandler.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardArrived(true, REWARD_TYPE_VIDEO, new Bundle());
            listener.onAdClose();
        });
    }
}
