package cn.ys.zkfl.domain.entity;

import android.text.TextUtils;

import cn.ys.zkfl.aspect.FanUpdateAspect;
import cn.ys.zkfl.domain.ext.FanManager;
import cn.ys.zkfl.domain.ext.GoodTypeAdapter;
import cn.ys.zkfl.domain.ext.V1GoodFun;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索结果里的一个商品（淘宝、京东、拼多多、唯品会、苏宁、抖音、考拉等各平台的搜索策略都转成它）。
 * price 为原价（元，字符串），couponAmount 为优惠券面额（元），tkRate 为佣金比例（小数，0.2 即 20%），
 * jhfPrice/tkCommFee 为计划返（佣金），dsjPrice 为到手价；用户返利 getFan() 经 FanUpdateAspect 拦截。
 */
public class TaoBaoItemVo implements V1GoodFun {

    /**
     * getFan 的切点静态信息，供 FanUpdateAspect 拦截使用
     */
    private static JoinPoint.StaticPart fanJoinPoint;

    static {
        Factory factory = new Factory("TaoBaoItemVo.java", TaoBaoItemVo.class);
        // Describes the public float getFan() of this class. If getFan is renamed or its return
        // type changes, this signature must change too, or the aspect receives a wrong
        // description.
        fanJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getFan", "cn.ys.zkfl.domain.entity.TaoBaoItemVo", "", "", "", "float"), 1);
    }

    private String item_id;//商品ID
    private String title;//商品标题
    private String pic_path;//商品图片
    private String price;//原价（元）
    private String url;//商品链接，带平台标记
    private String shopName;//店铺名称
    private String sold;//销量

    /**
     * Integer, so a missing coupon stays null; getCoupon turns that into 0.
     */
    private Integer couponAmount;//优惠券面额（元）
    private long effectiveTime;//优惠券有效开始时间
    private long expireTime;//优惠券领取结束时间
    private String mobileCouponURL;//移动优惠券领取地址
    private String couponActivityUrl;//领券地址（苏宁）

    /**
     * A fraction: 0.2 means 20%. getRealRate scales it to a percentage.
     */
    private Float tkRate;//佣金比例
    private Float tkCommFee;//淘客佣金
    private Float jhfPrice;//计划返
    private Float dsjPrice;//到手价
    private Integer jfbCount;//返集分宝数
    private boolean fanliSearched;//是否已获取返利信息

    private String jumpType;//跳转平台：tb / jd / pdd / vip / suning / dy
    private Integer activity;
    private Integer match;//是否与搜索词匹配

    /**
     * 补贴金额（分）
     */
    private long butie;
    /**
     * 0元购类型：0.不是0元购 1.京东 2.蘑菇街 3.卡若 4.京喜
     */
    private int zeroBuy;
    private int jingxi;//京喜商品

    private String wxName;//小程序原始id
    private String wxUrl;//小程序页面路径
    private String cpsUrl;
    private String deepLinkUrl;
    private String supplierCode;//苏宁供应商编码

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public Integer getCouponAmount() {
        return couponAmount;
    }

    /**
     * Takes an int, so once set, the coupon cannot be cleared back to null through this setter.
     */
    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getMobileCouponURL() {
        return mobileCouponURL;
    }

    public void setMobileCouponURL(String mobileCouponURL) {
        this.mobileCouponURL = mobileCouponURL;
    }

    public String getCouponActivityUrl() {
        return couponActivityUrl;
    }

    public void setCouponActivityUrl(String couponActivityUrl) {
        this.couponActivityUrl = couponActivityUrl;
    }

    /**
     * 未设置时为 null
     */
    public Float getTkRate() {
        return tkRate;
    }

    /**
     * Primitive parameter, so tkRate can go from null to a number but never back to null.
     */
    public void setTkRate(float tkRate) {
        this.tkRate = tkRate;
    }

    public Float getTkCommFee() {
        return tkCommFee;
    }

    public void setTkCommFee(float tkCommFee) {
        this.tkCommFee = tkCommFee;
    }

    public Float getJhfPrice() {
        return jhfPrice;
    }

    public void setJhfPrice(float jhfPrice) {
        this.jhfPrice = jhfPrice;
    }

    public void setDsjPrice(float dsjPrice) {
        this.dsjPrice = dsjPrice;
    }

    /**
     * 集分宝返利数，null 表示不是集分宝返利
     */
    public Integer getJfbCount() {
        return jfbCount;
    }

    public boolean isFanliSearched() {
        return fanliSearched;
    }

