/*
 * Wraps two FqbbLocalHttpService calls in Rx subscriptions added to the inherited mSubscriptions:
 * one lists bound members, the other cancels one binding. Each reports its outcome through a
 * callback. A response whose isSeqlOne() is true counts as success. Any other response passes its
 * getM() message on, and a stream error reports a fixed network-error text instead. The two nested
 * abstract classes let callers receive these results in methods with their own names.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.AliSqPo;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;

import java.util.Collections;
import java.util.List;

public class AliMemPresenter extends BasePresenter{

    public void getMembers(final IList<AliSqPo> callback) {
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                .getTbMembers()
                .compose(applyScheduler())
                .subscribe(httpRespExt -> {
                    if(httpRespExt.isSeqlOne()){
                        // On success the raw getR() payload is turned into the list by
                        // AliSqPo.parseList, and the message is an empty string.
                        callback.onGet(true, AliSqPo.parseList(httpRespExt.getR()),"");
                    }else{
                        // Failure hands over the shared Collections.EMPTY_LIST (raw, unchecked),
                        // so callers get an empty list rather than null, plus the server's
                        // message.
                        callback.onGet(false,Collections.EMPTY_LIST,httpRespExt.getM());
                    }
                },throwable -> {
                    // Any exception the callback throws while reporting the error is caught and
                    // dropped here.
                    try {
                        callback.onGet(false,Collections.EMPTY_LIST,"网络错误,请重试");
                    } catch (Exception whatever){

                    }
                })
        );
    }

    public void cancelBind(String id,final ISimpleCallback callback){
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                .cancelTbMemSq(id)
                .compose(applyScheduler())
                .subscribe(httpRespExt -> {
                    if(httpRespExt.isSeqlOne()){
                        // Cancelling follows the same rule as getMembers: success carries an empty
                        // message, failure carries getM().
                        callback.onEnd(true,"");
                    }else{
                        callback.onEnd(false,httpRespExt.getM());
                    }
                },throwable -> {
                    try {
                        callback.onEnd(false,"网络错误,请重试");
                    } catch (Exception we){

                    }
                })
        );
    }

    /** getMembers result for callers that take it in onAliMembers. */
    public abstract static class AliMembersCallBcak implements IList<AliSqPo> {
        public abstract void onAliMembers(boolean success, List<AliSqPo> list, String errorMsg);

        @Override
        public void onGet(boolean success, List<AliSqPo> datas, String msg) {
            // Forwards all three values unchanged, so subclasses only implement onAliMembers.
            onAliMembers(success, datas, msg);
        }
    }

    /** cancelBind result for callers that take it in onFinished. */
    public abstract static class UnbindListener implements ISimpleCallback {
        public abstract void onFinished(boolean success, String errorMsg);

        @Override
        public void onEnd(boolean success, String msg) {
            // Forwards unchanged, so subclasses only implement onFinished.
            onFinished(success, msg);
        }
    }
}
