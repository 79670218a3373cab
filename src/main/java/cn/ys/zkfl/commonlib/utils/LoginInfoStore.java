package cn.ys.zkfl.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 登录信息和几项用户设置的存取（SharedPreferences，经 SPUtils）：
 * 登录会话（sessionId/userId/token）、当前搜索平台、订单页上次选中的渠道、悬浮层开关、公众号提示开关。
 * 会话在 init 时从本地恢复到内存，未登录时 getUserInfoStore() 返回 null。
 */
public class LoginInfoStore {

    private static final String KEY_SESSION_ID = "login_session_id";
    private static final String KEY_USER_ID = "login_user_id";
    private static final String KEY_TOKEN = "login_token";

    /** 当前搜索平台：taobao / jd / pdd / wph / suning / douyin */
    private static final String KEY_SEARCH_TYPE = "search_type";
    /** 订单页上次选中的渠道，未保存时为 -1 */
    private static final String KEY_ORDER_CHANNEL = "order_channel";
    /** 悬浮层开关，默认打开 */
    private static final String KEY_FLOAT_ENABLE = "float_enable";
    /** 公众号提示是否继续显示 */
    private static final String KEY_USER_GZH_TIP = "user_gzh_tip";

    /**
     * volatile so that the unlocked check in getIntance never sees a half-built object.
     */
    private static volatile LoginInfoStore instance;

    /** 网络线程（UserLocalInterceptor）也会读取，故为 volatile */
    private volatile UserInfoStore userInfoStore;

    private LoginInfoStore() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static LoginInfoStore getIntance() {
        if (instance == null) {
            synchronized (LoginInfoStore.class) {
                if (instance == null) {
                    instance = new LoginInfoStore();
                }
            }
        }
        return instance;
    }

    /**
     * 从本地恢复上次保存的登录会话；三项不全时视为未登录。
     */
    public void init(Context context) {
        String sessionId = SPUtils.getString(KEY_SESSION_ID);
        String userId = SPUtils.getString(KEY_USER_ID);
        String token = SPUtils.getString(KEY_TOKEN);
        // Cleared keys are stored as "", so any empty value means no usable session. A partial
        // session is never restored.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            userInfoStore = null;
        } else {
            userInfoStore = new UserInfoStore(sessionId, userId, token);
        }
    }

    /**
     * 当前登录会话，未登录时为 null
     */
    public UserInfoStore getUserInfoStore() {
        return userInfoStore;
    }

    /**
     * 登录成功后保存会话（内存和本地）；传 null 等同于 clearUserInfo()
     */
    public void writeUserInfo(UserInfoStore userInfo) {
        if (userInfo == null) {
            clearUserInfo();
            return;
        }
        SPUtils.putString(KEY_SESSION_ID, userInfo.getSessionId());
        SPUtils.putString(KEY_USER_ID, userInfo.getUserId());
        SPUtils.putString(KEY_TOKEN, userInfo.getToken());
        // The passed object itself becomes the live session, so later setter calls on it change
        // what readers see.
        userInfoStore = userInfo;
    }

    /**
     * 退出登录：清掉内存和本地的会话
     */
    public void clearUserInfo() {
        // Empty strings rather than removal, because init treats any empty value as logged out.
        userInfoStore = null;
        SPUtils.putString(KEY_SESSION_ID, "");
        SPUtils.putString(KEY_USER_ID, "");
        SPUtils.putString(KEY_TOKEN, "");
    }

    /**
     * Any string is stored as is; no check against the known platform names.
     */
    public void writeSearchType(String searchType) {
        SPUtils.putString(KEY_SEARCH_TYPE, searchType);
    }

    /**
     * 保存订单页当前渠道，null 存为 -1（未选）
     */
    public void writeOrderChannel(Integer orderChannel) {
        // -1 stands for "not saved" and matches the default in getSpOrderChannel.
        SPUtils.putInt(KEY_ORDER_CHANNEL, orderChannel == null ? -1 : orderChannel);
    }

    /**
     * 上次保存的订单渠道，没有时返回 -1
     */
    public int getSpOrderChannel() {
        return SPUtils.getInt(KEY_ORDER_CHANNEL, -1);
    }

    public boolean getFloatEnable() {
        // Defaults to true until the user turns it off.
        return SPUtils.getBoolean(KEY_FLOAT_ENABLE, true);
    }

    public void writeFloatEnable(boolean enable) {
        SPUtils.putBoolean(KEY_FLOAT_ENABLE, enable);
    }

    public void writeUserGzhTip(boolean showTip) {
        SPUtils.putBoolean(KEY_USER_GZH_TIP, showTip);
    }
}
