/*
 * Shows a splash ad from one of two suppliers in a container view and reports the outcome through
 * SplashAdCallback. For GDT, showGdtAd checks runtime permissions on API 23 and later; when a
 * permission is missing it asks the activity and resumes in onRequestPermissionsResult, and the
 * delegate itself acts as the GDT listener. For CSJ, showCsjAd loads an ad through the SDK manager
 * held by TAdManager and attaches the ad's view to the container. Show, click and error events go
 * both to logShow, logClick and logError, which hand a join point and a closure to
 * StatisticsAspect.adLog, and to MobclickAgent events. An AdMeta, if set, supplies the ids and the
 * pn string that fills the adId slot of each log call.
 */
package com.raltatix.ad;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.aspect.StatisticsAspect;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Deprecated
public class SplashADDelegate implements SplashADListener {

    // AspectJ join point static parts for the statistics methods
    private static JoinPoint.StaticPart logShowJoinPoint = null;
    private static JoinPoint.StaticPart logErrorJoinPoint = null;
    private static JoinPoint.StaticPart logClickJoinPoint = null;

    /**
     * Most recent GDT ad, replaced on every fetch.
     */
    private SplashAD splashAD;

    /**
     * Set by the two-argument constructor, or just before a permission request so that
     * onRequestPermissionsResult can resume the fetch with them. showCsjAd and the MobclickAgent
     * calls also read them.
     */
    private Activity adActivity;
    private ViewGroup adContainer;

    private TTAdNative mTTAdNative;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Wall-clock milliseconds at which the last GDT fetch began.
     */
    private long fetchSplashADTime = 0;

    private SplashAdCallback splashAdCallback;
    /**
     * When this is null, ids fall back to the AdConstants splash defaults and pn falls back to an
     * empty string.
     */
    private AdMeta adMeta;

    static {
        // Runs once at class load, so the static parts exist before any log method passes them to
        // Factory.makeJP.
        initJoinPoints();
    }

    /**
     * Each static part records one log method's name, declaring class, parameter types and names,
     * and return type. The aspect sees these through the join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SplashADDelegate.java", SplashADDelegate.class);
        logShowJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "logShow", "com.raltatix.ad.SplashADDelegate",
                "java.lang.String:java.lang.String", "sup:adId", "", "void"), 280);
        logErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "logError", "com.raltatix.ad.SplashADDelegate",
                "java.lang.String:java.lang.String:java.lang.String", "sup:adId:err", "", "void"), 284);
        logClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "logClick", "com.raltatix.ad.SplashADDelegate",
                "java.lang.String:java.lang.String", "sup:adId", "", "void"), 288);
    }

    /**
     * Leaves the activity and container null. showCsjAd reads adActivity for the screen size, so
     * it needs the two-argument constructor.
     */
    public SplashADDelegate() {
    }

    public SplashADDelegate(ViewGroup adContainer, Activity act) {
        this.adContainer = adContainer;
        this.adActivity = act;
    }

    /**
     * Must be set before any ad is requested, because every show, end and failure path calls the
     * listener without a null check.
     */
    public void setSplashAdListener(SplashAdCallback listener) {
        splashAdCallback = listener;
    }

    public interface SplashAdCallback {
        /**
         * true after a dismissal, a skip or the end of the countdown. false on a load error, a
         * timeout, an unmatched request code or a denied permission.
         */
        void onEnd(boolean isSuccess);

        /** The ad is on screen (GDT onADPresent, CSJ onAdShow). */
        void onAdShow();
    }

    public void setAdMeta(AdMeta adMeta) {
        this.adMeta = adMeta;
    }

