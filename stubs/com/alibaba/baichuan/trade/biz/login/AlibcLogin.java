/*
 * Stand-in for com.alibaba.baichuan.trade.biz.login.AlibcLogin from the Alibaba Baichuan trade
 * SDK, which no registry serves. It is not the real SDK and shows no login screen. Nobody is
 * signed in and showLogin answers onFailure, until a test calls setLoginAccount(userId): that
 * signs the user in at once and lets later showLogin calls sign the same user in again after a
 * logout. logout always succeeds. Callbacks come on the calling thread.
 */
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.LoginServiceImpl;
import com.ali.auth.third.login.Session;

public class AlibcLogin {

    private static final int CODE_OK = 0;
    private static final int CODE_NOT_LOGGED_IN = -1;

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    /** The account the stand-in login screen signs in, null when there is none. */
    private static volatile String loginAccount;

    private final LoginService loginService = new LoginServiceImpl();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        String userid = getSession().userid;
        return userid != null && !userid.isEmpty();
    }

    public Session getSession() {
        return loginService.getSession();
    }

    public void showLogin(AlibcLoginCallback callback) {
        String account = loginAccount;
        if (account == null || account.isEmpty()) {
            callback.onFailure(CODE_NOT_LOGGED_IN, "not logged in");
            return;
        }
        getSession().userid = account;
        callback.onSuccess(CODE_OK, account, account);
    }

    public void logout(AlibcLoginCallback callback) {
        getSession().userid = null;
        callback.onSuccess(CODE_OK, null, null);
    }

    /**
     * For tests: signs userId in now and makes showLogin sign it in again after a logout; null
     * signs out and makes showLogin fail again.
     */
    public static void setLoginAccount(String userId) {
        loginAccount = userId;
        INSTANCE.getSession().userid = userId;
    }
}
