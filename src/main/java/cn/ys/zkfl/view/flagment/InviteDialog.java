/*
 * Full-screen dialog holding a JS-bridge WebView that shows the invite page and exposes two native
 * handlers to it. onCreateView inflates the layout and binds mainWv. onViewCreated then configures
 * the WebView, registers the getUserSession and openShare handlers, installs the client and loads
 * the page. getUserSession hands out the login session only while the WebView's current URL has
 * the same scheme, host and port as INVITE_URL. onDestroyView releases the bound view.
 */
package cn.ys.zkfl.view.flagment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.entity.ShareConfig;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.SharePresenter;
import cn.ys.zkfl.view.activity.UmengShareDialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class InviteDialog extends FullScreenToolbarDialogFragment {

    BridgeWebView mainWv;

    private static final String INVITE_URL = "https://www.rebate-site.example/static/pages/invite.html";

    public static InviteDialog newInstance() {
        Bundle args = new Bundle();
        InviteDialog fragment = new InviteDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_invite, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }
    private void initView() {
        // JavaScript is required because the page talks to the app only through the bridge
        // handlers registered below.
        mainWv.getSettings().setJavaScriptEnabled(true);//允许使用javascript

        mainWv.getSettings().setSupportZoom(true);//支持变焦
        mainWv.getSettings().setDomStorageEnabled(true);
        mainWv.getSettings().setAllowFileAccess(true);// 允许访问文件
        mainWv.getSettings().setUseWideViewPort(true);// 将图片调整到适合WebView的大小
        mainWv.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        mainWv.getSettings().setAppCacheEnabled(true);//打开缓存功能
        mainWv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control设置缓存模式
        mainWv.getSettings().setDatabaseEnabled(true);

        mainWv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mainWv.getSettings().setGeolocationEnabled(true);
        // File access is allowed in the WebView, but pages loaded from file URLs may not read
        // other files or other origins.
        mainWv.getSettings().setAllowFileAccessFromFileURLs(false);
        mainWv.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mainWv.getSettings().setSupportZoom(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        mainWv.getSettings().setBuiltInZoomControls(true);
        mainWv.getSettings().setDisplayZoomControls(false);

        mainWv.requestFocusFromTouch();//页面响应事件（聚焦）

        mainWv.getSettings().setUserAgentString("");

        mainWv.setWebChromeClient(new WebChromeClient());

        // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21, hence the
        // version checks. Compatibility mode lets an HTTPS page load some HTTP content such as
        // images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mainWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mainWv, true);

        }

        //getUserSession JS调用此接口获取用户session
        mainWv.registerHandler("getUserSession", (data, callBack) -> {
            // Replies with ok false when there is no logged-in user, the current page is not on the
            // invite page's origin, or building the session fails, so the page always gets a callback.
            UserInfoStore uis = LoginInfoStore.getIntance().getUserInfoStore();
            JSONObject retj = new JSONObject();

            try {
                // The origin check runs at call time against mainWv's current URL, so a page
                // reached by navigating elsewhere gets ok false.
                if (uis != null && isInviteOrigin()) {
                    retj.put("ok", true);
                    // The success reply holds ok true plus the session from generateSessionPath,
                    // serialized by fastjson.
                    retj.put("session", uis.generateSessionPath());
                    callBack.onCallBack(retj.toJSONString());
                } else {
                    retj.put("ok", false);
                    callBack.onCallBack(retj.toJSONString());

                }
            } catch (Exception e) {
                retj.put("ok", false);
                callBack.onCallBack(retj.toJSONString());

            }
        });

        //openShare JS调用此接口打开分享弹框
        mainWv.registerHandler("openShare", (data, callback) -> {
            Log.e("InviteDialog","openShare,data="+data);
            // The page's raw data goes in as the first argument of the share dialog. Title,
            // description and picture come from SharePresenter's share config. No reply is sent
            // back to the page.
            ShareConfig shareConfig = SharePresenter.getShareConfig();
            UmengShareDialogFragment.newInstance(data,shareConfig.getTitle(),
                    shareConfig.getDescription(),shareConfig.getPicurl())
                    .show(getFragmentManager(),"UmengShareDialogFragment");
        });


        mainWv.setWebViewClient(new BridgeWebViewClient(mainWv) {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling on any SSL error stops that load rather than continuing past a
                // certificate problem.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // These super calls stay so BridgeWebViewClient keeps its own page handling for
                // the bridge.
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });


        // Loaded after the handlers and client are set, so the first page already finds them.
        mainWv.loadUrl(INVITE_URL);

    }

    /**
     * Compares only scheme, host and port, not path. For example, https on the invite host at any
     * path passes, since both URIs report port -1 when none is written. http on that host, or an
     * explicit :8443, fails. Returns false before any page has a URL.
     */
    private boolean isInviteOrigin() {
        String url = mainWv.getUrl();
        if (url == null) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri invite = Uri.parse(INVITE_URL);
        return invite.getScheme().equalsIgnoreCase(current.getScheme())
                && invite.getHost().equalsIgnoreCase(current.getHost())
                && invite.getPort() == current.getPort();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mainWv so the fragment does not hold the view after it is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Ana埋点
        LocalStatisticInfo.getIntance().onPageTrack(120);
    }

    @Override
    public String getToolbarTitle() {
        return "邀请好友";
    }
}
