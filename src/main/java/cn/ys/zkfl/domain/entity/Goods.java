/*
 * Holds one goods listing, as carried in GoodsList pages, with price, coupon and commission fields
 * plus display strings, and implements V1GoodFun over them. The rebate follows the same route as
 * in GoodCollectVo. getFan wraps this object and a new join point in a GoodsFanClosure, hands it
 * to FanUpdateAspect and returns what comes back, while computeFan holds the raw formula. Unlike
 * GoodCollectVo, getOriginPrice divides the stored price by 100, the rebate formula divides by 100
 * twice, and getTruePrice starts from the undivided price and rounds with FLOOR and then
 * HALF_EVEN.
 */
package cn.ys.zkfl.domain.entity;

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

public class Goods implements Serializable, V1GoodFun {
    /**
     * Static and shared by every instance: set once during class loading and read by each getFan
     * call; not serialized.
     */
    private static JoinPoint.StaticPart fanJoinPoint = null;
    private int cateId;//分类id
    private String cjqDsj;//超级券预计收益
    private String cjqQhPrice;//超级券券后价
    private double cjqQhf;
    /**
     * Subtracted from price without scaling in both computeFan and getTruePrice; any nonzero value
     * makes isCoupon true.
     */
    private int coupon;//优惠券面额
    private String couponId;//优惠券id
    private long dataDate;//数据日期
    private String dazhe;//折扣数
    private int dispSort;//人气值
    private int expireDateNum;//优惠券过期时间
    private long expireTime;//优惠券结束时间
    private int id;//商品id
    private String imageUrl;//商品图片
    private int itemFrom;//商品来源
    private String itemOutId;//商品来源(pc.1688.mob)
    private int itemType;//商品类型
    /**
     * Besides serving as the detail link, it is the key for GoodTypeAdapter and for the FanManager
     * factor, so it changes getGoodType, getRealRate and the rebate.
     */
    private String itemUrl;//商品详情url
    private double jfByRatePc;//pc用户积分/佣金
    private double jfByRateWl;//积分
    private String mobileCouponURL;//优惠券url
    private int newTag;//新品标志
    private String originalPriceYuan;//原始价格
    private String pcCouponURL;//pc优惠券url地址
    private int planType;//营销类型
    /**
     * Stored raw: getPrice returns it unchanged, getOriginPrice divides it by 100, and computeFan
     * subtracts the coupon from it directly.
     */
    private float price;//现价
    private String priceAloneFen;//现价
    private String priceAloneYuan;//现价
    private String priceYuan;//现价
    private float ratePc;//pc营销用户佣金比例
    private String ratePcPercent;//pc营销用户佣金比例
    /**
     * Base rate for the rebate. Nonzero makes isFan true, and both computeFan and getRealRate
     * scale it by the FanManager factor; ratePc plays no part in these calculations.
     */
    private float rateWl;
    private String rateWlPercent;
    private int siteId;//用户(媒体)id
    private String shopName;
    private String smallTitle;//促销文案
    private int soldCount;//成交量
    private String soldCountStr;//成交量
    private int status;//商品状态
    private String title;//商品标题
    private String tjJhf;
    private int top;//置顶
    private String webSmallTitle;
    private long effectiveTime;

    static {
        // Runs at class load so fanJoinPoint is set before any getFan call.
        initJoinPoints();
    }

