package cn.ys.zkfl.domain.httpservice;

import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.domain.entity.BannerAddPo;
import cn.ys.zkfl.domain.entity.ButieVo;
import cn.ys.zkfl.domain.entity.ConfigPo;
import cn.ys.zkfl.domain.entity.DyRoom;
import cn.ys.zkfl.domain.entity.DyRoomGood;
import cn.ys.zkfl.domain.entity.FCateItem;
import cn.ys.zkfl.domain.entity.LocalTgPo;
import cn.ys.zkfl.domain.entity.PindanDetailInfo;
import cn.ys.zkfl.domain.entity.QdzqPointPo;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.ext.PagedData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The app server's own api (base Constants.ENDPOINT_FQBB_LOCAL). Reads are GET with query
 * parameters, actions are POST forms; a null argument leaves its parameter out. Most answers come
 * in the HttpResp / HttpRespExt envelope (s, m, r); the Observable&lt;JSONObject&gt; and
 * Call&lt;JSONObject&gt; ones hand the raw envelope to the caller.
 */
public interface FqbbLocalHttpService {

    /************************************ 用户 ************************************/

    @GET("/user/getUserInfo.htm")
    Call<HttpRespExt<UserInfo>> getUserInfoCall();

    @FormUrlEncoded
    @POST("/user/wxLogin.htm")
    Observable<HttpResp> wxLogin(@Field("openid") String openid, @Field("unionid") String unionid,
                                 @Field("gender") String gender, @Field("name") String name,
                                 @Field("iconurl") String iconurl, @Field("country") String country,
                                 @Field("province") String province, @Field("city") String city);

    @FormUrlEncoded
    @POST("/user/wxBind.htm")
    Observable<HttpResp> wxBind(@Field("openid") String openid, @Field("unionid") String unionid,
                                @Field("gender") String gender, @Field("name") String name,
                                @Field("iconurl") String iconurl, @Field("country") String country,
                                @Field("province") String province, @Field("city") String city);

    /**
     * Logs in with the WeChat official-account ids handed over by a jump from the account.
     */
    @FormUrlEncoded
    @POST("/user/wxGzhJump.htm")
    Observable<HttpResp> wxGzhJump(@Field("openid") String gzhOpenid, @Field("unionid") String gzhUnionid);

    /**
     * r is the user's own invite code.
     */
    @GET("/user/getBindCode.htm")
    Observable<HttpRespExt<String>> getBindCode();

    @FormUrlEncoded
    @POST("/user/bindUserCode.htm")
    Observable<HttpResp> bindUserCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("/user/reportInst.htm")
    Observable<HttpRespExt<LocalTgPo>> reportInstFromPromotion(@Field("deviceId") String deviceId, @Field("tgav") String tgav);

    /************************************ 银行卡 ************************************/

    /**
     * r is the list of the user's cards.
     */
    @GET("/bank/listUserCards.htm")
    Observable<HttpResp> listUserBankCards();

    /**
     * r is the list of supported banks.
     */
    @GET("/bank/listBanks.htm")
    Observable<HttpResp> listBanks();

    /**
     * The three values arrive AES-encrypted and Base64-encoded.
     */
    @FormUrlEncoded
    @POST("/bank/addCard.htm")
    Observable<HttpResp> addBindingBankCards(@Field("cardNo") String cardNo, @Field("cardPublisher") String cardPublisher,
                                             @Field("cardPublisherNo") String cardPublisherNo);

    @FormUrlEncoded
    @POST("/bank/delCard.htm")
    Observable<HttpResp> delBankCard(@Field("cardId") String cardId);

    /************************************ 消息 ************************************/

    /**
     * r is the unread count.
     */
    @GET("/msg/unreadCount.htm")
    Observable<HttpResp> getUnreadMsgCount();

    /**
     * r is a page: listObjs and currentPage.
     */
    @GET("/msg/userMsgList.htm")
    Observable<HttpResp> getUserMsgList(@Query("page") int page, @Query("limit") int limit);

