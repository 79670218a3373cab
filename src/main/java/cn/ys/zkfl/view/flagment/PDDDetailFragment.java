/*
 * Shows a product page inside a full-screen dialog built around a bridge WebView. The static
 * factories store a goods id, a URL and an open-app flag in the arguments, and onCreate turns
 * these into mPddId, mPassUrl and openAppUrl. initDatas, run from onViewCreated, configures the
 * WebView and starts the spinner. It then either asks DispatchPddPresenter for the item, whose
 * onGet callback loads the returned link, or loads the passed URL. The WebViewClient reroutes
 * detail pages, app schemes and payment links, and the back key and back button share backPressed,
 * which uses cpsHistory.
 */
package cn.ys.zkfl.view.flagment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.MD5;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.presenter.impl.DispatchPddPresenter;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;
import cn.ys.zkfl.view.view.GoodDispatchView;

import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.trello.rxlifecycle.components.support.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Acts as the presenter's IDetailCallback through onGet and as the view for UserCenterPresenter.
 * As the dialog's key listener it takes over the back key, so web history is walked before the
 * dialog closes.
 */
public class PDDDetailFragment extends RxDialogFragment implements GoodDispatchView, DispatchPddPresenter.IDetailCallback, DialogInterface.OnKeyListener {
    /**
     * Request code for the login screen; onActivityResult reloads on success and closes the dialog
     * on any other result.
     */
    private static final int REQ_CODE = 1;
    /**
     * These view fields are filled by the generated binder and set back to null in onDestroyView,
     * so late WebView callbacks must check them before use.
     */
    BridgeWebView wvPage;
    ImageButton ibtnRefresh;
    ImageButton ibtnBack;
    TextView tvTitle;
    RelativeLayout rTop;
    TextView tvRefresh;
    /**
     * Created on the first refresh and reused afterwards; the chrome client ends it when page
     * progress reaches 100.
     */
    ValueAnimator animatorRefresh;
    private String TAG = "PDDDetail";
    /**
     * cpsSign value of the link loaded from onGet; onGet compares it with the current URL to
     * decide whether the link is already showing.
     */
    private String mCps;
    private int oriWvPageHei;
    private int oriFanliDetailHei;
    private int oriTransPartHei;
    private String mWeUrl;


    private String mPassUrl;
    private String mPddId;
    private UserCenterPresenter ucPresenter;
    private DispatchPddPresenter pddPresenter;
    /**
     * Links loaded by onGet; backPressed looks up the current original URL here to decide how far
     * to step back.
     */
    private List<String> cpsHistory;
    private WebSettings mWebSetting;
    /**
     * Taken from OPENPDD. When true, detail pages stay in this WebView instead of being handed to
     * the goods screen, and app-scheme launches are counted as analytics events.
     */
    private boolean openAppUrl=false;

    public static PDDDetailFragment newInstance(String goodId) {
        Bundle args = new Bundle();
        PDDDetailFragment fragment = new PDDDetailFragment();
        // The bundle is filled after setArguments, which still works because the fragment keeps
        // the same Bundle object. An empty id stores no PDDID, so onCreate finds no key and
        // nothing loads.
        fragment.setArguments(args);
        if (goodId != null && !goodId.isEmpty()) {
            args.putString("PDDID", goodId);
        }
        return fragment;
    }

