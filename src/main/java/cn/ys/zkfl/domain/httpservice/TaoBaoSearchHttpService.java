/*
 * Single Retrofit GET to /search, sending every entry of the given map as a query parameter,
 * returning raw JSON.
 */
package cn.ys.zkfl.domain.httpservice;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface TaoBaoSearchHttpService {

    @GET("/search")
    Observable<JSONObject> getTaoBaoGoodsByCondition(@QueryMap Map<String, String> map);
}
