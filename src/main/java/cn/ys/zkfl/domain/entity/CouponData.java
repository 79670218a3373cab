/*
 * Holds two candidate coupons, one from the goods data and one returned by the alimama source, and
 * picks the current one. The two- and three-argument constructors fill only the candidates, and
 * compare() then chooses the larger. The Integer/String constructor takes its single coupon as
 * current at once. disable, enable and hasDraw only change staus and return this, so calls can be
 * chained.
 */
package cn.ys.zkfl.domain.entity;

public class CouponData {

    /**
     * Public and mutable. It starts at 1, the not-usable state, until compare, enable or the
     * alimama-only constructor moves it to 2.
     */
    public int staus = 1; // 1: 不可用; 2: 可用; 3: 已领取
    // 商品优惠券数据
    public int goodsCouponAmount; // 商品优惠券金额
    public String goodsCouponAmountUrl; // 商品优惠券链接
    // 淘宝返回的优惠券数据
    public int alimamaCouponAmount; // 淘宝返回的优惠券金额
    public String alimamaCouponAmountUrl; // 淘宝返回的优惠券链接
    // 商品可用优惠券数据
    public int currentCouponAmount; // 优惠券金额
    public String currentCouponAmountUrl; // 优惠券链接

    /**
     * Leaves current* at 0/null and staus at 1 until compare() runs. The Integer argument is
     * unboxed into an int field, so it must not be null.
     */
    public CouponData(int goodsCouponAmount, String goodsCouponAmountUrl, Integer alimamaCouponAmount) {
        this.goodsCouponAmount = goodsCouponAmount;
        this.goodsCouponAmountUrl = goodsCouponAmountUrl;
        this.alimamaCouponAmount = alimamaCouponAmount;
    }

    public CouponData(int goodsCouponAmount, String goodsCouponAmountUrl, Integer alimamaCouponAmount, String alimamaCouponAmountUrl) {
        this.goodsCouponAmount = goodsCouponAmount;
        this.goodsCouponAmountUrl = goodsCouponAmountUrl;
        this.alimamaCouponAmount = alimamaCouponAmount;
        this.alimamaCouponAmountUrl = alimamaCouponAmountUrl;
    }

    // 仅有淘宝返回的优惠券时，直接作为当前可用优惠券
    public CouponData(Integer alimamaCouponAmount, String alimamaCouponAmountUrl) {
        this.alimamaCouponAmount = alimamaCouponAmount;
        this.alimamaCouponAmountUrl = alimamaCouponAmountUrl;
        this.currentCouponAmount = alimamaCouponAmount;
        this.currentCouponAmountUrl = alimamaCouponAmountUrl;
        this.staus = 2;
    }

    public CouponData disable(){
        this.staus = 1;
        return this;
    }

    public CouponData enable(){
        this.staus = 2;
        return this;
    }

    public CouponData hasDraw(){
        this.staus = 3;
        return this;
    }

    // 比較优惠券金额大小，取較大的優惠券金額及網址，
    public CouponData compare(){
        if (goodsCouponAmount >= alimamaCouponAmount){
            currentCouponAmount = goodsCouponAmount;
            currentCouponAmountUrl = goodsCouponAmountUrl;
        }else {
            currentCouponAmount = alimamaCouponAmount;
            currentCouponAmountUrl = alimamaCouponAmountUrl;
        }
        this.staus = 2;
        return this;
    }



}
