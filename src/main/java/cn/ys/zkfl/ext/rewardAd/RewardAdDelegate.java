/*
 * Loads and shows one rewarded video at a time from either the com.bytedance openadsdk (SUP_CSJ)
 * or the com.qq.e GDT SDK (SUP_GDT), falling back once to a backup supplier and position when the
 * first request fails. Subclasses take the single-permit semaphore before calling loadAd, and
 * onAdEnd releases it when the ad closes or when an error leaves no backup to try. The hooks
 * onLoadStart, onLoadFinish, onReward and onAdEnd let subclasses track progress. Show, click and
 * error events pass through AspectJ join points to StatisticsAspect.
 */
package cn.ys.zkfl.ext.rewardAd;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ys.zkfl.aspect.StatisticsAspect;
import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.domain.entity.MessageEvent;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.raltatix.ad.AdStatistics;
import com.raltatix.ad.TAdManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 激励视频广告工具类
 */
public abstract class RewardAdDelegate implements RewardVideoADListener {

    private String TAG = "RewardAdDelegate";

    public static final String MSG_HAS_REWARDED = "msg_has_rewarded";

    // 统计方法的切点，交给 StatisticsAspect 处理
    private static JoinPoint.StaticPart logShowJoinPoint;
    private static JoinPoint.StaticPart logErrorJoinPoint;
    private static JoinPoint.StaticPart logClickJoinPoint;

    static {
        // The join-point descriptors must exist before any log method builds a JoinPoint from
        // them.
        initJoinPoints();
    }

    //穿山甲
    private TTAdNative mTTAdNative;
    /**
     * 穿山甲激励视频
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * 广点通激励视频
     */
    private RewardVideoAD rewardVideoAD;

    /**
     * Held weakly so the delegate does not keep a destroyed Activity alive; both show methods
     * return early when it is gone or finishing.
     */
    private WeakReference<Activity> activityRef;

    private TAdManager tAdManager;

    /**
     * Set by loadAd only when the config has both a backup supplier and a backup id; otherwise the
     * value from an earlier load stays in place.
     */
    private BackupAdLoadTask backupAdLoadTask;

    /**
     * 保证用户可以点击一次
     */
    protected Semaphore semaphore;

    /**
     * Subclasses post MSG_HAS_REWARDED events here; observers get them through getRewardLiveData.
     */
    protected MutableLiveData<MessageEvent> rewardLiveData;

