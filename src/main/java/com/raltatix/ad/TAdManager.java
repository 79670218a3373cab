/*
 * Process-wide singleton that starts the CSJ and GDT ad SDKs in init and hands out the CSJ ad
 * manager used by SplashADDelegate.showCsjAd. It also decides when a back ad may show:
 * updateBackTime stamps the time in epoch seconds, showBackAd compares that time with the
 * interval, and resetBackTime clears it. backAdSupplies records which supplier to use for that ad.
 */
package com.raltatix.ad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;

public class TAdManager {

    private static final String TAG = "TAdManager";

    /**
     * Seconds that must pass after updateBackTime before showBackAd returns true; 0 disables back
     * ads.
     */
    private int mIntervalTime = 60;  // 60秒
    /**
     * Epoch seconds set by updateBackTime; 0 means never set or reset.
     */
    private long backTime;
    private String backAdSupplies;

    public static TAdManager get() {
        return Holder.instance;
    }

    public void init(Context context) {
        initTT(context);
        initGdt(context);
    }

    private void initGdt(Context context) {
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        // Start success or failure is only logged, and nothing else waits for it.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                Log.i("gdt onStartSucc:", "ok");
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e("gdt onStartFailed:", e.toString());
            }
        });

    }

    private void initTT(Context context) {
        //强烈建议在应用对应的Application#onCreate()方法中调用，避免出现content为null的异常
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .directDownloadNetworkType(4, 5, 6)
                .supportMultiProcess(true) //是否支持多进程
                .build());

    }

    public TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public void updateBackTime() {
        this.backTime = System.currentTimeMillis() / 1000;
    }

    public void setIntervalTime(int intervalTime) {
        mIntervalTime = intervalTime;
    }

    /**
     * A zero backTime or interval returns false at once. Otherwise the interval must be strictly
     * exceeded: with backTime 1000 and interval 60, now 1060 gives false and now 1061 gives true.
     */
    public boolean showBackAd() {
        if (backTime == 0 || mIntervalTime == 0) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        Log.d(TAG, "now=" + now + ",backTime=" + (backTime + mIntervalTime));
        return now > backTime + mIntervalTime;
    }

    public void resetBackTime() {
        backTime = 0L;
    }

    public void setBackAdSupplies(String backAdSupplies) {
        this.backAdSupplies = backAdSupplies;
    }

    /**
     * Never returns null; when unset it returns an empty string.
     */
    public String getBackAdSupplies() {
        return backAdSupplies == null ? "" : backAdSupplies;
    }

    //静态内部类 单例模式
    private static class Holder {
        /**
         * Created on the first call to get(), when Holder is initialized. Class initialization
         * runs only once, so every caller gets this one instance.
         */
        private static final TAdManager instance = new TAdManager();
    }
}
