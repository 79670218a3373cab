/*
 * Plain holder for a product's activity and link data: status and activity codes, jump, share and
 * coupon URLs, a supplier code, an official-account name and link, a subsidy in fen and a
 * zero-purchase type. It has no logic of its own. Every value is stored and returned exactly as
 * given, and nothing checks it against the code ranges described on the fields. activity is the
 * only boxed field, so it is null until set, while the primitive fields default to zero.
 */
package cn.ys.zkfl.domain.entity;

/**
 * 实体类
 **
 */
public class GoodActivityVo {

    /**
     * 拒绝标识(0:拒绝 1：接受)
     */
    private int jingxi;

    /**
     * 京西 活动标识 （0：无活动，1：爆款活动，2：折扣活动，3：神价格活动，4：折扣神价格，5 福利专享）
     * activity : 0
     */
    private Integer activity;

    /**
     * 徽信分享图领券跳转地址
     */
    private String couponActivityUrl;

    /**
     * 商户标识
     * supplierCode : jd
     */
    private String supplierCode;

    /**
     * 带券优惠链接
     */
    private String cpsUrl;

    /**
     * 获取天猫单品跳转url
     */
    private String deepLinkUrl;

    /**
     * 微信公众号名称
     **/
    private String wxName;

    /**
     * 微信公众号链接
     **/
    private String wxUrl;

    /**
     * 预估补贴金额 单位：分
     **/
    private long butie;

    /**
     * 0元购预估补贴金额 （0：非0元购  1：0元购-京东 2：0元购-蘑菇井 3：0元购-卡若 4：0元购-京喜）
     **/
    private int zeroBuy;

    /**
     * jumpType has no stated range; it is a free-form string kept as given.
     */
    private String jumpType;
    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }
    /**
     * 获取京西 拒绝标识(0:拒绝 1：接受)
     *
     * @return jingxi
     */
    public int getJingxi() {
        // Returns 0 when never set, which the field's comment maps to the rejected state.
        return jingxi;
    }

    /**
     * 设置京西 拒绝标识(0:拒绝 1：接受)
     **/
    public void setJingxi(int jingxi) {
        this.jingxi = jingxi;
    }

    /**
     * 京西 活动标识 （0：无活动，1：爆款活动，2：折扣活动，3：神价格活动，4：折扣神价格，5 福利专享）
     *
     * @return activity
     */
    public Integer getActivity() {
        // Returns null when never set, so a caller that unboxes it into an int must check for null
        // first.
        return activity;
    }

    /**
     * 京西 活动标识 （0：无活动，1：爆款活动，2：折扣活动，3：神价格活动，4：折扣神价格，5 福利专享）
     **/
    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    /**
     * 徽信分享图领券跳转地址
     *
     * @return couponActivityUrl
     */
    public String getCouponActivityUrl() {
        return couponActivityUrl;
    }

    /**
     * 徽信分享图领券跳转地址
     **/
    public void setCouponActivityUrl(String couponActivityUrl) {
        this.couponActivityUrl = couponActivityUrl;
    }

    /**
     * 商户标识
     *
     * @return supplierCode
     */
    public String getSupplierCode() {
        return supplierCode;
    }

    /**
     * 商户标识
     **/
    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * 带券优惠链接
     *
     * @return cpsUrl
     */
    public String getCpsUrl() {
        // The stored link is returned unchanged; nothing here adds or checks the coupon part.
        return cpsUrl;
    }

    /**
     * 带券优惠链接
     **/
    public void setCpsUrl(String cpsUrl) {
        this.cpsUrl = cpsUrl;
    }

    /**
     * 获取天猫单品跳转url
     *
     * @return deepLinkUrl
     */
    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    /**
     * 获取天猫单品跳转url
     **/
    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    /**
     * The amount is in fen, so 1990 means 19.90 yuan. GoodBasicInfo.getFinalPrice divides its own
     * butie by 100 the same way.
     */
    public long getButie() {
        return butie;
    }

    public void setButie(long butie) {
        this.butie = butie;
    }

    public int getZeroBuy() {
        // Returns 0, meaning not a zero-purchase item, until a setter call says otherwise.
        return zeroBuy;
    }

    public void setZeroBuy(int zeroBuy) {
        this.zeroBuy = zeroBuy;
    }
}