    private static void initJoinPoints() {
        // Each descriptor records the log method's modifiers, name, declaring type, parameter
        // types and names, and return type, so the aspect can match the @AdStatistics placeholders
        // {sup}, {adId} and {err} to argument values.
        Factory factory = new Factory("RewardAdDelegate.java", RewardAdDelegate.class);
        logShowJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "logShow", "cn.ys.zkfl.ext.rewardAd.RewardAdDelegate",
                        "java.lang.String:java.lang.String", "sup:adId", "", "void"), 268);
        logErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "logError", "cn.ys.zkfl.ext.rewardAd.RewardAdDelegate",
                        "java.lang.String:java.lang.String:java.lang.String", "sup:adId:err", "", "void"), 272);
        logClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "logClick", "cn.ys.zkfl.ext.rewardAd.RewardAdDelegate",
                        "java.lang.String:java.lang.String", "sup:adId", "", "void"), 276);
    }

    private Activity getActivity() {
        return activityRef.get();
    }


    public MutableLiveData<MessageEvent> getRewardLiveData() {
        return rewardLiveData;
    }

    public RewardAdDelegate(Activity activity) {
        // One permit: while an ad attempt holds it, tryAcquire in the subclasses returns false and
        // a new load is refused.
        this.semaphore = new Semaphore(1);
        this.activityRef = new WeakReference<>(activity);
        init();
    }

    private void init() {
        tAdManager = TAdManager.get();
        rewardLiveData = new MutableLiveData<>();
    }

    /**
     * 加载广告
     */
    protected void loadAd(AdInfo2 adInfo) {
        String supplier = adInfo.getSupplier();
        String advId = adInfo.getAdvId();

        String backSupplier = adInfo.getBackSupplier();
        String backAdvId = adInfo.getBackAdvId();

        // The backup is recorded before the primary request, so that any failure path reaching
        // onAdErrorRetry can use it.
        if (isAdValid(backSupplier, backAdvId)) {
            backupAdLoadTask = new BackupAdLoadTask(backSupplier, backAdvId, adInfo.getServerSideExtraParam());
        }

        // Fires before the switch, so subclasses see a start even when the request fails at once.
        onLoadStart();

        // A null supplier throws here; an unknown supplier falls to the backup ad or ends the
        // attempt.
        switch (supplier) {
            case AdInfo2.SUP_CSJ:
                // If the SDK has not finished initialising, the attempt goes straight to the
                // backup.
                if (TTAdSdk.isSdkReady()) {
                    showCsjAd(advId, adInfo.getServerSideExtraParam());
                } else {
                    onAdErrorRetry();
                }
                break;
            case AdInfo2.SUP_GDT:
                showGdtAd(advId, adInfo.getServerSideExtraParam());
                break;
            default:
                onAdErrorRetry();
                break;
        }
    }

    /**
     * 穿山甲显示
     *
     * @param codeId 广告Id
     */
    private void showCsjAd(String codeId, String extraParam) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // The TTAdNative is created once and reused for later loads; a null manager from
        // TAdManager counts as a load error.
        if (mTTAdNative == null) {
            TTAdManager ttAdManager = tAdManager.getAdManager();
            if (ttAdManager == null) {
                onAdErrorRetry();
                return;
            }
            mTTAdNative = ttAdManager.createAdNative(getActivity());
        }
        //step3:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setMediaExtra(extraParam)
                .build();
        //step4:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.eTag(TAG, "Callback --> rewardVideoAd onError," + "code=" + code + "," + "msg=" + message);
                logError(AdInfo2.SUP_CSJ, getPn(), String.valueOf(code));
                onAdErrorRetry();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                loadCsjRewardAd(ad);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Normally onRewardVideoAdLoad has already stored the ad; the cached ad is used
                // only if it has not.
                if (mttRewardVideoAd == null && ad != null) {
                    loadCsjRewardAd(ad);
                }
                onLoadFinish();
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(getActivity());
                }
                // Cleared after showing, so a repeated cache callback finds no ad and shows
                // nothing.
                mttRewardVideoAd = null;
            }

            @Override
            public void onRewardVideoCached() {

            }
        });

    }


    /**
     * Stores the ad and wires its callbacks: show and bar click are logged, close ends the
     * attempt, a video error falls back to the backup, and a reward arrival calls onReward; the
     * download callbacks only log.
     */
    private void loadCsjRewardAd(TTRewardVideoAd ad) {
        mttRewardVideoAd = ad;
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                LogUtils.dTag(TAG, "Callback --> rewardVideoAd show");
                logShow(AdInfo2.SUP_CSJ, getPn());
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.dTag(TAG, "Callback --> rewardVideoAd bar click");
                logClick(AdInfo2.SUP_CSJ, getPn());
            }

            @Override
            public void onAdClose() {
                LogUtils.dTag(TAG, "Callback --> rewardVideoAd close");
                onAdEnd();
            }

            @Override
            public void onVideoComplete() {
                LogUtils.dTag(TAG, "Callback --> rewardVideoAd complete");
            }

            @Override
            public void onVideoError() {
                LogUtils.dTag(TAG, "Callback --> rewardVideoAd error");
                onAdErrorRetry();
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                LogUtils.dTag(TAG, "Callback --> onRewardArrived");
                // Called whatever isRewardValid says, so every arrival counts as a reward.
                onReward(AdInfo2.SUP_CSJ);
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.dTag(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }
        });
        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.dTag(TAG, "onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.dTag(TAG, "onDownloadActive");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.dTag(TAG, "onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.dTag(TAG, "onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.dTag(TAG, "onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.dTag(TAG, "onIdle");
            }
        });
    }

    /**
     * 广点通广告显示
     *
     * @param positionId 广告Id
     */
    private void showGdtAd(String positionId, String customData) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // This delegate is passed as the listener, so the GDT callbacks below (onADLoad, onError,
        // onReward and the rest) drive the flow.
        rewardVideoAD = new RewardVideoAD(getActivity(), positionId, this, true);
        // Custom data is attached only when non-empty, for the ad network's server-side reward
        // verification.
        if (!TextUtils.isEmpty(customData)) {
            ServerSideVerificationOptions option = new ServerSideVerificationOptions.Builder()
                    .setCustomData(customData)
                    .build();
            rewardVideoAD.setServerSideVerificationOptions(option);
        }
        rewardVideoAD.loadAD();
    }


    /**
     * Hook called before a request is sent; empty here.
     */
    protected void onLoadStart() {

    }

    /**
     * Hook called once an ad has loaded and just before or after it is shown; empty here.
     */
    protected void onLoadFinish() {

    }

    /**
     * 广告结束时回调（！！！保底）
     */
    protected void onAdEnd() {
        // Subclasses that override this must call super, or the permit is never returned and every
        // later load is refused.
        if (semaphore != null) {
            semaphore.release();
        }
    }

    /**
     * Position name, passed as the adId of every show, click and error log.
     */
    abstract String getPn();

    /**
     * 视频加载出错，执行备用加载任务，如果备用加载任务已经执行，则释放资源。
     */
    private void onAdErrorRetry() {
        // Example: the primary GDT ad fails in onError, so the backup CSJ task runs once and marks
        // itself consumed; if CSJ then fails too, run finds consume set and calls onAdEnd,
        // releasing the permit.
        if (backupAdLoadTask != null) {
            backupAdLoadTask.run();
        } else {
            onAdEnd();
        }
    }

    /**
     * 广告发放奖励，这里的回调来自于：1、穿山甲的奖励回调 2、广点通的奖励回调
     *
     * @param adSdkName 广告名称（csj、gdt）
     */
    protected void onReward(String adSdkName) {
    }

    public void onDestroy() {
    }

    private boolean isAdValid(String supplier, String advId) {
        return !TextUtils.isEmpty(supplier) && !TextUtils.isEmpty(advId);
    }

    @AdStatistics(supplies = "{sup}", adPositionId = "{adId}", type = 1)
    public void logShow(String sup, String adId) {
        try {
            // The JoinPoint and the closure carry the same arguments; StatisticsAspect.adLog
            // receives the closure as around advice, and running it calls the empty logShowBody.
            JoinPoint point = Factory.makeJP(logShowJoinPoint, this, this, sup, adId);
            StatisticsAspect aspect = StatisticsAspect.aspectOf();
            Object[] state = {this, sup, adId, point};
            aspect.adLog(new RewardAdDelegateLogShowClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @AdStatistics(supplies = "{sup}", adPositionId = "{adId}", type = 2)
    private void logClick(String sup, String adId) {
        try {
            JoinPoint point = Factory.makeJP(logClickJoinPoint, this, this, sup, adId);
            StatisticsAspect aspect = StatisticsAspect.aspectOf();
            Object[] state = {this, sup, adId, point};
            aspect.adLog(new RewardAdDelegateLogClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @AdStatistics(supplies = "{sup}", adPositionId = "{adId}", err = "{err}", type = 3)
    private void logError(String sup, String adId, String err) {
        try {
            // With three arguments makeJP takes them as one Object[], while the two-argument log
            // methods pass them separately.
            JoinPoint point = Factory.makeJP(logErrorJoinPoint, this, this, new Object[]{sup, adId, err});
            StatisticsAspect aspect = StatisticsAspect.aspectOf();
            Object[] state = {this, sup, adId, err, point};
            aspect.adLog(new RewardAdDelegateLogErrorClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 统计方法原本的方法体（为空），由切面闭包调用
    static final void logShowBody(RewardAdDelegate delegate, String sup, String adId, JoinPoint point) {
    }

    static final void logErrorBody(RewardAdDelegate delegate, String sup, String adId, String err, JoinPoint point) {
    }

    static final void logClickBody(RewardAdDelegate delegate, String sup, String adId, JoinPoint point) {
    }

    // 原样抛出切面中的异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, is thrown unchanged;
        // the declared return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    @Override
    public void onADLoad() {
        // The GDT ad is shown as soon as it loads and the reference is dropped, so a repeated
        // onADLoad shows nothing.
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
            rewardVideoAD = null;
        }
        onLoadFinish();
        LogUtils.dTag(TAG, "GDT ------> onAdLoad");
    }

    @Override
    public void onADClick() {
        LogUtils.dTag(TAG, "GDT ------> onADClick");
        logClick(AdInfo2.SUP_GDT, getPn());
    }

    @Override
    public void onADClose() {
        LogUtils.dTag(TAG, "GDT ------> onADClose");
        onAdEnd();
    }

    @Override
    public void onADExpose() {
        LogUtils.dTag(TAG, "GDT ------> onADExpose");
    }

    @Override
    public void onADShow() {
        LogUtils.dTag(TAG, "GDT ------> onADShow");
        logShow(AdInfo2.SUP_GDT, getPn());
    }

    @Override
    public void onError(AdError adError) {
        LogUtils.dTag(TAG, "GDT ------> onError," + "msg=" + adError.getErrorMsg());
        logError(AdInfo2.SUP_GDT, getPn(), String.valueOf(adError.getErrorCode()));
        // A GDT load or playback error falls back exactly as a CSJ error does.
        onAdErrorRetry();
    }

    @Override
    public void onReward(Map<String, Object> map) {
        LogUtils.dTag(TAG, "GDT ------> onReward");
        // Forwards to the String overload that subclasses override, so both SDKs reach the same
        // reward hook.
        onReward(AdInfo2.SUP_GDT);
    }

    @Override
    public void onVideoCached() {
        LogUtils.dTag(TAG, "GDT ------> onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        LogUtils.dTag(TAG, "GDT ------> onVideoComplete");
    }

    /**
     * 备用广告加载任务
     */
    private class BackupAdLoadTask implements Runnable {

        /**
         * Backup supplier, position id and server-side extra data, all copied from the config when
         * loadAd runs.
         */
        private String supplier;
        private String advId;
        private String extraParam;
        private boolean consume = false;// 用于判断备用广告是否被消耗

        public BackupAdLoadTask(String supplier, String advId, String extraParam) {
            this.supplier = supplier;
            this.advId = advId;
            this.extraParam = extraParam;
        }

        @Override
        public void run() {
            // A second run, or a task holding empty values, does no request and ends the attempt.
            if (isAdValid(this.supplier, this.advId) && !consume) {
                // Set before the switch; an unknown supplier requests nothing and ends the attempt.
                consume = true;
                switch (supplier) {
                    case AdInfo2.SUP_CSJ:
                        showCsjAd(advId, extraParam);
                        break;
                    case AdInfo2.SUP_GDT:
                        showGdtAd(advId, extraParam);
                        break;
                    default:
                        onAdEnd();
                        break;
                }
            } else {
                onAdEnd();
            }
        }
    }
}
