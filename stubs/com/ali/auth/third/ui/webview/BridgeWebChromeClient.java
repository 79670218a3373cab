/*
 * Stand-in for com.ali.auth.third.ui.webview.BridgeWebChromeClient from the Alibaba auth SDK,
 * which no registry serves. It is not the real SDK: a plain WebChromeClient that the app
 * subclasses; the title and progress callbacks it overrides are WebChromeClient's own.
 */
package com.ali.auth.third.ui.webview;

import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {
}
