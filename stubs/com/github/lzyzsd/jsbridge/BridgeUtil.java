/*
 * Stand-in for jsbridge's BridgeUtil (com.github.lzyzsd.jsbridge; no registry serves that
 * library): webViewLoadJs adds a script from a URL to the page shown in the web view.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class BridgeUtil {

    /** Appends a script element whose src is url to the current page's head. */
    public static void webViewLoadJs(WebView view, String url) {
        String js = "(function(){var s=document.createElement('script');s.src=" + JSONObject.quote(url)
                + ";(document.head||document.documentElement).appendChild(s);})();";
        BridgeWebView.runJs(view, js);
    }
}
