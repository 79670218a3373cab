/*
 * Stand-in for jsbridge's BridgeWebViewClient (com.github.lzyzsd.jsbridge; no registry serves that
 * library). The WebViewClient that carries the bridge of a BridgeWebView (see there for the
 * protocol): onPageFinished injects the page side of the bridge, and shouldOverrideUrlLoading takes
 * the bridge's "yy://" URLs (returning true) and leaves every other URL to the web view (false).
 * Subclasses call super in both to keep the bridge working.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.SCHEME)) {
            mWebView.handleBridgeUrl(url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.injectBridge();
    }
}
