package cn.ys.zkfl.commonlib.utils;

/**
 * 已登录用户的会话信息：sessionId、userId、token。
 * 由 LoginInfoStore 保存和恢复；请求签名（UserLocalInterceptor）和 H5 页面（generateSessionPath）都从这里取。
 */
public class UserInfoStore {

    private String sessionId;

    private String userId;

    private String token;

    /**
     * Fields stay null until set. LoginInfoStore.init builds instances only when all three values
     * are non-empty.
     */
    public UserInfoStore() {
    }

    public UserInfoStore(String sessionId, String userId, String token) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 供页面拼接到 url 上的会话参数：sessionid=..&userid=..&token=..（不带开头的 "?" 或 "&"）
     */
    public String generateSessionPath() {
        // Values are joined without URL encoding. A null field appears as the text "null".
        return "sessionid=" + sessionId + "&userid=" + userId + "&token=" + token;
    }
}
