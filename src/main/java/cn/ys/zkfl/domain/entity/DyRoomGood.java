/*
 * Holds one room product and exposes it through V1GoodFun, so shared code can read its original
 * price, coupon, rebate and final price. Prices are kept as integers, and getOriginPrice divides
 * soldPrice by 100. getFan does not compute the rebate itself. It builds an AspectJ join point and
 * passes a DyRoomGoodFanClosure to FanUpdateAspect's around advice, and the closure's run method
 * calls computeFan. computeFan applies getRealRate, which scales maxCommissionRate by
 * FanManager.getFanRate(939), to quanHouPrice. getTruePrice then subtracts the coupon and that
 * rebate from the original price.
 */
package cn.ys.zkfl.domain.entity;

import cn.ys.zkfl.aspect.FanUpdateAspect;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.V1GoodFun;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DyRoomGood implements V1GoodFun{
    /**
     * Shared by every getFan call. It is assigned once by the static initializer, so it is set
     * before any instance can call getFan.
     */
    private static JoinPoint.StaticPart fanJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DyRoomGood.java", DyRoomGood.class);
        // Records getFan as a public, parameterless method-execution join point returning float,
        // so the aspect sees that signature for every call.
        fanJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFan", "cn.ys.zkfl.domain.entity.DyRoomGood", "", "", "", "float"), 196);
    }

    private String baiyingId;

    public String getBaiyingId() {
        return baiyingId;
    }

    public void setBaiyingId(String baiyingId) {
        this.baiyingId = baiyingId;
    }

    private String butieYuan;
    private String butieYuanNoDw;
    private int coupon;
    private String imgUrl;
    private String itemId;
    private String itemIdStr;
    private String itemTitle;
    private float maxCommissionRate;
    private int pinKerJiangli;
    private int pinOwnerJiangli;
    private int quanHouPrice;
    private int reservePrice;
    private int soldPrice;
    private int yongjin;
    private int zeroBuy;

    public String getButieYuan() {
        return butieYuan;
    }

    public String getButieYuanNoDw() {
        return butieYuanNoDw;
    }

    public void setButieYuanNoDw(String butieYuanNoDw) {
        this.butieYuanNoDw = butieYuanNoDw;
    }

    public void setButieYuan(String butieYuan) {
        this.butieYuan = butieYuan;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemIdStr() {
        return itemIdStr;
    }

    public void setItemIdStr(String itemIdStr) {
        this.itemIdStr = itemIdStr;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public float getMaxCommissionRate() {
        return maxCommissionRate;
    }

    public void setMaxCommissionRate(float maxCommissionRate) {
        this.maxCommissionRate = maxCommissionRate;
    }

    public int getPinKerJiangli() {
        return pinKerJiangli;
    }

    public void setPinKerJiangli(int pinKerJiangli) {
        this.pinKerJiangli = pinKerJiangli;
    }

    public int getPinOwnerJiangli() {
        return pinOwnerJiangli;
    }

    public void setPinOwnerJiangli(int pinOwnerJiangli) {
        this.pinOwnerJiangli = pinOwnerJiangli;
    }

    public int getQuanHouPrice() {
        return quanHouPrice;
    }

    public void setQuanHouPrice(int quanHouPrice) {
        this.quanHouPrice = quanHouPrice;
    }

    public int getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(int reservePrice) {
        this.reservePrice = reservePrice;
    }

    public int getSoldPrice() {
        return soldPrice;
    }

    public void setSoldPrice(int soldPrice) {
        this.soldPrice = soldPrice;
    }

    public int getYongjin() {
        return yongjin;
    }

    public void setYongjin(int yongjin) {
        this.yongjin = yongjin;
    }

    public int getZeroBuy() {
        return zeroBuy;
    }

    public void setZeroBuy(int zeroBuy) {
        this.zeroBuy = zeroBuy;
    }

    @Override
    public float getOriginPrice() {
        // Integer amounts are divided by 100 here, so a soldPrice of 1990 gives 19.9.
        return soldPrice / 100f;
    }

    @Override
    public int getSoldout() {
        // Always reports zero sold, whatever the fields hold.
        return 0;
    }

    @Override
    public float getTruePrice() {
        // Each float goes through Float.toString before BigDecimal, so 19.9 is used as written
        // rather than as its binary expansion. The difference is rounded up, away from zero, at
        // two places: 19.9 - 3 - 1.99 = 14.91.
        return new BigDecimal(Float.toString(getOriginPrice())).subtract(new BigDecimal(Float.toString(getCoupon()))).subtract(new BigDecimal(Float.toString(getFan()))).setScale(2, RoundingMode.UP).floatValue();
    }

    @Override
    public int getCoupon() {
       return coupon;
    }

    @Override
    public boolean isCoupon() {
        // A coupon of zero or any negative value counts as no coupon.
        return coupon > 0;
    }

    // Original getFan body, run through FanUpdateAspect's around advice
    static final float computeFan(DyRoomGood good, JoinPoint point) {
        // getRealRate is a percentage, so a rate of 10 becomes the fraction 0.1 here.
        float fan = good.getRealRate() / 100;
        // With fan 0.1 and quanHouPrice 1990, Arith.mul gives 199. Dividing by 100 gives 1.99,
        // which is passed to Arith.floor with 2.
        return Arith.floor(Arith.mul(good.quanHouPrice, fan) / 100, 2);
    }

    @Override
    public float getFan() {
        // A new join point is made on each call, with this as both the executing object and the
        // target.
        JoinPoint point = Factory.makeJP(fanJoinPoint, this, this);
        FanUpdateAspect aspect = FanUpdateAspect.aspectOf();
        // The order matters: DyRoomGoodFanClosure.run reads the instance from index 0 and the join
        // point from index 1.
        Object[] args = {this, point};
        // The advice returns an Object, which Conversions.floatValue unboxes to the float result.
        return Conversions.floatValue(aspect.inteceptMethodFan(new DyRoomGoodFanClosure(args).linkClosureAndJoinPoint(69648)));
    }

    @Override
    public boolean isFan() {
        // Rebate availability depends only on a positive commission rate; quanHouPrice and coupon
        // play no part.
        return maxCommissionRate > 0;
    }


    @Override
    public int getGoodType() {
        // Returns a fixed type constant, unlike GoodBasicInfo, which derives its type from the
        // link.
        return 10;
    }


    @Override
    public float getRealRate() {
        // Multiplies by 100 to give a percentage: 0.2 times a fan rate of 0.5 gives 10. The fixed
        // argument 939 is the same value GoodBasicInfo.setLinkUrl assigns to plat when
        // isDouyinPlat accepts the link.
        return maxCommissionRate * FanManager.getFanRate(939) * 100;
    }
}
