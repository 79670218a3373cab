/*
 * Stand-in for jsbridge's BridgeWebView (com.github.lzyzsd.jsbridge; no registry serves that
 * library). A WebView whose pages can call native handlers registered with registerHandler:
 *   page:   window.WebViewJavascriptBridge.callHandler(name, data, function (response) {...})
 *           (the object exists once the "WebViewJavascriptBridgeReady" event has fired)
 *   bridge: the script below, injected by BridgeWebViewClient.onPageFinished, queues the message
 *           {handlerName, data, callbackId} and loads "yy://__QUEUE_MESSAGE__/" in a hidden iframe;
 *   native: BridgeWebViewClient.shouldOverrideUrlLoading catches that URL and asks the page for its
 *           queue, which comes back as "yy://return/_fetchQueue/<encoded JSON array>"; each message
 *           runs its handler, and the handler's CallBackFunction answer goes back to the page as
 *           WebViewJavascriptBridge._handleMessageFromNative({responseId, responseData}), which
 *           calls the page's callback with responseData.
 * Object data from the page reaches the handler as its JSON text, string data as it is.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    private static final String QUEUE_MESSAGE = "yy://__QUEUE_MESSAGE__/";
    private static final String RETURN_FETCH_QUEUE = "yy://return/_fetchQueue/";

    private static final String BRIDGE_JS = "(function () {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var queue = [], callbacks = {}, uid = 0;"
            + "var frame = document.createElement('iframe');"
            + "frame.style.display = 'none';"
            + "document.documentElement.appendChild(frame);"
            + "function callHandler(name, data, callback) {"
            + "  if (typeof data === 'function') { callback = data; data = null; }"
            + "  var message = { handlerName: name };"
            + "  if (data !== undefined && data !== null) {"
            + "    message.data = typeof data === 'string' ? data : JSON.stringify(data);"
            + "  }"
            + "  if (typeof callback === 'function') {"
            + "    var id = 'cb_' + (++uid) + '_' + new Date().getTime();"
            + "    callbacks[id] = callback;"
            + "    message.callbackId = id;"
            + "  }"
            + "  queue.push(message);"
            + "  frame.src = '" + QUEUE_MESSAGE + "';"
            + "}"
            + "function _fetchQueue() {"
            + "  var text = JSON.stringify(queue);"
            + "  queue = [];"
            + "  frame.src = '" + RETURN_FETCH_QUEUE + "' + encodeURIComponent(text);"
            + "}"
            + "function _handleMessageFromNative(message) {"
            + "  var callback = callbacks[message.responseId];"
            + "  if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }"
            + "}"
            // Pages written for the bridge also hand it their own handlers; native code here never
            // calls into the page, so these are only kept so such pages run on.
            + "var pageHandlers = {};"
            + "window.WebViewJavascriptBridge = {"
            + "  init: function (handler) { pageHandlers._default = handler; },"
            + "  registerHandler: function (name, handler) { pageHandlers[name] = handler; },"
            + "  callHandler: callHandler,"
            + "  _fetchQueue: _fetchQueue,"
            + "  _handleMessageFromNative: _handleMessageFromNative"
            + "};"
            + "var ready = document.createEvent('Events');"
            + "ready.initEvent('WebViewJavascriptBridgeReady', false, false);"
            + "ready.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(ready);"
            + "})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The bridge works from the first page on, even if no other client is set.
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Makes handler answer the page's callHandler(name, ...) calls. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(name, handler);
        }
    }

    /** Adds the page side of the bridge to the current page (it skips itself if already there). */
    void injectBridge() {
        runJs(this, BRIDGE_JS);
    }

    /** Handles one "yy://" URL loaded by the bridge's iframe. */
    void handleBridgeUrl(String url) {
        if (url.startsWith(RETURN_FETCH_QUEUE)) {
            dispatchQueue(url.substring(RETURN_FETCH_QUEUE.length()));
        } else if (url.startsWith(QUEUE_MESSAGE)) {
            runJs(this, "WebViewJavascriptBridge._fetchQueue();");
        }
    }

    private void dispatchQueue(String encoded) {
        JSONArray messages;
        try {
            messages = new JSONArray(URLDecoder.decode(encoded, "UTF-8"));
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed queue carries no message that could be answered.
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            BridgeHandler handler = mHandlers.get(message.optString("handlerName"));
            if (handler == null) {
                continue;
            }
            String data = message.isNull("data") ? null : message.optString("data");
            final String callbackId = message.isNull("callbackId") ? null : message.optString("callbackId");
            handler.handler(data, new CallBackFunction() {
                @Override
                public void onCallBack(String response) {
                    if (callbackId != null) {
                        respond(callbackId, response);
                    }
                }
            });
        }
    }

    private void respond(String callbackId, String responseData) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("responseId", callbackId);
            answer.put("responseData", responseData == null ? JSONObject.NULL : responseData);
        } catch (JSONException e) {
            return;
        }
        runJs(this, "WebViewJavascriptBridge._handleMessageFromNative(" + answer.toString() + ");");
    }

    /** Runs js in the page on the main thread, whichever thread asks. */
    static void runJs(final WebView view, final String js) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    runJs(view, js);
                }
            });
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(js, null);
        } else {
            view.loadUrl("javascript:" + js);
        }
    }
}
