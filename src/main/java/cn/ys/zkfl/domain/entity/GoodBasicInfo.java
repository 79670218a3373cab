/*
 * Holds a product's basic data, with price and coupon in yuan as floats, and derives display
 * strings, rebate amounts and final prices from them for V1GoodFun callers. setLinkUrl is the only
 * place plat is assigned. getRealRate and getGoodType also read linkUrl, so the link should be set
 * before they are used. getFan goes through FanUpdateAspect with a GoodBasicInfoFanClosure whose
 * run calls computeFan. getTruePrice, getFinalFanliValue, getFinalPrice and the symbol strings all
 * build on getFan's result.
 */
package cn.ys.zkfl.domain.entity;

import android.text.TextUtils;

import cn.ys.zkfl.aspect.FanUpdateAspect;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.GoodTypeAdapter;
import cn.ys.zkfl.domain.ext.V1GoodFun;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GoodBasicInfo implements V1GoodFun {
    private static JoinPoint.StaticPart fanJoinPoint;

    /**
     * 0元购类型：0.不是0元购 1.京东 2.蘑菇街 3.卡若 4.京喜
     */
    private int zeroBuy;
    /**
     * 补贴金额（分）
     */
    private long butie;

    private int qdPoint;

    private long salesVolume;
    private String title;
    private float originalPrice;
    private float coupon;
    private float maxFanRate;
    private String linkUrl;
    private String shopName;
    private String couponUrl; //自定义分享链接

    private long couponEndTime;
    private long couponStartTime;

    /**
     * No method here reads this value except its own getter.
     */
    private float InvalidOriginalPrice;

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    private String supplierCode;

    /**
     * 所属平台
     */
    private int plat = 0;

    static {
        initJoinPoints();
    }

    private String picUrl;
    private String id;
    private String desc;

    private static void initJoinPoints() {
        Factory factory = new Factory("GoodBasicInfo.java", GoodBasicInfo.class);
        // Records getFan as a public, parameterless method-execution join point returning float,
        // shared by every getFan call.
        fanJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFan", "cn.ys.zkfl.domain.entity.GoodBasicInfo", "", "", "", "float"), 142);
    }

    public int getZeroBuy() {
        return zeroBuy;
    }

    public void setZeroBuy(int zeroBuy) {
        this.zeroBuy = zeroBuy;
    }

    public long getButie() {
        return butie;
    }

    public void setButie(long butie) {
        this.butie = butie;
    }

    public int getQdPoint() {
        return qdPoint;
    }

    public void setQdPoint(int qdPoint) {
        this.qdPoint = qdPoint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getFormatOriginalPrice() {
        // Truncated to two decimals through formatDigital, so 19.999 becomes 19.99.
        return formatDigital(getOriginalPrice());
    }

    public String getFormatOriginalPriceStr() {
        return String.valueOf(getFormatOriginalPrice());
    }

    public String getFormatOriginalPriceSymbol() {
        // Prefixes the fullwidth yuan sign U+FFE5 to the truncated price.
        return "\uffe5" + getFormatOriginalPrice();
    }

    public void setOriginalPriceYuan(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isFan() {
        // Any nonzero rate, negative ones included, counts as having a rebate.
        return maxFanRate != 0;
    }

    public boolean isCoupon() {
        return coupon != 0;
    }

    public int getCoupon() {
        // Casting the truncated coupon drops the fraction, so 5.99 yuan reports 5.
        // getMaxFanliValue and getTruePrice use this whole number, while computeFan uses the raw
        // coupon field.
        return (int) getFormatCoupon();
    }

    public float getFormatCoupon() {
        return formatDigital(coupon);
    }

    public void setCouponYuan(float coupon) {
        this.coupon = coupon;
    }

    public float getMaxFanRate() {
        return maxFanRate;
    }

    public void setMaxFanRate(float maxFanRate) {
        this.maxFanRate = maxFanRate;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * 链接变更的时候同步更新所属平台
     */
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        // Checks run in this order and the first match wins. A null link, or one no check accepts,
        // leaves plat at its previous value, which is 0 only if it was never set.
        if (linkUrl != null) {
            if (CommonUtils.isTaobaoPlat(linkUrl)) {
                plat = 193;
            } else if (CommonUtils.isPddPlat(linkUrl)) {
                plat = 209;
            } else if (CommonUtils.isJdPlat(linkUrl)) {
                plat = 37;
            } else if (CommonUtils.isWphPlat(linkUrl)) {
                plat = 919;
            } else if (CommonUtils.isSuningPlat(linkUrl)) {
                plat = 444;
            } else if (CommonUtils.isKaolaPlat(linkUrl)) {
                plat = 957;
            } else if (CommonUtils.isDouyinPlat(linkUrl)) {
                plat = 939;
            }
        }
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(long salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Deprecated
    public int getGoodType() {
        return GoodTypeAdapter.getGoodType(linkUrl);
    }

    private float formatDigital(float digital) {
        // Going through String.valueOf rounds the float's short decimal form. ROUND_FLOOR
        // truncates toward negative infinity, so 12.349 gives 12.34 and -1.235 gives -1.24.
        return BigDecimal.valueOf(Double.parseDouble(String.valueOf(digital))).setScale(2, BigDecimal.ROUND_FLOOR).stripTrailingZeros().floatValue();
    }

    /**
     * 最大返利值，耦合了优惠券返利
     */
    public float getMaxFanliValue() {
        // Multiplies price minus the whole-yuan coupon by the raw maxFanRate, floored at two
        // places: (100 - 20) * 0.35 = 28.00. FanManager's rate is not applied here, unlike
        // getRealRate.
        return BigDecimal.valueOf(getOriginalPrice()).subtract(BigDecimal.valueOf(getCoupon())).multiply(BigDecimal.valueOf(getMaxFanRate())).setScale(2, BigDecimal.ROUND_FLOOR).floatValue();
    }

    /**
     * 用户实际返利
     */
    public float getFinalFanliValue() {
        return makeUserFanli().floatValue();
    }

    /**
     * 构造用户实际获得的返利
     */
    private BigDecimal makeUserFanli() {
        // Rounds getFan down at two decimals, so 3.456 becomes 3.45. toPlainString then prints it
        // in getFinalFanliSymbol without exponent notation.
        return BigDecimal.valueOf(getFan()).setScale(2, BigDecimal.ROUND_FLOOR);
    }

    /**
     * 用户实际返利的带符号形式
     */
    public String getFinalFanliSymbol() {
        return "\uffe5" + makeUserFanli().toPlainString();
    }

    /**
     * 最终价格，扣除了优惠券、用户返利和补贴
     */
    public float getFinalPrice() {
        //用户得到的补贴要变成真实价格
        return Arith.sub(getTruePrice(), Arith.div(butie, 100.0F, 2));
    }

    /**
     * 真实价格的带符号形式
     */
    public String getFinalPriceSymbol() {
        // Shows getTruePrice, not getFinalPrice, so the subsidy is not subtracted in this string.
        return "\uffe5" + getTruePrice();
    }

    // Original getFan body, run through FanUpdateAspect's around advice
    static final float computeFan(GoodBasicInfo info, JoinPoint point) {
        float realRate = info.getRealRate();
        // Uses the raw coupon field, fraction included. With originalPrice 100, coupon 20.5 and
        // realRate 10: (100 - 20.5) * 10 / 100 = 7.95.
        return (info.originalPrice - info.coupon) * realRate / 100;
    }

    public float getFan() {
        JoinPoint point = Factory.makeJP(fanJoinPoint, this, this);
        FanUpdateAspect aspect = FanUpdateAspect.aspectOf();
        // The order must match GoodBasicInfoFanClosure.run, which reads the instance from index 0
        // and the join point from index 1.
        Object[] args = {this, point};
        return Conversions.floatValue(aspect.inteceptMethodFan(new GoodBasicInfoFanClosure(args).linkClosureAndJoinPoint(69648)));
    }

    public float getRealRate() {
        // A maxFanRate of 0.35 times a FanManager rate of 0.5, times 100, gives the percentage
        // 17.5.
        return Arith.mul(maxFanRate, FanManager.getFanRate(linkUrl)) * 100;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public float getOriginPrice() {
        // Returns the truncated original price, so getTruePrice starts from a two-decimal value.
        return getFormatOriginalPrice();
    }

    @Override
    public int getSoldout() {
        // Narrows the long sales volume to int, so values above Integer.MAX_VALUE wrap around.
        return (int) getSalesVolume();
    }

    @Override
    public float getTruePrice() {
        // Subtracts the whole-yuan coupon and the fan from the truncated price, then rounds up at
        // two places: 100 - 20 - 7.953 = 72.047, which becomes 72.05.
        return new BigDecimal(Float.toString(getOriginPrice())).subtract(new BigDecimal(Float.toString(getCoupon()))).subtract(new BigDecimal(Float.toString(getFan()))).setScale(2, RoundingMode.UP).floatValue();
    }


    public float getInvalidOriginalPrice() {
        return InvalidOriginalPrice;
    }

    public void setInvalidOriginalPrice(float invalidOriginalPrice) {
        InvalidOriginalPrice = invalidOriginalPrice;
    }

    /**
     * 判断是否是拼多多商品
     */
    public boolean isPddGood() {
        if (TextUtils.isEmpty(linkUrl)) {
            return false;
        }
        // Checks for a literal marker in the link, independently of the plat value set in
        // setLinkUrl.
        return linkUrl.contains("#good.pdd.com#");
    }

    public long getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(long couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public long getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(long couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }


    public int getPlat() {
        return plat;
    }
}
