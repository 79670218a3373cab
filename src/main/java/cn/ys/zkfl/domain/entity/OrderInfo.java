/*
 * Mutable order record holding user, timestamps, prices, rebate figures, item data and group-buy
 * extras, plus the status and mall type constants. Most accessors store and return fields
 * unchanged. getItemImgUrl completes protocol-relative image URLs. setMallType, setOrderStatus and
 * setStatus all go through updatePDDOrderStatus, so when mallType is TYPE_PDD the status field
 * mirrors orderStatus and the result depends on call order. orderType fulfils IOrderType with a
 * fixed value.
 */
package cn.ys.zkfl.domain.entity;

import android.text.TextUtils;

import cn.ys.zkfl.domain.ext.IOrderType;

import com.alibaba.fastjson.JSONObject;

public class OrderInfo implements IOrderType {
    /**
     * The three status constants are not referenced inside this class; the status field accepts
     * any int.
     */
    public static final int STATUS_GOING_ACCOUNT = 100;
    /**
     * invalid order 无效订单
     */
    public static final int STATUS_INVALID_ORDER = 2;
    /**
     * in account 已入账
     */
    public static final int STATUS_IN_ACCOUNT = 4;
    /**
     * 订单商城类型
     */
    public static final int TYPE_JD = 1;
    /**
     * Mall type codes skip 2 and 14; only TYPE_PDD is checked inside this class, in
     * updatePDDOrderStatus.
     */
    public static final int TYPE_SUNING = 3;
    public static final int TYPE_TB = 4;
    public static final int TYPE_PDD = 5;
    public static final int TYPE_MEITUAN = 6;
    public static final int TYPE_ELE = 7;
    public static final int TYPE_MOVIE = 8;
    public static final int TYPE_KFC = 9;
    public static final int TYPE_XIECHENG = 10;
    public static final int TYPE_MT_HOTEL = 11;
    public static final int TYPE_TUNIU = 12;
    public static final int TYPE_DANGDANG = 13;
    public static final int TYPE_MDL = 15;
    public static final int TYPE_KAOLA = 16;

    private int id;

    /**
     * 用户id
     */
    private int userId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 订单时间
     */
    private long gmtCreate;
    private long gmtModified;
    /**
     * bizCreateTime and bizCreateTimeStr are stored independently; nothing here formats one into
     * the other, so both must be set to stay consistent.
     */
    private long bizCreateTime;
    private String bizCreateTimeStr;

    /**
     * 结算时间
     */
    private long jsTime;
    /**
     * 返利状态
     */
    private int status;
    /**
     * Not updated when status changes, including when status is overwritten by the PDD mirror, so
     * the description can differ from the code.
     */
    private String statusDesc;

    /**
     * 详细返利
     * 数据格式如下：
     * [{"goodsId":1,"goodsTitle":"","buyAmount":"1","itemImgUrl":""}]
     */
    private String itemDetails;
    /**
     * 订单编号
     */
    private String orderId;
    private String parentOrderId;
    /**
     * UUID
     */
    private String uuid;
    private String itemId;
    private String itemTitle;
    /**
     * 描述平台 ，如天猫，
     */
    private String pfDesc;
    private String itemDesc;
    private String channel;
    private String itemImgUrl;
    /**
     * Compared only with TYPE_PDD here. Set it through setMallType so the PDD status mirror is
     * applied.
     */
    private int mallType;
    private int costPrice;
    /**
     * Each int amount and its Yuan string are separate fields; setting one never recalculates the
     * other.
     */
    private int orderPrice;
    private String orderPriceYuan;
    private int userFx;
    private String userFxYuan;
    private String userFxYuanNoDw;
    private String baseRateByTotalFx;
    /**
     * 实际返利
     */
    private int userActualFx;
    private String userActualFxYuan;
    private String userActualFxYuanNoDw;
    private String ygFxDate;
    /**
     * 购买件数
     */
    private int buyAmount;
    /**
     * Kept apart from userActualFx; no calculation links the two.
     */
    private int actualFx;
    private String alterRatePercent;
    /**
     * 比率fx
     */
    private String fxRateByUserFx;
    private String fxDesc;

    private int main;
    private int detail;
    /**
     * 是否为京东0元购
     * 1.是  0.不是
     */
    private int zeroBuy;
    private int zeroButie;
    /**
     * 预估奖励金额
     */
    private long butie;
    private int unvalidButie;
    private int bijia;

    private String qrCodeImgUrl;
    private String jiesuanTimeDesc;
    private String userActualTotalFxYuan;

    private int totalJcCount;
    private int jcCount;

