/*
 * Supplies the base goods-detail presenter's hooks for goods whose id sits in a
 * "product-<n>-<m>.html" url. Goods details are loaded through an owned WphDataPresenter instead
 * of searchPresenter. Similar goods come from a keyword search on the title of the first loaded
 * good. Detail pictures and coupon links do nothing. onDestroy releases the base presenter first
 * and then the owned data presenter.
 */
package cn.ys.zkfl.presenter.good;

import android.text.TextUtils;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LocalStatisticConstants;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.WphDataPresenter;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 唯品会商品详情
 */
public class WphDetailPresenter extends BaseGoodDetailPresenter {

	/**
	 * Captures the second number of the product path; for example ".../product-12-3456.html"
	 * yields "3456".
	 */
	private Pattern good_id_pattern = Pattern.compile("product-[0-9]+-([0-9]+).html");
	/**
	 * Created with this presenter and released in onDestroy.
	 */
	private WphDataPresenter wphDataPresenter = new WphDataPresenter();

	WphDetailPresenter(IGoodDetailView goodDetailView) {
		super(goodDetailView);
	}

	@Override
	public boolean requestLogin() {
		return true;
	}

	@Override
	public boolean injectSearchPresenter() {
		return true;
	}
	@Override
	public String getHelpUrl() {
		return "vipFanUg";
	}

	@Override
	public void getFanliDetailInfoById(String itemId) {
		// The id is passed on unchecked, and the view receives the result.
		wphDataPresenter.getWphGoodDetail(itemId, goodDetailView);
	}

	@Override
	public void fetchSimilarGoodsList(String itemId) {
		// Relies on the inherited goods list having been filled by an earlier detail load; while
		// it is null or empty, no search is made.
		if(goods != null && goods.size() > 0){
			// Builds a fresh keyword search: "q" is set to the first good's title and "pagesize"
			// to 6, so at most six similar goods are requested.
			SearchCondition searchCondition = SearchCondition.newInstance("taobao");
			String keyWordStr = goods.get(0).getTitle();
			searchCondition.updateSearchKeyValue("q", keyWordStr);
			searchCondition.updateSearchKeyValue("pagesize", 6);
			searchPresenter.fetchSimilarGoods(searchCondition, goodDetailView);
		}
	}

	@Override
	public void fetchGoodsDetailPicsList(String itemId) {
	}

	@Override
	public int getPlatForm() {
		return 919;
	}

	@Override
	public String getSubmitButtonTxt() {
		return MyApplication.getContext().getString(R.string.txt_go_wph_buy);
	}

	@Override
	public void buy() { }

	@Override
	public void getFanliDetailInfoByUrl(String url) {
		// Null or empty urls stop here, before the regex is applied.
		if(TextUtils.isEmpty(url)){
			return;
		}
		String goodId = getGoodIdByUrl(url);
		if(goodId != null){
			getFanliDetailInfoById(goodId);
		}
	}

	@Override
	public String getGoodIdByUrl(String url) {
		String result = null;
		// Only urls accepted by CommonUtils.isWphItemDetail are matched; any other url gives null,
		// which makes getFanliDetailInfoByUrl a no-op.
		if(CommonUtils.isWphItemDetail(url)){
			Matcher matcher = good_id_pattern.matcher(url);
			// find() is used rather than matches(), so the product path may appear anywhere in the
			// url.
			if(matcher.find()){
				result = matcher.group(1);
			}
		}
		return result;
	}

	@Override
	public void sendStatistic(String eventName, Integer pageId,String extra) {
		if(eventName != null){
			MobclickAgent.onEvent(MyApplication.getContext(), eventName);
		}
		if(pageId == null){
			// A missing page id is derived from the event name, as in TbDetailPresenter, but
			// clicks are logged under a different group and no page track follows.
			pageId = LocalStatisticConstants.convertMobclickStatisticKey(eventName);
		}
		if(pageId > 0){
			LocalStatisticInfo.getIntance().onClickPage(102, pageId,extra);
		}
	}

	@Override
	public void sendBuyStatistic(String orderSn, Integer pageId,String extra) {
		// The base statistic runs first, then the local click for a non-empty order number under
		// this presenter's own group.
		super.sendBuyStatistic(orderSn, pageId, extra);
		if(TextUtils.isEmpty(orderSn)){
			return;
		}
		if(pageId == null){
			pageId = LocalStatisticConstants.convertMobclickStatisticKey(orderSn);
		}
		if(pageId > 0){
			LocalStatisticInfo.getIntance().onClickPage(205, pageId, extra);
		}
	}

	@Override
	public void linkCoupon(String url) { }

	@Override
	public void onDestroy() {
		// The base cleanup runs first, and then the owned data presenter is released.
		super.onDestroy();
		if(wphDataPresenter != null){
			wphDataPresenter.onDestroy();
		}
	}
}
