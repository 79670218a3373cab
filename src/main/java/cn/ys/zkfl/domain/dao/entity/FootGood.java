/*
 * Holds one browsing-history good, or a day-header row made by the one-argument constructor, and
 * maps its fields onto the V1GoodFun accessors. setTime stores the raw timestamp and also rounds
 * sortTime down to a whole day, so rows can be grouped by day. getFan does not read tjJhf
 * directly. It builds an AspectJ join point and passes a FootGoodFanClosure to FanUpdateAspect,
 * and the stored value is reached only if the aspect runs that closure, which calls computeFan.
 * The static initializer fills fanJoinPoint before any instance exists, so getFan can always rely
 * on it.
 */
package cn.ys.zkfl.domain.dao.entity;

import android.text.TextUtils;

import cn.ys.zkfl.aspect.FanUpdateAspect;
import cn.ys.zkfl.domain.ext.GoodTypeAdapter;
import cn.ys.zkfl.domain.ext.V1GoodFun;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 足迹
 */
public class FootGood implements V1GoodFun {

	/**
	 * Static part for the execution of getFan. It is built once in the static initializer and
	 * shared by every getFan call.
	 */
	private static JoinPoint.StaticPart fanJoinPoint = null;

	private Integer id;
	private String goodId;
	private String title;
	private String goodUrl;
	private String imgUrl;
	private float price;

	private int coupon;

	private String soldCountString;

	/**
	 * 淘客返利
	 */
	private float tjJhf;
	/**
	 * 到手价
	 */
	private float tjDsj;

	private float rateWl;

	private long time;
	/**
	 * 24 * 60 * 60 * 1000 milliseconds, which fits in an int. It is used only to truncate time to
	 * a day boundary.
	 */
	private static final int day_millions = 86400000;
	/**
	 * 排序时间（到天）
	 */
	private long sortTime;
	/**
	 * 是历史纪录
	 */
	private boolean isTimeTitle = false;
	/**
	 * 是否打开多选框
	 */
	private boolean isCheckOpen = false;
	/**
	 * 是否选中该条目
	 */
	private boolean isCheck = false;

	static {
		initJoinPoints();
	}

	// 为 getFan 建立 AspectJ 连接点
	private static void initJoinPoints() {
		Factory factory;
		fanJoinPoint = (factory = new Factory("FootGood.java", FootGood.class))
				.makeSJP("method-execution",
				factory.makeMethodSig("1", "getFan", "cn.ys.zkfl.domain.dao.entity.FootGood", "", "", "", "float"), 227);
	}

	public FootGood() {
	}

	/**
	 * Day-header row: only sortTime and isTimeTitle are set, so strings stay null and numbers stay
	 * zero.
	 */
	public FootGood(long theSortTime) {
		sortTime = theSortTime;
		isTimeTitle = true;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGoodUrl() {
		return goodUrl;
	}

	public void setGoodUrl(String goodUrl) {
		this.goodUrl = goodUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSoldCountString() {
		return soldCountString;
	}

	public void setSoldCountString(String soldCountString) {
		this.soldCountString = soldCountString;
	}

	public void setCoupon(int theCoupon) {
		coupon = theCoupon;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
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

	public float getRateWl() {
		return rateWl;
	}

	public void setRateWl(float rateWl) {
		this.rateWl = rateWl;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
		// Integer division drops the part of the day since midnight UTC, for example 90,000,000 /
		// 86,400,000 = 1, which gives 86,400,000. A later setSortTime call overwrites this value.
		sortTime = time / day_millions * day_millions;
	}

	public long getSortTime() {
		return sortTime;
	}

	public void setSortTime(long theSortTime) {
		sortTime = theSortTime;
	}

	public boolean isTimeTitle() {
		return isTimeTitle;
	}

	public void setTimeTitle(boolean timeTitle) {
		isTimeTitle = timeTitle;
	}

	public boolean isCheckOpen() {
		return isCheckOpen;
	}

	public void setCheckOpen(boolean checkOpen) {
		isCheckOpen = checkOpen;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public boolean isPddGood() {
		// The isEmpty check returns false for a null or empty goodUrl before contains can throw.
		return !TextUtils.isEmpty(goodUrl) && goodUrl.contains("#good.pdd.com#");
	}

	@Override
	public int getGoodType() {
		return GoodTypeAdapter.getGoodType(goodUrl);
	}

	@Override
	public boolean isFan() {
		// Only a strictly positive rateWl counts, so 0 and negative rates both give false.
		return rateWl > 0;
	}

	@Override
	public boolean isCoupon() {
		// Only a strictly positive coupon counts.
		return coupon > 0;
	}

	@Override
	public int getSoldout() {
		int soldout = 0;
		try {
			// Integer.valueOf throws for null or non-integer text, and the empty catch then leaves
			// 0. For example "350" gives 350, while "abc" or null gives 0.
			soldout = Integer.valueOf(soldCountString);
		} catch (Exception e) {
		}
		return soldout;
	}

	@Override
	public float getOriginPrice() {
		return price;
	}

	@Override
	public float getTruePrice() {
		// The "true" price is the stored tjDsj, while getOriginPrice returns price.
		return tjDsj;
	}

	/**
	 * The value the closure's run method produces: the stored tjJhf.
	 */
	static final float computeFan(FootGood good, JoinPoint point) {
		return good.tjJhf;
	}

	// 返利值经由 FanUpdateAspect 拦截后返回
	@Override
	public float getFan() {
		// Dynamic join point for this call, with this object as both the executing object and the
		// target.
		JoinPoint point = Factory.makeJP(fanJoinPoint, this, this);
		FanUpdateAspect aspect = FanUpdateAspect.aspectOf();
		// The order {this, point} must match what FootGoodFanClosure.run reads back by index.
		Object[] args = {this, point};
		// The aspect returns an Object, and Conversions.floatValue unboxes it to the float result.
		return Conversions.floatValue(aspect.inteceptMethodFan(new FootGoodFanClosure(args)
				.linkClosureAndJoinPoint(69648)));
	}

	@Override
	public int getCoupon() {
		return coupon;
	}

	@Override
	public float getRealRate() {
		return rateWl;
	}
}
