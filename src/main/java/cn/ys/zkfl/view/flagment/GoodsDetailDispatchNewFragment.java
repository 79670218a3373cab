/*
 * Shows a full-screen dialog that browses an item page in a JsBridge WebView, with a bar below it
 * estimating the rebate for the user's member level and a buy button. Without a stored user,
 * onViewCreated starts the login activity and continues after its result; otherwise initAfterLogin
 * loads the goods' item URL or a bare URL. On each navigation, onPageStarted refills the bar from
 * a per-URL goods cache or queries SearchPresenterV1 by the page's id parameter. onPageFinished
 * and onProgressChanged then show or hide the bar by page type and resize the WebView. Views are
 * nulled in onDestroyView, so late callbacks test for null first.
 */
package cn.ys.zkfl.view.flagment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.presenter.impl.SearchPresenter;
import cn.ys.zkfl.presenter.impl.SearchPresenterV1;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.view.GoodDispatchView;
import cn.ys.zkfl.view.view.MemberLevelView;

import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情页，没有返利信息的商品也要显示
 */
public class GoodsDetailDispatchNewFragment extends RxDialogFragment implements GoodDispatchView  {

    /**
     * The view fields are package-private because the ViewBinder in this package assigns them.
     * They are null before onCreateView and again after onDestroyView.
     */
    TextView tvTitle;
    /**
     * The goods whose rebate the bar shows. setMGoods sets it and clears goodUrl, and it is
     * cleared on any non-detail page, after which the buy click does nothing.
     */
    private DispatchGoods mGood;
    /**
     * A bare URL to open when no goods object is given. On a buy click, its id query parameter
     * supplies the item id.
     */
    private String goodUrl;
    BridgeWebView wvPage;
    TextView tvTipTitle;
    TextView tvTipSubTitle;
    TextView tvTipNoFanli;
    TextView tvDetail;
    TextView tvReturnMoneyTxt;

    TextView tvCommonReturn;
    TextView tvSuperMemRightTxt;
    TextView tvGoTaobaoBuy;
    TextView tvSuperReturn;
    MemberLevelView mrvMember;
    View vLine;
    RelativeLayout rTipBottom;
    RelativeLayout rMoreDetail;
    RelativeLayout lMoreDetailPar;
    ImageButton ibtnRefresh;
    /**
     * Rotates ibtnRefresh while a page loads. startRefreshingAnimation creates it once,
     * onProgressChanged ends it at 100 and onDestroy cancels it.
     */
    ValueAnimator animatorRefresh;

    /**
     * Goods already shown, keyed by item URL, so returning to a visited detail page refills the
     * bar without a new request. It is created in initDatas and set to null in onDestroyView, and
     * onPageStarted treats null as the signal to stop updating.
     */
    private Map<String, DispatchGoods> mGoodList;
    /**
     * Request code for the login activity; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQ_CODE = 1;
    private String tipTxt;
    private UserCenterPresenter ucPresenter;

    /**
     * Creates the dialog for a known goods object. The goods is kept in a field rather than in the
     * arguments Bundle, which stays empty.
     */
    public static GoodsDetailDispatchNewFragment newInstance(DispatchGoods good) {

        Bundle args = new Bundle();

        GoodsDetailDispatchNewFragment fragment = new GoodsDetailDispatchNewFragment();
        fragment.setArguments(args);
        fragment.setMGoods(good);
        return fragment;
    }

    /**
     * Creates the dialog for a bare URL. initDatas then loads it with the rebate bar and buy
     * button hidden until a detail page is detected.
     */
    public static GoodsDetailDispatchNewFragment newInstance(String goodUrl) {

        Bundle args = new Bundle();

        GoodsDetailDispatchNewFragment fragment = new GoodsDetailDispatchNewFragment();
        fragment.setArguments(args);
        fragment.setMGoodUrl(goodUrl);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style; DialogFragment needs setStyle before its dialog is
        // created. The presenters are made here so onViewCreated can use them, and ucPresenter
        // reports back through this fragment's GoodDispatchView methods.
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        searchPresenter = new SearchPresenterV1();
        ucPresenter = new UserCenterPresenter(this);
    }

    /**
     * Switches to goods mode. goodUrl is cleared so the buy click takes the item id from the
     * goods, and tipTxt is reset.
     */
    private void setMGoods(DispatchGoods mGood) {
        this.mGood = mGood;
        goodUrl = null;
        tipTxt = null;
    }

    /**
     * Switches to URL mode. mGood is cleared so the buy click falls back to the id parameter of
     * goodUrl.
     */
    private void setMGoodUrl(String goodUrl){
        this.goodUrl = goodUrl;
        mGood = null;
        tipTxt = null;
    }

