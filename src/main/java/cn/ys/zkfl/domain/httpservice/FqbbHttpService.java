/*
 * Retrofit GET calls against the main service, each returning an Rx Observable. Replies are parsed
 * into entity types, HttpResp wrappers or raw fastjson objects. Paths are resolved against the
 * client's base URL.
 */
package cn.ys.zkfl.domain.httpservice;

import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.domain.entity.timeLimit.HttpTlVo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.HttpRespExt;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FqbbHttpService {

    @GET("/hdk/full_category.htm")
    Observable<JSONObject> getFullCategorys();

    @GET("/hdk/simple_category.htm")
    Observable<JSONObject> getSimpleCategorys();

    @GET("/hdk/similar.htm")
    Observable<JSONObject> getSimilarGoods(@Query("itemId") String itemId);

    /**
     * The page size is fixed at 30 inside the path, so only page and time vary per call.
     */
    @GET("/tkzs/rqph.htm?pageSize=30")
    Observable<RecommendGoods> getSaleGoods(@Query("page") int page, @Query("time") long time);

    @GET("/tkzs/sspd.htm?pageSize=30")
    Observable<RecommendGoods> getPopularityGoods(@Query("page") int page, @Query("time") long time);


    /**
     * A null type is left out of the query by Retrofit, so the server receives only page and the
     * fixed size.
     */
    @GET("/pdd/list_top.htm?pageSize=30")
    Observable<RecommendGoods> getPddTopGoods(@Query("page") int page, @Query("type") Integer type);

    @GET("/item/fastBuy.htm")
    Observable<HttpTlVo> getTimeLimitInfo();

    @GET("/user/getFxRate.htm")
    Observable<HttpResp> getFxRate();

    @GET("/user/getFxRateNew.htm")
    Observable<HttpResp> getFxRateNew();


    /**
     * appName is fixed in the path and userType is appended, so the config can differ per user
     * type.
     */
    @GET("/config/query/buttomButto.htm?appName=zhekou")
    Observable<HttpRespExt<JSONObject>> getMainBottomBarConfig(@Query("userType") int userType);

    @GET("/item/cates2.htm")
    Observable<HttpResp> getCates();




    /**
     * cateId is put into the path itself, while null pagesize or pageno are dropped from the
     * query.
     */
    @GET("/item/listitemsInter/{cateId}.htm")
    Observable<HttpResp> getGoodItems(@Path("cateId") Long cateId, @Query("pagesize") Integer pageSize, @Query("pageno") Integer pageNo);


    @GET("/zhekouWechat/shareTitle.htm")
    Observable<JSONObject> getShareConfig();

    @GET("/adv/ordernotice.htm")
    Observable<JSONObject> getOrderNotice();


    /**
     * max-age=0 makes any cache revalidate, so each call fetches the current key file.
     */
    @GET("/q.json")
    @Headers("Cache-Control: max-age=0")
    Observable<JSONObject> loadGroupKey();
}
