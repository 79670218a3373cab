/*
 * Gathers goods from several sources into one model, with one constructor per source type. Each
 * constructor copies the matching fields and sets goodFromType to self or ali. setItemUrl both
 * stores the url and sets plat and goodType from it. transToFootGood turns the good back into a
 * FootGood footprint entry, and equals treats goods as the same by price, coupon, id, JD coupon
 * link and butie.
 */
package cn.ys.zkfl.domain.entity;

import android.net.Uri;
import android.text.TextUtils;

import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.domain.dao.entity.FootGood;
import cn.ys.zkfl.domain.entity.timeLimit.TimeLimitVo;

import java.io.Serializable;
import java.util.Date;

/**
 * 统一使用的商品基础类
 */
public class DispatchGoods extends GoodActivityVo implements Serializable {

    /**
     * 来自我方数据库的商品，设置1
     */
    public static final int GOOD_FROM_SELF = 1;
    /**
     * 来自阿里的商品，设置2
     */
    public static final int GOOD_FROM_ALI  = 2;

    private String itemOutId;
    private String title;
    /**
     * Several constructors store the source coupon times 100, for example 5 becomes 500.
     * transToFootGood divides by 100 with integer division, so 550 gives back 5.
     */
    private int coupon;
    private String originalPriceYuan;
    private String itemUrl;
    private String imageUrl;

    private String mobileCouponURL;
    private String soldCountStr;

    private int goodFromType;//商品来源，区分出处
    private float rateWl;// 商品返利比
    /**
     * It has no setter and is filled only by the constructors. Those divide by 100 for some
     * sources, for example a rate of 25 gives 0.25F, and copy the rate as is for others.
     */
    private float maxFanRate;
    private float tjDsj;// 到手价
    private float tjJhf;// 返利金额
    private float originPrice;// 商品原价
    private String shopName;// 店铺名称
    private long couponStartTime;// 优惠券开始时间
    private long couponEndTime;//优惠券结束时间
    /**
     * Only the KillGood constructor and setCountTime give it a value. In every other case it stays
     * 0.
     */
    private long countTime;
    /**是否为拼多多商品*/
    private boolean isPddGood = false;

    /**
     * True only after a constructor that sets GOOD_FROM_SELF or an explicit setter call. The
     * no-argument constructor leaves goodFromType at 0, so this returns false.
     */
    public boolean isGoodFromSelf(){
        return GOOD_FROM_SELF == getGoodFromType();
    }

    public String getItemOutId() {
        return itemOutId;
    }

