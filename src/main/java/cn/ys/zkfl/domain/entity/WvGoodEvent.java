package cn.ys.zkfl.domain.entity;

/**
 * 网页里一个商品的返利信息，回传给页面：eventId 为商品 id，ind 为商品在页面中的序号，
 * eventRate 为返利比例，eventPrice 为返利金额，coupon 为优惠券面额（元）。
 */
public class WvGoodEvent {

    private String eventId;

    /**
     * Defaults to 0, which is also the first index, so always set it explicitly.
     */
    private int ind;

    /**
     * Kept as text, so the page gets exactly the formatted value set here.
     */
    private String eventRate;

    private String eventPrice;

    private int coupon;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getInd() {
        return ind;
    }

    public void setInd(int ind) {
        this.ind = ind;
    }

    public String getEventRate() {
        return eventRate;
    }

    public void setEventRate(String eventRate) {
        this.eventRate = eventRate;
    }

    public String getEventPrice() {
        return eventPrice;
    }

    public void setEventPrice(String eventPrice) {
        this.eventPrice = eventPrice;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }
}