    @GET("/msg/systemNotiList.htm")
    Observable<HttpResp> getSystemNotiList(@Query("page") int page, @Query("limit") int limit);

    /************************************ 活跃度任务 ************************************/

    @GET("/active/taskInfo.htm")
    Observable<JSONObject> getActiveTaskInfo();

    @FormUrlEncoded
    @POST("/active/report.htm")
    Observable<HttpResp> reportActive(@Field("taskId") Integer taskId, @Field("taskItemId") String taskItemId,
                                      @Field("taskStatus") Integer taskStatus);

    /**
     * r is an array whose entries may hold listActiveFlow.
     */
    @GET("/active/details.htm")
    Call<HttpResp> getActiveDetails(@Query("gt") Integer gt, @Query("type") Integer type);

    /************************************ 省赚卡 / 加成 ************************************/

    /**
     * inUse: 1 in use, 0 not; expired: 1 expired, 0 usable; null leaves the filter out.
     */
    @GET("/award/cardList.htm")
    Observable<HttpResp> fetchUserAwardCardList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                @Query("inUse") Integer inUse, @Query("expired") Integer expired);

    @GET("/award/cardList.htm")
    Call<HttpResp> fetchUserAwardCardListSync(@Query("page") int page, @Query("pageSize") int pageSize,
                                              @Query("inUse") Integer inUse, @Query("expired") Integer expired);

    @GET("/award/validCardList.htm")
    Call<HttpResp> fetchValidUserAwardCardListSync(@Query("page") int page, @Query("pageSize") int pageSize,
                                                   @Query("inUse") Integer inUse, @Query("valid") int valid);

    /**
     * r is the number of usable cards.
     */
    @GET("/award/cardCount.htm")
    Observable<HttpResp> getAwardCardCount();

    @FormUrlEncoded
    @POST("/award/useCard.htm")
    Observable<HttpResp> useActiveCard(@Field("key") String key, @Field("cookie") String cookie);

    @GET("/award/accelerateList.htm")
    Call<HttpResp> fetchToAccelerateList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Orders that can take a bonus, by status; r holds listObjs.
     */
    @FormUrlEncoded
    @POST("/award/jiachengOrders.htm")
    Observable<HttpRespExt<JSONObject>> fetchToJiachengOrders(@Field("status") int status, @Field("cookies") String cookies);

    @FormUrlEncoded
    @POST("/award/jiachengOrders.htm")
    Call<HttpRespExt<JSONObject>> fetchToJiachengOrders(@Field("status") Integer status, @Field("cookies") String cookies,
                                                        @Field("page") int page, @Field("pageSize") int pageSize);

    /************************************ 签到赚 ************************************/

    /**
     * r holds qiandaoInfo and taskInfoList.
     */
    @GET("/qdzq/info.htm")
    Observable<HttpRespExt<JSONObject>> getQdInfo();

    @FormUrlEncoded
    @POST("/qdzq/balance.htm")
    Observable<HttpRespExt<JSONObject>> qdBalance(@Field("type") int type, @Field("tag") String tag);

    @FormUrlEncoded
    @POST("/qdzq/tixian.htm")
    Observable<HttpResp> qdTixian(@Field("account") String account, @Field("type") String type, @Field("id") int id);

    @GET("/qdzq/pointsList.htm")
    Call<HttpRespExt<PagedData<QdzqPointPo>>> getQdzqPointsList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                @Query("type") int type);

    /**
     * GET on a url given by the server (absolute, or relative to the base url).
     */
    @GET
    Observable<HttpRespExt<JSONObject>> urlGet(@Url String url);

    @GET
    Call<HttpRespExt<JSONObject>> urlGetCall(@Url String url);

    /************************************ 广告 / 配置 ************************************/

    /**
     * u is the hashed device id, adKey the ad slot.
     */
    @GET("/adv/adConfig.htm")
    Observable<HttpRespExt<AdInfo2>> getSplashAdConfig(@Query("u") String u, @Query("adKey") String adKey);

    @GET("/adv/adConfig.htm")
    Observable<HttpRespExt<AdInfo2>> getAdConfig(@Query("u") String u, @Query("adKey") String adKey);

    @GET("/adv/mainAd.htm")
    Observable<HttpRespExt<BannerAddPo>> getADonMain(@Query("type") int type);

    @GET("/adv/mainAd.htm")
    Observable<HttpRespExt<JSONObject>> getADonMain4Json(@Query("type") int type);

    /**
     * r holds specialProcess and specialData for the given url.
     */
    @GET("/adv/mscJiaCheng.htm")
    Observable<HttpRespExt<JSONObject>> mscJiaCheng(@Query("url") String url);

    @GET("/adv/floatInfo.htm")
    Observable<JSONObject> getFloatInfo();

    @GET("/adv/hotActivities.htm")
    Call<HttpRespExt<PagedData<BannerADData>>> getHotActivities(@Query("page") int page, @Query("pageSize") int pageSize,
                                                               @Query("sourceFrom") String sourceFrom);

    /**
     * The "recent purchase" lines shown on a goods page.
     */
    @GET("/adv/purchaseInfo.htm")
    Observable<HttpRespExt<ConfigPo>> getPurchaseInfo(@Query("vipLevel") int vipLevel, @Query("goodType") int goodType);

    /**
     * r holds mainsites (show, data).
     */
    @GET("/config/channelIcon.htm")
    Observable<HttpRespExt<JSONObject>> getChannelIconConfig(@Query("name") String name);

    @GET("/config/channelTop.htm")
    Observable<HttpRespExt<JSONArray>> getChannelTop(@Query("platform") String platform);

    /************************************ 商品 ************************************/

    @GET("/good/fanliInfoV1.htm")
    Observable<JSONObject> getGoodFanliInfoV1(@Query("goodId") String goodId, @Query("activity") Integer activity);

    /**
     * goodIds is comma separated; r is an array.
     */
    @GET("/good/fanliByIds.htm")
    Observable<HttpResp> getGoodFanliByGoodIds(@Query("goodIds") String goodIds);

    @GET("/good/pics.htm")
    Observable<JSONObject> getGoodPics(@Query("goodId") String goodId);

    @GET("/good/topRecommend.htm")
    Observable<HttpResp> getTopRecommendGood();

    /**
     * Asks whether copied text is a goods password (淘口令 or another platform's link).
     */
    @FormUrlEncoded
    @POST("/good/checkTkl.htm")
    Observable<HttpRespExt<JSONObject>> checkTkl(@Field("content") String content, @Field("versionCode") int versionCode);

    @GET("/good/butie.htm")
    Call<HttpRespExt<PagedData<ButieVo>>> getButie(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * 京东商品详情, r is the goods object.
     */
    @GET("/jd/detail.htm")
    Observable<HttpResp> fetchJdGoodPics(@Query("goodId") String goodId, @Query("activity") Integer activity);

    @GET("/pdd/detail.htm")
    Observable<JSONObject> getPddDetail(@Query("goodId") String goodId, @Query("activity") Integer activity);

    @GET("/wph/detail.htm")
    Observable<HttpRespExt<JSONObject>> getWphDetail(@Query("goodId") String goodId);

    @GET("/wph/cpsUrl.htm")
    Observable<HttpRespExt<JSONObject>> getWphCpsUrl(@Query("url") String url);

    @GET("/suning/detail.htm")
    Observable<HttpRespExt<JSONObject>> getSuningDetail(@Query("supplierCode") String supplierCode, @Query("goodId") String goodId);

    @GET("/suning/cpsUrl.htm")
    Observable<HttpRespExt<JSONObject>> getSuningCpsUrl(@Query("goodId") String goodId, @Query("supplierCode") String supplierCode,
                                                        @Query("fqc") String fqc);

    @GET("/kaola/detail.htm")
    Observable<HttpRespExt<JSONObject>> getKaolaDetail(@Query("goodId") String goodId);

    @GET("/douyin/detail.htm")
    Observable<HttpRespExt<JSONObject>> getDyDetail(@Query("goodId") String goodId);

    @GET("/douyin/cpsUrl.htm")
    Observable<HttpRespExt<JSONObject>> getDyCpsUrl(@Query("goodId") String goodId);

    @GET("/douyin/roomCates.htm")
    Observable<HttpRespExt<List<FCateItem>>> getDyRoomCates();

    @GET("/douyin/rooms.htm")
    Call<HttpRespExt<PagedData<DyRoom>>> getDyRoom(@Query("cateId") Long cateId, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("/douyin/roomGoods.htm")
    Observable<HttpRespExt<List<DyRoomGood>>> getDyRoomGoods(@Query("roomId") String roomId);

    /**
     * A null goodId asks for the link of the room itself.
     */
    @GET("/douyin/roomCps.htm")
    Observable<HttpRespExt<JSONObject>> getDyRoomCps(@Query("roomId") String roomId, @Query("goodId") String goodId,
                                                     @Query("type") int type);

    /************************************ 收藏 ************************************/

    /**
     * r is the collect id, 0 when not collected.
     */
    @GET("/collect/check.htm")
    Observable<HttpRespExt<Long>> checkGoodIsCollect(@Query("goodId") String goodId, @Query("source") String source,
                                                     @Query("from") String from);

    @FormUrlEncoded
    @POST("/collect/add.htm")
    Observable<HttpRespExt<Long>> addGoodCollect(@Field("goodId") String goodId, @Field("source") String source,
                                                 @Field("cmsId") String cmsId);

    /**
     * ids is comma separated; r is the number deleted.
     */
    @FormUrlEncoded
    @POST("/collect/delete.htm")
    Observable<HttpRespExt<Long>> deleteGoodCollects(@Field("ids") String ids);

    @POST("/collect/deleteAll.htm")
    Observable<HttpRespExt<Long>> deleteAllCollects();

    /**
     * The body holds the collects under "data".
     */
    @GET("/collect/list.htm")
    Call<JSONObject> getGoodCollects(@Query("from") String from, @Query("page") Integer page, @Query("pageSize") Integer pageSize);

    /************************************ 订单 ************************************/

    /**
     * orderIds is comma separated; r maps each known order id to its tracking detail.
     */
    @GET("/order/remoteOrderInfo.htm")
    Observable<JSONObject> getRemoteOrderInfo(@Query("orderIds") String orderIds);

    @GET("/order/pindanList.htm")
    Observable<HttpRespExt<PindanDetailInfo>> fetchPindanList(@Query("orderId") String orderId);

    /************************************ 淘宝授权 ************************************/

    /**
     * r holds pid, adzoneId and appKey.
     */
    @GET("/tb/adzoneInfo.htm")
    Observable<HttpResp> getAdZoneInfo(@Query("type") int type, @Query("appName") String appName);

    @GET("/tb/adzoneInfoV2.htm")
    Call<HttpRespExt<JSONObject>> getAdzoneInfoV2(@Query("nick") String nick);

    @GET("/tb/adzoneInfoV10.htm")
    Call<HttpRespExt<JSONObject>> getAdzoneInfoV10();

    /**
     * r holds the authorisation url.
     */
    @GET("/tb/memberSqUrl.htm")
    Call<HttpRespExt<JSONObject>> getTbMemberSqUrl(@Query("nick") String tbNickName);

    @GET("/tb/pindanInfo.htm")
    Call<HttpRespExt<JSONObject>> getPindanInfo(@Query("channelId") int channelId);

    @POST("/tb/cancelPrivateUser.htm")
    Observable<HttpResp> cancelTbPrivateUser();

    /**
     * r is the array of authorised Taobao accounts.
     */
    @GET("/tb/members.htm")
    Observable<HttpRespExt<JSONArray>> getTbMembers();

    @FormUrlEncoded
    @POST("/tb/cancelMemberSq.htm")
    Observable<HttpResp> cancelTbMemSq(@Field("id") String id);
}
