/*
 * Models one page of recommended goods and the goods on it, keeping each good's prices as integer
 * fen alongside preformatted text. A good's rebate comes from its price and coupon and from a rate
 * picked by whether its item URL carries a pdd marker, scaled by a multiplier from FanManager.
 * getFan does not compute this directly: it builds an AspectJ join point, wraps the good and that
 * join point in a FanAroundClosure and hands it to FanUpdateAspect, whose advice can proceed into
 * computeFan. getTruePrice subtracts the coupon and that rebate from the original price.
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
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The paging numbers are stored exactly as given; nothing here checks them against each other or
 * against the size of listObjs.
 */
public class RecommendGoods implements Serializable {

    private int currentPage;
    private int pageSize;
    private int queryFirstResult;
    private int queryMaxResult;
    private int totalCount;
    private int totalPageNumber;
    private List<ListObjs> listObjs;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getQueryFirstResult() {
        return queryFirstResult;
    }

    public void setQueryFirstResult(int queryFirstResult) {
        this.queryFirstResult = queryFirstResult;
    }

    public int getQueryMaxResult() {
        return queryMaxResult;
    }

    public void setQueryMaxResult(int queryMaxResult) {
        this.queryMaxResult = queryMaxResult;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public void setTotalPageNumber(int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this page; it stays
     * null until setListObjs is called.
     */
    public List<ListObjs> getListObjs() {
        return listObjs;
    }

    public void setListObjs(List<ListObjs> listObjs) {
        this.listObjs = listObjs;
    }

    /**
     * Implements V1GoodFun by deriving the type, the rebate and coupon flags, the sales count and
     * the prices from the raw fields. The static join point is not instance state, so it is not
     * serialized and is built once when the class loads.
     */
    public static class ListObjs implements Serializable,V1GoodFun{

        // join point through which FanUpdateAspect intercepts getFan()
        private static JoinPoint.StaticPart getFanJoinPoint;

        static {
            // Runs during class initialization so getFanJoinPoint is set before any instance can
            // call getFan; otherwise makeJP would be handed null.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            // The Factory is given the source file name and the declaring class, and both become
            // part of the static join point that the advice can inspect.
            Factory factory = new Factory("RecommendGoods.java", ListObjs.class);
            // Describes a method-execution join point whose signature strings name getFan on
            // ListObjs, with empty parameter lists and a float return type, matching the method
            // below.
            getFanJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getFan", "cn.ys.zkfl.domain.entity.RecommendGoods$ListObjs", "", "", "",
                    "float"), 270);
        }

        /**
         * Uses the same units as originalPrice: computeFan subtracts it from originalPrice
         * directly, and getTruePrice divides it by 100 just as getOriginPrice does.
         */
        private int coupon;
        private String dazhe;
        private long expireTime;
        private int id;
        private String imageUrl;
        private String itemOutId;
        private int itemType;
        private String itemUrl;
        private int jfByRatePc;
        private int jfByRateWl;
        private String mobileCouponURL;
        private int newTag;
        /**
         * Price in fen, per getOriginPrice; originalPriceYuan is set separately and is not derived
         * from this field.
         */
        private int originalPrice;
        private String originalPriceYuan;
        private String pcCouponURL;
        private int price;
        private String priceAloneFen;
        private String priceAloneYuan;
        private String priceYuan;
        /**
         * Rate applied only to goods whose itemUrl carries the pdd marker; all other goods use
         * rateWl (see getRealRate).
         */
        private float ratePc;
        private String ratePcPercent;
        /**
         * Also decides isFan, where any non-zero value makes the good count as having a rebate.
         */
        private float rateWl;
        private String rateWlPercent;
        private int siteId;
        private String smallTitle;
        private int soldCount;
        private String soldCountStr;
        private int status;
        private String title;
        private int top;
        private String webSmallTitle;
        private double realPrice;
        private int expireDateNum;

        @Override
        public String toString() {
            // Covers every field declared above it; copyWriting, effectiveTime, shopName, tjDsj
            // and tjJhf are not included.
            return "ListObjs{" +
                    "coupon=" + coupon +
                    ", dazhe='" + dazhe + '\'' +
                    ", expireTime=" + expireTime +
                    ", id=" + id +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", itemOutId='" + itemOutId + '\'' +
                    ", itemType=" + itemType +
                    ", itemUrl='" + itemUrl + '\'' +
                    ", jfByRatePc=" + jfByRatePc +
                    ", jfByRateWl=" + jfByRateWl +
                    ", mobileCouponURL='" + mobileCouponURL + '\'' +
                    ", newTag=" + newTag +
                    ", originalPrice=" + originalPrice +
                    ", originalPriceYuan='" + originalPriceYuan + '\'' +
                    ", pcCouponURL='" + pcCouponURL + '\'' +
                    ", price=" + price +
                    ", priceAloneFen='" + priceAloneFen + '\'' +
                    ", priceAloneYuan='" + priceAloneYuan + '\'' +
                    ", priceYuan='" + priceYuan + '\'' +
                    ", ratePc=" + ratePc +
                    ", ratePcPercent='" + ratePcPercent + '\'' +
                    ", rateWl=" + rateWl +
                    ", rateWlPercent='" + rateWlPercent + '\'' +
                    ", siteId=" + siteId +
                    ", smallTitle='" + smallTitle + '\'' +
                    ", soldCount=" + soldCount +
                    ", soldCountStr='" + soldCountStr + '\'' +
                    ", status=" + status +
                    ", title='" + title + '\'' +
                    ", top=" + top +
                    ", webSmallTitle='" + webSmallTitle + '\'' +
                    ", realPrice=" + realPrice +
                    ", expireDateNum=" + expireDateNum +
                    '}';
        }

        public int getExpireDateNum() {
            return expireDateNum;
        }

        public void setExpireDateNum(int expireDateNum) {
            this.expireDateNum = expireDateNum;
        }

        /**
         * A stored double set from outside; getTruePrice neither reads nor updates it.
         */
        public double getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(double realPrice) {
            this.realPrice = realPrice;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /*v1商品类型*/
        @Override
        public int getGoodType() {
            // The type comes from itemUrl alone, so it changes whenever setItemUrl is called.
            return GoodTypeAdapter.getGoodType(itemUrl);
        }

        @Override
        public boolean isFan() {
            // Checks only rateWl, whatever the kind of good; a negative rate also counts as true.
            return rateWl == 0 ? false : true;
        }

        @Override
        public boolean isCoupon() {
            return coupon != 0;
        }

        @Override
        public int getSoldout() {
            // Reports the raw soldCount; soldCountStr is not consulted.
            return soldCount;
        }

        /**
         * Converts fen to yuan by dividing by 100f, so 1999 gives 19.99f; float division keeps the
         * fraction that integer division would drop.
         */
        @Override
        public float getOriginPrice() {
            //单位：分
            return this.originalPrice / 100f;
        }

        @Override
        public float getTruePrice() {
            // Each operand passes through Float.toString, so BigDecimal gets the short decimal
            // text (19.99) rather than the float's exact binary expansion. setScale(2,
            // RoundingMode.UP) then rounds away from zero. Example: originalPrice 10000, coupon
            // 2000 and fan 12.0 give 100.0 − 20.0 − 12.0 = 68.00. Because getFan runs the aspect
            // on every call, the result depends on what that advice returns.
            float truePrice = new BigDecimal(Float.toString(getOriginPrice())).subtract(new BigDecimal(Float.toString(getCoupon() / 100f))).subtract(new BigDecimal(Float.toString(getFan()))).setScale(2, RoundingMode.UP).floatValue();
            return truePrice;
        }

        // original body of getFan(), run by the aspect through FanAroundClosure
        static final float computeFan(ListObjs objs, JoinPoint point) {
            // The rate comes from getRealRate, so FanManager is consulted on every call.
            float FanTimes = objs.getRealRate();
            // The int difference is multiplied by the float rate and then divided by 100 twice.
            // Example: originalPrice 10000, coupon 2000 and rate 15 give 8000 × 15 = 120000, then
            // 1200, then 12.0. If the coupon exceeds originalPrice, the result is negative.
            return (objs.originalPrice - objs.coupon) * FanTimes / 100 / 100;
        }

        /**
         * Each call makes a fresh join point with this good as both this and target, packs the
         * good and the join point into a FanAroundClosure, and returns whatever
         * FanUpdateAspect.inteceptMethodFan returns, unboxed with Conversions.floatValue.
         */
        @Override
        public float getFan() {
            JoinPoint point = Factory.makeJP(getFanJoinPoint, this, this);
            FanUpdateAspect aspect = FanUpdateAspect.aspectOf();
            // The order matters: FanAroundClosure.run casts index 0 to the good and index 1 to the
            // join point, and linkClosureAndJoinPoint reads the join point from the last slot.
            Object[] state = {this, point};
            // linkClosureAndJoinPoint attaches this closure to the join point taken from the state
            // array and returns that join point, so a proceed() call in the advice lands in
            // FanAroundClosure.run and then in computeFan.
            return Conversions.floatValue(aspect.inteceptMethodFan(new FanAroundClosure(state)
                    .linkClosureAndJoinPoint(69648)));
        }

        @Override
        public int getCoupon() {
            return this.coupon;
        }

        /**
         * 获取实际的返利比例
         *
         * @return
         */
        public float getRealRate() {
            float fanRate = 0;
            // Goods with the pdd marker scale ratePc by FanManager's rate for the fixed key 209;
            // all other goods scale rateWl by the rate FanManager gives for this itemUrl.
            if (isPddGood()) {
                fanRate = ratePc * FanManager.getFanRate(209);
            } else {
                fanRate = rateWl * FanManager.getFanRate(getItemUrl());
            }
            return fanRate;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public String getDazhe() {
            return dazhe;
        }

        public void setDazhe(String dazhe) {
            this.dazhe = dazhe;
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

        public int getJfByRatePc() {
            return jfByRatePc;
        }

        public void setJfByRatePc(int jfByRatePc) {
            this.jfByRatePc = jfByRatePc;
        }

        public int getJfByRateWl() {
            return jfByRateWl;
        }

        public void setJfByRateWl(int jfByRateWl) {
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

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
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

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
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

        public String getPriceYuan() {
            return priceYuan;
        }

        public void setPriceYuan(String priceYuan) {
            this.priceYuan = priceYuan;
        }

        public String getRatePcPercent() {
            return ratePcPercent;
        }

        public void setRatePcPercent(String ratePcPercent) {
            this.ratePcPercent = ratePcPercent;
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

        public float getTjDsj() {
            return tjDsj;
        }

        public void setTjDsj(float tjDsj) {
            this.tjDsj = tjDsj;
        }

        public float getTjJhf() {
            return tjJhf;
        }

        public void setTjJhf(float tjJhf) {
            this.tjJhf = tjJhf;
        }

        /**
         * Public and also exposed through accessors, so callers may write them either way; no
         * calculation in this class reads them.
         */
        public float tjDsj;
        public float tjJhf;

        public float getRatePc() {
            return ratePc;
        }

        public void setRatePc(float ratePc) {
            this.ratePc = ratePc;
        }

        public float getRateWl() {
            return rateWl;
        }

        public void setRateWl(float rateWl) {
            this.rateWl = rateWl;
        }

        public boolean isPddGood() {
            // TextUtils.isEmpty covers both a null and an empty itemUrl, so neither counts as pdd;
            // otherwise the check is a plain substring match on the marker.
            return !TextUtils.isEmpty(itemUrl) && itemUrl.contains("#good.pdd.com#");
        }

        private String copyWriting;

        public String getCopyWriting() {
            return copyWriting;
        }

        public void setCopyWriting(String copyWriting) {
            this.copyWriting = copyWriting;
        }

        public long getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(long effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        /**
         * Stored as given; nothing here compares it with expireTime or expireDateNum.
         */
        private long effectiveTime;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        private String shopName;
    }
}
