/*
 * Retrofit calls that fetch fixed JSON files under /files/, each parsed into HttpRespExt or a raw
 * JSON array, for exercising response handling.
 */
package cn.ys.zkfl.domain.httpservice;

import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.domain.ext.HttpRespExt;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;

import rx.Observable;

public interface TestHttpService {
    @GET("/files/psq.json")
    Observable<HttpRespExt<JSONObject>> testPddSq();


    @GET("/files/ad.json")
    Observable<HttpRespExt<AdInfo2>> testQdAd();

    @GET("/files/testRemoteOrder.json")
    Observable<JSONArray> testRemoteOrder();
}
