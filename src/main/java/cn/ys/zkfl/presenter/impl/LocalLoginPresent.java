package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.busevent.LoginStatusEvent;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.socketkit.UserMsgManager;

import com.alibaba.fastjson.JSONObject;

import rx.Observable;

/**
 * 本地账号登录相关: 按用途获取短信验证码, 验证码登录, 密码登录, 账号授权确认, 设置/修改登录密码,
 * 绑定(换绑)手机号, 获取用户信息。
 * 登录成功后保存会话(LoginInfoStore), 记住账号, 取回用户信息存入 UserStore 并启动消息推送,
 * 然后发出 LoginStatusEvent, 最后回调调用方。
 */
public class LocalLoginPresent extends BasePresenter {

    /**
     * Used only when the request itself fails; a server refusal passes on its own message m
     * instead.
     */
    private static final String NET_ERROR = "网络错误,请重试";

    /** 本地记住的登录账号, 登录页自动填入 */
    private static final String KEY_LOGIN_ACCOUNT = "login_account";

    public interface VerifiCodeGetCallBack {
        void onVerifiCodeGetSucc(String msg);

        void onVerifiCodeGetError(String errorMsg);
    }

    public interface LocalLoginCallBack {
        void onLocalLoginSucc(String token);

        void onLocalLoginFail(String failMsg);
    }

    public interface UpdatePasswordCallBack {
        void onUpdatePasswordSucc();

        void onUpdatePasswordFail();
    }

    public interface UserInfoCallBack {
        void onUserInfoGetSucc(JSONObject userInfo);

        void onUserInfoGetError();
    }

    private FqbbLocalHttpService service() {
        return ServiceManager.createService(FqbbLocalHttpService.class);
    }

    /**
     * 获取验证码
     *
     * @param type 用途: phone_login, phone_set_pwd, phone_dochange_bind_phone, phone_update_alipay
     */
    public void getVerifiCode(String phone, String type, final VerifiCodeGetCallBack callBack) {
        mSubscriptions.add(service().sendSmsCode(phone, type)
                .compose(applyScheduler())
                .subscribe(resp -> {
                    // A null callback does not cancel the request; only the reply is dropped.
                    if (callBack == null) return;
                    if (resp.isSeqlOne()) {
                        callBack.onVerifiCodeGetSucc(resp.getM());
                    } else {
                        callBack.onVerifiCodeGetError(resp.getM());
                    }
                }, throwable -> {
                    if (callBack != null) {
                        callBack.onVerifiCodeGetError(NET_ERROR);
                    }
                }));
    }

    /**
     * 验证码登录, 未注册的手机号会注册为新用户
     */
    public void loginByCode(String account, String code, LocalLoginCallBack callBack) {
        login(account, service().loginByCode(account, code), callBack);
    }

    /**
     * 账号密码登录
     */
    public void loginByPwd(String account, String password, LocalLoginCallBack callBack) {
        login(account, service().loginByPwd(account, password), callBack);
    }

    /**
     * The login answer's r holds the session; it is stored before the user info is fetched, since
     * that request is signed with it. A failed user info fetch still counts as a login (the session
     * is valid and the user info is fetched again later).
     */
    private void login(final String account, Observable<HttpResp> request, final LocalLoginCallBack callBack) {
        // The request sits in mSubscriptions, so onDestroy can stop a login after the session is
        // stored but before the event and the callback.
        mSubscriptions.add(request
                .compose(applyScheduler())
                .subscribe(resp -> {
                    JSONObject session = resp.getRJson();
                    // A status of 1 without an r object is still a failure, because there is no
                    // session to store.
                    if (!resp.isSeqlOne() || session == null) {
                        if (callBack != null) {
                            callBack.onLocalLoginFail(resp.getM());
                        }
                        return;
                    }
                    // sessionId, userId and token are stored together; only the token is handed to
                    // the caller.
                    final String token = session.getString("token");
                    LoginInfoStore.getIntance().writeUserInfo(new UserInfoStore(session.getString("sessionId"),
                            session.getString("userId"), token));
                    // The account is remembered only after the server accepted the login, never
                    // for a failed attempt.
                    SPUtils.putString(KEY_LOGIN_ACCOUNT, account);
                    // The login event and the success callback wait for the user info request, so
                    // listeners find UserStore filled whenever that fetch succeeded.
                    fetchAndStoreUser(() -> {
                        RxBus.getInstance().send(new LoginStatusEvent());
                        if (callBack != null) {
                            callBack.onLocalLoginSucc(token);
                        }
                    });
                }, throwable -> {
                    if (callBack != null) {
                        callBack.onLocalLoginFail(NET_ERROR);
                    }
                }));
    }

