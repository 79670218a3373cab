/*
 * Loads one page of QdzqPointPo records synchronously and returns the server's page, or an empty
 * PagedData when the call fails.
 */
package cn.ys.zkfl.presenter.impl;

import android.util.Log;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.QdzqPointPo;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.ext.PagedData;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import retrofit2.Call;
import retrofit2.Response;

public class QdzqPointsPresenter extends BasePresenter {

  public static PagedData<QdzqPointPo> syncGetQdzqPoints(int page, int pageSize, int type) {
    Call<HttpRespExt<PagedData<QdzqPointPo>>> call =
        ServiceManager.createService(FqbbLocalHttpService.class)
            .getQdzqPointsList(page, pageSize, type);
    try {
      // execute blocks the calling thread until the response arrives, so this belongs on a
      // background thread.
      Response<HttpRespExt<PagedData<QdzqPointPo>>> res = call.execute();
      if (!res.isSuccessful()) {
        return new PagedData<QdzqPointPo>().empty();
      }
      HttpRespExt<PagedData<QdzqPointPo>> body = res.body();
      // An unset success flag falls through to the empty page below.
      if (body.isSeqlOne()) {
        return body.getR();
      }
    } catch (Exception e) {
      // Any exception, including one from a missing body, is logged and ends in the empty page.
      Log.e(QdzqPointsPresenter.class.getSimpleName(), String.valueOf(e.getMessage()));
    }
    return new PagedData<QdzqPointPo>().empty();
  }
}