    /**
     * Opens the Ali login only when AliManger reports no Ali session.
     */
    private static void checkAliLogin() {
        if (!AliManger.getIntance().isAliLogin()) {
            AliManger.getIntance().showLogin(new AliManger.AliLoginCallBack() {
                @Override
                public void onLoginResult(boolean success, String reason) {

                }
            });
        }
    }


    /**
     * Must run after initWebView so the clients are in place before the first load. URL mode loads
     * goodUrl and hides the bar and buy button. Goods mode needs a non-empty item URL; without one
     * it closes the dialog at once and never starts the refresh spinner.
     */
    private void initDatas() {
        mGoodList = new HashMap<>();
        if(!TextUtils.isEmpty(goodUrl)){
            wvPage.loadUrl(goodUrl);
            rTipBottom.setVisibility(View.GONE);
            tvGoTaobaoBuy.setVisibility(View.GONE);
            updateWebViewHeight();
        }else {
            if (mGood == null || TextUtils.isEmpty(mGood.getItemUrl())) {
                //没有goodsUrl也没有goods，直接关闭
                dismissAllowingStateLoss();
                return;
            }
            wvPage.loadUrl(mGood.getItemUrl());
            updateGoodInfos();
        }
        // Posted so it runs after layout, when the measured height is real. That height becomes
        // the baseline for updateWebViewHeight and resetWebViewHeight. The resizes earlier in this
        // method ran while originalWVHeight was still 0, so they used the WebView's current
        // height.
        wvPage.post(new Runnable() {
            @Override
            public void run() {
                originalWVHeight = wvPage.getMeasuredHeight();
            }
        });


        startRefreshingAnimation();

    }

    /**
     * Fills the bar for mGood, which must be non-null. The rTipBottom check stops the work after
     * onDestroyView, because network callbacks may call this late.
     */
    private void updateGoodInfos() {
        if (rTipBottom == null) {
            return;
        }
        if (rTipBottom.getVisibility() != View.VISIBLE) {
            rTipBottom.setVisibility(View.VISIBLE);
            tvGoTaobaoBuy.setVisibility(View.VISIBLE);
            updateWebViewHeight();
        }
        tvTitle.setText(mGood.getTitle());

        // Restores the tip views that showNoFanliTip made INVISIBLE and clears its message, so
        // goods that have rebate info display correctly after goods that had none.
        tvTipTitle.setVisibility(View.VISIBLE);
        if (tvTipSubTitle.getVisibility() != View.VISIBLE) {
            tvTipSubTitle.setVisibility(View.VISIBLE);
        }
        if (tvDetail.getVisibility() != View.VISIBLE) {
            tvDetail.setVisibility(View.VISIBLE);
        }
        tvTipNoFanli.setText("");
        // If filling the level panel throws, the bar and buy button are hidden and the WebView is
        // resized into the freed space, so no half-filled bar is shown.
        try{
            initUserLevelInfo();
        }catch (Exception e){
            rTipBottom.setVisibility(View.GONE);
            tvGoTaobaoBuy.setVisibility(View.GONE);
            updateWebViewHeight();
        }

        // Caches only the first goods seen for each item URL. A later goods for the same URL does
        // not replace it.
        if (mGoodList != null && !mGoodList.containsKey(mGood.getItemUrl())) {
            mGoodList.put(mGood.getItemUrl(), mGood);
        }

    }


    /**
     * Picks the panel filler by VIP level: 100, 200, 300 and 400 each have their own, and any
     * other level leaves the views as they were. With no stored user, it only shows a login toast.
     */
    private void initUserLevelInfo() {
        UserInfo user = UserStore.getUser();
        if (user != null) {
            int level = user.getUserVipLevel();
            switch (level) {
                case 100:
                    initFreshUser();
                    break;
                case 200:
                    initJuniorUser();
                    break;
                case 300:
                    initSeniorUser();
                    break;
                case 400://超人也给最高系数
                    initSuperMember();
                    break;
                default:
                    break;
            }

        } else {
            ToastUtil.showToast( R.string.tip_pls_login);
        }
    }


    /**
     * Level 400 fills the panel with the level-400 rates. The grey figure uses the level-400 base
     * rate, and the bold highlighted figure uses the summed rate for the goods' platform at level
     * 400. The upgrade views vLine and mrvMember are hidden.
     */
    private void initSuperMember() {
        vLine.setVisibility(View.GONE);
        mrvMember.setVisibility(View.GONE);
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.star_yellow);
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        tvTipSubTitle.setCompoundDrawables(leftDrawable, null, null, null);
        tvTipSubTitle.setText(R.string.txt_enjoyed_super_right);

