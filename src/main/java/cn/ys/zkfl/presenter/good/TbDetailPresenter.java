/*
 * Supplies the base goods-detail presenter's hooks for goods whose id is the "id" query parameter
 * of their url. Id-based lookups for discount info, similar goods and detail pictures are handed
 * to the inherited searchPresenter, with goodDetailView as the callback target. Statistics go both
 * to Umeng MobclickAgent and to LocalStatisticInfo. Coupon links are passed back to the view.
 */
package cn.ys.zkfl.presenter.good;

import android.text.TextUtils;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LocalStatisticConstants;
import cn.ys.zkfl.ext.LocalStatisticInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 *淘宝商品实现类
 */
 public class TbDetailPresenter extends BaseGoodDetailPresenter {

	TbDetailPresenter(IGoodDetailView goodDetailView) {
		super(goodDetailView);
	}

	@Override
	public boolean requestLogin() {
		// Answers false, whereas WphDetailPresenter answers true.
		return false;
	}

	@Override
	public String getHelpUrl() {
		return "noviceGuide";
	}

	@Override
	public void getFanliDetailInfoById(String itemId) {
		// A null id returns before any request, so the view gets no callback at all.
		if(itemId == null){
			return;
		}
		// The view serves twice here: it supplies the current activity and it receives the result.
		searchPresenter.getDiscountInfoForGd(itemId, goodDetailView.onGetGoodActivity(), goodDetailView);
	}

	@Override
	public void fetchSimilarGoodsList(String itemId) {
		if(itemId == null){
			return ;
		}
		searchPresenter.fetchSimilarGoods(itemId, goodDetailView);
	}

	@Override
	public void fetchGoodsDetailPicsList(String itemId) {
		if(itemId == null){
			return;
		}
		searchPresenter.fetchGoodPics(itemId, goodDetailView);
	}

	@Override
	public int getPlatForm() {
		return 193;
	}

	@Override
	public String getSubmitButtonTxt() {
		return MyApplication.getContext().getString(R.string.txt_go_tb_buy);
	}

	@Override
	public void buy() { }

	@Override
	public void getFanliDetailInfoByUrl(String url) {
		// getGoodIdByUrl yields null when the url has no "id" parameter, and then nothing is
		// requested.
		String goodId = getGoodIdByUrl(url);
		if(goodId != null){
			getFanliDetailInfoById(goodId);
		}
	}

	@Override
	public String getGoodIdByUrl(String url) {
		// Parses the url's query into a raw Map; the value under "id" is cast to String.
		Map paramsMap = CommonUtils.getParamsMapByUrlStr(url);
		return (String) paramsMap.get("id");
	}

	@Override
	public void sendStatistic(String eventName, Integer pageId,String extra) {
		// The Umeng event is sent only when a name is given, but the local statistics below still
		// run.
		if(eventName != null){
			MobclickAgent.onEvent(MyApplication.getContext(), eventName);
		}
		if(pageId == null){
			// With no explicit page id, one is derived from the event name, and only a positive
			// result is recorded as a page click.
			pageId = LocalStatisticConstants.convertMobclickStatisticKey(eventName);
		}
		if(pageId > 0){
			LocalStatisticInfo.getIntance().onClickPage(14, pageId, extra);
		}
		// This page track is recorded on every call, even when no click was logged.
		LocalStatisticInfo.getIntance().onPageTrack(90);
	}

	@Override
	public void sendBuyStatistic(String orderSn, Integer pageId,String extra) {
		// The base class's buy statistic always runs first, even when the order number is empty.
		super.sendBuyStatistic(orderSn, pageId, extra);
		if(TextUtils.isEmpty(orderSn)){
			return;
		}
		if(pageId == null){
			// Here the page id is derived from the order number itself rather than from an event
			// name.
			pageId = LocalStatisticConstants.convertMobclickStatisticKey(orderSn);
		}
		if(pageId > 0){
			LocalStatisticInfo.getIntance().onClickPage(202, pageId, extra);
		}
	}

	@Override
	public void linkCoupon(String url) {
		// Guards against a view that has already been detached.
		if(goodDetailView != null) {
			goodDetailView.linkTaobaoCoupon(url);
		}
	}
}