    /**
     * Boxed, so it stays null until set, unlike the int fields, which default to 0; unboxing a
     * null returned by getJiacheng throws NullPointerException.
     */
    private Long jiacheng;
    private String jiachengYuan;
    private int userVipLevel;

    /**
     * 拼单
     */
    private JSONObject pindan;

    /**
     * 团长奖励
     */
    private Integer pinZhuJl;
    /**
     * 团客奖励
     */
    private Integer pinKeJl;
    private int canPindan;

    /**
     * pd new user desc
     */
    private String pdNewUserDesc;

    private String mallTypeImg;

    public int getUnvalidButie() {
        return unvalidButie;
    }

    public void setUnvalidButie(int unvalidButie) {
        this.unvalidButie = unvalidButie;
    }

    public long getButie() {
        return butie;
    }

    public void setButie(long butie) {
        this.butie = butie;
    }

    public int getBijia() {
        return bijia;
    }

    public void setBijia(int bijia) {
        this.bijia = bijia;
    }

    public String getQrCodeImgUrl() {
        return qrCodeImgUrl;
    }

    public void setQrCodeImgUrl(String qrCodeImgUrl) {
        this.qrCodeImgUrl = qrCodeImgUrl;
    }

    public String getJiesuanTimeDesc() {
        return jiesuanTimeDesc;
    }

    public void setJiesuanTimeDesc(String jiesuanTimeDesc) {
        this.jiesuanTimeDesc = jiesuanTimeDesc;
    }

    public String getUserActualTotalFxYuan() {
        return userActualTotalFxYuan;
    }

    public void setUserActualTotalFxYuan(String userActualTotalFxYuan) {
        this.userActualTotalFxYuan = userActualTotalFxYuan;
    }

    public int getTotalJcCount() {
        return totalJcCount;
    }

    public void setTotalJcCount(int totalJcCount) {
        this.totalJcCount = totalJcCount;
    }

    public int getJcCount() {
        return jcCount;
    }

    public void setJcCount(int jcCount) {
        this.jcCount = jcCount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Stores the value and then re-runs the PDD mirror. For mallType 5, setOrderStatus(4) also
     * makes status 4 at once.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
        updatePDDOrderStatus();
    }

    /**
     * Declared after its accessors. For TYPE_PDD orders it is the source that status is copied
     * from.
     */
    private int orderStatus;

    public String getItemImgUrl() {
        if (!TextUtils.isEmpty(itemImgUrl) && itemImgUrl.startsWith("//")) {
            return "http:" + itemImgUrl;
        }
        return itemImgUrl;
    }

    public void setItemImgUrl(String itemImgUrl) {
        this.itemImgUrl = itemImgUrl;
    }

    public int getActualFx() {
        return actualFx;
    }

    public void setActualFx(int actualFx) {
        this.actualFx = actualFx;
    }

    public String getAlterRatePercent() {
        return alterRatePercent;
    }

    public void setAlterRatePercent(String alterRatePercent) {
        this.alterRatePercent = alterRatePercent;
    }

    public String getBaseRateByTotalFx() {
        return baseRateByTotalFx;
    }

    public void setBaseRateByTotalFx(String baseRateByTotalFx) {
        this.baseRateByTotalFx = baseRateByTotalFx;
    }

    public long getBizCreateTime() {
        return bizCreateTime;
    }

    public void setBizCreateTime(long bizCreateTime) {
        this.bizCreateTime = bizCreateTime;
    }

    public String getBizCreateTimeStr() {
        return bizCreateTimeStr;
    }

    public void setBizCreateTimeStr(String bizCreateTimeStr) {
        this.bizCreateTimeStr = bizCreateTimeStr;
    }

