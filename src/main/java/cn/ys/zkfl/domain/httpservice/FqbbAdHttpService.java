/*
 * Retrofit calls to one advert-list endpoint, always with env=0; loadAdStatus fixes adzone=1 and
 * parses into AdInfo.
 */
package cn.ys.zkfl.domain.httpservice;

import cn.ys.zkfl.domain.entity.AdInfo;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface FqbbAdHttpService {

    @GET("/vadv/listadv.htm?env=0&adzone=1")
    Observable<AdInfo> loadAdStatus(@Query("product") String product);

    /**
     * Retrofit leaves out a null adzone query, so the server then sees no zone.
     */
    @GET("/vadv/listadv.htm?env=0")
    Observable<JSONObject> getAdInfo(@Query("product") String product, @Query("adzone") Integer adzone);
}
