package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 抽奖: reports to the server the deeds that earn lottery draws.
 */
public class LotteryDrawPresenter {

    /**
     * Not tied to a page: the report finishes even if the caller is gone. The callback (may be
     * null) gets, on the main thread, whether the report reached the server and whether it earned
     * a draw.
     *
     * @param biz 1 签到, 2 分享
     */
    public static void reportLotteryDrawBiz(int biz, final DataCallBack<Boolean> callBack) {
        // Not kept in any subscription holder, so nothing cancels it once it has started.
        ServiceManager.createService(FqbbLocalHttpService.class)
                .reportLotteryDrawBiz(biz)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (callBack != null) {
                        if (resp.isSeqlOne()) {
                            // r is the earned-draw flag; anything but Boolean true, including
                            // null, counts as no draw.
                            callBack.call(true, Boolean.TRUE.equals(resp.getR()));
                        } else {
                            callBack.call(false, false);
                        }
                    }
                }, throwable -> {
                    // The try stops an exception thrown by the callback from leaving the error
                    // handler.
                    try {
                        if (callBack != null) {
                            callBack.call(false, false);
                        }
                    } catch (Exception e) {
                    }
                });
    }
}
