package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.busevent.LoginStatusEvent;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.socketkit.UserMsgManager;
import cn.ys.zkfl.view.view.GoodDispatchView;
import cn.ys.zkfl.view.view.UserCenterView;

import com.alibaba.fastjson.JSONObject;

import rx.Observable;

/**
 * 个人中心: 用户信息(个人中心页与商品详情页各自的回调), 初级会员升级进度, 退出登录, 注销账号,
 * 绑定/修改支付宝。退出和注销成功后清掉本地会话与用户, 停止消息推送并发出 LoginStatusEvent。
 */
public class UserCenterPresenter extends BasePresenter {

    /**
     * Shown when a request fails without any server answer.
     */
    private static final String NET_ERROR = "网络错误,请重试";

    /** 未登录或会话失效时服务端返回的 m */
    private static final String NO_LOGIN = "nologin";

    /**
     * Only the matching constructor sets one of these views. getUserInfo reports only to
     * userCenterView and getGdUserInfo only to goodDispatchView. If the other view was set, the
     * answer is dropped.
     */
    private UserCenterView userCenterView;
    private GoodDispatchView goodDispatchView;

    /**
     * 初级会员升级进度: 累计购物天数, 累计有效订单数
     */
    public interface IJuniorCallback {
        void onGet(int totalShoppingDays, int totalValidOrder);
    }

    /**
     * Both views stay null here. Requests still run, but only callbacks passed as arguments hear
     * the result.
     */
    public UserCenterPresenter() {
    }

    public UserCenterPresenter(UserCenterView userCenterView) {
        this.userCenterView = userCenterView;
    }

    public UserCenterPresenter(GoodDispatchView goodDispatchView) {
        this.goodDispatchView = goodDispatchView;
    }

    private FqbbLocalHttpService service() {
        return ServiceManager.createService(FqbbLocalHttpService.class);
    }

    /**
     * 个人中心页获取用户信息, 结果交给 UserCenterView
     */
    public void getUserInfo() {
        mSubscriptions.add(service().getUserInfo()
                .compose(applyScheduler())
                .subscribe(resp -> {
                    if (userCenterView == null) return;
                    JSONObject userInfo = resp.getRJson();
                    // Success needs both seql-one and a non-null r. Anything else is reported as
                    // an error.
                    if (resp.isSeqlOne() && userInfo != null) {
                        userCenterView.onUserInfoGetSucc(userInfo);
                    } else {
                        userCenterView.onUserInfoGetError();
                    }
                }, throwable -> {
                    if (userCenterView != null) {
                        userCenterView.onUserInfoGetError();
                    }
                }));
    }

    /**
     * 商品详情页获取用户信息, 结果交给 GoodDispatchView
     */
    public void getGdUserInfo() {
        mSubscriptions.add(service().getUserInfo()
                .compose(applyScheduler())
                .subscribe(resp -> {
                    if (goodDispatchView == null) return;
                    JSONObject userInfo = resp.getRJson();
                    if (resp.isSeqlOne() && userInfo != null) {
                        goodDispatchView.onUserInfoGetSucc(userInfo);
                    } else {
                        goodDispatchView.onUserInfoGetError();
                    }
                }, throwable -> {
                    if (goodDispatchView != null) {
                        goodDispatchView.onUserInfoGetError();
                    }
                }));
    }

    /**
     * 初级会员的升级进度; 失败时不回调
     */
    public void getJuniorTasks(final IJuniorCallback callback) {
        mSubscriptions.add(service().getJuniorTasks()
                .compose(applyScheduler())
                .subscribe(resp -> {
                    JSONObject r = resp.getRJson();
                    // A non seql-one answer or a missing r also leads to no call. Missing counters
                    // arrive as 0.
                    if (callback != null && resp.isSeqlOne() && r != null) {
                        callback.onGet(r.getIntValue("totalShoppingDays"), r.getIntValue("totalValidOrder"));
                    }
                }, throwable -> {
                }));
    }

    /**
     * 退出登录; 会话在服务端已失效(nologin)时同样视为退出成功。
     * The request is not tied to onDestroy: callers close their screen right after asking, and the
     * logout must still finish.
     */
    public void logout() {
        service().logout()
                .compose(applyScheduler())
                .subscribe(resp -> {
                    // nologin means the server already has no session, so local login state is
                    // cleared just as on success.
                    if (resp.isSeqlOne() || NO_LOGIN.equals(resp.getM())) {
                        clearLogin();
                        if (userCenterView != null) {
                            userCenterView.onLogoutSuccess();
                        }
                    } else if (userCenterView != null) {
                        userCenterView.onLogoutFail();
                    }
                }, throwable -> {
                    if (userCenterView != null) {
                        userCenterView.onLogoutFail();
                    }
                });
    }

    /**
     * 注销账号; 成功后同退出登录
     */
    public void zhuxiao(final ISimpleCallback callback) {
        mSubscriptions.add(service().zhuxiao()
                .compose(applyScheduler())
                .subscribe(resp -> {
                    // Local login is cleared only on seql-one. Otherwise the user stays logged in
                    // and the server's m reaches the callback.
                    if (resp.isSeqlOne()) {
                        clearLogin();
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
     * 首次绑定支付宝
     */
    public void bindAlipay(String alipay, String realName, ISimpleCallback callback) {
        updateUser(service().bindAlipay(alipay, realName), callback);
    }

    /**
     * 修改已绑定的支付宝, 需发到本人手机的验证码(phone_update_alipay)
     */
    public void updateAlipay(String code, String alipay, String realName, ISimpleCallback callback) {
        updateUser(service().updateAlipay(code, alipay, realName), callback);
    }

    /**
     * For the calls whose answer's r is the changed user: it replaces the stored user.
     */
    private void updateUser(Observable<HttpResp> request, final ISimpleCallback callback) {
        mSubscriptions.add(request
                .compose(applyScheduler())
                .subscribe(resp -> {
                    JSONObject user = resp.getRJson();
                    // The stored user is replaced only when r is present. A success without r
                    // keeps the old user but still reports true.
                    if (resp.isSeqlOne() && user != null) {
                        UserStore.setUser(user.toJavaObject(UserInfo.class));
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
     * The LoginStatusEvent goes out last, so its observers find the session, the user and the push
     * connection already cleared.
     */
    private void clearLogin() {
        UserMsgManager.getInstance().stop();
        LoginInfoStore.getIntance().clearUserInfo();
        UserStore.setUser(null);
        RxBus.getInstance().send(new LoginStatusEvent());
    }
}
