package cn.ys.zkfl.presenter.impl.pointsmall;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;
import cn.ys.zkfl.presenter.impl.BasePresenter;

import rx.Observable;

/**
 * 提现: applies for a withdrawal of balance to an Alipay account, and cancels the applications
 * still under review (their money goes back to the balance).
 */
public class TixianPresent extends BasePresenter {

    /**
     * 申请提现
     *
     * @param alipayAccount 支付宝账号
     * @param realName      支付宝实名
     * @param money         金额(元), 例如 12.5
     */
    public void createCashOrder(String alipayAccount, String realName, float money, ISimpleCallback callback) {
        // Yuan to fen, rounded: 12.5 becomes 1250.
        int fen = Math.round(money * 100);
        // The server receives an integer amount in fen, never the float itself.
        subscribe(ServiceManager.createService(FqbbLocalHttpService.class)
                .createCashOrder(alipayAccount, realName, fen), callback);
    }

    /**
     * 取消所有审核中的提现
     */
    public void cancelAllDoingCashOrder(ISimpleCallback callback) {
        // Takes no id: every application still under review is cancelled at once.
        subscribe(ServiceManager.createService(FqbbLocalHttpService.class)
                .cancelAllDoingCashOrder(), callback);
    }

    /**
     * The callback gets (true, server message) or (false, the server's reason or a network
     * error text).
     */
    private void subscribe(Observable<HttpResp> request, ISimpleCallback callback) {
        mSubscriptions.add(request
                .compose(applyScheduler())
                .subscribe(resp -> {
                    if (callback != null) {
                        callback.onEnd(resp.isSeqlOne(), resp.getM());
                    }
                }, throwable -> {
                    // An exception thrown by the callback on the error path is swallowed here.
                    try {
                        if (callback != null) {
                            callback.onEnd(false, "网络错误,请重试");
                        }
                    } catch (Exception e) {
                    }
                }));
    }
}
