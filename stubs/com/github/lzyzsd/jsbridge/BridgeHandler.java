/*
 * Stand-in for jsbridge's BridgeHandler (com.github.lzyzsd.jsbridge; no registry serves that
 * library): native code registered on a BridgeWebView under a name; it runs (on the main thread)
 * when the page calls WebViewJavascriptBridge.callHandler(name, data, callback) and may answer
 * through function.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
