/*
 * Splash screen that records launch and upgrade statistics, then after half a second asks a
 * presenter for ad data. With data it shows an ad image with a skippable countdown; without it, it
 * moves straight to MainActivity. The presenter answers through AdInfoCb, which holds the activity
 * weakly and passes the result to handAdData. handAdData parses the JSON into bannerADData, and
 * loadAdImage shows the image and starts the countdown. Each exit path ends in one of the two
 * startMainActivity overloads; tapping the ad passes bannerADData along in the intent.
 */
package cn.ys.zkfl.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.ext.BannerAnaDelegate;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.AdRequirePresenter;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppstartActivity extends RxAppCompatActivity {


    /**
     * Intent extra key under which the tapped ad's BannerADData is handed to MainActivity.
     */
    public static final String KEY_AD_DATA = "KEY_AD_DATA";

    SimpleDraweeView mSdvAd;

    TextView mTvCountdown;

    private static final String ORIGIN_VERSION_CODE = "origin_version_code";//保存的原始版本号 key

    private static final String ORIGIN_VERSION_NAME = "origin_version_name";//保存的原始版本名称 key

    /**
     * Created while onCreate runs on the main thread, so the delayed checkAdStatus runs on the
     * main looper.
     */
    Handler handler = new Handler();

    Subscription countTimeSubscribe;

    /**
     * Seconds shown by the countdown; the timer emits countTime + 1 ticks so the label runs from
     * countTime down to 0.
     */
    private int countTime = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appstart);
        ButterKnife.bind(this);

        mSdvAd.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        // Holds "1" when a certain other app is installed and an empty string otherwise; it is
        // forwarded unchanged to the activation statistic.
        String isInstallZfb = juageBizExists();

        if (Constants.DEBUG) {
            Log.e("AppstartActivity", "isAppInstall=" + isInstallZfb);
        }

        //app 启动统计
        LocalStatisticInfo.getIntance().onApkActive(isInstallZfb);

        //版本升级检测
        int originVersionCode = SPUtils.getInt(ORIGIN_VERSION_CODE, 1);
        String originVersionName = SPUtils.getString(ORIGIN_VERSION_NAME, "1.0.0");

        // The stored code defaults to 1, so a fresh install also counts as an upgrade. For
        // example, stored 1 < 54 reports an upgrade from "1.0.0" and saves 54 and "1.5.0", after
        // which this branch is skipped on later starts.
        if (54 > originVersionCode) {
            //首次安装或版本升级
            LocalStatisticInfo.getIntance().onApkUpdate(originVersionName);
            SPUtils.putInt(ORIGIN_VERSION_CODE, 54);
            SPUtils.putString(ORIGIN_VERSION_NAME, "1.5.0");
        }

        // throttleFirst drops further taps within one second of the first, so a quick double tap
        // does not start MainActivity twice.
        RxView.clicks(mTvCountdown)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    startMainActivity();
                });

        RxView.clicks(mSdvAd)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(avoid -> {
                    // bannerADData stays null until an ad has been parsed, so taps on the image
                    // before then do nothing.
                    if (bannerADData != null) {
                        startMainActivity(bannerADData);
                    }
                });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAdStatus();
            }
        }, 500);
    }

    private String juageBizExists() {
        String result = "";
        if (CommonUtils.isAppInstall(getApplicationContext(), "com.xunmeng.pinduoduo")) {
            result = result + "" + "1";
        }
        return result;
    }


    private void checkAdStatus() {
        // bindToLifecycle ties the request to this activity's lifecycle, and the callback keeps
        // only a weak reference, so a pending request does not keep the activity alive.
        AdRequirePresenter.getIntance().getAdInfo("fanqian", new AdInfoCb(this), this.bindToLifecycle());
    }


    private BannerADData bannerADData;

    private int adid;

    /**
     * Ignored entirely once the activity is finishing or destroyed. A failed request, a callback
     * off the main thread, or JSON that cannot be converted to BannerADData each fall back to
     * MainActivity without an ad.
     */
    private void handAdData(boolean isOk, JSONObject jsonObject) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            if (isOk) {
                if (isMainThread()) {
                    try {
                        bannerADData = jsonObject.toJavaObject(BannerADData.class);
                        loadAdImage(bannerADData);
                    } catch (Exception e) {
                        startMainActivity();
                    }
                } else {
                    this.startMainActivity();
                }
            } else {
                this.startMainActivity();
            }
        }
    }

    public boolean isMainThread() {
        // Compares the id of the main looper's thread with the id of the calling thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    private void loadAdImage(BannerADData bannerADData) {

        Log.d("TAG", "loadAdImage() called with: url = [" + bannerADData.getLinkUrl() + "], id = [" + bannerADData.getId() + "]");

        // If the image view is not bound or there is no data, the ad is skipped and MainActivity
        // starts.
        if (mSdvAd == null || bannerADData == null) {
            this.startMainActivity();
            return;
        }

        if (mTvCountdown != null) {
            mTvCountdown.setVisibility(View.VISIBLE);
        }

        String imageUrl = bannerADData.getImgUrl();
        // A non-empty URL is loaded into the view and reported as an ad impression; an empty one
        // shows a bundled resource and reports nothing.
        if (!TextUtils.isEmpty(imageUrl)) {

            Uri uri = Uri.parse(imageUrl);

            mSdvAd.setImageURI(uri);

            BannerAnaDelegate.emmitAdShowAna(bannerADData);

        } else {
            //默认采用本地图
            Uri uri = Uri.parse("res://image/2131623969");
            mSdvAd.setImageURI(uri);

        }

        adid = bannerADData.getId();

        startCountDown();
    }


    private void startCountDown() {

        // Cancels a running countdown first, so a second call restarts the timer instead of
        // running two in parallel.
        if (countTimeSubscribe != null && !countTimeSubscribe.isUnsubscribed()) {
            countTimeSubscribe.unsubscribe();
        }

        // Ticks at once, then every second on the computation scheduler, and delivers on the main
        // thread. With countTime 5, take stops after six ticks, and completion starts
        // MainActivity.
        countTimeSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .take(countTime + 1)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long index) {

                        Log.e("appStartCountTime", "count,index=" + index);

                        // Remaining seconds: index 0 gives 5, index 5 gives 0.
                        long countIndex = countTime - index;

                        if (mTvCountdown == null) {
                            return;
                        }

                        if (countIndex >= 0) {
                            // txt_skip is a format string that takes the remaining seconds.
                            mTvCountdown.setText(String.format(getString(R.string.txt_skip), countIndex));
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; navigation happens only in the completion
                        // action.
                        Log.e("appStartCountTime", "appStartCountTime,error=" + throwable.getMessage());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        startMainActivity();
                    }
                });

    }


    private void startMainActivity() {

        Intent intent = new Intent(AppstartActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void startMainActivity(BannerADData bannerADData) {

        Intent intent = new Intent(AppstartActivity.this, MainActivity.class);
        intent.putExtra(KEY_AD_DATA, bannerADData);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so its completion cannot start MainActivity after this screen is
        // gone.
        if (countTimeSubscribe != null && !countTimeSubscribe.isUnsubscribed()) {
            countTimeSubscribe.unsubscribe();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; once the weak reference is
     * cleared, results are dropped.
     */
    static class AdInfoCb implements AdRequirePresenter.AdInfoCb {

        WeakReference<AppstartActivity> appstartActivityRef;

        public AdInfoCb(AppstartActivity appstartActivity) {
            this.appstartActivityRef = new WeakReference<AppstartActivity>(appstartActivity);
        }

        @Override
        public void onGetAdInfo(boolean success, JSONObject jsonObject) {

            Log.d("TAG", "onGetAdInfo() called with: isOk = [" + success + "], jsonObject = [" + jsonObject + "]");

            AppstartActivity appstartActivity = appstartActivityRef.get();

            if (appstartActivity != null) {
                appstartActivity.handAdData(success, jsonObject);
            }
        }

    }


}
