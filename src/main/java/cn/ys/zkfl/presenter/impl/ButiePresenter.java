/*
 * Fetches one page of butie items by executing the Retrofit call synchronously, which blocks the
 * calling thread until the response arrives. Every failure path ends in an empty PagedData instead
 * of null or an exception.
 */
package cn.ys.zkfl.presenter.impl;

import android.util.Log;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.ButieVo;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.ext.PagedData;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import retrofit2.Call;
import retrofit2.Response;

public class ButiePresenter extends BasePresenter{


    public static PagedData<ButieVo> syncGetButie(int page,int pageSize,int type){
        Call<HttpRespExt<PagedData<ButieVo>>> call =  ServiceManager.createService(FqbbLocalHttpService.class)
                .getButie(page,pageSize,type);
        try {
            Response<HttpRespExt<PagedData<ButieVo>>> rsp = call.execute();
            // A non-2xx HTTP status returns an empty page without reading the body.
            if (!rsp.isSuccessful())return new PagedData<ButieVo>().empty();
            HttpRespExt<PagedData<ButieVo>> body = rsp.body();
            // A body whose isSeqlOne() is false falls through to the empty page at the end.
            if (body.isSeqlOne()){
                return body.getR();
            }
        }catch (Exception whatever){
            // Exceptions here are logged and also end in the empty page. This includes I/O errors
            // and a null body.
            Log.e("ButiePresenter",whatever.getMessage());
        }


        return  new PagedData<ButieVo>().empty();
    }
}
