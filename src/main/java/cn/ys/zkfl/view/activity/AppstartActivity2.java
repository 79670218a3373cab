/*
 * Splash screen that records launch and upgrade statistics, draws a full-screen background and
 * then loads a third-party splash ad into adContainer. On first start it waits for the user to
 * accept a privacy dialog before loading the ad; refusing closes the screen. loadAd asks
 * AdPresneter for the "zkfl_kp" slot config, sets the returned supplier and id on a
 * SplashADDelegate and shows the matching ad, whose end callback starts MainActivity. A failure or
 * an unknown supplier goes straight to MainActivity, and onDestroy releases the delegate and
 * presenter.
 */
package cn.ys.zkfl.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.AdPresneter;
import cn.ys.zkfl.presenter.impl.AdRequirePresenter;
import cn.ys.zkfl.view.flagment.dialog.UserPrivateDialog;
import com.raltatix.ad.SplashADDelegate;

import com.alibaba.fastjson.JSONObject;
import com.raltatix.ad.AdMetaFactory;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;

import rx.Subscription;

/**
 * appstart 过度
 * 核心广告位标志是 zkfl_kp
 *
 */

public class AppstartActivity2 extends RxAppCompatActivity {

    public static final String KEY_AD_DATA = "KEY_AD_DATA";

    private static final String ORIGIN_VERSION_CODE = "origin_version_code";//保存的原始版本号 key

    private static final String ORIGIN_VERSION_NAME = "origin_version_name";//保存的原始版本名称 key

    Subscription countTimeSubscribe;

    private int countTime = 5;

    FrameLayout adContainer;

    /**
     * Created on the first loadAd call and reused afterwards, so only one listener is ever
     * attached.
     */
    private SplashADDelegate adDelegate;

