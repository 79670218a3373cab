package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.LocalStatisticConstants;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.view.flagment.order.SilentGetTbOrderFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 淘宝网页登录（同步淘宝订单前需要）：在 web view 里打开淘宝登录页，登录后跳回淘宝订单页，
 * 登录得到的 cookie 由全局 CookieManager 与静默抓取订单的 web view 共用。
 * 登录页之外的淘宝页面加载完即算登录成功并关闭；关闭时 bindQuitCallBack 的回调收到是否已登录。
 * 打开时记一次点击（页面 ALIMAMA_VERIFY_CODE，来源为 newInstance 的参数）。
 */
public class AlimamaLoginDialogFragment extends FullScreenToolbarDialogFragment {

    /**
     * Argument key for the statistics source. It is read back in onCreate, so the value survives
     * the fragment being recreated.
     */
    private static final String KEY_FROM = "FROM";

    /** 淘宝登录页，redirectURL 为登录后打开的页面 */
    private static final String TB_LOGIN_URL = "https://login.m.taobao.com/login.htm?redirectURL=";

    private int mFrom;
    /**
     * Set only by onLoginSuccess. It makes that method run once and is the value handed to the
     * quit callback. It stays false if the user closes the page before leaving the login page.
     */
    private boolean hasLogin;
    /**
     * Kept only in a field, not in the arguments, so a fragment the system recreates has no
     * callback until bindQuitCallBack is called again.
     */
    private QuitCallBack quitCallBack;

    WebView wvAlimamaLogin;

    /**
     * 关闭登录页时回调
     */
    public interface QuitCallBack {
        /**
         * @param hasLogin 是否已登录淘宝
         */
        void onQuit(boolean hasLogin);
    }

    /**
     * @param from 来源编号（订单页同步订单为 7）
     */
    public static AlimamaLoginDialogFragment newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt(KEY_FROM, from);
        AlimamaLoginDialogFragment fragment = new AlimamaLoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AlimamaLoginDialogFragment bindQuitCallBack(QuitCallBack quitCallBack) {
        this.quitCallBack = quitCallBack;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFrom = getArguments().getInt(KEY_FROM);
        }
        // Counted only on first creation, so restoring after a configuration change does not
        // record a second click.
        if (savedInstanceState == null) {
            LocalStatisticInfo.getIntance().onClickPage(LocalStatisticConstants.ALIMAMA_VERIFY_CODE, mFrom, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alimama_login, container, false);
        wvAlimamaLogin = (WebView) view.findViewById(R.id.wvAlimamaLogin);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebSettings settings = wvAlimamaLogin.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // CookieManager is process-wide. Accepting cookies here is what lets the login cookies
        // reach the web view that fetches orders silently.
        CookieManager.getInstance().setAcceptCookie(true);
        // The per-web-view third-party cookie switch exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvAlimamaLogin, true);
        }
        wvAlimamaLogin.setWebViewClient(new WebViewClient() {
            // Returning true stops the web view from loading the URL. Null URLs and non-http(s)
            // schemes are dropped, not handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在本页打开网页，不唤起淘宝客户端
                return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any http(s) page outside the login hosts counts as logged in. Normally that is
                // the order page from redirectURL.
                if (url != null && url.startsWith("http") && !isLoginPage(url)) {
                    onLoginSuccess();
                }
            }
        });
        wvAlimamaLogin.loadUrl(getLoginUrl());
    }

    private static String getLoginUrl() {
        try {
            return TB_LOGIN_URL + URLEncoder.encode(SilentGetTbOrderFragment.TB_ORDER_URL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached in practice.
            return TB_LOGIN_URL;
        }
    }

    /**
     * Matches on a substring anywhere in the URL, including the query.
     */
    static boolean isLoginPage(String url) {
        return url.contains("login.m.taobao.com") || url.contains("login.taobao.com")
                || url.contains("havanalogin.taobao.com");
    }

    /**
     * 离开了登录页：保存 cookie，关闭
     */
    private void onLoginSuccess() {
        // onPageFinished can fire again before the dismiss takes effect, and this keeps the close
        // and flush to one run.
        if (hasLogin) {
            return;
        }
        hasLogin = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Writes the cookies to storage now, so the session outlives this page even if the
            // process ends soon after.
            CookieManager.getInstance().flush();
        }
        // Allows state loss because this runs from a web view callback, which may come after the
        // activity saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (quitCallBack != null) {
            QuitCallBack callBack = quitCallBack;
            // 只回调一次
            quitCallBack = null;
            callBack.onQuit(hasLogin);
        }
    }

    @Override
    public void onDestroyView() {
        // Detached and destroyed before super so the WebView's resources go with the view. The
        // field is then null for any later callback.
        if (wvAlimamaLogin != null) {
            ViewGroup parent = (ViewGroup) wvAlimamaLogin.getParent();
            if (parent != null) {
                parent.removeView(wvAlimamaLogin);
            }
            wvAlimamaLogin.destroy();
            wvAlimamaLogin = null;
        }
        super.onDestroyView();
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.txt_tb_web_login);
    }
}
