/*
 * Holds the data for one bind of GoodDetailHeadView. from selects the header layout, and the
 * remaining fields fill its price, rebate, countdown and subsidy text.
 */
package cn.ys.zkfl.view.Layout.goodDetailHead;

public class GoodDetailHeadVo {

    private String from;

    private String finalPrice;

    private String shopName;

    private String originPrice;

    /**
     * A format pattern, not plain text. originPrice is passed into it as the argument.
     */
    private String originPriceTitle;

    /**
     * Rebate amount. Zero hides the bonus line computed from it.
     */
    private float fanPrice;

    /**
     * 秒杀倒计时的毫秒数
     */
    private long countTime;


    /**
     * Shown under the coupon-price label when coupon is positive, and through the title pattern
     * otherwise.
     */
    private float qhPrice;

    /**
     * 商品价格，是否使用优惠券
     */
    private int coupon;


    /**
     * 补贴的奖励
     */
    private long butie;

    /**
     * Only from is set here. The other fields stay null or zero until their setters run.
     */
    public GoodDetailHeadVo(String from) {
        this.from = from;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getOriginPriceTitle() {
        return originPriceTitle;
    }

    public void setOriginPriceTitle(String originPriceTitle) {
        this.originPriceTitle = originPriceTitle;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    public float getFanPrice() {
        return fanPrice;
    }

    public void setFanPrice(float fanPrice) {
        this.fanPrice = fanPrice;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public float getQhPrice() {
        return qhPrice;
    }

    public void setQhPrice(float qhPrice) {
        this.qhPrice = qhPrice;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public long getButie() {
        return butie;
    }

    public void setButie(long butie) {
        this.butie = butie;
    }
}