    /**
     * 展示广点通
     */
    public void showGdtAd(Activity activity, ViewGroup adContainer) {
        // From API 23 these permissions are granted at runtime, so they are checked first. Older
        // versions fetch at once.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestGDTPermission(activity, adContainer);
        } else {
            fetchGDTSplashAD(activity, adContainer, getGDTAdId(), this, 0);
        }
    }

    /**
     * The AdMeta's GDT id when an AdMeta is set, otherwise GDT_SPLASH_AD_ID.
     */
    private String getGDTAdId() {
        return adMeta != null ? adMeta.getGdtId() : AdConstants.GDT_SPLASH_AD_ID;
    }

    /**
     * 检查并申请广点通所需权限
     */
    private void checkAndRequestGDTPermission(final Activity activity, final ViewGroup container) {
        // Android 6.0开始的动态权限，判断手机是否拥有权限 没有则发起请求
        final ArrayList<String> needRequestPermissionList = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            needRequestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // If nothing is missing, the fetch starts immediately. Otherwise the activity and
        // container are stored, because the result arrives later through
        // onRequestPermissionsResult, which the host activity must forward here. 1024 is the
        // request code that method checks.
        if (needRequestPermissionList.size() == 0) {
            fetchGDTSplashAD(activity, container, getGDTAdId(), this, 0);
        } else {
            adActivity = activity;
            adContainer = container;
            activity.requestPermissions(needRequestPermissionList.toArray(new String[0]), 1024);
        }
    }

    /**
     * 拉取Splash广告，并展示
     *
     * @param adId       广告位id
     * @param fetchDelay 单位：ms
     */
    private void fetchGDTSplashAD(Activity activity, ViewGroup adContainer, String adId, SplashADListener splashADListener, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();
        // Every caller here passes a fetch delay of 0 and this delegate as the listener, so the
        // GDT callbacks below receive the outcome.
        splashAD = new SplashAD(activity, adId, splashADListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * Returns false at the first DENIED entry, and an empty array returns true. Example: {GRANTED,
     * DENIED} gives false.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code also ends with onEnd(false), so only results for this delegate's
        // own request should be forwarded here.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchGDTSplashAD(adActivity, adContainer, getGDTAdId(), this, 0);
        } else {
            splashAdCallback.onEnd(false);
        }
    }

    @Override
    public void onADDismissed() {
        // Dismissal is the normal end of a GDT ad, so it counts as success.
        splashAdCallback.onEnd(true);
    }

    @Override
    public void onNoAD(AdError adError) {
        // The GDT error code becomes the err text, and pn fills the adId slot of the log call.
        logError(AdConstants.GDT, getPn(), String.valueOf(adError.getErrorCode()));
        splashAdCallback.onEnd(false);
    }

    @Override
    public void onADPresent() {
        logShow(AdConstants.GDT, getPn());
        splashAdCallback.onAdShow();
        // Any exception from event reporting is swallowed, so it cannot break the ad flow.
        try {
            MobclickAgent.onEvent(adActivity, EventIdConstants.SPLASH_AD_GDT_SHOW);
        } catch (Exception e) {

        }
    }

    @Override
    public void onADClicked() {
        logClick(AdConstants.GDT, getPn());
        try {
            MobclickAgent.onEvent(adActivity, EventIdConstants.SPLASH_AD_GDT_CLICK);
        } catch (Exception e) {

        }
    }

    /**
     * Required by SplashADListener; the countdown, exposure and load notices need no action here.
     */
    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    /**
     * The AdMeta's CSJ id when an AdMeta is set, otherwise CSJ_SPLASH_AD_ID.
     */
    private String getCsjId() {
        return adMeta != null ? adMeta.getCsjId() : AdConstants.CSJ_SPLASH_AD_ID;
    }

    public void showCsjAd() {
        // The CSJ manager comes from the TAdManager singleton, whose init starts that SDK.
        TTAdManager mTTAdManager = TAdManager.get().getAdManager();
        mTTAdManager.requestPermissionIfNecessary(adActivity);
        mTTAdNative = mTTAdManager.createAdNative(adActivity);

        //使用TTSplashAd拉取开屏广告
        DisplayMetrics displayMetrics = adActivity.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Subtracts 80 dp converted to pixels through density. Example: a screen 1920 px high at
        // density 3 gives 1920 - 240 = 1680.
        float screenHeight = height - displayMetrics.density * 80;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getCsjId())
                .setExpressViewAcceptedSize(screenWidth, screenHeight)
                .build();
        // The trailing 4000 is the load timeout in milliseconds; if it passes, onTimeout logs
        // "time out" and ends with failure.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                logError(AdConstants.CSJ, getPn(), String.valueOf(code));
                splashAdCallback.onEnd(false);
            }

            @Override
            public void onTimeout() {
                logError(AdConstants.CSJ, getPn(), "time out");
                splashAdCallback.onEnd(false);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Without a container the loaded ad is dropped and no callback method is invoked.
                if (adContainer == null) {
                    return;
                }
                View splashView = ad.getSplashView();
                // Clearing first leaves the splash view as the container's only child.
                adContainer.removeAllViews();
                adContainer.addView(splashView);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        logClick(AdConstants.CSJ, getPn());
                        try {
                            MobclickAgent.onEvent(adActivity, EventIdConstants.SPLASH_AD_CSJ_CLICK);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        logShow(AdConstants.CSJ, getPn());
                        splashAdCallback.onAdShow();
                        try {
                            MobclickAgent.onEvent(adActivity, EventIdConstants.SPLASH_AD_CSJ_SHOW);
                        } catch (Exception e) {

                        }
                    }

                    //广告跳过回调
                    @Override
                    public void onAdSkip() {
                        splashAdCallback.onEnd(true);
                    }

                    //广告倒计时结束回调
                    @Override
                    public void onAdTimeOver() {
                        splashAdCallback.onEnd(true);
                    }
                });
            }
        }, 4000);
    }

    public void onDestroy() {
    }

    private String getPn() {
        return adMeta != null ? adMeta.getPn() : "";
    }

    /**
     * Packs this, the arguments and a new join point into a state array in the order the matching
     * closure's casts expect, then hands the closure to StatisticsAspect.adLog. If the advice
     * proceeds, the closure runs logShowBody.
     */
    @AdStatistics(supplies = "{sup}", adPositionId = "{adId}", type = AdConstants.SHOW)
    public void logShow(String supplies, String adId) {
        try {
            JoinPoint point = Factory.makeJP(logShowJoinPoint, this, this, supplies, adId);
            StatisticsAspect aspect = StatisticsAspect.aspectOf();
            Object[] state = {this, supplies, adId, point};
            aspect.adLog(new SplashADDelegateLogShowClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets checked throwables from the advice leave unchanged, without a throws
            // clause.
            throw rethrow(thrown);
        }
    }

    @AdStatistics(supplies = "{sup}", adPositionId = "{adId}", err = "{err}", type = AdConstants.ERROR)
    private void logError(String supplies, String adId, String errMsg) {
        try {
            // Factory.makeJP takes at most two loose arguments, so these three are passed as an
            // array.
            JoinPoint point = Factory.makeJP(logErrorJoinPoint, this, this, new Object[]{supplies, adId, errMsg});
            StatisticsAspect aspect = StatisticsAspect.aspectOf();
            // The order must match indexes 0 to 4 as read by SplashADDelegateLogErrorClosure.run.
            Object[] state = {this, supplies, adId, errMsg, point};
            aspect.adLog(new SplashADDelegateLogErrorClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @AdStatistics(supplies = "{sup}", adPositionId = "{adId}", type = AdConstants.CLICK)
    private void logClick(String supplies, String adId) {
        try {
            JoinPoint point = Factory.makeJP(logClickJoinPoint, this, this, supplies, adId);
            StatisticsAspect aspect = StatisticsAspect.aspectOf();
            Object[] state = {this, supplies, adId, point};
            aspect.adLog(new SplashADDelegateLogClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Original bodies of the statistics methods; the aspect does the logging
    static final void logClickBody(SplashADDelegate delegate, String supplies, String adId, JoinPoint point) {
    }

    static final void logErrorBody(SplashADDelegate delegate, String supplies, String adId, String errMsg, JoinPoint point) {
    }

    static final void logShowBody(SplashADDelegate delegate, String supplies, String adId, JoinPoint point) {
    }

    /**
     * The cast to T is erased and never checked, so the throwable propagates as is. The
     * RuntimeException return type lets callers write throw rethrow(...), although nothing is ever
     * returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
