package cn.ys.zkfl.view.view;

import com.alibaba.fastjson.JSONObject;

/**
 * Callback contract for the results of Alimama login, fetching user info and logout; only the two
 * success callbacks for login and user info carry a JSONObject.
 */
public interface UserCenterView {
    void onAlimamaLoginSuccess(JSONObject o);
    void onAlimamaLoginFail();
    void onAlimamaLoginError();
    void onUserInfoGetSucc(JSONObject o);
    void onUserInfoGetError();
    void onLogoutSuccess();
    void onLogoutFail();
}
