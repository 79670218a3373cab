/*
 * Base activity that registers each screen with the application object, binds its views through
 * ButterKnife and pins the font scale. On every start it waits 100 ms, then either offers a
 * back-ad dialog when the clipboard is blank or sends the clipboard text to a lazily created
 * TklPresenter. That presenter answers through callbacks that show a tip, a good, or the ad.
 * onStop releases the presenter and, once the whole app is backgrounded, records a back time in
 * TAdManager, which onStart's delayed check later resets.
 */
package cn.ys.zkfl.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.ext.ClipboardSearchHelper;
import cn.ys.zkfl.presenter.impl.TklPresenter;
import cn.ys.zkfl.view.flagment.dialog.BackAdFragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.raltatix.ad.TAdManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {
    /**
     * Set only by the two-argument setContentView, so onDestroy unbinds only activities whose
     * views were bound there.
     */
    private boolean mAutoBindView;
    /**
     * Created on first clipboard check and dropped in onStop, so each start cycle gets a fresh
     * presenter.
     */
    private TklPresenter tklPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before any content exists, since a window feature
        // must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        MyApplication.getMyapplication().addActivity(this);
        // The light status bar flag needs API 23; it also replaces any system UI flags set earlier
        // on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decoView=getWindow().getDecorView();
            decoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Routes every plain layout call through the binding path below.
        setContentView(layoutResID, false);
    }

    public void setContentView(int layoutResID, boolean autoAddView) {
        super.setContentView(layoutResID);
        // Binding runs after the layout is inflated, so the annotated views can be found.
        ButterKnife.bind(this);
        mAutoBindView = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getMyapplication().removeActivity(this);
        if (mAutoBindView) {
            ButterKnife.unbind(this);
        }
    }

    public static boolean isTablet(Context context) {
        // The masked size bucket is compared as a number, so LARGE and XLARGE give true and SMALL
        // or NORMAL give false.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Posting on the first content child defers the check until the view is attached. An
        // activity with no content child throws here, and that start skips the check.
        try {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).postDelayed(
                    () -> {
                        // The runnable can fire after the activity is finishing, so it does
                        // nothing then.
                        if (!isFinishing()&&!isDestroyed()) {
                            String str = ClipboardSearchHelper.getClipboardString();
                            if (str == null || str.trim().isEmpty()) {
                                showBackAd();
                                TAdManager.get().resetBackTime();
                            } else {
                                checkClipboardString(str, (isSuccess, param) -> {
                                    // The ad is shown only when the clipboard text was not
                                    // handled, and the back time is reset only after the presenter
                                    // answers.
                                    if (!isSuccess) showBackAd();
                                    TAdManager.get().resetBackTime();
                                });
                            }
                        }
                    },
                    100);
        } catch (Exception e) {

        }
    }

    private void showBackAd() {
        // Whether the dialog appears is left entirely to TAdManager.
        if (TAdManager.get().showBackAd()) {
            BackAdFragment.newInstance().show(getSupportFragmentManager());
        }
    }

    public void checkClipboardString(String str, DataCallBack callBack) {

        if (tklPresenter == null) {
            tklPresenter = new TklPresenter();
        }
        tklPresenter.checkTkl(str, new TklPresenter.TklCallback() {
            @Override
            public void onTklChecked(boolean isTkl, String goodId, String notCopiedMsg) {
                // Presenter answers can arrive after the activity has closed.
                if (BaseActivity.this.isFinishing()||BaseActivity.this.isDestroyed()) {
                    return;
                }
                // A non-token result whose message contains the fixed marker text shows the
                // resource tip and returns without calling callBack, so onStart resets no back
                // time in this case.
                if (!isTkl && !TextUtils.isEmpty(notCopiedMsg)
                        && notCopiedMsg.contains("不支持返利")) {
                    ClipboardSearchHelper.showNoFanliTip(getString(R.string.txt_copied_good_no_fanli)
                            , BaseActivity.this);
                    return;
                }
                // The helper's result becomes the success flag, which decides the back ad in
                // onStart.
                boolean handleSuccess = ClipboardSearchHelper.handleTklString
                        (isTkl, goodId, str, BaseActivity.this);
                if (callBack != null) {
                    callBack.call(handleSuccess, null);
                }
            }

            @Override
            public void onFanliInfoChecked(boolean isSuccess, GoodBasicInfo basicInfo, String msg) {
                if (BaseActivity.this.isFinishing()||BaseActivity.this.isDestroyed()) {
                    return;
                }
                if (isSuccess && basicInfo != null) {
                    ClipboardSearchHelper.showGood(basicInfo, BaseActivity.this);
                } else {
                    if (msg != null) {
                        ClipboardSearchHelper.showNoFanliTip(msg, BaseActivity.this);
                    }
                }
                // Reports true even when the lookup failed, so this path never leads to the back
                // ad.
                if (callBack != null) {
                    callBack.call(true, null);
                }
            }
        });
    }

    /**
     * 仅仅支持淘口令域跳转
     */
    public void checkClipboardToDetail(String str) {
        if (tklPresenter == null) {
            tklPresenter = new TklPresenter();
        }
        tklPresenter.checkTkl(str, new TklPresenter.TklCallback() {

            // Left empty; only the rebate result below drives navigation here.
            @Override
            public void onTklChecked(boolean isTkl, String goodsId, String notCopiedMsg) {

            }

            @Override
            public void onFanliInfoChecked(boolean isSuccess, GoodBasicInfo basicInfo, String msg) {
                if (BaseActivity.this.isFinishing()||BaseActivity.this.isDestroyed()) {
                    return;
                }
                if (isSuccess && basicInfo != null) {
                    // Success wraps the info in DispatchGoods for MainToGoodInfoEvent subscribers;
                    // failure does nothing.
                    RxBus.getInstance().send(new MainToGoodInfoEvent(new DispatchGoods(basicInfo)));
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        ClipboardSearchHelper.exitBoard();
        if (tklPresenter != null) {
            tklPresenter.onDestroy();
            tklPresenter = null;
        }
        // Switching between the app's own activities keeps it in the foreground, so the time is
        // saved only when the whole app leaves.
        if (!AppUtils.isAppForeground()) {
            LogUtils.i("app is in background, save time");
            TAdManager.get().updateBackTime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default scale triggers getResources for its side effect of rewriting the
        // configuration before super handles the change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A scale of 1.0 or 0.85 becomes 0.95, and 1.3 becomes 1. Once 1 is stored, a later call
        // takes this first branch and lowers it to 0.95.
        if (res != null && res.getConfiguration().fontScale <= 1) {
            Configuration config = res.getConfiguration();
            config.fontScale = (float) 0.95;
            res.updateConfiguration(config, res.getDisplayMetrics());
        } else if (res != null && res.getConfiguration().fontScale > 1) {
            Configuration config = res.getConfiguration();
            config.fontScale = (float) 1;//如果非默认 再设置回默认
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to ClickRule after the default handling.
        ClickRule.onActivityResult(this, requestCode, resultCode, data);
    }
}
