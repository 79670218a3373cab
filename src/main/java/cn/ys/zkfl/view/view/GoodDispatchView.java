/*
 * Receives either a user-info fetch failure or the fetched JSON object.
 */
package cn.ys.zkfl.view.view;

import com.alibaba.fastjson.JSONObject;

public interface GoodDispatchView {
    void onUserInfoGetError();

    void onUserInfoGetSucc(JSONObject jsonObject);
}