    /**
     * Fetches the logged-in user, keeps it in UserStore and starts the message push for it, then
     * runs next whatever the outcome.
     */
    private void fetchAndStoreUser(final Runnable next) {
        getUserInfo(new UserInfoCallBack() {
            @Override
            public void onUserInfoGetSucc(JSONObject userInfo) {
                // The message push starts only once a user is stored; after a failed fetch it is
                // not started.
                UserStore.setUser(userInfo.toJavaObject(UserInfo.class));
                UserMsgManager.getInstance().start();
                next.run();
            }

            @Override
            public void onUserInfoGetError() {
                next.run();
            }
        });
    }

    /**
     * 获取用户信息; 回调得到服务端返回的用户信息 json
     */
    public void getUserInfo(final UserInfoCallBack callBack) {
        mSubscriptions.add(service().getUserInfo()
                .compose(applyScheduler())
                .subscribe(resp -> {
                    if (callBack == null) return;
                    JSONObject userInfo = resp.getRJson();
                    // A status other than 1 and a missing r both end in onUserInfoGetError, which
                    // carries no message.
                    if (resp.isSeqlOne() && userInfo != null) {
                        callBack.onUserInfoGetSucc(userInfo);
                    } else {
                        callBack.onUserInfoGetError();
                    }
                }, throwable -> {
                    if (callBack != null) {
                        callBack.onUserInfoGetError();
                    }
                }));
    }

    /**
     * 确认账号授权; 成功后本地用户也记为已授权
     */
    public void confirmAuthorization(final ISimpleCallback callback) {
        mSubscriptions.add(service().confirmAuthorization()
                .compose(applyScheduler())
                .subscribe(resp -> {
                    // Only the local copy is marked; with no stored user the server's answer is
                    // still passed on.
                    if (resp.isSeqlOne() && UserStore.getUser() != null) {
                        UserStore.getUser().setFqbZkShouquan(1);
                    }
                    if (callback != null) {
                        callback.onEnd(resp.isSeqlOne(), resp.getM());
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onEnd(false, NET_ERROR);
                    }
                }));
    }

    /**
     * 通过短信验证码(phone_set_pwd)设置登录密码
     */
    public void setLoginPwd(String code, String password, final UpdatePasswordCallBack callBack) {
        mSubscriptions.add(service().setLoginPwd(code, password)
                .compose(applyScheduler())
                .subscribe(resp -> {
                    // Failures carry no message, unlike updatePassword, so the caller cannot tell
                    // a wrong code from a network error.
                    if (callBack == null) return;
                    if (resp.isSeqlOne()) {
                        callBack.onUpdatePasswordSucc();
                    } else {
                        callBack.onUpdatePasswordFail();
                    }
                }, throwable -> {
                    if (callBack != null) {
                        callBack.onUpdatePasswordFail();
                    }
                }));
    }

    /**
     * 用原密码修改登录密码
     */
    public void updatePassword(String oldPassword, String newPassword, final ISimpleCallback callback) {
        mSubscriptions.add(service().updatePassword(oldPassword, newPassword)
                .compose(applyScheduler())
                .subscribe(resp -> {
                    if (callback != null) {
                        callback.onEnd(resp.isSeqlOne(), resp.getM());
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onEnd(false, NET_ERROR);
                    }
                }));
    }

    /**
     * 绑定或换绑手机号(验证码用途 phone_dochange_bind_phone); 成功后本地用户的手机号也随之更新
     */
    public void updateBindPhone(final String phone, String code, final ISimpleCallback callback) {
        mSubscriptions.add(service().updateBindPhone(phone, code)
                .compose(applyScheduler())
                .subscribe(resp -> {
                    // The phone the caller passed is stored, not one read from the answer, and
                    // only on success.
                    UserInfo user = UserStore.getUser();
                    if (resp.isSeqlOne() && user != null) {
                        user.setMobilePhone(phone);
                    }
                    if (callback != null) {
                        callback.onEnd(resp.isSeqlOne(), resp.getM());
                    }
                }, throwable -> {
                    if (callback != null) {
                        callback.onEnd(false, NET_ERROR);
                    }
                }));
    }
}