    public void setItemOutId(String itemOutId) {
        this.itemOutId = itemOutId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getOriginalPriceYuan() {
        return originalPriceYuan;
    }

    public void setOriginalPriceYuan(String originalPriceYuan) {
        this.originalPriceYuan = originalPriceYuan;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    /**
     * The branches are tried in order and the first match wins, so a url matching several platform
     * checks takes the earlier one. A null url, or one that matches nothing, leaves plat and
     * goodType as they were. A Taobao-platform url always sets plat 193 but sets goodType only if
     * it contains one of the two domain strings, with tmall checked first. The Douyin branch also
     * fires on jump type "dy", so setJumpType must run before this for that case to apply.
     */
    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
        if (itemUrl != null) {
            if (CommonUtils.isTaobaoPlat(itemUrl)){
            	setPlat(193);
            	if (itemUrl.contains("tmall.com")) {
					setGoodType(2);
				} else if (itemUrl.contains("taobao.com")) {
					setGoodType(1);
				}
            }else if (CommonUtils.isJdPlat(itemUrl)) {
            	setPlat(37);
            	setGoodType(5);
			} else if (CommonUtils.isPddPlat(itemUrl)) {
	            setPlat(209);
				setGoodType(3);
			}else if (CommonUtils.isWphItemDetail(itemUrl)) {
				setPlat(919);
				setGoodType(6);
			}else if (CommonUtils.isSuningPlat(itemUrl)){
                setPlat(444);
                setGoodType(7);
            }else if (CommonUtils.isKaolaPlat(itemUrl)){
                setPlat(957);
                setGoodType(8);
            }else if (CommonUtils.isDouyinPlat(itemUrl) || "dy".equals(getJumpType())){
                setPlat(939);
                setGoodType(9);
            }
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMobileCouponURL() {
        return mobileCouponURL;
    }

    public void setMobileCouponURL(String mobileCouponURL) {
        this.mobileCouponURL = mobileCouponURL;
    }

    public String getSoldCountStr() {
        return soldCountStr;
    }

    public void setSoldCountStr(String soldCountStr) {
        this.soldCountStr = soldCountStr;
    }

    public int getGoodFromType() {
        return goodFromType;
    }

    public void setGoodFromType(int goodFromType) {
        this.goodFromType = goodFromType;
    }

    public float getRateWl() {
        return rateWl;
    }

    public void setRateWl(float rateWl) {
        this.rateWl = rateWl;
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

    public float getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    public boolean isPddGood() {
        return isPddGood;
    }

    public long getCountTime() {
        return countTime;
    }


    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }

    public DispatchGoods() {
        super();
    }

    /**
     * rateWl must be assigned before maxFanRate, because maxFanRate reads it through getRateWl():
     * a real rate of 25 gives 0.25F.
     */
    public DispatchGoods(FootGood good) {
        this.goodFromType = GOOD_FROM_SELF;
        itemOutId = good.getGoodId();
        title = good.getTitle();
        originPrice = good.getOriginPrice();

        setItemUrl(good.getGoodUrl());
        imageUrl = good.getImgUrl();
        soldCountStr = good.getSoldCountString();
        tjDsj = good.getTjDsj();
        tjJhf = good.getTjJhf();
        coupon = good.getCoupon() * 100;
        rateWl = good.getRealRate();
        maxFanRate = getRateWl() / 100.0F;
        // The isEmpty check runs first, so a null url yields false instead of calling contains on
        // null.
        isPddGood = !TextUtils.isEmpty(good.getGoodUrl()) && good.getGoodUrl().contains("good.pdd.com");
    }

    public DispatchGoods(TaoBaoItemVo item) {
        this.goodFromType = GOOD_FROM_ALI;
        itemOutId = item.getItem_id();
        title = item.getTitle();
        originalPriceYuan = item.getPrice();
        imageUrl = item.getPic_path();
        if (item.isDouyinGood()) {
            // Douyin goods show sales in units of ten thousand. For example, 123456 becomes
            // 12.3456, which is rounded to one decimal and given a "w" suffix.
            float value = (float)item.getSoldout();
            value /= 10000F;
            soldCountStr = String.format("%sw", Arith.roundString(value, 1));
        } else {
            soldCountStr = item.getSold();
        }
        tjDsj = item.getTruePrice();
        tjJhf = item.getFan();

        // A null coupon amount leaves the coupon at 0, and otherwise the amount is scaled by 100.
        int itemCoupon = 0;
        if (item.getCouponAmount() != null) {
            itemCoupon = item.getCouponAmount().intValue() * 100;
        }
        setShopName(item.getShopName());
        setCouponStartTime(item.getEffectiveTime());
        setCouponEndTime(item.getExpireTime());
        coupon = itemCoupon;

        rateWl = item.getRealRate();
        maxFanRate = item.getTkRate();

        originPrice = item.getOriginPrice();
        isPddGood = item.isPddGood();
        setMobileCouponURL(item.getMobileCouponURL());

        setWxName(item.getWxName());
        setWxUrl(item.getWxUrl());
        setButie(item.getButie());
        setZeroBuy(item.getZeroBuy());
        setCpsUrl(item.getCpsUrl());
        setDeepLinkUrl(item.getDeepLinkUrl());
        setCouponActivityUrl(item.getCouponActivityUrl());
        setSupplierCode(item.getSupplierCode());
        // Placed after the setters above, so plat and goodType come from item.getUrl(); the jump
        // type comes first, as a "dy" one marks a Douyin good whatever its url.
        setJumpType(item.getJumpType());
        setItemUrl(item.getUrl());
        setJingxi(item.getJingxi());
    }

    /**
     * For pdd goods the maximum rate comes from ratePc, and for others from rateWl, and both are
     * divided by 100. The coupon is copied without scaling.
     */
    public DispatchGoods(RecommendGoods.ListObjs item) {
        this.goodFromType = GOOD_FROM_SELF;

        itemOutId = item.getItemOutId();
        title = item.getTitle();
        coupon = item.getCoupon();
        originalPriceYuan = item.getOriginalPriceYuan();
        tjDsj = item.getTruePrice();
        tjJhf = item.getFan();

        setItemUrl(item.getItemUrl());
        imageUrl = item.getImageUrl();
        mobileCouponURL = item.getMobileCouponURL();
        soldCountStr = String.valueOf(item.getSoldout());

        rateWl = item.getRealRate();
        maxFanRate = (item.isPddGood() ? item.getRatePc() : item.getRateWl()) / 100.0f;
        originPrice = item.getOriginPrice();
        isPddGood = item.isPddGood();
        setShopName(item.getShopName());
        setCouponStartTime(item.getEffectiveTime());
        setCouponEndTime(item.getExpireTime());
    }

    /**
     * maxFanRate and isPddGood are never set here, so they stay 0 and false.
     */
    public DispatchGoods(Goods item) {
        this.goodFromType = GOOD_FROM_SELF;

        itemOutId = item.getItemOutId();
        title = item.getTitle();
        coupon = item.getCoupon();
        originalPriceYuan = item.getPriceYuan();
        originPrice = item.getOriginPrice();
        setItemUrl(item.getItemUrl());

        imageUrl = item.getImageUrl();
        mobileCouponURL = item.getMobileCouponURL();
        soldCountStr = String.valueOf(item.getSoldCount());
        rateWl = item.getRealRate();
        setShopName(item.getShopName());
        setCouponStartTime(item.getEffectiveTime());
        setCouponEndTime(item.getExpireTime());
        setMobileCouponURL(item.getMobileCouponURL());
        // Any exception from the two getters is swallowed. tjDsj keeps whatever was assigned
        // before the throw and tjJhf stays 0.
        try {
            tjDsj = item.getTruePrice();
            tjJhf = item.getFan();
        } catch (Exception e) {
        }
    }

    public DispatchGoods(GoodBasicInfo goodBasicInfo) {

        this.goodFromType = GOOD_FROM_ALI;
        itemOutId = goodBasicInfo.getId();
        title = goodBasicInfo.getTitle();
        originalPriceYuan = String.valueOf(goodBasicInfo.getOriginalPrice());
        setItemUrl(goodBasicInfo.getLinkUrl());
        imageUrl = goodBasicInfo.getPicUrl();
        soldCountStr = String.valueOf(goodBasicInfo.getSalesVolume());
        tjDsj = goodBasicInfo.getTruePrice();
        tjJhf = goodBasicInfo.getFinalFanliValue();
        // A coupon of 0 or less is stored as 0, and a positive one is scaled, so 3 becomes 300 and
        // -1 becomes 0.
        coupon = goodBasicInfo.getCoupon() > 0 ? goodBasicInfo.getCoupon() * 100 : 0;

        // Both rateWl and maxFanRate take the same unscaled maximum rate from the source.
        rateWl = goodBasicInfo.getMaxFanRate();
        maxFanRate = goodBasicInfo.getMaxFanRate();

        originPrice = goodBasicInfo.getOriginPrice();

        isPddGood = goodBasicInfo.isPddGood();
        setZeroBuy(goodBasicInfo.getZeroBuy());
    	setShopName(goodBasicInfo.getShopName());
        setCouponEndTime(goodBasicInfo.getCouponEndTime());
        setCouponStartTime(goodBasicInfo.getCouponStartTime());
        setMobileCouponURL(goodBasicInfo.getCouponUrl());
        setSupplierCode(goodBasicInfo.getSupplierCode());
    }

    public DispatchGoods(GoodCollectVo item) {

        this.goodFromType = GOOD_FROM_SELF;
        itemOutId = item.getGoodsId();
        title = item.getGoodsTitle();
        originPrice = item.getOriginPrice();

        setItemUrl(item.getItemUrl());
        imageUrl = item.getGoodsPic();
        soldCountStr = String.valueOf(item.getSoldout());

        tjDsj = item.getTruePrice();
        tjJhf = item.getFan();
        coupon = item.getCoupon() * 100;
        rateWl = item.getRealRate();
        maxFanRate = item.getMaxCommissionRate() / 100.0F;
        isPddGood = item.isPddGood();

        // These are assigned directly rather than through the setters. Since the setters only
        // store the value, the result is the same.
        shopName = item.getStoreName();
        mobileCouponURL = item.getCouponClickUrl();
        couponStartTime = item.getCouponStartTime();
        couponEndTime = item.getCouponEndTime();

        setSupplierCode(item.getSupplierCode());
    }

    public DispatchGoods(TimeLimitVo.KillGood good) {
        this.goodFromType = GOOD_FROM_SELF;
        itemOutId = good.getItemOutId();
        title = good.getTitle();
        originPrice = good.getOriginPrice();

        setItemUrl(good.getItemUrl());
        imageUrl = good.getImageUrl();
        soldCountStr = String.valueOf(good.getSoldCount());
        tjDsj = good.getTruePrice();

        tjJhf = good.getFan();
        coupon = good.getCoupon()*100;
        rateWl = good.getRealRate();
        // The cast makes the division floating point, so 35 gives 0.35F.
        maxFanRate = (float) good.getRateWl()/100;

        isPddGood = good.isPddGood();
        shopName = good.getShopName();
        mobileCouponURL = good.getMobileCouponURL();
        countTime = good.getCountTime();
    }


    /**
     * 转换为足迹。通过该方法对类中参数重新选择与对应
     */
    public FootGood transToFootGood() {
        FootGood good = new FootGood();
        good.setGoodId(itemOutId);
        good.setCoupon(coupon / 100);

        if(TextUtils.isEmpty(getSupplierCode())) {
            good.setGoodUrl(itemUrl);
        }else {
            good.setGoodUrl(Uri.parse(itemUrl).buildUpon()
                    .appendQueryParameter("supplierCode", getSupplierCode())
                    .build().toString());
        }

        good.setImgUrl(imageUrl);
        good.setPrice(originPrice);
        good.setRateWl(rateWl);
        good.setSoldCountString(soldCountStr);
        good.setTime(new Date().getTime());
        good.setTitle(title);
        good.setTjDsj(tjDsj);
        good.setTjJhf(tjJhf);

        return good;
    }

    public float getMaxFanRate() {
        return maxFanRate;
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

    /**
     * For example, two goods with the same id, tjDsj and coupon are equal, provided their butie
     * values match under ==. If the argument's plat is 37, they must also share mobileCouponURL,
     * and both null counts as a match. A null itemOutId makes even an object compared with itself
     * unequal. The float prices are compared exactly with ==.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        } else if (obj instanceof DispatchGoods) {
            boolean isEqual = false;
            /**ItemId与优惠券必须对应*/
            boolean isGoodId = false;
            /**京东商品还需优惠券链接一致*/
            boolean isCoupon = false;
            DispatchGoods goods = (DispatchGoods) obj;
            //(到手价+优惠券+itemId)
            isGoodId = tjDsj == goods.getTjDsj() && coupon == goods.getCoupon() &&
                    (itemOutId != null && itemOutId.equals(goods.getItemOutId()));
            if (goods.getPlat() == 37) {
    			isCoupon = isGoodId && ((mobileCouponURL != null && mobileCouponURL.equals(goods.getMobileCouponURL())) || (mobileCouponURL == null && goods.getMobileCouponURL() == null));
    		}else {
    			isCoupon = isGoodId;
    		}
            
            isEqual = isCoupon && getButie() == goods.getButie();
            
            return isEqual;
        } else return false;
    }

	/**
	 * It stays 0 until setItemUrl matches a platform or setPlat is called.
	 */
	private int plat; // 193 淘宝, 37 京东, 209 拼多多, 919 唯品会, 444 苏宁, 957 考拉, 939 抖音
	public int getPlat() {
		return plat;
	}
	public void setPlat(int plat) {
		this.plat = plat;
	}
	
	/** 仅包含商品id */
	private boolean isIdOnly;
	public boolean isIdOnly() {
		return isIdOnly;
	}
	public void setIdOnly(boolean isIdOnly) {
		this.isIdOnly = isIdOnly;
	}
	/**
	 * setItemUrl sets 1 or 2 for the two Taobao-platform domains, 3 for pdd, 5 for JD, and 6 to 9
	 * for the other platforms in branch order.
	 */
	private int goodType; // 商品类型
	public int getGoodType() {
		return goodType;
	}
	public void setGoodType(int goodType) {
		this.goodType = goodType;
	}


}