        // Price after coupon, then the largest rebate base. For example, an original price of 100
        // and a coupon value of 2000 give 100 - 20 = 80, and a max rate of 0.2 gives a
        // maxDispatchProfit of 16. Each figure below multiplies that by a FanManager rate.
        float originPrice = mGood.getOriginPrice() - (mGood.getCoupon() / 100);
        float maxDispatchProfit = originPrice * mGood.getMaxFanRate();
        tvTipTitle.setText(String.format(getString(R.string.txt_get_inner_coupon),
                String.valueOf(mGood.getCoupon() / 100),
                CommonUtils.formatYuan(maxDispatchProfit * FanManager.getFanRate())
        ));
        //普会返
        tvCommonReturn.setText(String.format(getString(R.string.txt_return_about),
                CommonUtils.formatYuan(maxDispatchProfit * FanManager.getBaseRateByLevel(400))));
        tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
        tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));
        Drawable diamondDark = getResources().getDrawable(R.mipmap.diamond_dark);
        diamondDark.setBounds(0, 0, diamondDark.getIntrinsicWidth(), diamondDark.getIntrinsicHeight());
        tvReturnMoneyTxt.setCompoundDrawables(diamondDark, null, null, null);
        //超会返
        tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
        tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
        tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
        tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_super_member_right_only), ""));
        // The bold highlighted figure uses the summed rate for the goods' platform, while the grey
        // figure above uses only the level's base rate.
        float suFl = FanManager.getSumFanRateByLevel(mGood.getPlat(), 400);
        tvSuperReturn.setText(String.format(getString(R.string.txt_return_about),
                CommonUtils.formatYuan(maxDispatchProfit * suFl)));
        Drawable diamondLight = getResources().getDrawable(R.mipmap.diamond_light);
        diamondLight.setBounds(0, 0, diamondLight.getIntrinsicWidth(), diamondLight.getIntrinsicHeight());
        tvSuperMemRightTxt.setCompoundDrawables(diamondLight, null, null, null);
        rTipBottom.setBackgroundResource(R.mipmap.bar);
    }

    /**
     * Level 300 follows the same steps as initSuperMember with level-300 rates and the diamond
     * icon. The grey figure comes from the level-300 base rate, and the bold figure from the
     * summed level-300 rate for the goods' platform.
     */
    private void initSeniorUser() {
        vLine.setVisibility(View.GONE);
        mrvMember.setVisibility(View.GONE);
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.diamond);
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        tvTipSubTitle.setCompoundDrawables(leftDrawable, null, null, null);
        tvTipSubTitle.setText(R.string.txt_enjoyed_high_right);

        float originPrice = mGood.getOriginPrice() - (mGood.getCoupon() / 100);
        float maxDispatchProfit = originPrice * mGood.getMaxFanRate();
        tvTipTitle.setText(String.format(getString(R.string.txt_get_inner_coupon),
                String.valueOf(mGood.getCoupon() / 100),
                CommonUtils.formatYuan(maxDispatchProfit * FanManager.getFanRate())
        ));

        //高会返
        float jrFl = FanManager.getBaseRateByLevel(300);
        tvCommonReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(maxDispatchProfit * jrFl)));
        tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
        tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));
        Drawable diamondDark = getResources().getDrawable(R.mipmap.diamond_dark);
        diamondDark.setBounds(0, 0, diamondDark.getIntrinsicWidth(), diamondDark.getIntrinsicHeight());
        tvReturnMoneyTxt.setCompoundDrawables(diamondDark, null, null, null);
        //超会返
        tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
        tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
        tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
        tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_senior_member_right_only), ""));
        float suFl = FanManager.getSumFanRateByLevel(mGood.getPlat(), 300);
        tvSuperReturn.setText(String.format(getString(R.string.txt_return_about),
                CommonUtils.formatYuan(maxDispatchProfit * suFl)));
        Drawable diamondLight = getResources().getDrawable(R.mipmap.diamond_light);
        diamondLight.setBounds(0, 0, diamondLight.getIntrinsicWidth(), diamondLight.getIntrinsicHeight());
        tvSuperMemRightTxt.setCompoundDrawables(diamondLight, null, null, null);
        rTipBottom.setBackgroundResource(R.mipmap.bar);
    }

    /**
     * Level 200 shows the level-300 summed rate as the highlighted target and its own summed rate
     * as the plain figure. It also fills the upgrade progress view asynchronously.
     */
    private void initJuniorUser() {

        // The callback can arrive after onDestroyView. A null vLine then means the views are
        // unbound, so it returns without touching them.
        ucPresenter.getJuniorTasks(new UserCenterPresenter.IJuniorCallback() {
            @Override
            public void onGet(int totalShoppingDays, int totalValidOrder) {
                //如果用户退出了返回
                if (vLine == null) {
                    return;
                }
                vLine.setVisibility(View.VISIBLE);
                mrvMember.setVisibility(View.VISIBLE);

                String totalSDTxt = String.format(getString(R.string.txt_total_shopping_days), totalShoppingDays);
                String totalVOTxt = String.format(getString(R.string.txt_total_valid_order), totalValidOrder);

                mrvMember.bind(getString(R.string.txt_how_to_upgrade), R.mipmap.turn_up, new String[]{totalVOTxt}, false);
            }
        });

        Drawable leftDrawable = getResources().getDrawable(R.mipmap.question);
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        tvTipSubTitle.setCompoundDrawables(leftDrawable, null, null, null);
        tvTipSubTitle.setText(R.string.txt_upgrade_member_get_more_fanli);


        float originPrice = mGood.getOriginPrice() - (mGood.getCoupon() / 100);
        float maxDispatchProfit = originPrice * mGood.getMaxFanRate();
        tvTipTitle.setText(String.format(getString(R.string.txt_get_inner_coupon),
                String.valueOf(mGood.getCoupon() / 100),
                CommonUtils.formatYuan(maxDispatchProfit * FanManager.getFanRate())
        ));

        //高会返
        tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_senior_member_right_only), ""));
        float suFl = FanManager.getSumFanRateByLevel(mGood.getPlat(), 300);
        tvSuperReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(maxDispatchProfit * suFl)));
        tvReturnMoneyTxt.setText(R.string.txt_junior_member);
        // Unlike the other levels, the plain figure here uses the summed level-200 rate instead of
        // a base rate, and it is shown in bold.
        float jrFl = FanManager.getSumFanRateByLevel(mGood.getPlat(), 200);
        tvCommonReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(maxDispatchProfit * jrFl)));
        tvCommonReturn.setTypeface(Typeface.DEFAULT_BOLD);
        rTipBottom.setBackgroundResource(R.color.module_11);
    }

    /**
     * Level 100 uses the level-100 summed rate for the highlighted figure and the level-100 base
     * rate for the grey one. It leaves vLine and mrvMember at whatever visibility they already
     * have.
     */
    private void initFreshUser() {
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.star_yellow);
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        tvTipSubTitle.setCompoundDrawables(leftDrawable, null, null, null);
        tvTipSubTitle.setText(R.string.txt_enjoyed_new_right);

        float originPrice = mGood.getOriginPrice() - (mGood.getCoupon() / 100);
        float maxDispatchProfit = originPrice * mGood.getMaxFanRate();
        tvTipTitle.setText(String.format(getString(R.string.txt_get_inner_coupon),
                String.valueOf(mGood.getCoupon() / 100),
                CommonUtils.formatYuan(maxDispatchProfit * FanManager.getFanRate())
        ));

        tvSuperMemRightTxt.setText(String.format(getString(R.string.txt_new_user_right_only), ""));
        float superFl = FanManager.getSumFanRateByLevel(mGood.getPlat(), 100);
        tvSuperReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(maxDispatchProfit * superFl)));
        //新用户群返
        float newFl = FanManager.getBaseRateByLevel(100);

        tvCommonReturn.setText(String.format(getString(R.string.txt_return_about), CommonUtils.formatYuan(maxDispatchProfit * newFl)));
        tvCommonReturn.setTextColor(getResources().getColor(R.color.gray));
        tvReturnMoneyTxt.setTextColor(getResources().getColor(R.color.gray));

        //超会返
        tvSuperReturn.setTextColor(getResources().getColor(R.color.gplus_color_1));
        tvSuperReturn.setTypeface(Typeface.DEFAULT_BOLD);
        tvSuperMemRightTxt.setTextColor(getResources().getColor(R.color.gplus_color_1));
        Drawable moneyIc = getResources().getDrawable(R.mipmap.yellow_money);
        moneyIc.setBounds(0, 0, moneyIc.getIntrinsicWidth(), moneyIc.getIntrinsicHeight());
        tvSuperMemRightTxt.setCompoundDrawables(moneyIc, null, null, null);
        rTipBottom.setBackgroundResource(R.mipmap.bar);
    }

    /**
     * Sets up the WebView settings, both clients and the bottomBtnRect handler. onViewCreated
     * calls it before any URL is loaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = wvPage.getSettings();
        // The highest rendering priority is only a suggestion to the WebCore.

        settings.setEnableSmoothTransition(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //其他细节操作
        settings.setAppCacheEnabled(true); //支持缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);

        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setAllowFileAccessFromFileURLs(false); //file页面不能跨源读取文件
        settings.setAllowUniversalAccessFromFileURLs(false); //file页面不能跨源访问

        // From Lollipop on, mixed content follows the WebView's compatibility mode instead of the
        // platform default, which blocks HTTP content inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT <= 18) {
            settings.setSavePassword(false);
        }

        // Remote debugging of the WebView is enabled only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(
                    (wvPage.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }


        // Extends the JsBridge client. The URL-loading, page-start and page-finish overrides call
        // super so the bridge's own handling still runs.
        BridgeWebViewClient client = new BridgeWebViewClient(wvPage) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                /**
                 * 屏蔽使用淘宝app打开链接
                 */
                if (url.startsWith("tbopen://") || url.startsWith("taobao://go/")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            // On API 21 and later, passes the request's URL to the String overload so one rule
            // covers both callbacks.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    return shouldInterceptRequest(view, request.getUrl().toString());
                } else {
                    return null;
                }
            }

            // A page equal to the current goods' item URL is already filled, so it is skipped.
            // With no goods, the URL is compared against an empty string instead.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(url.equals(mGood == null?"":mGood.getItemUrl())) {
                    return ;
                }
                // A detail page either reuses cached goods or fetches by the page's id parameter.
                // Any other page clears mGood and goodUrl, which leaves the buy click with no
                // item.
                if (CommonUtils.isTaobaoItemDetail(url)) {
                    //如果隐藏了禁止重新显示
                    if (mGoodList == null) {
                        return;
                    }

                    //如果之前加载过
                    if (mGoodList.containsKey(url)) {
                        setMGoods(mGoodList.get(url));
                        updateGoodInfos();
                    } else {
                        //需要新获取
                        if (rTipBottom.getVisibility() != View.VISIBLE) {
                            // The bar is shown before the fetch with whatever it held; the reply
                            // then either fills it or replaces the tip with a no-rebate message.
                            rTipBottom.setVisibility(View.VISIBLE);
                            tvGoTaobaoBuy.setVisibility(View.VISIBLE);
                            updateWebViewHeight();
                        }
                        //需要通过自己的api来进行
                        String itemId = (String) CommonUtils.getParamsMapByUrlStr(url).get("id");
                        // The item id is the id query parameter of the page URL.
                        searchPresenter.getDiscountInfoForGd(itemId, new SearchPresenter.GdFanliInfoCallback() {
                            @Override
                            public void onGetGdFanliInfo(boolean succ, DispatchGoods good) {
                                // On success, a null goods means the item has no rebate. Otherwise
                                // the coupon decides the buy button text, using the coupon wording
                                // only when the coupon is nonzero. The failure path checks
                                // tvTipNoFanli because the reply may arrive after the views are
                                // unbound.
                                if (succ) {
                                    if (good == null) {
                                        showNoFanliTip(R.string.txt_no_fanli);
                                        tvGoTaobaoBuy.setText(R.string.txt_go_taobao_buy);
                                    } else {
                                        setMGoods(good);
                                        updateGoodInfos();
                                        if (good.getCoupon() == 0) {
                                            tvGoTaobaoBuy.setText(R.string.txt_go_taobao_buy);
                                        } else {
                                            tvGoTaobaoBuy.setText(R.string.txt_go_taobao_buy_with_coupon);
                                        }
                                    }
                                } else {
                                    if (tvTipNoFanli == null) {
                                        return;
                                    }
                                    ToastUtil.showToast(R.string.tip_network_instability);
                                    showNoFanliTip(R.string.txt_not_get_fanli);
                                    tvGoTaobaoBuy.setText(R.string.txt_go_taobao_buy);
                                }
                            }
                        });
                    }

                } else {
                    mGood = null;
                    goodUrl = null;
                }

            }

            // rTipBottom is null once the views are unbound, and a late page event then does
            // nothing.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (rTipBottom == null) {
                    return ;
                }
                // On a detail page, a remote script is injected through BridgeUtil.webViewLoadJs
                // and the bar and buy button are shown. Any other page hides both and resizes the
                // WebView.
                if (CommonUtils.isTaobaoItemDetail(url)) {
                    BridgeUtil.webViewLoadJs(wvPage, "https://www.rebate-app.example/static/mobile/shield_btns.js");
                    if (rTipBottom.getVisibility() != View.VISIBLE) {
                        rTipBottom.setVisibility(View.VISIBLE);
                        tvGoTaobaoBuy.setVisibility(View.VISIBLE);
                        updateWebViewHeight();
                    }

                } else {
                    if (rTipBottom.getVisibility() != View.GONE) {
                        rTipBottom.setVisibility(View.GONE);
                        tvGoTaobaoBuy.setVisibility(View.GONE);
                        updateWebViewHeight();
                    }
                }

            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            // Any request whose URL contains wake.js gets a small local text/javascript response
            // instead of the network file. Returning null lets every other request load normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if(url.contains("wake.js")) {
                    //用空脚本替换
                    String json = "{}";
                    InputStream in = null;
                    try {
                        in = new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
                        WebResourceResponse response = new WebResourceResponse("text/javascript", "utf-8", in);
                        return response;
                    } catch (Exception e) {

                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
                return null;
            }

            public void webViewLoadJs(WebView view, String url){
                String template = "var newscript = document.createElement(\"script\");";
                template +="newscript.src=\""+url+"\";";
                template +="document.head.appendChild(newscript,document.scripts[0]);";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript("javascript:"+template, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            ToastUtil.showToast("value: "+value);
                        }
                    });
                }
            }
        };
        wvPage.setWebViewClient(client);
        BridgeWebChromeClient chromeClient = new BridgeWebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // Past 80 percent, a non-detail page hides the buy button and restores the baseline
            // height; the tvGoTaobaoBuy check stops this after unbind. At 100 the refresh spinner
            // ends, whether initDatas or the refresh button started it.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(newProgress>80 && tvGoTaobaoBuy != null){
                    String url = view.getUrl();
                    if(TextUtils.isEmpty(url)){
                        return ;
                    }
                    boolean isTb = CommonUtils.isTaobaoItemDetail(url);
                    if(!isTb){
                        if(tvGoTaobaoBuy.getVisibility() != View.GONE) {
                            tvGoTaobaoBuy.setVisibility(View.GONE);
                        }
                        resetWebViewHeight();
                    }
                }
                if(newProgress == 100){
                    if(animatorRefresh != null) {
                        animatorRefresh.end();
                    }
                }
            }
        };
        wvPage.setWebChromeClient(chromeClient);

        // Handles bottomBtnRect calls from the page, and does so only while both views are bound.
        // If w or h is missing, it shows an error toast and returns before the bar is shown. A
        // parse error shows the toast but still reaches the bar step at the end.
        wvPage.registerHandler("bottomBtnRect", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (tvGoTaobaoBuy == null || rTipBottom == null) {
                    return ;
                }
                try {
                    JSONObject rect = JSONObject.parseObject(data);
                    if (rect.containsKey("w") && rect.containsKey("h")) {
                        Float wFl = rect.getFloat("w");
                        Float hFl = rect.getFloat("h");
                        // w and h are fractions of the screen width. For example, w 0.4 and h 0.12
                        // on a 1080-pixel-wide screen give 432 by 129 pixels, since the casts
                        // truncate 129.6.
                        int windowWidth = getResources().getDisplayMetrics().widthPixels;
                        // The layout is redone only when the button is hidden or its width has
                        // changed, so repeated reports of the same size cost nothing.
                        if(tvGoTaobaoBuy.getVisibility() != View.VISIBLE || tvGoTaobaoBuy.getLayoutParams().width != (int) (wFl*windowWidth)) {
                            tvGoTaobaoBuy.getLayoutParams().width = (int) (wFl * windowWidth);
                            tvGoTaobaoBuy.getLayoutParams().height = (int) (hFl * windowWidth);
                            tvGoTaobaoBuy.requestLayout();
                            tvGoTaobaoBuy.setVisibility(View.VISIBLE);
                            updateWebViewHeight();
                        }
                    } else {
                        ToastUtil.showToast(R.string.tip_error_on_page);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(R.string.tip_error_on_page);
                }

                if (rTipBottom.getVisibility() != View.VISIBLE) {
                    rTipBottom.setVisibility(View.VISIBLE);
                    tvGoTaobaoBuy.setVisibility(View.VISIBLE);
                    updateWebViewHeight();
                }
            }

        });
    }

    /**
     * initWebView runs first so the clients exist before initDatas loads a URL. Without a stored
     * user the login activity opens, and loading waits for onActivityResult.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();

        if (UserStore.getUser() == null) {
            go2Login(getContext());
        } else {
            initAfterLogin();
        }

    }

    /**
     * WebView height measured once after the first layout. 0 means not yet measured;
     * updateWebViewHeight then uses the current height and resetWebViewHeight does nothing.
     */
    int originalWVHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_detail_new, container, false);
        // Binding here fills all the view fields before onViewCreated uses them.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden tip views' space in the layout while the
     * no-rebate message is shown.
     */
    private void showNoFanliTip(int stringID) {
        if(tvTipNoFanli == null){
            return ;
        }
        tvTipNoFanli.setText(stringID);
        tvTipTitle.setVisibility(View.INVISIBLE);
        tvTipSubTitle.setVisibility(View.INVISIBLE);
        tvDetail.setVisibility(View.INVISIBLE);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * After unbind every view field is null. Clearing mGoodList and setting it to null tells
     * onPageStarted to stop refilling the bar.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mGoodList != null)
            mGoodList.clear();
        mGoodList = null;
        goodUrl = null;
    }

    private void recycleWebView() {
        if (wvPage != null) {
            ViewParent parent = wvPage.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wvPage);
            }
        }
    }

    /**
     * Shared handler for all seven clickable views bound by the ViewBinder.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClose:
            case R.id.lTranslucentPart:
                closeMoreDetail();
                break;
            case R.id.rTipBottom:
                showMoreDetail();
                break;
            //前往购买
            case R.id.tvGoTaobaoBuy:
                // With neither goods nor URL, as after visiting a non-detail page, the click is
                // ignored. Goods supply their item out-id and a bare URL supplies its id query
                // parameter; an empty id also ends the click.
                if (mGood == null && goodUrl == null) {
                    break;
                } else {
                    String itemOutId = mGood!=null?mGood.getItemOutId():(String) CommonUtils.getParamsMapByUrlStr(goodUrl).get("id");
                    if (TextUtils.isEmpty(itemOutId)) {
                        break;
                    }
                    // The goods detail opens through AliManger only after the SkipDialog is
                    // dismissed.
                    SkipDialog.newInstance(SkipDialog.TYPE_TB).setOnDismissListener(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }
                        @Override
                        public void dismiss() {
                            AliManger.getIntance().showGoodsDetailId(getActivity(), itemOutId);
                        }
                    }).show(getFragmentManager(), "SkipDialog");
                }
                break;
            case R.id.ibtnBack:
                dismissAllowingStateLoss();
                break;
            // The spinner restarts here, and onProgressChanged ends it at 100.
            case R.id.ibtnRefresh:
                if(wvPage == null){
                    break;
                }
                startRefreshingAnimation();
                wvPage.reload();
                break;
            default:
                break;

        }
    }


    /**
     * Opens login with request code REQ_CODE and the biz extra set to AutoFinish; the outcome
     * arrives in onActivityResult.
     */
    private void go2Login(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("biz", "AutoFinish");
        startActivityForResult(intent, REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK asks ucPresenter for the user info, which continues in onUserInfoGetSucc or
        // onUserInfoGetError. Any other result closes the dialog, since loading only proceeds with
        // a user.
        if (requestCode == REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (ucPresenter != null) {
                    ucPresenter.getGdUserInfo();
                }

            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    private void changeCss() {
    }


    private byte[] InputStreamTOByte(InputStream in) throws IOException {

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count = -1;
        while ((count = in.read(data, 0, 1024)) != -1)
            outStream.write(data, 0, count);

        data = null;
        return outStream.toByteArray();
    }


    /**
     * Returns the WebView to its baseline height. It does nothing before the baseline is captured
     * or when the height already matches.
     */
    private void resetWebViewHeight() {
        if (originalWVHeight != 0 && originalWVHeight != wvPage.getHeight()) {
            wvPage.getLayoutParams().height = originalWVHeight;
            wvPage.requestLayout();
        }

    }

    /**
     * Sizes the WebView to fill the space above the bar. For example, a baseline of 1600, a
     * visible bar measured at 200 and a bottom margin of 40 give 1600 - 200 + 40 = 1440; with the
     * bar hidden the result is 1640. No layout is requested when the height is unchanged.
     */
    private void updateWebViewHeight() {
        int originWVHeight = originalWVHeight == 0 ? wvPage.getHeight() : originalWVHeight;
        int height = originWVHeight - (rTipBottom.getVisibility() == View.VISIBLE?rTipBottom.getMeasuredHeight():0) + ((RelativeLayout.LayoutParams) wvPage.getLayoutParams()).bottomMargin;
        if (wvPage.getHeight() == height) {
            return;
        }
        wvPage.getLayoutParams().height = height;
        wvPage.requestLayout();
    }

    private void performTipAnimation() {
        if (wvPage == null) {
            return;
        }
        if(originalWVHeight == 0) {
            originalWVHeight = wvPage.getMeasuredHeight();
            int hideVHeight = wvPage.getMeasuredHeight() - rTipBottom.getMeasuredHeight() + ((RelativeLayout.LayoutParams) wvPage.getLayoutParams()).bottomMargin;
            wvPage.getLayoutParams().height = hideVHeight;
            wvPage.requestLayout();
            int height = wvPage.getMeasuredHeight() - rTipBottom.getMeasuredHeight() + ((RelativeLayout.LayoutParams) wvPage.getLayoutParams()).bottomMargin;
            ValueAnimator animator = ValueAnimator.ofInt(wvPage.getMeasuredHeight(), height);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (wvPage != null && wvPage.getLayoutParams() != null && value == wvPage.getMeasuredHeight() - rTipBottom.getMeasuredHeight() + ((RelativeLayout.LayoutParams) wvPage.getLayoutParams()).bottomMargin) {
                        wvPage.getLayoutParams().height = value;
                        wvPage.requestLayout();
                    }
                }
            });
            animator.setStartDelay(2 * 1000);
            animator.setDuration(2 * 1000);
            animator.start();
        }
    }


    /**
     * Requires mGood, so the detail sheet does not open on a page without goods. It slides
     * rMoreDetail up from its own height while the overlay fades in, both over 300 ms, and
     * fillAfter keeps the end state.
     */
    private void showMoreDetail() {
        if (mGood == null) {
            return;
        }
        if (rMoreDetail.getVisibility() == View.GONE) {
            rMoreDetail.setVisibility(View.VISIBLE);
        }
        if (lMoreDetailPar.getVisibility() == View.GONE) {
            lMoreDetailPar.setVisibility(View.VISIBLE);
        }
        TranslateAnimation transAnim = new TranslateAnimation(0, 0, rMoreDetail.getHeight(), 0);
        transAnim.setFillAfter(true);
        transAnim.setDuration(300);
        transAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        rMoreDetail.startAnimation(transAnim);

        AlphaAnimation alphaAnim = new AlphaAnimation(0f,1f);
        alphaAnim.setDuration(300);
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        lMoreDetailPar.startAnimation(alphaAnim);

    }

    /**
     * Reverses showMoreDetail over the same 300 ms. When either animation ends, lMoreDetailPar is
     * set GONE, and clearAnimation drops the kept fillAfter state so the next open starts from
     * scratch.
     */
    private void closeMoreDetail() {
        TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, rMoreDetail.getHeight());
        transAnim.setFillAfter(true);
        transAnim.setDuration(300);
        rMoreDetail.startAnimation(transAnim);
        transAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rMoreDetail.clearAnimation();
                lMoreDetailPar.setVisibility(View.GONE);
            }
        });
        AlphaAnimation alphaAnim = new AlphaAnimation(1f,0f);
        alphaAnim.setDuration(300);
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lMoreDetailPar.clearAnimation();
                lMoreDetailPar.setVisibility(View.GONE);
            }
        });
        lMoreDetailPar.startAnimation(alphaAnim);
    }


    /**
     * Creates the animator on first use: a linear turn of 359 degrees from the button's current
     * rotation, once per second, repeating until onProgressChanged ends it or onDestroy cancels
     * it. Later calls only restart the same animator. The listener checks ibtnRefresh for null
     * because the animator can outlive the bound views.
     */
    public void startRefreshingAnimation() {
        if(animatorRefresh == null) {
            animatorRefresh = ValueAnimator.ofFloat(ibtnRefresh.getRotation(), ibtnRefresh.getRotation() + 359);
            animatorRefresh.setDuration(1000).start();
            animatorRefresh.setInterpolator(new LinearInterpolator());
            animatorRefresh.setRepeatCount(ValueAnimator.INFINITE);
            animatorRefresh.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(ibtnRefresh != null)
                        ibtnRefresh.setRotation((float) animation.getAnimatedValue());
                }
            });
        }
        animatorRefresh.start();
    }

    /**
     * Closes the dialog when the user-info fetch after login fails.
     */
    @Override
    public void onUserInfoGetError() {
        ToastUtil.showToast("服务器错误！");
        dismissAllowingStateLoss();
    }

    /**
     * Stores the fetched user, then loads the page as if the user had been logged in from the
     * start.
     */
    @Override
    public void onUserInfoGetSucc(JSONObject userBean) {
        UserStore.setUser(userBean.toJavaObject(UserInfo.class));
        initAfterLogin();
    }

    /**
     * Loads the page and fills the bar, then asks for an Ali login if AliManger has no session.
     */
    private void initAfterLogin() {
        initDatas();
        checkAliLogin();
    }


    /**
     * Stops the spinner and releases the search presenter. The WebView is removed and destroyed
     * only while wvPage is still set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(animatorRefresh != null) {
            animatorRefresh.cancel();
        }
        if(wvPage != null) {
            wvPage.removeAllViews();
            wvPage.destroy();
        }
        if(searchPresenter!=null){
            searchPresenter.onDestroy();
        }
    }

    /**
     * Created in onCreate, used by onPageStarted to fetch rebate info for a detail page, and
     * released in onDestroy.
     */
    private SearchPresenterV1 searchPresenter;
}
