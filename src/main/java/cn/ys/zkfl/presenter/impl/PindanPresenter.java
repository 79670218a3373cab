/*
 * Fetches the PindanDetailInfo for an order id and reports it to an ISingle callback on the main
 * thread, tracking the subscription in mSubscriptions.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.PindanDetailInfo;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.ISingle;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PindanPresenter extends BasePresenter {

  public void fetchPindanListByOrderId(String oid, ISingle<PindanDetailInfo> callback) {
    mSubscriptions.add(
        ServiceManager.createService(FqbbLocalHttpService.class)
            .fetchPindanList(oid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<HttpRespExt<PindanDetailInfo>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                if (callback != null) {
                  // A transport error passes an empty message. A non-success response passes the
                  // server's message instead, and success passes null.
                  callback.onGet(false, null, "");
                }
              }

              @Override
              public void onNext(HttpRespExt<PindanDetailInfo> httpResp) {
                // Without a callback the response is ignored.
                if (callback != null) {
                  if (httpResp.isSeqlOne()) {
                    callback.onGet(true, httpResp.getR(), null);
                  } else {
                    callback.onGet(false, null, httpResp.getM());
                  }
                }
              }
            })
    );
  }


}
