/*
 * Shows a full-screen dialog holding a BridgeWebView, which loads one URL by GET or by UTF-8 POST
 * each time the fragment starts. Pages call the app through named bridge handlers. These can
 * return session or user data, but only to pages on the same site as the start URL. They can also
 * copy text, open login, item detail, share dialogs or MainActivity tabs. Link clicks go first to
 * the bridge client and then to handleUrlRequest, which opens recognised item and payment links
 * natively and lets only http/https load in the WebView. Back walks the page history before
 * dismissing, and onDestroyView detaches and destroys the WebView.
 */
package cn.ys.zkfl.view.flagment.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.view.activity.HelpActivity;
import cn.ys.zkfl.view.activity.MainActivity;
import cn.ys.zkfl.view.activity.UmengShareDialogFragment;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.MainFlagment;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;
import cn.ys.zkfl.view.flagment.TbWvDialogFragment;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;
import cn.ys.zkfl.view.flagment.order.AppealOrderDialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WebPageDialogFragment extends RxDialogFragment implements  DialogInterface.OnKeyListener {
    /**
     * mUrl is the page loaded in onStart and also the reference site for the same-site checks in
     * the bridge handlers; a non-null mPostData makes onStart post instead of get.
     */
    private String mUrl, mPostData;
    /**
     * Simulated load progress, reset on each page start and raised by 10 per timer tick; it does
     * not follow the real loading state.
     */
    private int progress;
    /**
     * When false, handleUrlRequest returns false at once, so every link loads inside the WebView.
     */
    private boolean interceptGoodUrl;
    /**
     * Read from HAS_TITLE; when false, page titles are never copied into tvTitlte.
     */
    boolean hasTitle = true;
    BridgeWebView myWebView;
    ProgressBar progressBar;
    ImageView ivBack;
    TextView tvTitlte;
    ImageView ivClose;

    /**
     * Defaults to intercepting item links and showing page titles.
     */
    public static WebPageDialogFragment newInstance(String url) {
        return newInstance(url,true,true);
    }
    public static WebPageDialogFragment newInstance(String url,boolean hasTitle) {
        return newInstance(url,true,hasTitle);
    }
    /**
     * A null url leaves URL out of the arguments, so mUrl stays null and onStart loads nothing.
     */
    public static WebPageDialogFragment newInstance(String url,boolean interceptGood, boolean hasTitle) {
        Bundle args = new Bundle();
        WebPageDialogFragment fragment = new WebPageDialogFragment();
        fragment.setArguments(args);
        if (url != null) {
            args.putString("URL", url);
        }
        args.putBoolean("INTERCEPT_GOOD", interceptGood);
        args.putBoolean("HAS_TITLE", hasTitle);
        return fragment;
    }
    /**
     * Puts no INTERCEPT_GOOD or HAS_TITLE, so onCreate falls back to true for both.
     */
    public static WebPageDialogFragment newInstance(String url,String postData) {
        Bundle args = new Bundle();
        WebPageDialogFragment fragment = new WebPageDialogFragment();
        fragment.setArguments(args);
        if (url != null) {
            args.putString("URL", url);
        }
        if (postData != null) {
            args.putString("POSTDATA", postData);
        }
        return fragment;
    }

    /**
     * Reads the arguments once and applies STYLE_NO_FRAME with the theme from getDialogThemeId. A
     * subclass can override that theme, together with getLayoutId. Missing keys keep mUrl and
     * mPostData null and both flags true.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        setStyle(STYLE_NO_FRAME, getDialogThemeId());
        if (getArguments() != null) {
            if (getArguments().containsKey("URL")) {
                mUrl = getArguments().getString("URL");
            }
            if (getArguments().containsKey("POSTDATA")) {
                mPostData = getArguments().getString("POSTDATA");
            }
            interceptGoodUrl=getArguments().getBoolean("INTERCEPT_GOOD",true);
            hasTitle = getArguments().getBoolean("HAS_TITLE",true);
        }
    }

    /**
     * The no-title feature is requested on the dialog while its view is being created, before the
     * dialog content is set.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Settings, handlers and clients are installed here, before onStart loads mUrl, so the first
     * page already sees the bridge.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebSettings();
        getDialog().setOnKeyListener(this);
    }

    /**
     * Any exception from super.show is swallowed. One case is showing after the host's state is
     * saved. Callers then get no error and the dialog just does not appear.
     */
    @Override public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    /**
     * Applies WebView settings, registers every bridge handler, then installs the chrome client,
     * the bridge-aware view client and the download listener.
     */
    private void initWebSettings() {
        //webview settings
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setAppCacheEnabled(true);
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        myWebView.getSettings().setDatabaseEnabled(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().setGeolocationEnabled(true);
        myWebView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        // File URLs may not read other file URLs or other origins, even though general file access
        // is enabled above.
        myWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        myWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // From API 21 on, https pages may load http resources, and this WebView accepts
        // third-party cookies.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(myWebView, true);
        }
        // 设置缩放
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setDisplayZoomControls(false);
        myWebView.requestFocusFromTouch();
        String mUserAgent=myWebView.getSettings().getUserAgentString();
        // A fixed agent string is used when the settings report none.
        if(mUserAgent==null){
            mUserAgent="Mozilla/5.0 (Linux; Android 8.1.0; vivo NEX S Build/OPM1.171019.026; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/66.0.3359.126 Mobile Safari/537.36";
        }
        myWebView.getSettings().setUserAgentString(mUserAgent + " MQQBrowser/6.2 TBS/044433");
        myWebView.getSettings().setUserAgentString("");

        //webview handlers
        myWebView.registerHandler("getUserSession", (data, callback) -> {
            UserInfoStore uis = LoginInfoStore.getIntance().getUserInfoStore();
            JSONObject backObj = new JSONObject();
            try {
                if (uis != null && CommonUtils.isSameSite(myWebView.getUrl(), mUrl)) {
                    backObj.put("ok", true);
                    backObj.put("session", uis.generateSessionPath());
                    callback.onCallBack(backObj.toJSONString());
                } else {
                    backObj.put("ok", false);
                    callback.onCallBack(backObj.toJSONString());
                }
            } catch (Exception e) {
                backObj.put("ok", false);
                callback.onCallBack(backObj.toJSONString());
            }
        });
        // Same gate as getUserSession, but replies with the UserInfo object serialized by fastjson
        // under the "data" key.
        myWebView.registerHandler("getUserInfo", (data, callback) -> {
            UserInfo user = UserStore.getUser();
            JSONObject backObj = new JSONObject();
            try {
                if (user != null && CommonUtils.isSameSite(myWebView.getUrl(), mUrl)) {
                    backObj.put("ok", true);
                    backObj.put("data", user);
                    callback.onCallBack(backObj.toJSONString());
                } else {
                    backObj.put("ok", false);
                    callback.onCallBack(backObj.toJSONString());
                }
            } catch (Exception e) {
                backObj.put("ok", false);
                callback.onCallBack(backObj.toJSONString());
            }
        });
        // data is the raw text to copy; empty or null text, or a failure inside copyText, replies
        // ok:false.
        myWebView.registerHandler("nativeCopy", (data, callback) -> {
            try {
                if (!TextUtils.isEmpty(data)) {
                    CommonUtils.copyText(getContext(), data);
                    callback.onCallBack("{\"ok\":true}");
                } else {
                    callback.onCallBack("{\"ok\":false}");
                }
            } catch (Exception e) {
                callback.onCallBack("{\"ok\":false}");
            }
        });
        // Opens the login screen with biz set to AutoFinish; the page gets no reply.
        myWebView.registerHandler("goToLogin", (data, callback) -> {
            //app内跳转
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("biz", "AutoFinish");
            startActivity(intent);
        });
        // data is passed as a URL to AliManger.openTaobaoUrl; empty data is ignored, failures are
        // dropped and the page gets no reply.
        myWebView.registerHandler("nativeTbPage", (data, callback) -> {
            if (!TextUtils.isEmpty(data)) {
                try {
                    AliManger.getIntance().openTaobaoUrl(getActivity(), (String) data);
                } catch (Exception e) {
                }
            }
        });
        // Acts only when the host is MainActivity. data is JSON with a biz key. For example,
        // {"biz":"localOrders"} switches MainActivity to orders and dismisses this dialog. An
        // unknown biz does nothing, and malformed JSON is ignored.
        myWebView.registerHandler("nativePage", (data, callback) -> {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                try {
                    JSONObject jData = JSONObject.parseObject(data);
                    String biz = jData.getString("biz");
                    if ("localHelpCenter".equals(biz)) {
                        getActivity().startActivity(new Intent(getActivity(), HelpActivity.class));
                    } else if ("localSearch".equals(biz)) {
                        // Search keeps this dialog open; it records the search type and posts the
                        // event that MainFlagment listens for.
                        LoginInfoStore.getIntance().writeSearchType("taobao");
                        //发送按淘宝定义搜索的事件
                        RxBus.getInstance().send(new MainFlagment.SearchTextClickEvent());
                    } else if ("localSign".equals(biz)) {
                        ((MainActivity) getActivity()).toUserCen();
                        dismissAllowingStateLoss();
                    } else if ("localFinds".equals(biz)) {
                        ((MainActivity) getActivity()).toFind();
                        dismissAllowingStateLoss();
                    } else if ("localOrders".equals(biz)) {
                        ((MainActivity) getActivity()).toMyOrder();
                        dismissAllowingStateLoss();
                    } else if ("localRanks".equals(biz)) {
                        ((MainActivity) getActivity()).toRanking();
                        dismissAllowingStateLoss();
                    } else if ("localPeosonalCenter".equals(biz)) {
                        ((MainActivity) getActivity()).toUserCen();
                        dismissAllowingStateLoss();
                    }
                    // Checked apart from the chain above; the appeal dialog opens on top without
                    // dismissing this one.
                    if ("localOrderAppeal".equals(biz)) {
                        //订单申诉
                        AppealOrderDialogFragment.newInstance().show(getFragmentManager());
                    }
                } catch (Exception e1) {
                }
            }
        });
        // Needs JSON with non-empty apptype and itemid; if either is missing, nothing opens. Also
        // skipped while the activity is finishing.
        myWebView.registerHandler("nativeShowGoodsDetail", (data, callback) -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    JSONObject jData = JSONObject.parseObject(data);
                    String apptype = jData.getString("apptype");
                    String itemId = jData.getString("itemid");
                    if (!TextUtils.isEmpty(apptype) && !TextUtils.isEmpty(itemId)) {
                        GoodDetailFragment.newInstanceForId(apptype, itemId).show(getFragmentManager(), "GoodDetailFragment");
                    }
                } catch (Exception e) {
                }
            }
        });
        // The JSON keys url, title, des and imgUrl feed the share dialog; fastjson getString gives
        // null for absent keys, and parse errors are swallowed.
        myWebView.registerHandler("openCommonShare", (data, callback)->{
            Log.e("WebPageDialogFragment","openCommonShare,data="+data);
            try {
                JSONObject jData=JSONObject.parseObject(data);
                UmengShareDialogFragment df=UmengShareDialogFragment.newInstance(jData.getString("url"),jData.getString("title"),jData.getString("des"),jData.getString("imgUrl"));
                df.show(getFragmentManager(),"UmengShareDialogFragment");
            }catch (Exception e){}
        });
        // Picture sharing uses only the imgUrl key.
        myWebView.registerHandler("openCommonPictureShare", (data, callback)->{
            Log.e("WebPageDialogFragment","openCommonPictureShare,data="+data);
            try {
                JSONObject jData=JSONObject.parseObject(data);
                UmengShareDialogFragment df=UmengShareDialogFragment.newInstance(jData.getString("imgUrl"));
                df.show(getFragmentManager(),"UmengShareDialogFragment");
            }catch (Exception e){}
        });

        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            // Titles reach the header only when hasTitle is set and the view exists.
            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (tvTitlte != null&&hasTitle) {
                    tvTitlte.setText(title);
                }
            }

            // 地理定位权限
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                //提示
                String tip = getString(R.string.text_request_permission_content, AppUtils.getAppName());
                // Asks the user before the system prompt. Cancel denies the origin without
                // retaining the answer. Confirm closes this dialog and requests the runtime
                // location permission group.
                ConfirmDialogFragment.newInstance()
                        .setTitle(R.string.text_request_permission)
                        .setTip(tip)
                        .setTipTextColor(requireActivity().getColor(R.color.main_black))
                        .setTipTextSize(15)
                        .setWidthRatio(0.8f)
                        .setNegativeButtonTxtClick(R.string.text_request_permission_cancel, (dialog) -> {
                            callback.invoke(origin, false, false);
                            dialog.dismissAllowingStateLoss();
                        })
                        .setPositiveButtonTxtClick(R.string.text_request_permission_go, (dialog) -> {
                            dialog.dismissAllowingStateLoss();
                            PermissionUtils.permission("android.permission-group.LOCATION")
                                    .callback(new PermissionUtils.SimpleCallback() {
                                        @Override
                                        public void onGranted() {
                                            // Allowing with retain true lets the WebView remember
                                            // the origin, and the reload lets the page ask for
                                            // location again now that it will succeed.
                                            callback.invoke(origin, true, true);
                                            myWebView.reload();
                                        }
                                        @Override
                                        public void onDenied() {
                                            // A system denial still answers the WebView callback,
                                            // again without retaining it.
                                            callback.invoke(origin, false, false);
                                        }
                                    }).request();

                        }).show(getFragmentManager(), "RequestPermissionDialog");
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }
        });

        myWebView.setWebViewClient(new BridgeWebViewClient(myWebView) {
            // Each page start resets progress and shows the bar, then animates it on a timer.
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress = 0;
                if (progressBar != null &&progressBar.getVisibility()==View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Ten ticks 75 ms apart raise progress from 0 to 100 in about 750 ms. On the tenth
                // tick the bar is set to 100 and hidden.
                Observable.interval(75, TimeUnit.MILLISECONDS).take(10)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override public void call(Long aLong) {
                                progress = progress + 10;
                                if (progress == 100 && progressBar != null) {
                                    progressBar.setProgress(progress);
                                    progressBar.setVisibility(View.GONE);
                                }
                                if (progressBar != null) {
                                    progressBar.setProgress(progress);
                                }
                            }
                        });
            }

            // super gets the first say, so URLs the bridge client consumes never reach
            // handleUrlRequest; returning true stops the WebView from loading the URL itself.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url) || handleUrlRequest(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // Downloads go to whatever activity can view the URL as browsable; if none can start, a
        // toast is shown instead.
        myWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }catch (Exception e){
                ToastUtils.showLong("无效的url");
            }
        });

    }

    /**
     * Returns true when the URL was handled natively or must not load, and false when the WebView
     * should load it.
     */
    public boolean handleUrlRequest(String url){
        // Null URLs and a disabled interception flag leave loading to the WebView.
        if (url==null||!interceptGoodUrl) return false;
        //重定向链接
        String zhekoutjk2  = null;
        Integer zhekoutjk1  = null;
        // Reads the zhekoutjk1 and zhekoutjk2 parameters for the detail screens. If parsing fails
        // part-way, zhekoutjk2 may be set while zhekoutjk1 stays null.
        if (url.contains("zhekoutjk1=")) {
            try {
                zhekoutjk2 = CommonUtils.getParamsMapByUrlStr(url).get("zhekoutjk2");
                zhekoutjk1 = Integer.valueOf(CommonUtils.getParamsMapByUrlStr(url).get("zhekoutjk1"));
            } catch (Exception e){
            }
        }
        //拼多多
        if (CommonUtils.isPddPlat(url)) {
            if (CommonUtils.isPddItemDetail(url)) {
                //拼多多详情页面，直接走
                GoodDetailFragment.newInstance(url, zhekoutjk2, zhekoutjk1).show(getFragmentManager(),
                        "GoodDetailFragment");
                return true;
            } else {
                PDDDetailFragment.newUrlInstance(url).show(getFragmentManager(), "PDDDetailFragment");
                return true;
            }
        }//淘宝
        else if (CommonUtils.isTaobaoPlat(url)) {
            if (CommonUtils.isTaobaoItemDetail(url)) {
                //淘宝详情页面
                GoodDetailFragment.newInstance(url, zhekoutjk2, zhekoutjk1).show(getFragmentManager(),
                        "GoodDetailFragment");
                return true;
            } else {
                TbWvDialogFragment.newInstance("", url, false)
                        .show(getFragmentManager(), "TbWvDialogFragment");
                return true;
            }
        }//京东
        else if (CommonUtils.isJdPlat(url)) {
            if (CommonUtils.isJdItemDetail(url)) {
                //京东详情页面
                GoodDetailFragment.newInstance(url, zhekoutjk2, zhekoutjk1).show(getFragmentManager(),
                        "GoodDetailFragment");
                return true;
            }
        } else {
            //唯品会详情
            if (CommonUtils.isWphItemDetail(url)) {
                GoodDetailFragment.newInstance(url, zhekoutjk2, zhekoutjk1).show(getFragmentManager(),
                        "GoodDetailFragment");
                return true;
            }
        }

        boolean isWeixinPayLink = url.startsWith("weixin://wap/pay");
        boolean isAliPayLink= url.startsWith("alipays://platform");
        if (isWeixinPayLink||isAliPayLink) {
            //微信、alipay的h5支付链接
            try {
                // The URI is parsed into an intent and restricted to browsable activities. Its
                // component is cleared so the system resolves the target rather than using any
                // component named inside the URI.
                Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                getActivity().startActivity(intent);
                return true;
            } catch (Exception e) {
                // If the app cannot start, a toast is shown and control falls through. Since the
                // scheme is not http, the method still returns true and the WebView never loads
                // the link.
                if (isWeixinPayLink) {
                    ToastUtil.showToast(getString(R.string.text_not_install_wx));
                }else {
                    ToastUtil.showToast(getString(R.string.text_not_install_alipay));
                }
            }

        }

        // Plain web links load in the WebView; for example, an https page on none of the platforms
        // ends here with false.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }

        // Any other scheme is consumed without loading.
        return true;
    }

    /**
     * Runs each time the dialog becomes visible. If the WebView still shows mUrl, it reloads.
     * Otherwise it posts or loads mUrl again, so a page the user navigated to is replaced by the
     * start URL.
     */
    @Override public void onStart() {
        super.onStart();
        if (myWebView != null && mUrl != null) {
            if (mUrl.equals(myWebView.getUrl())) {
                myWebView.reload();
            } else if (mPostData != null) {
                myWebView.postUrl(mUrl, mPostData.getBytes(StandardCharsets.UTF_8));
            } else {
                myWebView.loadUrl(mUrl);
            }
        }
    }

    /**
     * The WebView is removed from its parent before destroy, as destroy expects a detached view;
     * the bindings are released last.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (myWebView != null) {
            ViewGroup parent = (ViewGroup) (myWebView.getParent());
            if (parent != null) {
                parent.removeView(myWebView);
            }
            myWebView.destroy();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Public entry for the header back button; shares its logic with the back key.
     */
    public void onBackClicked() {
        backPressed();
    }

    /**
     * Closes the dialog at once, whatever the page history.
     */
    public void onClose() {
        dismissAllowingStateLoss();
    }

    /**
     * Goes back one page while history exists, otherwise dismisses. The state-loss variant avoids
     * an exception when dismissing after state is saved.
     */
    private void backPressed() {
        if (myWebView != null && myWebView.canGoBack()) {
            //网页返回，不要关掉
            myWebView.goBack();
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Only the key-up of back is handled and consumed, so the dialog's own back handling does not
     * close it. Key-down and other keys return false.
     */
    @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            backPressed();
            return true;
        }
        return false;
    }

    /**
     * Subclasses may override this theme and the layout below; onCreate and onCreateView read
     * them.
     */
    protected int getDialogThemeId() {
        return R.style.fullScreenDialog;
    }

    protected int getLayoutId() {
        return R.layout.dia_web_page;
    }
}