    public void setFanliSearched(boolean fanliSearched) {
        this.fanliSearched = fanliSearched;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public void setMatch(Integer match) {
        this.match = match;
    }

    public long getButie() {
        return butie;
    }

    public void setButie(long butie) {
        this.butie = butie;
    }

    public int getZeroBuy() {
        return zeroBuy;
    }

    public void setZeroBuy(int zeroBuy) {
        this.zeroBuy = zeroBuy;
    }

    public int getJingxi() {
        return jingxi;
    }

    public void setJingxi(int jingxi) {
        this.jingxi = jingxi;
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

    public String getCpsUrl() {
        return cpsUrl;
    }

    public void setCpsUrl(String cpsUrl) {
        this.cpsUrl = cpsUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * 判断是否是拼多多商品（链接带 #good.pdd.com# 标记）
     */
    public boolean isPddGood() {
        // Decided by a marker in the url rather than by getGoodType. A null or empty url never
        // counts as a PDD good.
        return !TextUtils.isEmpty(url) && url.contains("#good.pdd.com#");
    }

    /**
     * 判断是否是抖音商品
     */
    public boolean isDouyinGood() {
        // Relies on GoodTypeAdapter's reading of the url, unlike the marker check in isPddGood.
        return getGoodType() == TYPE_DOUYIN;
    }

    @Override
    public int getGoodType() {
        return GoodTypeAdapter.getGoodType(url);
    }

    /**
     * 原价（元），price 为空或不是数字时为 0
     */
    @Override
    public float getOriginPrice() {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        try {
            // "12.5" gives 12.5. Text with a unit, such as "12.5元", throws and yields 0.
            return Float.parseFloat(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 优惠券面额（元），没有时为 0
     */
    @Override
    public int getCoupon() {
        // A null coupon counts as 0, so isCoupon is false and the fan and true price subtract
        // nothing.
        return couponAmount == null ? 0 : couponAmount;
    }

    @Override
    public boolean isCoupon() {
        return getCoupon() > 0;
    }

    @Override
    public boolean isFan() {
        // Null and 0 both mean no rebate.
        return tkRate != null && tkRate != 0;
    }

    /**
     * 销量的数值形式，sold 不是数字时为 0
     */
    @Override
    public int getSoldout() {
        if (TextUtils.isEmpty(sold)) {
            return 0;
        }
        try {
            // The cast truncates, so "1234.9" gives 1234. Values past Integer.MAX_VALUE clamp to
            // it instead of wrapping. "1.2万" fails and gives 0.
            return (int) Float.parseFloat(sold.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 用户返利比例（百分数）：佣金比例乘以该平台给用户的返利系数
     */
    @Override
    public float getRealRate() {
        // Example: tkRate 0.2 with a platform factor of 0.5 gives 0.2 * 0.5 * 100 = 10, read as
        // 10%.
        float rate = tkRate == null ? 0 : tkRate;
        return rate * FanManager.getFanRate(url) * 100;
    }

    // getFan 的原始计算，由切面通过 FanClosure 调用
    static final float computeFan(TaoBaoItemVo item, JoinPoint point) {
        //返利金额 等于 (原价-优惠券面额)*用户返利比例/100
        return (item.getOriginPrice() - item.getCoupon()) * item.getRealRate() / 100;
    }

    // 返利计算交给 FanUpdateAspect 拦截处理
    @Override
    public float getFan() {
        // Built on each call with this item as both this and target, so the aspect knows which
        // item is being priced.
        JoinPoint point = Factory.makeJP(fanJoinPoint, this, this);
        FanUpdateAspect aspect = FanUpdateAspect.aspectOf();
        // FanClosure 按 {商品, 连接点} 的顺序取出
        Object[] state = {this, point};
        // The aspect decides whether FanClosure, and so computeFan, runs, and its result is turned
        // back into a float here. Uninterrupted example: price 100, coupon 20, rate 10 gives (100
        // - 20) * 10 / 100 = 8.
        return Conversions.floatValue(aspect.inteceptMethodFan(new FanClosure(state).linkClosureAndJoinPoint(69648)));
    }

    /**
     * 到手价：原价减优惠券再减用户返利，向上保留两位小数
     */
    @Override
    public float getTruePrice() {
        // Float.toString keeps the decimal text and avoids the binary error of new
        // BigDecimal(float). Example: 100 - 20 - 8 gives 72.00, and 72.001 rounds up to 72.01.
        return new BigDecimal(Float.toString(getOriginPrice())).subtract(new BigDecimal(Float.toString(getCoupon()))).subtract(new BigDecimal(Float.toString(getFan()))).setScale(2, RoundingMode.UP).floatValue();
    }

    /**
     * 切面执行原始 getFan 计算用的闭包
     */
    static class FanClosure extends AroundClosure {
        FanClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // Must match the order packed in getFan: the item at 0, the join point at 1. Swapping
            // them fails with ClassCastException.
            return Conversions.floatObject(computeFan((TaoBaoItemVo) state[0], (JoinPoint) state[1]));
        }
    }
}
