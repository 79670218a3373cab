/*
 * Fetches one page of hot-activity banner data with a blocking request.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.ext.PagedData;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import retrofit2.Call;

public class HotActivityPresenter extends BasePresenter {

    /**
     * Runs the Retrofit call synchronously on the caller's thread. A non-2xx status, a reply whose
     * isSeqlOne is false, or any exception all return a new PagedData after empty(), so callers
     * see failures only as that value.
     */
    public static PagedData<BannerADData> syncGetActivities(int page , int pageSize , String sourceFrom) {
        Call<HttpRespExt<PagedData<BannerADData>>> respExtCall = ServiceManager.createService(FqbbLocalHttpService.class).getHotActivities(page, pageSize,sourceFrom);
        try {
            retrofit2.Response<HttpRespExt<PagedData<BannerADData>>> execute = respExtCall.execute();
            if (!execute.isSuccessful()) {
                return new PagedData<BannerADData>().empty();
            }
            HttpRespExt<PagedData<BannerADData>> respExt = execute.body();
            if (!respExt.isSeqlOne()){
                return new PagedData<BannerADData>().empty();
            }
            return respExt.getR();
        } catch (Exception e) {
        }
        return new PagedData<BannerADData>().empty();
    }

}