    private AdPresneter adPresneter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appstart2);
        ButterKnife.bind(this);

        // Holds "1" when a certain other app is installed, otherwise an empty string; it is passed
        // unchanged to the activation statistic.
        String isInstallZfb = juageBizExists();

        if (Constants.DEBUG) {
            Log.e("AppstartActivity", "isAppInstall=" + isInstallZfb);
        }

        //app 启动统计
        LocalStatisticInfo.getIntance().onApkActive(isInstallZfb);

        adPresneter = new AdPresneter();

        //版本升级检测
        int originVersionCode = SPUtils.getInt(ORIGIN_VERSION_CODE, 1);
        String originVersionName = SPUtils.getString(ORIGIN_VERSION_NAME, "1.0.0");

        // The default code 1 makes a fresh install report an upgrade from "1.0.0". After that, 54
        // and "1.5.0" are stored and this branch no longer runs.
        if (54 > originVersionCode) {
            //首次安装或版本升级
            LocalStatisticInfo.getIntance().onApkUpdate(originVersionName);
            SPUtils.putInt(ORIGIN_VERSION_CODE, 54);
            SPUtils.putString(ORIGIN_VERSION_NAME, "1.5.0");
        }


        // The background goes in first, so the container is not blank while waiting for consent or
        // the ad config.
        initBgImage();

        // 首次启动先征得用户同意隐私协议，同意后（SDK 初始化之后）才拉开屏广告
        if (!SPUtils.getBoolean(MyApplication.KEY_USER_PRIVATE_AGREED)) {
            // Because of the early return, loadAd is reached on this path only from the dialog's
            // agree callback.
            showUserPrivateDialog();
            return;
        }

        loadAd();

    }

    private void initBgImage() {

        ImageView backImage = new ImageView(this);
        backImage.setImageResource(R.mipmap.guide_1_v1);
        backImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY with MATCH_PARENT stretches the image over the whole container regardless of its
        // aspect ratio.
        backImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer.addView(backImage);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void loadAd() {

        if(adDelegate == null){
            adDelegate = new SplashADDelegate(adContainer, this);
            // onEnd starts MainActivity whether or not the ad succeeded; onAdShow does nothing.
            adDelegate.setSplashAdListener(new SplashADDelegate.SplashAdCallback() {
                @Override
                public void onEnd(boolean isSuc) {
                    startMainActivity();
                }

                @Override
                public void onAdShow() {

                }
            });
        }

        // "csj" and "gdt" each show their ad through the delegate, the latter into adContainer.
        // Any other supplier, a failed request or an exception such as a null supplier ends in
        // startMainActivity.
        adPresneter.getAdConfig("zkfl_kp", (boolean isSuc, AdInfo2 adInfo2) -> {
                if(isSuc){
                    try{
                        String thirdName = adInfo2.getSupplier();
                        String thirdId = adInfo2.getAdvId();
                        Log.d("AppstartActivity2","adConfig="+adInfo2.toString());
                        adDelegate.setAdMeta(AdMetaFactory.produceSplashAdMeta(thirdName,thirdId));
                        if(thirdName.equals("csj")){
                            adDelegate.showCsjAd();
                        }else if(thirdName.equals("gdt")){
                            adDelegate.showGdtAd(AppstartActivity2.this,adContainer);
                        }else{
                            startMainActivity();
                        }
                    }catch (Exception ex){
                        startMainActivity();
                    }
                }else{
                    startMainActivity();
                }

        });
    }

    /**
     * 隐私协议弹窗：同意则记下并做同意后的初始化，再拉开屏广告；不同意则退出。
     * 界面重建时沿用恢复出来的弹窗，只重新设置回调。
     */
    private void showUserPrivateDialog() {
        // The lookup uses the same tag that show uses, so both must stay "UserPrivateDialog" for a
        // restored dialog to be found and not shown twice.
        UserPrivateDialog restored = (UserPrivateDialog) getSupportFragmentManager().findFragmentByTag("UserPrivateDialog");
        UserPrivateDialog dialog = restored != null ? restored : UserPrivateDialog.newInstance();
        // Dismissing with state loss allowed works even after state has been saved. On agreement,
        // the app's post-consent setup runs before loadAd.
        dialog.setAction(agreed -> {
            dialog.dismissAllowingStateLoss();
            if (agreed) {
                MyApplication.getMyapplication().handAfterAgree();
                loadAd();
            } else {
                finish();
            }
        });
        if (restored == null) {
            dialog.show(getSupportFragmentManager(), "UserPrivateDialog");
        }
    }

    private String juageBizExists() {
        String result = "";
        if (CommonUtils.isAppInstall(getApplicationContext(), "com.xunmeng.pinduoduo")) {
            result = result + "" + "1";
        }
        return result;
    }


    /**
     * Requests the "fanqian" ad; this version's callback only logs the answer.
     */
    private void checkAdStatus() {
        AdRequirePresenter.getIntance().getAdInfo("fanqian", new AdInfoCb(this), this.bindToLifecycle());
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }



    private void startMainActivity() {

        // Sets FLAG_FORCE_NOT_FULLSCREEN on this window, then starts MainActivity and finishes
        // this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        Intent intent = new Intent(AppstartActivity2.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void startMainActivity(BannerADData bannerADData) {

        Intent intent = new Intent(AppstartActivity2.this, MainActivity.class);
        intent.putExtra(KEY_AD_DATA, bannerADData);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countTimeSubscribe != null && !countTimeSubscribe.isUnsubscribed()) {
            countTimeSubscribe.unsubscribe();
        }

        // adDelegate is still null if the user never agreed to the privacy dialog; adPresneter is
        // always created in onCreate before any return.
        if (adDelegate != null) {
            adDelegate.onDestroy();
        }

        if (adPresneter != null) {
            adPresneter.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the ad delegate once it exists; before loadAd has run,
        // they reach only the superclass.
        if (adDelegate != null) {
            adDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽 home 和 back
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming these key events keeps the splash on screen until the ad flow calls
            // startMainActivity or the privacy dialog is refused.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Unlike the callback in AppstartActivity, this one only logs and never reads the weak
     * reference.
     */
    static class AdInfoCb implements AdRequirePresenter.AdInfoCb {

        WeakReference<AppstartActivity2> appstartActivityRef;

        public AdInfoCb(AppstartActivity2 appstartActivity) {
            this.appstartActivityRef = new WeakReference<AppstartActivity2>(appstartActivity);
        }

        @Override
        public void onGetAdInfo(boolean success, JSONObject jsonObject) {

            Log.d("TAG", "onGetAdInfo() called with: isOk = [" + success + "], jsonObject = [" + jsonObject + "]");
        }

    }


}
