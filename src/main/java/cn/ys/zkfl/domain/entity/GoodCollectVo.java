/*
 * Holds one saved goods record with its coupon, price and commission fields, and implements
 * V1GoodFun's derived values on top of them. getFan does not compute the rebate inline. It packs
 * this object and a fresh join point into a GoodCollectVoFanClosure, passes that to
 * FanUpdateAspect and unboxes what the aspect gives back. computeFan keeps the plain formula the
 * closure runs. getTruePrice subtracts the coupon and that rebate from zkFinalPrice. The static
 * join-point info is built in the class initializer so it exists before any getFan call, and the
 * rate factor comes from FanManager keyed by itemUrl.
 */
package cn.ys.zkfl.domain.entity;

import android.text.TextUtils;

import cn.ys.zkfl.aspect.FanUpdateAspect;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.GoodTypeAdapter;
import cn.ys.zkfl.domain.ext.V1GoodFun;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GoodCollectVo implements Serializable, V1GoodFun{
    /**
     * Shared by every instance: set once by initJoinPoints and read by each getFan call to build
     * its per-call join point. Being static, it is not part of the serialized state.
     */
    private static JoinPoint.StaticPart fanJoinPoint = null;
    /**
     * Whole coupon value: it feeds getCoupon and isCoupon and is subtracted in computeFan and
     * getTruePrice, so 0 means no coupon and leaves the price unchanged.
     */
    private int couponAmount;
    private int couponApplyAmount;
    private String couponClickUrl;
    private long couponEndTime;
    private String couponInfo;
    private int couponRemainCount;
    private String couponSpreadUrl;
    private long couponStartTime;
    private int couponTotalCount;
    private int effective;
    private long gmtCreate;
    private String goodShortLeafTitle;
    private String goodsId;
    private String goodsPic;
    private int goodsSaleNum;
    private String goodsShortTitle;
    private String goodsTitle;
    private long id;
    /**
     * Drives getGoodType, the FanManager factor in getRealRate, and isPddGood, so changing it can
     * change the rebate too.
     */
    private String itemUrl;
    /**
     * Base commission rate. Any nonzero value, negative included, makes isFan true, and
     * getRealRate scales it before computeFan divides by 100.
     */
    private float maxCommissionRate;
    private String platform;
    private int status;
    private String storeName;
    private long userId;
    /**
     * Starting price for getOriginPrice, computeFan and getTruePrice, used without any scaling.
     */
    private float zkFinalPrice;
    private String supplierCode;

    /**
     * These flags take no part in the price or rebate calculations. Both start false and, not
     * being transient, travel with the object when it is serialized.
     */
    private boolean isCheckOpen = false;
    private boolean isCheck = false;

    static {
        // Runs once when the class loads, so fanJoinPoint is set before any instance can call
        // getFan; otherwise makeJP would be handed null.
        initJoinPoints();
    }

    // getFan 的切点静态信息，供 FanUpdateAspect 拦截使用
    private static void initJoinPoints() {
        Factory factory;
        // The signature strings describe getFan of this class with no parameters and a float
        // return type, matching the method it stands for.
        fanJoinPoint = (factory = new Factory("GoodCollectVo.java", GoodCollectVo.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "getFan", "cn.ys.zkfl.domain.entity.GoodCollectVo", "", "", "", "float"),
                330);
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getCouponApplyAmount() {
        return couponApplyAmount;
    }

    public void setCouponApplyAmount(int couponApplyAmount) {
        this.couponApplyAmount = couponApplyAmount;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }

    public void setCouponClickUrl(String couponClickUrl) {
        this.couponClickUrl = couponClickUrl;
    }

    public long getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public int getCouponRemainCount() {
        return couponRemainCount;
    }

    public void setCouponRemainCount(int couponRemainCount) {
        this.couponRemainCount = couponRemainCount;
    }

    public String getCouponSpreadUrl() {
        return couponSpreadUrl;
    }

    public void setCouponSpreadUrl(String couponSpreadUrl) {
        this.couponSpreadUrl = couponSpreadUrl;
    }

    public long getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(long couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public int getCouponTotalCount() {
        return couponTotalCount;
    }

    public void setCouponTotalCount(int couponTotalCount) {
        this.couponTotalCount = couponTotalCount;
    }

    public int getEffective() {
        return effective;
    }

    public void setEffective(int effective) {
        this.effective = effective;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGoodShortLeafTitle() {
        return goodShortLeafTitle;
    }

    public void setGoodShortLeafTitle(String goodShortLeafTitle) {
        this.goodShortLeafTitle = goodShortLeafTitle;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public int getGoodsSaleNum() {
        return goodsSaleNum;
    }

    public void setGoodsSaleNum(int goodsSaleNum) {
        this.goodsSaleNum = goodsSaleNum;
    }

    public String getGoodsShortTitle() {
        return goodsShortTitle;
    }

    public void setGoodsShortTitle(String goodsShortTitle) {
        this.goodsShortTitle = goodsShortTitle;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public float getMaxCommissionRate() {
        return maxCommissionRate;
    }

    public void setMaxCommissionRate(float maxCommissionRate) {
        this.maxCommissionRate = maxCommissionRate;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public float getZkFinalPrice() {
        return zkFinalPrice;
    }

    public void setZkFinalPrice(float zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }

    public boolean isCheckOpen() {
        return isCheckOpen;
    }

    public void setCheckOpen(boolean checkOpen) {
        isCheckOpen = checkOpen;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int getGoodType() {
        // Both entity classes ask GoodTypeAdapter with itemUrl alone, so records with equal URLs
        // get the same type.
        return GoodTypeAdapter.getGoodType(itemUrl);
    }

    @Override
    public boolean isFan() {
        return maxCommissionRate != 0;
    }

    @Override
    public boolean isCoupon() {
        // Nonzero, negative included, counts as having a coupon.
        return couponAmount != 0;
    }

    @Override
    public int getSoldout() {
        return goodsSaleNum;
    }

    @Override
    public float getOriginPrice() {
        // Returned as stored, with no scaling; Goods divides its price by 100 at this point
        // instead.
        return zkFinalPrice;
    }

    @Override
    public float getTruePrice() {
        // Float.toString keeps each float's short decimal form, so 0.1f enters as 0.1 rather than
        // the long binary expansion that new BigDecimal(float) would give.
        BigDecimal originPrice = new BigDecimal(Float.toString(getOriginPrice()));
        BigDecimal coupon = new BigDecimal(Float.toString(getCoupon()));
        BigDecimal fan = new BigDecimal(Float.toString(getFan()));
        // Example: zkFinalPrice 25.5, coupon 5 and rebate 1.234 give 19.266, which RoundingMode.UP
        // (away from zero) turns into 19.27. A negative result also rounds away from zero, so
        // -0.001 becomes -0.01.
        return originPrice
                .subtract(coupon)
                .subtract(fan)
                .setScale(2, RoundingMode.UP)
                .floatValue();
    }

    // getFan 的原始计算，由切面通过 GoodCollectVoFanClosure 调用
    static final float computeFan(GoodCollectVo vo, JoinPoint point){
        // Reads the rate and price through getters but never calls getFan, so running it from the
        // closure does not pass through the aspect again.
        float realRate = vo.getRealRate();
        // Example: price 30, coupon 5 and a real rate of 10 give (30 - 5) * 10 / 100 = 2.5. A
        // coupon larger than the price makes the result negative.
        return (vo.getOriginPrice() - vo.getCoupon()) * realRate / 100;
    }

    // 返利计算交给 FanUpdateAspect 拦截处理
    @Override
    public float getFan() {
        // Every call builds a new join point and closure. The value returned is whatever
        // inteceptMethodFan returns, which need not equal computeFan.
        JoinPoint point = Factory.makeJP(fanJoinPoint, this, this);
        FanUpdateAspect aspect = FanUpdateAspect.aspectOf();
        // Order matters: GoodCollectVoFanClosure.run casts element 0 to GoodCollectVo and element
        // 1 to JoinPoint, so swapping them would throw ClassCastException.
        Object[] os = {this, point};
        // The closure is linked to the join point before the aspect receives it, and
        // Conversions.floatValue unboxes the Object the aspect returns.
        return Conversions.floatValue(aspect.inteceptMethodFan(new GoodCollectVoFanClosure(os)
                .linkClosureAndJoinPoint(69648)));
    }

    @Override
    public int getCoupon() {
        // An int, so the coupon is always whole; computeFan promotes it to float before
        // subtracting it.
        return couponAmount;
    }

    @Override
    public float getRealRate() {
        // Scales maxCommissionRate by a factor FanManager picks from itemUrl. computeFan
        // relies on this product.
        return maxCommissionRate * FanManager.getFanRate(getItemUrl());
    }

    public boolean isPddGood(){
        // A null or empty itemUrl yields false without calling contains. Otherwise the URL must
        // contain the exact, case-sensitive marker substring.
        return TextUtils.isEmpty(itemUrl)?false:itemUrl.contains("#good.pdd.com#");
    }
}
