/*
 * Serializable model of time-limited sale sessions: a remaining time plus GoodPo sessions, each
 * holding KillGood items. KillGood serves V1GoodFun by deriving prices from fields stored in
 * cents. getFan does not compute directly: it builds a join point, wraps itself in a
 * KillGoodFanClosure and hands both to FanUpdateAspect, whose advice produces the returned value,
 * normally by running computeFan through the closure. The static join point part is built in
 * KillGood's static initializer, before any getFan call.
 */
package cn.ys.zkfl.domain.entity.timeLimit;

import android.text.TextUtils;

import cn.ys.zkfl.aspect.FanUpdateAspect;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.V1GoodFun;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TimeLimitVo implements Serializable {

    private int remainTime;
    private List<GoodPo> goods;

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public List<GoodPo> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodPo> goods) {
        this.goods = goods;
    }

    public static class GoodPo implements Serializable {
        private long time;
        private List<KillGood> items;
        private int index;
        private boolean canBuy;
        //抢购列表的标题
        private String title;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public List<KillGood> getItems() {
            return items;
        }

        public void setItems(List<KillGood> items) {
            this.items = items;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isCanBuy() {
            return canBuy;
        }

        public void setCanBuy(boolean canBuy) {
            this.canBuy = canBuy;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    public static class KillGood implements Serializable, V1GoodFun {
        // join point of getFan(), intercepted by FanUpdateAspect
        private static JoinPoint.StaticPart fanJoinPointPart = null;
        /**
         * coupon and originalPrice are stored in cents. getOriginPrice, getCoupon and computeFan
         * each divide by 100 to get whole units.
         */
        private int coupon;
        private int originalPrice;
        /**
         * Any positive value makes isFan true. computeFan multiplies it by the platform rate from
         * FanManager and divides by 100 once more, beyond the cents conversion.
         */
        private float rateWl;
        private int status;
        private long effectiveTime;
        private String itemOutId;//商品外部Id
        private String imageUrl;//图片链接
        private String title;//商品标题
        private String copyWriting;//文案
        private boolean isEmpty = false;
        private String itemUrl;//商品url
        private String shopName;
        private int soldCount;//销量
        private String mobileCouponURL;
        private long countTime;
        private boolean canbuy;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            // The Factory records the declaring file and class. makeSJP then describes the
            // execution of the public no-argument getFan returning float, which the aspect can
            // inspect through the join point.
            Factory factory = new Factory("TimeLimitVo.java", KillGood.class);
            fanJoinPointPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getFan", "cn.ys.zkfl.domain.entity.timeLimit.TimeLimitVo$KillGood", "",
                            "", "", "float"), 234);
        }

        public boolean isCanbuy() {
            return canbuy;
        }

        public void setCanbuy(boolean canbuy) {
            this.canbuy = canbuy;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCopyWriting() {
            return copyWriting;
        }

        public void setCopyWriting(String copyWriting) {
            this.copyWriting = copyWriting;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getItemOutId() {
            return itemOutId;
        }

        public void setItemOutId(String itemOutId) {
            this.itemOutId = itemOutId;
        }

        public int getSoldCount() {
            return soldCount;
        }

        public void setSoldCount(int soldCount) {
            this.soldCount = soldCount;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getMobileCouponURL() {
            return mobileCouponURL;
        }

        public void setMobileCouponURL(String mobileCouponURL) {
            this.mobileCouponURL = mobileCouponURL;
        }

        @Override
        public boolean isFan() {
            return rateWl > 0;
        }

        @Override
        public boolean isCoupon() {
            return coupon > 0;
        }

        @Override
        public int getSoldout() {
            return soldCount;
        }

        /**
         * Converts cents to units as a float, for example 1999 becomes 19.99.
         */
        @Override
        public float getOriginPrice() {
            return originalPrice / 100f;
        }

        @Override
        public float getTruePrice() {
            // Each float goes through Float.toString before BigDecimal so the subtraction uses the
            // short decimal forms instead of binary float noise.
            BigDecimal b1 = new BigDecimal(Float.toString(getOriginPrice()));
            BigDecimal b2 = new BigDecimal(Float.toString(getCoupon()));
            BigDecimal b3 = b1.subtract(b2);
            BigDecimal b4 = new BigDecimal(Float.toString(getFan()));
            // Result is origin price minus whole-unit coupon minus fan, rounded up to 2 decimals.
            // With originalPrice 1999, coupon 500 and fan 1.7988 this gives 19.99 - 5 - 1.7988 =
            // 13.1912, rounded up to 13.20. getFan here goes through the aspect.
            return b3.subtract(b4).setScale(2, RoundingMode.UP).floatValue();
        }

        // original body of getFan(), run through KillGoodFanClosure
        static final float computeFan(KillGood good, JoinPoint point) {
            float realRate = good.getRealRate();
            return (good.originalPrice - good.coupon) * realRate / 100.0F / 100.0F;
        }

        @Override
        public float getFan() {
            // Binds the static part to this instance as both caller and target, so the advice sees
            // which good is being priced.
            JoinPoint point = Factory.makeJP(fanJoinPointPart, this, this);
            FanUpdateAspect aspect = FanUpdateAspect.aspectOf();
            // The order here, the good then the join point, must match the indexes
            // KillGoodFanClosure.run reads.
            Object[] state = {this, point};
            // The advice returns an Object, which Conversions.floatValue unboxes. So the returned
            // fan is whatever inteceptMethodFan yields, not necessarily computeFan's value.
            return Conversions.floatValue(aspect.inteceptMethodFan(new KillGoodFanClosure(state)
                    .linkClosureAndJoinPoint(69648)));
        }

        @Override
        public int getCoupon() {
            // Integer division truncates the cents, so 550 becomes 5, not 5.5.
            return coupon / 100;
        }

        @Override
        public float getRealRate() {
            // FanManager picks the platform from itemUrl. A null itemUrl falls back to platform
            // 193.
            return rateWl * FanManager.getFanRate(this.itemUrl);
        }

        @Override
        public int getGoodType() {
            // 4 is not among the codes GoodTypeAdapter returns for URLs, so this type does not
            // collide with a URL-derived one.
            return 4;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public float getRateWl() {
            return rateWl;
        }

        public void setRateWl(float rateWl) {
            this.rateWl = rateWl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(long effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public boolean isEmpty() {
            return isEmpty;
        }

        public void setEmpty(boolean empty) {
            isEmpty = empty;
        }

        public boolean isPddGood() {
            // A null or empty URL is not a match. Otherwise the check looks only for the
            // "#good.pdd.com#" marker substring.
            if (TextUtils.isEmpty(itemUrl)) {
                return false;
            }
            return itemUrl.contains("#good.pdd.com#");
        }

        public long getCountTime() {
            return countTime;
        }

        public void setCountTime(long countTime) {
            this.countTime = countTime;
        }
    }
}