    /**
     * Any exception while building the signed URL is dropped, and the URL is stored as it came in;
     * a null URL stores no PDDURL at all.
     */
    public static PDDDetailFragment newUrlInstance(String url) {
        Bundle args = new Bundle();
        PDDDetailFragment fragment = new PDDDetailFragment();
        fragment.setArguments(args);
        try {
            if (!TextUtils.isEmpty(url)){
                String tempUrl=url.replace("http","").replace("https","");
                if (tempUrl.startsWith("://www.rebate-portal.example/iac/pdd")){
                    UserInfoStore userInfoStore = LoginInfoStore.getIntance().getUserInfoStore();
                    HttpUrl.Builder httpBuilder=new HttpUrl.Builder();
                    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
                    String time=simpleDateFormat.format(new Date());
                    if (userInfoStore!=null && !TextUtils.isEmpty(userInfoStore.getSessionId()) && !TextUtils.isEmpty(userInfoStore.getUserId())
                            && !TextUtils.isEmpty(userInfoStore.getToken())){
                        // vt is the MD5 of session id, user id, token and the yyyyMMddHHmmss
                        // timestamp joined in that order. The session id, the same timestamp as t
                        // and vt are then appended as a query string.
                        String val = userInfoStore.getSessionId() + userInfoStore.getUserId() + userInfoStore.getToken()
                                + time;
                        String vt=MD5.MD5Encode(val);
                        String appendUrl="?sessionid="+ userInfoStore.getSessionId()+"&t="+time+"&vt="+vt;
                        url+=appendUrl;
                    }
                }
            }
        }catch (Exception e){

        }

        if (url!=null){
            args.putString("PDDURL", url);
        }
        return fragment;
    }

