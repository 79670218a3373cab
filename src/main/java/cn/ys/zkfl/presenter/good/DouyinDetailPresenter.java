/*
 * Detail presenter for Douyin products. A URL is accepted only when CommonUtils recognises it as a
 * Douyin item detail page. The "id" query parameter is taken from it and passed to
 * DouyinDataPresenter, which sends results straight to the view. No search presenter is created.
 * Click statistics go to Umeng and to the local statistics store under a Douyin-specific page
 * code. Buy statistics go only to the local store.
 */
package cn.ys.zkfl.presenter.good;

import android.text.TextUtils;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LocalStatisticConstants;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.DouyinDataPresenter;

import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * desc   : 抖音商品详情
 * </p>
 */
public class DouyinDetailPresenter extends BaseGoodDetailPresenter {

    /**
     * This presenter owns its data presenter and releases it in onDestroy.
     */
    private DouyinDataPresenter dyDataPresenter = new DouyinDataPresenter();

    DouyinDetailPresenter(IGoodDetailView goodDetailView) {
        super(goodDetailView);
    }

    @Override
    public String getGoodIdByUrl(String url) {
        String goodId = null;
        // Other URLs return null, so the caller makes no request.
        if (CommonUtils.isDouyinItemDetail(url)) {
            goodId = (String) CommonUtils.getParamsMapByUrlStr(url).get("id");
        }
        return goodId;
    }

    @Override
    public void getFanliDetailInfoById(String goodId) {
        dyDataPresenter.getDouyinGoodDetail(goodId, goodDetailView);
    }

    @Override
    public void getFanliDetailInfoByUrl(String url) {
        // Stops on a null or empty URL before any parsing is done.
        if (TextUtils.isEmpty((url))) return;
        String goodId = getGoodIdByUrl(url);
        if (goodId == null) return;
        getFanliDetailInfoById(goodId);
    }


    @Override
    public int getPlatForm() {
        // A fixed platform code for this presenter; each platform subclass returns its own value.
        return 939;
    }

    @Override
    public boolean injectSearchPresenter() {
        // Keeps searchPresenter null, because Douyin needs no search calls.
        return false;
    }

    @Override
    public boolean requestLogin() {
        return true;
    }

    @Override
    public String getSubmitButtonTxt() {
        return MyApplication.getContext().getString(R.string.txt_go_dy_buy);
    }

    @Override
    public void sendStatistic(String eventId, Integer statisticKey, String pageParam) {
        if (eventId != null) {
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
        }
        // When no key is given, one is derived from the Umeng event id.
        if (statisticKey == null) {
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);
        }
        // Keys of zero or less send no local click record.
        if (statisticKey > 0) {
            LocalStatisticInfo.getIntance().onClickPage(105, statisticKey, pageParam);
        }
    }

    @Override
    public void sendBuyStatistic(String eventId, Integer statisticKey, String pageParam) {
        super.sendBuyStatistic(eventId, statisticKey, pageParam);
        // Unlike sendStatistic, an empty eventId ends here even when statisticKey is given, and no
        // Umeng event is sent.
        if (TextUtils.isEmpty(eventId)) return;
        if (statisticKey == null) {
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);
        }
        if (statisticKey > 0) {
            // Buy clicks are recorded under a different page code from detail clicks, which use
            // 105.
            LocalStatisticInfo.getIntance().onClickPage(208, statisticKey, pageParam);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Douyin data presenter after the base class has released its search
        // presenter.
        if (dyDataPresenter != null) dyDataPresenter.onDestroy();
    }

    @Override
    public void buy() {

    }

    @Override
    public void fetchGoodsDetailPicsList(String itemOutId) {

    }

    @Override
    public void fetchSimilarGoodsList(String title) {

    }

    @Override
    public void linkCoupon(String couponUrl) {

    }

    @Override
    public String getHelpUrl() {
        // This key is returned as is for the help page.
        return "douyinFanUg";
    }


}
