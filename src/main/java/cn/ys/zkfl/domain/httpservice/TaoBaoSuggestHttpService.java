package cn.ys.zkfl.domain.httpservice;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for suggest.taobao.com (see ServiceManager): the words suggested while the user
 * types in the search box.
 */
public interface TaoBaoSuggestHttpService {

    /**
     * result is an array of [word, count] pairs, most likely first.
     */
    @GET("/sug?code=utf-8")
    Observable<JSONObject> getSuggestWords(@Query("q") String keyword);
}
