/*
 * Stand-in for jsbridge's CallBackFunction (com.github.lzyzsd.jsbridge; no registry serves that
 * library): a native handler's answer to one call from the page, sent back to the page's callback.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
