package cn.ys.zkfl.domain.httpservice;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for pub.alimama.com (see ServiceManager, which gives it AlimamaHttpInterceptor).
 * Used by TaobaoInterPresenter (login check) and SelectedGoodPresenter (精选频道).
 */
public interface AlimamaHttpService {

    /**
     * 联盟登录上下文: 未登录时 data.noLogin 为 true，登录时 data 含 memberid、mmNick。
     */
    @GET("/common/getUnionPubContextInfo.json")
    Observable<JSONObject> getUnionPubContextInfo();

    /**
     * 精选频道的商品（data.pageList）和类目导航（data.navigator），catIds、level 为空时不筛类目。
     */
    @GET("/items/channel/{channel}.json")
    Observable<JSONObject> getChannelItems(@Path("channel") String channel, @Query("toPage") int toPage,
                                           @Query("perPageSize") int perPageSize, @Query("catIds") String catIds,
                                           @Query("level") Integer level, @Query("sortType") String sortType);
}
