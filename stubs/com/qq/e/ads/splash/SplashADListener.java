/*
 * Stand-in for com.qq.e.ads.splash.SplashADListener from the Tencent GDT ad SDK, which no registry
 * serves. It is not the real SDK: the callbacks SplashAD answers with.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
