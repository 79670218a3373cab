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
import retrofit2.http.Path;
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

    /**
     * Same eight form fields as wxBind; only the path differs. Null fields are left out.
     */
    @FormUrlEncoded
    @POST("/user/wxLogin.htm")
    Observable<HttpResp> wxLogin(@Field("openid") String openid, @Field("unionid") String unionid,
                                 @Field("gender") String gender, @Field("name") String name,
                                 @Field("iconurl") String iconurl, @Field("country") String country,
                                 @Field("province") String province, @Field("city") String city);

    /**
     * Same fields as wxLogin, posted to the bind path.
     */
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

    /**
     * A null code is left out of the form; the answer is the plain HttpResp envelope.
     */
    @FormUrlEncoded
    @POST("/user/bindUserCode.htm")
    Observable<HttpResp> bindUserCode(@Field("code") String code);

    /**
     * r is the user info (UserInfo fields).
     */
    @GET("/user/getUserInfo.htm")
    Observable<HttpResp> getUserInfo();

    /**
     * Sends an SMS code to phone; type is its purpose (phone_login, phone_set_pwd,
     * phone_dochange_bind_phone, phone_update_alipay).
     */
    @FormUrlEncoded
    @POST("/user/sendSmsCode.htm")
    Observable<HttpResp> sendSmsCode(@Field("phone") String phone, @Field("type") String type);

    /**
     * Logs in (registering an unknown number); r holds sessionId, userId and token.
     */
    @FormUrlEncoded
    @POST("/user/loginByCode.htm")
    Observable<HttpResp> loginByCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * r holds sessionId, userId and token.
     */
    @FormUrlEncoded
    @POST("/user/loginByPwd.htm")
    Observable<HttpResp> loginByPwd(@Field("account") String account, @Field("password") String password);

    @POST("/user/confirmAuth.htm")
    Observable<HttpResp> confirmAuthorization();

    /**
     * Sets the login password, checked with a phone_set_pwd code sent to the user's phone.
     */
    @FormUrlEncoded
    @POST("/user/setLoginPwd.htm")
    Observable<HttpResp> setLoginPwd(@Field("code") String code, @Field("password") String password);

    /**
     * Checked with oldPassword, not with an SMS code as setLoginPwd is.
     */
    @FormUrlEncoded
    @POST("/user/updatePwd.htm")
    Observable<HttpResp> updatePassword(@Field("oldPassword") String oldPassword, @Field("password") String password);

    /**
     * Binds phone (first time or a change), checked with a phone_dochange_bind_phone code sent to it.
     */
    @FormUrlEncoded
    @POST("/user/updateBindPhone.htm")
    Observable<HttpResp> updateBindPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * Takes no SMS code, unlike updateAlipay.
     */
    @FormUrlEncoded
    @POST("/user/bindAlipay.htm")
    Observable<HttpResp> bindAlipay(@Field("alipay") String alipay, @Field("realName") String realName);

    /**
     * Changes the bound Alipay account, checked with a phone_update_alipay code sent to the user's phone.
     */
    @FormUrlEncoded
    @POST("/user/updateAlipay.htm")
    Observable<HttpResp> updateAlipay(@Field("code") String code, @Field("alipay") String alipay,
                                      @Field("realName") String realName);

    /**
     * r holds totalShoppingDays and totalValidOrder, the junior member's progress to the next level.
     */
    @GET("/user/juniorTasks.htm")
    Observable<HttpResp> getJuniorTasks();

    /**
     * Posts an empty body, like confirmAuthorization.
     */
    @POST("/user/logout.htm")
    Observable<HttpResp> logout();

    /**
     * Closes (注销) the user's account.
     */
    @POST("/user/zhuxiao.htm")
    Observable<HttpResp> zhuxiao();

    /**
     * A null deviceId or tgav is left out of the form; r is parsed into LocalTgPo.
     */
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

    /**
     * cardId goes as a string form field.
     */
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

    /**
     * Paged with page and limit like getUserMsgList; both are ints, so they are always sent.
     */
    @GET("/msg/systemNotiList.htm")
    Observable<HttpResp> getSystemNotiList(@Query("page") int page, @Query("limit") int limit);

    /************************************ 活跃度任务 ************************************/

    @GET("/active/taskInfo.htm")
    Observable<JSONObject> getActiveTaskInfo();

    /**
     * taskId and taskStatus are boxed, so a null one is left out of the form rather than sent as
     * 0.
     */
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

    /**
     * Same request as fetchUserAwardCardList, returned as a Call so it can be run with execute()
     * off the main thread.
     */
    @GET("/award/cardList.htm")
    Call<HttpResp> fetchUserAwardCardListSync(@Query("page") int page, @Query("pageSize") int pageSize,
                                              @Query("inUse") Integer inUse, @Query("expired") Integer expired);

    /**
     * valid is an int and always sent; a null inUse is left out.
     */
    @GET("/award/validCardList.htm")
    Call<HttpResp> fetchValidUserAwardCardListSync(@Query("page") int page, @Query("pageSize") int pageSize,
                                                   @Query("inUse") Integer inUse, @Query("valid") int valid);

    /**
     * r is the number of usable cards.
     */
    @GET("/award/cardCount.htm")
    Observable<HttpResp> getAwardCardCount();

    /**
     * Both fields are Strings; a null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("/award/useCard.htm")
    Observable<HttpResp> useActiveCard(@Field("key") String key, @Field("cookie") String cookie);

    /**
     * Call form; page and pageSize are always sent.
     */
    @GET("/award/accelerateList.htm")
    Call<HttpResp> fetchToAccelerateList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Orders that can take a bonus, by status; r holds listObjs.
     */
    @FormUrlEncoded
    @POST("/award/jiachengOrders.htm")
    Observable<HttpRespExt<JSONObject>> fetchToJiachengOrders(@Field("status") int status, @Field("cookies") String cookies);

    /**
     * Paged overload of the Observable form above. Here status is boxed, so a null drops it from
     * the form, while the other overload always sends its int.
     */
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

    /**
     * type is an int and always sent; a null tag is left out.
     */
    @FormUrlEncoded
    @POST("/qdzq/balance.htm")
    Observable<HttpRespExt<JSONObject>> qdBalance(@Field("type") int type, @Field("tag") String tag);

    /**
     * type is a String here but an int in qdBalance; id is always sent.
     */
    @FormUrlEncoded
    @POST("/qdzq/tixian.htm")
    Observable<HttpResp> qdTixian(@Field("account") String account, @Field("type") String type, @Field("id") int id);

    /**
     * r is parsed as PagedData of QdzqPointPo; all three queries are always sent.
     */
    @GET("/qdzq/pointsList.htm")
    Call<HttpRespExt<PagedData<QdzqPointPo>>> getQdzqPointsList(@Query("page") int page, @Query("pageSize") int pageSize,
                                                                @Query("type") int type);

    /**
     * GET on a url given by the server (absolute, or relative to the base url).
     */
    @GET
    Observable<HttpRespExt<JSONObject>> urlGet(@Url String url);

    /**
     * Call form of urlGet, for a blocking execute() off the main thread.
     */
    @GET
    Call<HttpRespExt<JSONObject>> urlGetCall(@Url String url);

    /************************************ 广告 / 配置 ************************************/

    /**
     * u is the hashed device id, adKey the ad slot.
     */
    @GET("/adv/adConfig.htm")
    Observable<HttpRespExt<AdInfo2>> getSplashAdConfig(@Query("u") String u, @Query("adKey") String adKey);

    /**
     * Same path, query and answer type as getSplashAdConfig; only the adKey passed tells the two
     * apart.
     */
    @GET("/adv/adConfig.htm")
    Observable<HttpRespExt<AdInfo2>> getAdConfig(@Query("u") String u, @Query("adKey") String adKey);

    /**
     * type is always sent; r is parsed into BannerAddPo.
     */
    @GET("/adv/mainAd.htm")
    Observable<HttpRespExt<BannerAddPo>> getADonMain(@Query("type") int type);

    /**
     * Same request as getADonMain, but r stays a raw JSONObject instead of being mapped to
     * BannerAddPo.
     */
    @GET("/adv/mainAd.htm")
    Observable<HttpRespExt<JSONObject>> getADonMain4Json(@Query("type") int type);

    /**
     * r holds specialProcess and specialData for the given url.
     */
    @GET("/adv/mscJiaCheng.htm")
    Observable<HttpRespExt<JSONObject>> mscJiaCheng(@Query("url") String url);

    /**
     * Raw JSONObject answer, with the envelope left unparsed.
     */
    @GET("/adv/floatInfo.htm")
    Observable<JSONObject> getFloatInfo();

    /**
     * r is parsed as PagedData of BannerADData; a null sourceFrom is left out.
     */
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

    /**
     * r is a JSONArray; a null platform is left out.
     */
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

    /**
     * Raw JSONObject answer for one goodId.
     */
    @GET("/good/pics.htm")
    Observable<JSONObject> getGoodPics(@Query("goodId") String goodId);

    /**
     * Takes no parameters; r comes untyped in HttpResp.
     */
    @GET("/good/topRecommend.htm")
    Observable<HttpResp> getTopRecommendGood();

    /**
     * Asks whether copied text is a goods password (淘口令 or another platform's link).
     */
    @FormUrlEncoded
    @POST("/good/checkTkl.htm")
    Observable<HttpRespExt<JSONObject>> checkTkl(@Field("content") String content, @Field("versionCode") int versionCode);

    /**
     * All three queries are ints and always sent; r is PagedData of ButieVo.
     */
    @GET("/good/butie.htm")
    Call<HttpRespExt<PagedData<ButieVo>>> getButie(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * 京东商品详情, r is the goods object.
     */
    @GET("/jd/detail.htm")
    Observable<HttpResp> fetchJdGoodPics(@Query("goodId") String goodId, @Query("activity") Integer activity);

    /**
     * Answers with the raw envelope as a JSONObject, unlike the other malls' detail calls here,
     * which use HttpRespExt.
     */
    @GET("/pdd/detail.htm")
    Observable<JSONObject> getPddDetail(@Query("goodId") String goodId, @Query("activity") Integer activity);

    /**
     * Only goodId is sent; r stays a JSONObject.
     */
    @GET("/wph/detail.htm")
    Observable<HttpRespExt<JSONObject>> getWphDetail(@Query("goodId") String goodId);

    /**
     * url goes as a query parameter, so Retrofit URL-encodes it.
     */
    @GET("/wph/cpsUrl.htm")
    Observable<HttpRespExt<JSONObject>> getWphCpsUrl(@Query("url") String url);

    /**
     * Takes supplierCode before goodId, but getSuningCpsUrl takes them the other way round. Check
     * the argument order at each call.
     */
    @GET("/suning/detail.htm")
    Observable<HttpRespExt<JSONObject>> getSuningDetail(@Query("supplierCode") String supplierCode, @Query("goodId") String goodId);

    /**
     * goodId comes first here and supplierCode second, the reverse of getSuningDetail. A null fqc
     * is left out of the query.
     */
    @GET("/suning/cpsUrl.htm")
    Observable<HttpRespExt<JSONObject>> getSuningCpsUrl(@Query("goodId") String goodId, @Query("supplierCode") String supplierCode,
                                                        @Query("fqc") String fqc);

    /**
     * Only goodId is sent; r stays a JSONObject.
     */
    @GET("/kaola/detail.htm")
    Observable<HttpRespExt<JSONObject>> getKaolaDetail(@Query("goodId") String goodId);

    /**
     * Only goodId is sent; r stays a JSONObject.
     */
    @GET("/douyin/detail.htm")
    Observable<HttpRespExt<JSONObject>> getDyDetail(@Query("goodId") String goodId);

    /**
     * Takes just goodId, like getDyDetail.
     */
    @GET("/douyin/cpsUrl.htm")
    Observable<HttpRespExt<JSONObject>> getDyCpsUrl(@Query("goodId") String goodId);

    /**
     * r is parsed as a list of FCateItem.
     */
    @GET("/douyin/roomCates.htm")
    Observable<HttpRespExt<List<FCateItem>>> getDyRoomCates();

    /**
     * A null cateId is left out of the query; page and pageSize are always sent.
     */
    @GET("/douyin/rooms.htm")
    Call<HttpRespExt<PagedData<DyRoom>>> getDyRoom(@Query("cateId") Long cateId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * r is parsed as a list of DyRoomGood.
     */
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

    /**
     * r is read as a Long; a null cmsId is left out.
     */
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

    /**
     * Posts an empty body; r is a Long, as in deleteGoodCollects.
     */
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

    /**
     * r is parsed into PindanDetailInfo.
     */
    @GET("/order/pindanList.htm")
    Observable<HttpRespExt<PindanDetailInfo>> fetchPindanList(@Query("orderId") String orderId);

    /**
     * The user's orders of one mall (null: every mall), page by page. orderType: null all, 100 in
     * progress, 4 credited, 2 invalid; searchType 0 searches searchWord in the order number, 1 in
     * the title. r holds listObjs.
     */
    @GET("/order/list.htm")
    Observable<HttpResp> getOrderList(@Query("orderType") Integer orderType, @Query("mallType") Integer mallType,
                                      @Query("searchType") Integer searchType, @Query("searchWord") String searchWord,
                                      @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 订单申诉: reports an order the list lacks; type is its mall (4 Taobao, 7 Ele.me).
     */
    @FormUrlEncoded
    @POST("/order/appeal.htm")
    Observable<HttpResp> reportUserOrder(@Field("orderId") String orderId, @Field("type") int type);

    /**
     * Hands the orders read from the user's Taobao order list (a JSON array) to the server for
     * tracking; r is the number of orders it took.
     */
    @FormUrlEncoded
    @POST("/order/syncTbOrders.htm")
    Observable<HttpResp> syncTbOrders(@Field("orders") String orders);

    /************************************ 提现 ************************************/

    /**
     * money is in fen; r is the new withdrawal record.
     */
    @FormUrlEncoded
    @POST("/cash/createOrder.htm")
    Observable<HttpResp> createCashOrder(@Field("alipay") String alipay, @Field("realName") String realName,
                                         @Field("money") int money);

    /**
     * Cancels every withdrawal still under review and returns its money to the balance; r is the
     * number cancelled.
     */
    @POST("/cash/cancelAll.htm")
    Observable<HttpResp> cancelAllDoingCashOrder();

    /**
     * The user's withdrawal records, newest first; a null status gives every status. r holds
     * listObjs.
     */
    @GET("/cash/orders.htm")
    Call<HttpResp> getTixianOrders(@Query("status") Integer status, @Query("page") int page,
                                   @Query("pageSize") int pageSize);

    /************************************ 话费兑换 ************************************/

    /**
     * Recharges phone fee of amount yuan from the balance; r is the new exchange record
     * (DuihuanItem).
     */
    @FormUrlEncoded
    @POST("/exchange/phoneRecharge.htm")
    Observable<HttpResp> rechargePhoneFee(@Field("phone") String phone, @Field("amount") int amount);

    /**
     * The user's exchange records (DuihuanItem), newest first. r holds listObjs.
     */
    @GET("/exchange/orders.htm")
    Observable<HttpResp> getDuihuanOrders(@Query("page") int page, @Query("pageSize") int pageSize);

    /************************************ 抽奖 ************************************/

    /**
     * Reports a deed that earns lottery draws (1 signed in, 2 shared the app); r is true when it
     * earned a draw.
     */
    @FormUrlEncoded
    @POST("/lottery/report.htm")
    Observable<HttpResp> reportLotteryDrawBiz(@Field("biz") int biz);

    /************************************ 跳转 / 授权 / 超级券 ************************************/

    /**
     * 跳转提示（SkipDialog）的配置，r 为数组，每项 type、mainTitle、subTitle、delayMillisecond。
     */
    @GET("/config/skipInfo.htm")
    Observable<HttpRespExt<JSONArray>> getSkipInfos();

    /**
     * 当前用户的拼多多授权（备案）状态，r 含 sq（是否已授权）和 sqUrl（未授权时的授权链接）。
     */
    @GET("/pdd/sqInfo.htm")
    Observable<HttpRespExt<JSONObject>> getPddSqInfo();

    /**
     * 超级券: 一个类目的商品，sortType 8 综合、11 销量、1 最新；r 为 Goods 数组。
     */
    @GET("/item/listitemsInter/{cateId}.htm")
    Observable<HttpResp> getCateGoods(@Path("cateId") long cateId, @Query("pageno") long pageNo,
                                      @Query("pagesize") int pageSize, @Query("sortType") long sortType);

    /************************************ 淘宝授权 ************************************/

    /**
     * r holds pid, adzoneId and appKey.
     */
    @GET("/tb/adzoneInfo.htm")
    Observable<HttpResp> getAdZoneInfo(@Query("type") int type, @Query("appName") String appName);

    /**
     * A null nick is left out of the query.
     */
    @GET("/tb/adzoneInfoV2.htm")
    Call<HttpRespExt<JSONObject>> getAdzoneInfoV2(@Query("nick") String nick);

    @GET("/tb/adzoneInfoV10.htm")
    Call<HttpRespExt<JSONObject>> getAdzoneInfoV10();

    /**
     * r holds the authorisation url.
     */
    @GET("/tb/memberSqUrl.htm")
    Call<HttpRespExt<JSONObject>> getTbMemberSqUrl(@Query("nick") String tbNickName);

    /**
     * channelId is an int and always sent.
     */
    @GET("/tb/pindanInfo.htm")
    Call<HttpRespExt<JSONObject>> getPindanInfo(@Query("channelId") int channelId);

    /**
     * Posts an empty body.
     */
    @POST("/tb/cancelPrivateUser.htm")
    Observable<HttpResp> cancelTbPrivateUser();

    /**
     * r is the array of authorised Taobao accounts.
     */
    @GET("/tb/members.htm")
    Observable<HttpRespExt<JSONArray>> getTbMembers();

    /**
     * id goes as a string form field.
     */
    @FormUrlEncoded
    @POST("/tb/cancelMemberSq.htm")
    Observable<HttpResp> cancelTbMemSq(@Field("id") String id);

    /************************************ 统计 ************************************/

    /**
     * app 启动、安装、升级，type: 1 启动, 2 安装, 3 升级; extra: 启动时本机已装 app 的标志
     * ("1" 装有拼多多), 升级时之前的版本名. deviceId 是 MD5(LocalStatisticInfo.getUniquePsuedoID()).
     */
    @FormUrlEncoded
    @POST("/stat/apk.htm")
    Observable<HttpResp> statApk(@Field("deviceId") String deviceId, @Field("installId") String installId,
                                 @Field("type") int type, @Field("extra") String extra, @Field("brand") String brand,
                                 @Field("model") String model, @Field("osVersion") String osVersion);

    /**
     * 点击: pageId 页面/位置编号, src 来源编号 (LocalStatisticConstants.SRC_*), extra 附加信息.
     */
    @FormUrlEncoded
    @POST("/stat/click.htm")
    Observable<HttpResp> statClick(@Field("deviceId") String deviceId, @Field("pageId") int pageId,
                                   @Field("src") Integer src, @Field("extra") String extra);

    /**
     * 页面访问 (PageTrack 编号); startTime 与 duration (毫秒) 只在 onPageStart/onPageEnd 成对统计时带上.
     */
    @FormUrlEncoded
    @POST("/stat/page.htm")
    Observable<HttpResp> statPage(@Field("deviceId") String deviceId, @Field("pageId") int pageId,
                                  @Field("startTime") Long startTime, @Field("duration") Long duration);

    /**
     * 广告事件: type 0 展示, 1 点击; adPositionId 广告位, supplier 供应商 (csj/gdt/self), result 结果.
     */
    @FormUrlEncoded
    @POST("/stat/ad.htm")
    Observable<HttpResp> statAd(@Field("deviceId") String deviceId, @Field("type") int type,
                                @Field("adPositionId") String adPositionId, @Field("supplier") String supplier,
                                @Field("result") String result);
}