    // getFan 的切点静态信息，供 FanUpdateAspect 拦截使用
    private static void initJoinPoints() {
        Factory factory;
        // Describes getFan of Goods, taking no parameters and returning float.
        fanJoinPoint = (factory = new Factory("Goods.java", Goods.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "getFan", "cn.ys.zkfl.domain.entity.Goods", "", "", "", "float"), 169);
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCjqDsj() {
        return cjqDsj;
    }

    public void setCjqDsj(String cjqDsj) {
        this.cjqDsj = cjqDsj;
    }

    public String getCjqQhPrice() {
        return cjqQhPrice;
    }

    public void setCjqQhPrice(String cjqQhPrice) {
        this.cjqQhPrice = cjqQhPrice;
    }

    public double getCjqQhf() {
        return cjqQhf;
    }

    public void setCjqQhf(double cjqQhf) {
        this.cjqQhf = cjqQhf;
    }

    @Override
    public int getGoodType() {
        return GoodTypeAdapter.getGoodType(itemUrl);
    }

    @Override
    public boolean isFan() {
        // Only rateWl is checked. If the FanManager factor is 0, the rebate is 0 while isFan still
        // reports true.
        return rateWl  != 0;
    }

    @Override
    public boolean isCoupon() {
        return coupon != 0;
    }

    @Override
    public int getSoldout() {
        return soldCount;
    }

    @Override
    public float getOriginPrice() {
        // Float division; for example, a stored price of 1990 gives 19.9.
        return price/100;
    }

    @Override
    public float getTruePrice() {
        // Starts from getPrice, not getOriginPrice. BigDecimal.valueOf receives each float widened
        // to double, which can add binary digits. The rebate is cut to 2 decimals with FLOOR
        // first, then the total is rounded with HALF_EVEN. Example: price 2000, coupon 500 and
        // rebate 1.509 give 2000 - 500 - 1.50 = 1498.50.
        return BigDecimal.valueOf(getPrice())
                .subtract(BigDecimal.valueOf(getCoupon()))
                .subtract(BigDecimal.valueOf(getFan()).setScale(2, RoundingMode.FLOOR))
                .setScale(2, RoundingMode.HALF_EVEN)
                .floatValue();
    }

    // getFan 的原始计算，由切面通过 GoodsFanClosure 调用
    static final float computeFan(Goods goods, JoinPoint point){
        // Reading rateWl directly gives the same product that getRealRate returns.
        float fanRate = goods.rateWl * FanManager.getFanRate(goods.getItemUrl());
        // Example: price 2000, coupon 500, rateWl 20 and a factor of 0.5 give fanRate 10, then
        // 1500 * 10 / 100 / 100 = 1.5.
        return ((goods.price - goods.coupon) * fanRate / 100 / 100);//返利金额 等于 (现价-优惠券面额)*返利比例/100/100
    }

    // 返利计算交给 FanUpdateAspect 拦截处理
    @Override
    public float getFan() {
        JoinPoint point = Factory.makeJP(fanJoinPoint, this, this);
        FanUpdateAspect aspect = FanUpdateAspect.aspectOf();
        // GoodsFanClosure.run casts element 0 to Goods and element 1 to JoinPoint, so this order
        // must be kept.
        Object[] os = {this, point};
        // Conversions.floatValue unboxes the aspect's Object result into the float this method
        // returns.
        return Conversions.floatValue(aspect.inteceptMethodFan(new GoodsFanClosure(os).linkClosureAndJoinPoint(69648)));
    }

    @Override
    public int getCoupon() {
        // Whole-number coupon; in getTruePrice it goes through BigDecimal.valueOf(long), so it
        // enters exactly.
        return coupon;
    }

    @Override
    public float getRealRate() {
        // Must stay the same formula as fanRate in computeFan.
        return rateWl*FanManager.getFanRate(getItemUrl());
    }

    /**
     * Changes isCoupon, computeFan and getTruePrice together; 0 takes the coupon out of both sums.
     */
    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public long getDataDate() {
        return dataDate;
    }

    public void setDataDate(long dataDate) {
        this.dataDate = dataDate;
    }

    public String getDazhe() {
        return dazhe;
    }

    public void setDazhe(String dazhe) {
        this.dazhe = dazhe;
    }

    public int getDispSort() {
        return dispSort;
    }

    public void setDispSort(int dispSort) {
        this.dispSort = dispSort;
    }

    public int getExpireDateNum() {
        return expireDateNum;
    }

    public void setExpireDateNum(int expireDateNum) {
        this.expireDateNum = expireDateNum;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getItemFrom() {
        return itemFrom;
    }

    public void setItemFrom(int itemFrom) {
        this.itemFrom = itemFrom;
    }

    public String getItemOutId() {
        return itemOutId;
    }

    public void setItemOutId(String itemOutId) {
        this.itemOutId = itemOutId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public double getJfByRatePc() {
        return jfByRatePc;
    }

    public void setJfByRatePc(double jfByRatePc) {
        this.jfByRatePc = jfByRatePc;
    }

    public double getJfByRateWl() {
        return jfByRateWl;
    }

    public void setJfByRateWl(double jfByRateWl) {
        this.jfByRateWl = jfByRateWl;
    }

    public String getMobileCouponURL() {
        return mobileCouponURL;
    }

    public void setMobileCouponURL(String mobileCouponURL) {
        this.mobileCouponURL = mobileCouponURL;
    }

    public int getNewTag() {
        return newTag;
    }

    public void setNewTag(int newTag) {
        this.newTag = newTag;
    }

    public String getOriginalPriceYuan() {
        return originalPriceYuan;
    }

    public void setOriginalPriceYuan(String originalPriceYuan) {
        this.originalPriceYuan = originalPriceYuan;
    }

    public String getPcCouponURL() {
        return pcCouponURL;
    }

    public void setPcCouponURL(String pcCouponURL) {
        this.pcCouponURL = pcCouponURL;
    }

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    /**
     * Raw stored price, without the division by 100 that getOriginPrice applies; getTruePrice
     * starts from this value.
     */
    public float getPrice() {
        return price;
    }

    /**
     * Affects getOriginPrice, computeFan and getTruePrice at once, since none of them caches a
     * result.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public String getPriceAloneFen() {
        return priceAloneFen;
    }

    public void setPriceAloneFen(String priceAloneFen) {
        this.priceAloneFen = priceAloneFen;
    }

    public String getPriceAloneYuan() {
        return priceAloneYuan;
    }

    public void setPriceAloneYuan(String priceAloneYuan) {
        this.priceAloneYuan = priceAloneYuan;
    }

    /**
     * The string price fields are stored as given and never derived from the price field.
     */
    public String getPriceYuan() {
        return priceYuan;
    }

    public void setPriceYuan(String priceYuan) {
        this.priceYuan = priceYuan;
    }

    public float getRatePc() {
        return ratePc;
    }

    public void setRatePc(float ratePc) {
        this.ratePc = ratePc;
    }

    public String getRatePcPercent() {
        return ratePcPercent;
    }

    public void setRatePcPercent(String ratePcPercent) {
        this.ratePcPercent = ratePcPercent;
    }

    /**
     * Unscaled base rate; getRealRate returns it multiplied by the FanManager factor.
     */
    public float getRateWl() {
        return rateWl;
    }

    /**
     * A value of 0 makes isFan false and makes computeFan yield 0.
     */
    public void setRateWl(float rateWl) {
        this.rateWl = rateWl;
    }

    public String getRateWlPercent() {
        return rateWlPercent;
    }

    public void setRateWlPercent(String rateWlPercent) {
        this.rateWlPercent = rateWlPercent;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    /**
     * Same value that getSoldout exposes; soldCountStr is set separately and nothing here keeps
     * the two aligned.
     */
    public int getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public String getSoldCountStr() {
        return soldCountStr;
    }

    public void setSoldCountStr(String soldCountStr) {
        this.soldCountStr = soldCountStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTjJhf() {
        return tjJhf;
    }

    public void setTjJhf(String tjJhf) {
        this.tjJhf = tjJhf;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getWebSmallTitle() {
        return webSmallTitle;
    }

    public void setWebSmallTitle(String webSmallTitle) {
        this.webSmallTitle = webSmallTitle;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