    /**
     * With a null URL neither key is stored, so the fragment opens with nothing to load.
     */
    public static PDDDetailFragment newInstanceOpenApp(String Url) {
        Bundle args = new Bundle();
        if (Url!=null){
            args.putString("PDDURL", Url);
            args.putBoolean("OPENPDD",true);
        }
        PDDDetailFragment fragment = new PDDDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PDDDetailFragment newInstanceOpenAppById(String id) {
        Bundle args = new Bundle();
        if (id!=null){
            args.putString("PDDID", id);
            args.putBoolean("OPENPDD",true);
        }
        PDDDetailFragment fragment = new PDDDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns an empty string when no PDDID was stored; this relies on arguments being set, which
     * every factory here does.
     */
    public String getGoodId() {
        return getArguments().getString("PDDID", "");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        // PDDID takes precedence over PDDURL. A detail URL without the open-app flag is handed to
        // GoodDetailFragment, and this dialog dismisses itself. With the flag set, the URL's
        // goods_id is looked up here instead, and any other URL is loaded as is.
        if (getArguments() != null) {
            if (getArguments().containsKey("PDDID")) {
                mPddId = getArguments().getString("PDDID");
                openAppUrl=getArguments().getBoolean("OPENPDD");
            } else if (getArguments().containsKey("PDDURL")) {
                String pddurl = getArguments().getString("PDDURL");
                if (CommonUtils.isPddItemDetail(pddurl)) {
                    mPddId = Uri.parse(pddurl).getQueryParameter("goods_id");
                    openAppUrl=getArguments().getBoolean("OPENPDD");
                    if (!openAppUrl){
                        GoodDetailFragment goodDetailFragment=GoodDetailFragment.newInstance(pddurl);
                        goodDetailFragment.show(getFragmentManager(),"GoodDetailFragment");
                        dismissAllowingStateLoss();
                    }
                } else {
                    mPassUrl = pddurl;
                }
            }

        }
        ucPresenter = new UserCenterPresenter(this);
        pddPresenter = new DispatchPddPresenter();

        cpsHistory = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_pdd_detail, container, false);
        ButterKnife.bind(this, root);
        // Sends the dialog's key events to onKey, so a back press steps through web history before
        // closing.
        getDialog().setOnKeyListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
    }

    /**
     * Runs from onViewCreated and again after a successful login. onCreate sets at most one of
     * mPddId and mPassUrl, so a fresh fragment either queries the presenter or loads a URL.
     */
    private void initDatas() {
        initWebView();
        startRefreshingAnimation();
        if (mPddId != null) {
            pddPresenter.getDetailById(mPddId,this);
        }
        if (mPassUrl != null) {
            wvPage.loadUrl(mPassUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        //设置
        mWebSetting = wvPage.getSettings();
        mWebSetting.setEnableSmoothTransition(true);
        mWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        mWebSetting.setAllowFileAccess(true);//设置可以访问文件
        mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSetting.setUseWideViewPort(true);  //支持html中的viewport 属性
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setAppCacheEnabled(true);//开启 Application Caches 功能
        mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式--缓存是根据Cache-Control决定是否从网络上取数据。
        mWebSetting.setDatabaseEnabled(true); //开启 database storage API 功能
        mWebSetting.setDomStorageEnabled(true); //开启 DOM storage API 功能
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);//允许 JavaScript 自动打开窗口
        mWebSetting.setGeolocationEnabled(true);//启用地理定位
        mWebSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWebSetting.setAppCacheMaxSize(Long.MAX_VALUE);//设置 Application Caches 缓存的最大容量
        mWebSetting.setAllowFileAccess(true);
        mWebSetting.setAllowFileAccessFromFileURLs(false);
        mWebSetting.setAllowUniversalAccessFromFileURLs(false);
        // When the settings report no user agent, a fixed string is used; the suffix is appended
        // in either case.
        String ua = mWebSetting.getUserAgentString();
        if (ua == null) {
            ua = "Mozilla/5.0 (Linux; Android 8.1.0; vivo NEX S Build/OPM1.171019.026; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/66.0.3359.126 Mobile Safari/537.36";
        }
        mWebSetting.setUserAgentString(ua + " MQQBrowser/6.2 TBS/044433"); //设置ua头
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT <= 18) {
            mWebSetting.setSavePassword(false);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(Constants.DEBUG);
        }

        wvPage.setWebViewClient(new BridgeWebViewClient(wvPage) {

            //发送的地址会跳转这里
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String urlStr) {
                // Returning true keeps the WebView from loading the page; the URL travels on RxBus
                // to whoever handles MainToGoodInfoEvent.
                if (CommonUtils.isPddItemDetail(urlStr) && !openAppUrl) { //商品详情页交给商品页处理
                    RxBus.getInstance().send(new MainToGoodInfoEvent(urlStr));
                    return true;
                }
                String url = urlStr;
                try {
                    // Links with this prefix are always consumed here and never loaded in the
                    // WebView.
                    if (url.startsWith("weixin://dl/business/?")) { //微信

                        try {
                            linkWchat(Uri.parse(url));
                            return true;
                        } catch (Exception ex) {

                            ToastUtil.showToast("未安装微信,请选用其他支付方式或下载微信后重试");
                            return true;
                        }

                    }
                    // App-scheme links are never loaded in the WebView. Shop paths are ignored
                    // outright, and other links open the app only when its package is installed
                    // and the SkipDialog is dismissed. If the app is missing or showing fails, the
                    // link is simply dropped.
                    if (url.startsWith("pinduoduo://")) {
                        if (url.contains("/duo_cms_mall"))//跳转二级店 无视
                            return true;
                        if (openAppUrl){
                            MobclickAgent.onEvent(MyApplication.getContext(),"open_native_pdd_all");
                        }
                        if (AppUtils.isAppInstalled("com.xunmeng.pinduoduo")) {
                            if (openAppUrl){
                                MobclickAgent.onEvent(MyApplication.getContext(),"open_native_pdd_installed");
                            }
                            try {
                                android.content.DialogInterface listener = new android.content.DialogInterface() {
                                    @Override
                                    public void dismiss() {
                                        // Only dismiss does work. It launches the link, then
                                        // closes this fragment 300 ms later through a post on the
                                        // WebView, which is skipped if the view is already gone.
                                        linkPdd(Uri.parse(url));
                                        if (wvPage!=null) {
                                            wvPage.postDelayed(()->{dismissAllowingStateLoss();},300);
                                        }
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                };
                                SkipDialog.newInstance(SkipDialog.TYPE_PDD).setOnDismissListener(listener).show(getFragmentManager(), "SkipDialog");
                                return true;
                            } catch (Exception ex) {
                                if (Constants.DEBUG) {
                                    Log.e("PDDDetailFragment","linkPdd,error="+ex.getMessage());
                                }
                            }
                        }
                        return true;
                    }
                    if (url.startsWith("https://mobile.yangkeduo.com/download.html?")) {
                        return true;
                    }
                    // If no activity handles the payment link, startActivity throws, and the outer
                    // catch sends the URL on to the default handling.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // platformapi 启动App的Scheme跳转
                    if (parseScheme(url)) {
                        // 新建Intent，使用Intent协议解析URL
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        //只允许可被浏览器打开的Activity
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // 不允许指定组件
                        intent.setComponent(null);
                        // Unlike the branches above, this one does not return, so the URL still
                        // reaches the bridge client's default handling after the launch.
                        startActivity(intent);
                    }

                } catch (Exception ex) {

                }
                // Exceptions from the branches above are dropped, and the URL falls through to
                // BridgeWebViewClient.
                return super.shouldOverrideUrlLoading(webView, url);
            }

            /**
             * 判断是否为 platformapi 启动App的Scheme.
             *
             * @param url 拦截的URL
             * @return 是否需要用Intent打开
             */
            private boolean parseScheme(String url) {
                // Matches either casing of platformapi/startApp anywhere in the URL; above API 23
                // a looser check also accepts the words appearing apart.
                return url.contains("platformapi/startApp") || url.contains("platformapi/startapp")
                        || (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && (url.contains("startApp") || url.contains("startpp")));
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView webView, final String urlStr, Bitmap bitmap) {
                super.onPageStarted(webView, urlStr, bitmap);
                // Page events can still arrive after onDestroyView has cleared the bound views.
                if (wvPage==null)//已经被销毁
                    return;
                if (urlStr.equals("")) {
                    return;
                }
                // Each detail page that starts triggers a new presenter lookup for its goods_id,
                // and the refresh text replaces the title. Any other page clears the id and mWeUrl
                // and shows the title again.
                if (CommonUtils.isPddItemDetail(urlStr)) {
                    Map<?, ?> urlParasMap = CommonUtils.getParamsMapByUrlStr(urlStr);
                    final String goodId = (String) urlParasMap.get("goods_id");
                    mPddId = goodId;
                    pddPresenter.getDetailById(mPddId,PDDDetailFragment.this);
                    tvRefresh.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.INVISIBLE);
                } else {
                    mPddId = null;
                    mWeUrl = null;

                    tvRefresh.setVisibility(View.INVISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String urlStr) {
                super.onPageFinished(webView, urlStr);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // 隐藏顶部banner及跳转App的样式
                if (url.startsWith("https://cdn.yangkeduo.com/assets/css/react_goods")) {
                    // shouldInterceptRequest runs off the UI thread, which is why the blocking
                    // execute call is allowed here.
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    try {
                        String text = client.newCall(request).execute().body().string();
                        // The appended rules use !important so they override the stylesheet's own
                        // display values.
                        text = text + ".pdd-go-to-app,.top-banner-container .goods-top-banner,.goods-go-to-app{display:none !important;}";
                        return new WebResourceResponse("text/css", "gzip", new ByteArrayInputStream(text.getBytes()));
                    } catch (IOException e) {
                        if (Constants.DEBUG) {
                            e.printStackTrace();
                        }
                        // Returning null lets the WebView fetch the resource itself as usual.
                        return null;
                    }
                }

                return null;
            }
        });
        wvPage.setWebChromeClient(new BridgeWebChromeClient() {
            @Override
            public void onReceivedTitle(final WebView view, final String title) {
                super.onReceivedTitle(view, title);
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Full progress stops the refresh spinner started by initDatas or a refresh click.
                if (newProgress == 100) {
                    if (animatorRefresh != null) {
                        animatorRefresh.end();
                    }

                }
            }
        });

    }

    private void linkPdd(Uri uri) {
        try {
            // Failures, such as no activity accepting the link, are dropped silently.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            //只允许可被浏览器打开的Activity
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // 不允许指定组件
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception ex) {

        }
    }

    private void linkWchat(Uri uri) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            //只允许可被浏览器打开的Activity
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // 不允许指定组件
            intent.setComponent(null);
            // Starts through the fragment's context; if the fragment is detached, getContext
            // returns null and the resulting exception is dropped.
            getContext().startActivity(intent);
        } catch (Exception ex) {

        }
    }

