/*
 * Callbacks for a goods detail screen: a CPS link or a fanli goods result arrives as either
 * success or failure.
 */
package cn.ys.zkfl.view.view;

import com.alibaba.fastjson.JSONObject;

public interface JdGoodDetailView {
    void onGetCpsSucc(String url);

    void onGetCpsFail();

    void onGetJdFanliSucc(JSONObject goods, String url);

    void onGetJdFanliFail();
}
