/*
 * Fetches the top recommended good from FqbbLocalHttpService on the io scheduler. It reduces the
 * response to the first element of its "data" array, mapped to RecommendGoodInfo, and hands that
 * to GetGoodBack on the main thread. A non-success response, a missing or empty array, or a parse
 * error all reach the callback as null, so callers cannot tell "nothing" from "failed".
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.RecommendGoodInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DiscoveryPresenter extends BasePresenter {
    public void getTopRecommendGood(final GetGoodBack callback) {
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                        .getTopRecommendGood()
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<HttpResp, JSONObject>() {
                            @Override
                            public JSONObject call(HttpResp httpResp) {
                                if (httpResp.isSeqlOne()) {
                                    return httpResp.getRJson();
                                }

                                // Returning null makes the next map throw, which routes the
                                // non-success case into onError.
                                return null;
                            }
                        })
                .map(new Func1<JSONObject, RecommendGoodInfo>() {
                    @Override
                    public RecommendGoodInfo call(JSONObject object) {
                        // Only element 0 is used; any further entries are ignored.
                        return object.getJSONArray("data").getJSONObject(0).toJavaObject(RecommendGoodInfo.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendGoodInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors report null instead of a separate failure flag.
                        if(callback != null) callback.onGet(null);
                    }

                    @Override
                    public void onNext(RecommendGoodInfo goodInfo) {
                        if(callback != null) callback.onGet(goodInfo);
                    }
                })
        );

    }


    public interface GetGoodBack{
        /**
         * goodInfo is null whenever the fetch failed.
         */
        void onGet(RecommendGoodInfo goodInfo);
    }
}