    private void go2Login(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("biz", "AutoFinish");
        startActivityForResult(intent, REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reruns initDatas to load again; any other result closes the dialog.
        if (requestCode == REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                initDatas();
            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    //实现接口的的方法

    @Override
    public void onUserInfoGetSucc(JSONObject data) {


    }

    @Override
    public void onUserInfoGetError() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtnBack: //返回
                backPressed();
                break;
            case R.id.tvRefresh:
            // Both refresh views reload the current page and restart the spinner, and the chrome
            // client stops it again at full progress.
            case R.id.ibtnRefresh: //刷新
                if (wvPage != null) {
                    wvPage.reload();
                    startRefreshingAnimation();
                }
                break;
        }
    }

    private void backPressed() {
        // If the current original URL is a link loaded by onGet, it is removed from cpsHistory and
        // the WebView jumps back two entries, past that link and the entry before it. If two steps
        // are not possible and the history holds exactly two entries, the dialog closes; for
        // example, [detail page, link] gives size 2. Otherwise it steps back once or closes. Other
        // pages step back once, or close the dialog when there is no history.
        String urlStr = wvPage != null ? wvPage.getOriginalUrl() : null;
        if (wvPage != null && cpsHistory.contains(urlStr)) {
            cpsHistory.remove(urlStr);
            if (wvPage.canGoBackOrForward(-2)) {
                wvPage.goBackOrForward(-2);
            } else {
                WebBackForwardList webBackForwardList = wvPage.copyBackForwardList();
                int htmlNum = webBackForwardList.getSize();

                if (htmlNum == 2) {
                    dismissAllowingStateLoss();
                } else if (wvPage.canGoBack()) {
                    wvPage.goBack();
                } else {
                    dismissAllowingStateLoss();
                }
            }
        } else if (wvPage != null && wvPage.canGoBack()) {
            wvPage.goBack();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cpsHistory != null)
            return;
        if (pddPresenter != null) {
            pddPresenter.onDestroy();
        }
    }

    //接口回调
    @Override
    public void onGet(boolean isHaveItem, String coupon, String goodId, String cpsUrl, String weUrl) {
        // Result of getDetailById; it does nothing once the view is gone or when no item was
        // found.
        if (wvPage == null) { //已经被销毁
            return;
        }
        if (!isHaveItem) {
            return;
        }
        mWeUrl = weUrl;
        // mCps is taken only from the first result, after URL-decoding, so later results keep the
        // earlier sign.
        if (cpsUrl != null && mCps == null) {
            try {
                //先URL解码再取cpsSign
                mCps = Uri.parse(URLDecoder.decode(cpsUrl, "UTF-8")).getQueryParameter("cpsSign");
            }catch (Exception ex){

            }
        }
        // The link is loaded when nothing is showing yet or when the current URL lacks the sign. A
        // page that already carries it is left alone, so repeated lookups from onPageStarted do
        // not reload it; for example, a current URL containing sign abc with mCps equal to abc
        // loads nothing.
        if (wvPage.getUrl() == null || (mCps != null && !wvPage.getUrl().contains(mCps))) {
            wvPage.loadUrl(cpsUrl);
            cpsHistory.add(cpsUrl);
            mCps = Uri.parse(cpsUrl).getQueryParameter("cpsSign");
        }
    }

    public void startRefreshingAnimation() {
        // Built once with one 359-degree turn per second, starting from the button's current
        // rotation and repeating forever; later calls restart the same animator. ibtnRefresh must
        // already be bound.
        if (animatorRefresh == null) {
            animatorRefresh = ValueAnimator.ofFloat(ibtnRefresh.getRotation(), ibtnRefresh.getRotation() + 359);
            animatorRefresh.setDuration(1000).start();
            animatorRefresh.setInterpolator(new LinearInterpolator());
            animatorRefresh.setRepeatCount(ValueAnimator.INFINITE);
            animatorRefresh.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animator can outlive the bound view, so the button is checked before
                    // rotating.
                    if (ibtnRefresh != null) {
                        ibtnRefresh.setRotation((Float) animation.getAnimatedValue());
                    }
                }
            });
        }
        animatorRefresh.start();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of the back key counts, so one press does not run backPressed twice.
        // Returning true stops the dialog from closing on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            //响应返回事件
            backPressed();
            return true;
        }
        return false;
    }
}