    public int getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(int buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(int costPrice) {
        this.costPrice = costPrice;
    }

    public int getDetail() {
        return detail;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public String getFxDesc() {
        return fxDesc;
    }

    public void setFxDesc(String fxDesc) {
        this.fxDesc = fxDesc;
    }

    public String getFxRateByUserFx() {
        return fxRateByUserFx;
    }

    public void setFxRateByUserFx(String fxRateByUserFx) {
        this.fxRateByUserFx = fxRateByUserFx;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getJsTime() {
        return jsTime;
    }

    public void setJsTime(long jsTime) {
        this.jsTime = jsTime;
    }

    public int getMain() {
        return main;
    }

    public void setMain(int main) {
        this.main = main;
    }

    public int getMallType() {
        return mallType;
    }

    /**
     * Re-runs the mirror after the type changes. Take an order whose status is 2 and whose
     * orderStatus is still the default 0: setMallType(5) then overwrites status with 0. Setting
     * orderStatus before mallType avoids losing the intended value.
     */
    public void setMallType(int mallType) {
        this.mallType = mallType;
        updatePDDOrderStatus();
    }
    /**
     * pdd order status has it's own status order status
     *
     */
    private boolean updatePDDOrderStatus() {
        if (TYPE_PDD == mallType) {
            this.status = orderStatus;
            return true;
        }
        return false;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderPriceYuan() {
        return orderPriceYuan;
    }

    public void setOrderPriceYuan(String orderPriceYuan) {
        this.orderPriceYuan = orderPriceYuan;
    }

    public String getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(String parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public String getPfDesc() {
        return pfDesc;
    }

    public void setPfDesc(String pfDesc) {
        this.pfDesc = pfDesc;
    }

    public int getStatus() {
        return status;
    }

    /**
     * For TYPE_PDD orders the argument is ignored and status is re-copied from orderStatus. With
     * orderStatus 4, setStatus(2) leaves status at 4. For other mall types the argument is stored
     * directly.
     */
    public void setStatus(int status) {
        if (updatePDDOrderStatus()) {
            return;
        }
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getUserActualFx() {
        return userActualFx;
    }

    public void setUserActualFx(int userActualFx) {
        this.userActualFx = userActualFx;
    }

    public String getUserActualFxYuan() {
        return userActualFxYuan;
    }

    public void setUserActualFxYuan(String userActualFxYuan) {
        this.userActualFxYuan = userActualFxYuan;
    }

    public String getUserActualFxYuanNoDw() {
        return userActualFxYuanNoDw;
    }

    public void setUserActualFxYuanNoDw(String userActualFxYuanNoDw) {
        this.userActualFxYuanNoDw = userActualFxYuanNoDw;
    }

    public int getUserFx() {
        return userFx;
    }

    public void setUserFx(int userFx) {
        this.userFx = userFx;
    }

    public String getUserFxYuan() {
        return userFxYuan;
    }

    public void setUserFxYuan(String userFxYuan) {
        this.userFxYuan = userFxYuan;
    }

    public String getUserFxYuanNoDw() {
        return userFxYuanNoDw;
    }

    public void setUserFxYuanNoDw(String userFxYuanNoDw) {
        this.userFxYuanNoDw = userFxYuanNoDw;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getYgFxDate() {
        return ygFxDate;
    }

    public void setYgFxDate(String ygFxDate) {
        this.ygFxDate = ygFxDate;
    }

    public String getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(String itemDetails) {
        this.itemDetails = itemDetails;
    }

    // *************************item***********************//

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public int getUserVipLevel() {
        return userVipLevel;
    }

    public void setUserVipLevel(int userVipLevel) {
        this.userVipLevel = userVipLevel;
    }

    public Long getJiacheng() {
        return jiacheng;
    }

    public void setJiacheng(Long jiacheng) {
        this.jiacheng = jiacheng;
    }

    public String getJiachengYuan() {
        return jiachengYuan;
    }

    public void setJiachengYuan(String jiachengYuan) {
        this.jiachengYuan = jiachengYuan;
    }

    public int getZeroBuy() {
        return zeroBuy;
    }

    public void setZeroBuy(int zeroBuy) {
        this.zeroBuy = zeroBuy;
    }

    public int getZeroButie() {
        return zeroButie;
    }

    public void setZeroButie(int zeroButie) {
        this.zeroButie = zeroButie;
    }

    public JSONObject getPindan() {
        return pindan;
    }

    public void setPindan(JSONObject pindan) {
        this.pindan = pindan;
    }

    public Integer getPinZhuJl() {
        return pinZhuJl;
    }

    public void setPinZhuJl(Integer pinZhuJl) {
        this.pinZhuJl = pinZhuJl;
    }

    public Integer getPinKeJl() {
        return pinKeJl;
    }

    public void setPinKeJl(Integer pinKeJl) {
        this.pinKeJl = pinKeJl;
    }

    public int getCanPindan() {
        return canPindan;
    }

    public void setCanPindan(int canPindan) {
        this.canPindan = canPindan;
    }

    public String getPdNewUserDesc() {
        return pdNewUserDesc;
    }

    public void setPdNewUserDesc(String pdNewUserDesc) {
        this.pdNewUserDesc = pdNewUserDesc;
    }

    public String getMallTypeImg() {
        return mallTypeImg;
    }

    public void setMallTypeImg(String mallTypeImg) {
        this.mallTypeImg = mallTypeImg;
    }

    /**
     * Returns 1 for every instance, whatever its mallType.
     */
    @Override
    public int orderType() {
        return 1;
    }
}
