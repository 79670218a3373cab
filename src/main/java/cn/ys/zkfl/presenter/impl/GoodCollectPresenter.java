/*
 * Wraps the goods collection requests: checking and adding an entry, deleting selected or all
 * entries, and fetching a page. The asynchronous methods are static, run on the io scheduler,
 * answer on the Android main thread through DataCallBack, and are not registered in
 * mSubscriptions. Each counts a reply as success only when isSeqlOne holds and the returned number
 * is above zero, and turns any error into a failure callback. syncGetGoodCollects instead blocks
 * and returns a list that is empty on any failure.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.entity.GoodCollectVo;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodCollectPresenter extends BasePresenter {

    /**
     * 判断某商品是否已经存在
     */
    public static void checkGoodIsCollect (String goodId , String source , String from , final DataCallBack<Long> dataCallBack){
        // Passes r on only when r > 0; zero, a negative value or an unsuccessful reply give
        // (false, null).
        ServiceManager.createService(FqbbLocalHttpService.class).checkGoodIsCollect(goodId, source, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpRespExt -> {
                    if (httpRespExt.isSeqlOne()) {
                        Long r = httpRespExt.getR();
                        if (r > 0L) {
                            dataCallBack.call(true, r);
                        } else {
                            dataCallBack.call(false, null);
                        }
                    } else {
                        dataCallBack.call(false, null);
                    }
                }, throwable -> {
                    // The try/catch swallows any exception thrown by the callback itself on this
                    // error path.
                    try {
                        dataCallBack.call(false, null);
                    }catch (Exception e){}
        });
    }

    /**
     * 添加一个商品
     */
    public static void addGoodCollect(String goodId , String source ,String cmsId, final DataCallBack<Long> dataCallBack){
        // Same outcome rule as checkGoodIsCollect: (true, r) for r > 0, otherwise (false, null).
        ServiceManager.createService(FqbbLocalHttpService.class).addGoodCollect(goodId, source, cmsId)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(longHttpRespExt -> {
                    if (longHttpRespExt.isSeqlOne()) {
                        Long r = longHttpRespExt.getR();
                        if (r > 0L) {
                            dataCallBack.call(true, r);
                        } else {
                            dataCallBack.call(false, null);
                        }
                    } else {
                        dataCallBack.call(false, null);
                    }
                }, throwable -> {
                    try {
                        dataCallBack.call(false, null);
                    }catch (Exception e){}
                });
    }

    /**
     * 批量删除
     */
    public static void deleteGoodCollectsV1(List<GoodCollectVo> goodCollectVos , final DataCallBack<Boolean> dataCallBack){
        // Null or empty input answers (false, false) at once, without a request.
        if (goodCollectVos == null || goodCollectVos.isEmpty()){
            dataCallBack.call(false,false);
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (GoodCollectVo vo : goodCollectVos){
            // Each id goes through Long.valueOf before the batch is handed to deleteGoodCollects.
            ids.add(Long.valueOf(vo.getId()));
        }
        deleteGoodCollects(ids , dataCallBack);
    }

    /**
     * 批量删除
     */
    public static void deleteGoodCollects(List<Long> ids ,  final DataCallBack<Boolean> dataCallBack){
        if (ids == null || ids.isEmpty()){
            dataCallBack.call(false,false);
            return;
        }

        // The ids go out as one comma-joined string: [3, 7, 9] builds "3,7,9," and the trailing
        // comma is then cut, giving "3,7,9".
        StringBuilder idStr = new StringBuilder();
        for (Long id : ids){
            idStr.append(id + ",");
        }

        String joinedIds = idStr.toString();
        if (joinedIds.endsWith(",")){
            joinedIds = joinedIds.substring(0 , joinedIds.length() - 1);
        }

        ServiceManager.createService(FqbbLocalHttpService.class).deleteGoodCollects(joinedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(longHttpRespExt -> {
                    if (longHttpRespExt.isSeqlOne()) {
                        // Success needs isSeqlOne and a result above zero; the caller only gets
                        // true, not the number.
                        if (longHttpRespExt.getR()>0) {
                            dataCallBack.call(true, true);
                        } else {
                            dataCallBack.call(false, false);
                        }
                    } else {
                        dataCallBack.call(false, false);
                    }
                }, throwable -> {
                    try {
                        dataCallBack.call(false, false);
                    }catch (Exception e){}
                });
    }

    public static void deleteAllCollects(final DataCallBack<Boolean> dataCallBack){
        // Sends no ids; the result rule is the same as in deleteGoodCollects.
        ServiceManager.createService(FqbbLocalHttpService.class).deleteAllCollects()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(longHttpRespExt -> {
                    if (longHttpRespExt.isSeqlOne()) {
                        if (longHttpRespExt.getR()>0) {
                            dataCallBack.call(true, true);
                        } else {
                            dataCallBack.call(false, false);
                        }
                    } else {
                        dataCallBack.call(false, false);
                    }
                }, throwable -> {
                    try {
                        dataCallBack.call(false, false);
                    }catch (Exception e){}
                });
    }

    /**
     * Runs a synchronous Retrofit call on the caller's thread. A non-2xx status or an empty JSON
     * body returns an empty list; otherwise the "data" array is converted into GoodCollectVo
     * items. Any exception, including one from parsing, is swallowed and the list built so far is
     * returned.
     */
    public static List<GoodCollectVo> syncGetGoodCollects(String from , Integer page , Integer pageSize){
        Call<JSONObject> respCall = ServiceManager.createService(FqbbLocalHttpService.class).getGoodCollects(from, page, pageSize);
        List<GoodCollectVo> goodCollectVos = new ArrayList<>();
        try {
            retrofit2.Response<JSONObject> execute = respCall.execute();
            if (!execute.isSuccessful()){
                return goodCollectVos;
            }
            JSONObject body = execute.body();
            if (body.isEmpty()){
                return goodCollectVos;
            }
            goodCollectVos.addAll(CommonUtils.getListByArray(GoodCollectVo.class,body.getJSONArray("data")));
        } catch (Exception e) {

        }
        return goodCollectVos;
    }
}
