/*
 * Detail presenter for JD products. It gets the item id from a URL, using either a query parameter
 * or the last path segment, and runs the discount lookup through the inherited search presenter.
 * Similar goods and detail pictures go through the same search presenter, and results are
 * delivered to the view. Statistics are sent to Umeng and to the local store with JD page codes.
 * Coupon links are handed to the view's JD coupon handler.
 */
package cn.ys.zkfl.presenter.good;

import android.text.TextUtils;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LocalStatisticConstants;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.ext.LocalStatisticInfo;

import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * desc   : 京东详情
 * </p>
 */

public class JdDetailPresenter extends BaseGoodDetailPresenter {


    JdDetailPresenter(IGoodDetailView goodDetailView) {
        super(goodDetailView);
    }

    @Override
    public int getPlatForm() {
        // Fixed platform code for JD.
        return 37;
    }

    @Override
    public boolean requestLogin() {
        return true;
    }

    @Override
    public void getFanliDetailInfoById(String itemId) {
        // A null id skips the request. searchPresenter exists here because this class keeps the
        // base default of injecting it.
        if (itemId != null) {
            searchPresenter.getDiscountInfoForJdGd(itemId, goodDetailView.onGetGoodActivity(), goodDetailView);
        }
    }

    @Override
    public void fetchSimilarGoodsList(String title) {
        // The title argument is ignored. The query uses the first pooled good's title, searches
        // the "taobao" condition and limits the page size to 6. An empty pool sends no request.
        if (goods != null && goods.size() > 0) {
            SearchCondition searchCondition = SearchCondition.newInstance("taobao");
            searchCondition.updateSearchKeyValue("q", goods.get(0).getTitle());
            searchCondition.updateSearchKeyValue("pagesize", 6);
            searchPresenter.fetchSimilarGoods(searchCondition, goodDetailView);
        }
    }

    @Override
    public void fetchGoodsDetailPicsList(String itemOutId) {
        if (itemOutId != null) {
            searchPresenter.fetchJdGoodPics(itemOutId, goodDetailView);
        }
    }

    @Override
    public String getSubmitButtonTxt() {
        return MyApplication.getContext().getString(R.string.txt_go_jd_buy);
    }

    @Override
    public String getGoodIdByUrl(String url) {
        // The scheme is stripped so that the host checks work for both http and https.
        String path = url.replace("http://", "").replace("https://", "");
        String goodId;
        // On this host the id comes from the "id" query parameter.
        if (path.startsWith("jd.deals.example/")) {
            goodId = (String) CommonUtils.getParamsMapByUrlStr(url).get("id");
        } else {
            // A path without a slash has no segment to parse, so the method returns null.
            if (!path.contains("/")) return null;
            // Takes the text between the last slash and ".htm". For example, path
            // "item.example.com/12345.html" gives "12345". When ".htm" is missing, the end index
            // is -1, and substring throws StringIndexOutOfBoundsException.
            goodId = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".htm"));
        }
        return goodId;
    }

    @Override
    public void getFanliDetailInfoByUrl(String url) {
        if (url == null) return;
        // Parsing exceptions are swallowed here, so a malformed URL makes no request instead of
        // crashing.
        try {
            String goodId = getGoodIdByUrl(url);
            if (goodId == null) return;
            getFanliDetailInfoById(goodId);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void sendStatistic(String eventId, Integer statisticKey, String pageParam) {
        if (eventId != null) {
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
        }
        if (statisticKey == null) {
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);
        }
        // Only positive keys are recorded, under detail page code 101.
        if (statisticKey > 0) {
            LocalStatisticInfo.getIntance().onClickPage(101, statisticKey, pageParam);
        }
        // The page track is recorded on every call, whatever the event id or key.
        LocalStatisticInfo.getIntance().onPageTrack(92);
    }

    @Override
    public void sendBuyStatistic(String eventId, Integer statisticKey, String pageParam) {
        // The base method has an empty body, so nothing happens here.
        super.sendBuyStatistic(eventId, statisticKey, pageParam);
        // An empty eventId stops the buy statistic even when a key was given.
        if (TextUtils.isEmpty(eventId)) return;
        if (statisticKey == null) {
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);
        }
        if (statisticKey > 0) {
            // Buy clicks use page code 204.
            LocalStatisticInfo.getIntance().onClickPage(204, statisticKey, pageParam);
        }
    }

    @Override
    public void linkCoupon(String couponUrl) {
        // Delegates navigation to the view; a null view does nothing.
        if (goodDetailView != null) {
            goodDetailView.linkJdCoupon(couponUrl);
        }
    }

    @Override
    public void buy() {

    }

    @Override
    public String getHelpUrl() {
        return "jdFanUg";
    }
}
