/*
 * Stand-in for com.qq.e.ads.rewardvideo.RewardVideoADListener from the Tencent GDT ad SDK, which
 * no registry serves. It is not the real SDK: the callbacks RewardVideoAD answers with.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {

    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
