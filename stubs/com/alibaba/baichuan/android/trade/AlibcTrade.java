/*
 * Stand-in for com.alibaba.baichuan.android.trade.AlibcTrade from the Alibaba Baichuan trade SDK,
 * which no registry serves. It is not the real SDK and starts no Taobao app. Every open call is
 * kept (biz code, item id or URL, taoke ids) in a list tests read with getOpened(). A URL given
 * with a WebView is loaded in that WebView with the given clients. Otherwise the page is meant
 * for the Taobao client (com.taobao.taobao): when the activity's PackageManager knows it the
 * callback gets onTradeSuccess, else onFailure. Callbacks come on the calling thread.
 */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlibcTrade {

    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";
    private static final int CODE_CLIENT_MISSING = -1;

    /** One open call, as a test reads it. */
    public static class Opened {
        public final String bizCode;
        /** The URL, or the page's item id (null for the cart page). */
        public final String target;
        /** Taoke pid and adzone id, null when no taoke params were given. */
        public final String pid;
        public final String adzoneId;
        /** A copy of the taoke extra params, empty when there were none. */
        public final Map<String, String> extraParams;
        /** True when the URL was loaded in the caller's WebView. */
        public final boolean inWebView;

        Opened(String bizCode, String target, AlibcTaokeParams taokeParams, boolean inWebView) {
            this.bizCode = bizCode;
            this.target = target;
            this.pid = taokeParams == null ? null : taokeParams.getPid();
            this.adzoneId = taokeParams == null ? null : taokeParams.getAdzoneid();
            this.extraParams = taokeParams == null || taokeParams.extraParams == null
                    ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<>(taokeParams.extraParams));
            this.inWebView = inWebView;
        }
    }

    private static final List<Opened> opened = new CopyOnWriteArrayList<>();

    public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView,
                                     WebViewClient webViewClient, WebChromeClient webChromeClient,
                                     String bizCode, AlibcShowParams showParams,
                                     AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                                     AlibcTradeCallback callback) {
        opened.add(new Opened(bizCode, page.getTarget(), taokeParams, false));
        openInClient(activity, callback);
    }

    public static void openByUrl(Activity activity, String bizCode, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        opened.add(new Opened(bizCode, url, taokeParams, webView != null));
        if (webView != null) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(url);
            return;
        }
        openInClient(activity, callback);
    }

    private static void openInClient(Activity activity, AlibcTradeCallback callback) {
        if (activity != null && isInstalled(activity, TAOBAO_PACKAGE)) {
            callback.onTradeSuccess(new AlibcTradeResult());
        } else {
            callback.onFailure(CODE_CLIENT_MISSING, "Taobao client is not installed");
        }
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** For tests: a copy of the open calls so far, oldest first. */
    public static List<Opened> getOpened() {
        return new ArrayList<>(opened);
    }

    /** For tests: forgets the open calls so far. */
    public static void clearOpened() {
        opened.clear();
    }
}
