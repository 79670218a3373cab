/*
 * Detail presenter for Kaola products. It extracts a numeric id from Kaola item URLs with a regex
 * and fetches details through its own KaolaDataPresenter, which reports to the view. Similar-goods
 * searches go through the inherited search presenter, which it explicitly keeps. Pictures, coupons
 * and buy are empty. Statistics mirror the other platforms, using Kaola page codes.
 */
package cn.ys.zkfl.presenter.good;

import android.text.TextUtils;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LocalStatisticConstants;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.KaolaDataPresenter;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * desc   : 考拉商品详情
 * </p>
 */
public class KaolaDetailPresenter extends BaseGoodDetailPresenter {


    /**
     * This presenter owns its data presenter and releases it in onDestroy.
     */
    private KaolaDataPresenter kaolaDataPresenter = new KaolaDataPresenter();

    KaolaDetailPresenter(IGoodDetailView goodDetailView) {
        super(goodDetailView);
    }

    @Override
    public void getFanliDetailInfoById(String itemId) {
        // No null check is made here; a null id from a URL never reaches this point, because
        // getFanliDetailInfoByUrl returns first.
        kaolaDataPresenter.getKaolaGoodDetail(itemId, goodDetailView);
    }

    @Override
    public void fetchSimilarGoodsList(String title) {
        // The title argument is ignored. The first pooled good's title is searched under the
        // "taobao" condition, with a page size of 6.
        if (goods != null && goods.size() > 0) {
            SearchCondition searchCondition = SearchCondition.newInstance("taobao");
            searchCondition.updateSearchKeyValue("q", goods.get(0).getTitle());
            searchCondition.updateSearchKeyValue("pagesize", 6);
            searchPresenter.fetchSimilarGoods(searchCondition, goodDetailView);
        }
    }

    @Override
    public void fetchGoodsDetailPicsList(String itemOutId) {

    }

    @Override
    public String getSubmitButtonTxt() {
        return MyApplication.getContext().getString(R.string.txt_go_kaola_buy);
    }


    @Override
    public void getFanliDetailInfoByUrl(String url) {
        // A null or empty URL makes no request.
        if (TextUtils.isEmpty((url))) return;
        String goodId = getGoodIdByUrl(url);
        if (goodId == null) return;
        getFanliDetailInfoById(goodId);
    }

    /**
     * Captures the digits between "/product/" and "html". For example, ".../product/12345.html"
     * gives "12345".
     */
    private Pattern good_id_pattern = Pattern.compile("/product/([0-9]+).html");

    @Override
    public String getGoodIdByUrl(String url) {
        // Only URLs that CommonUtils accepts as Kaola item detail pages are matched. find takes
        // the first occurrence, and a URL with no match returns null.
        if (CommonUtils.isKaolaItemDetail(url)) {
            Matcher matcher = good_id_pattern.matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    @Override
    public void sendStatistic(String eventId, Integer statisticKey, String pageParam) {
        if (eventId != null) {
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
        }
        // A missing key is derived from the Umeng event id.
        if (statisticKey == null) {
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);
        }
        if (statisticKey > 0) {
            // Detail clicks with a positive key use page code 104.
            LocalStatisticInfo.getIntance().onClickPage(104, statisticKey, pageParam);
        }
    }

    @Override
    public void sendBuyStatistic(String eventId, Integer statisticKey, String pageParam) {
        super.sendBuyStatistic(eventId, statisticKey, pageParam);
        // An empty eventId stops the call before any key is resolved.
        if (TextUtils.isEmpty(eventId)) return;
        if (statisticKey == null) {
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);
        }
        if (statisticKey > 0) {
            // Buy clicks use page code 207.
            LocalStatisticInfo.getIntance().onClickPage(207, statisticKey, pageParam);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Kaola data presenter after the base class has released its search
        // presenter.
        if (kaolaDataPresenter != null) kaolaDataPresenter.onDestroy();
    }

    @Override
    public void buy() {

    }

    @Override
    public int getPlatForm() {
        // Fixed platform code for Kaola.
        return 957;
    }

    @Override
    public boolean injectSearchPresenter() {
        // This must stay true, because fetchSimilarGoodsList calls searchPresenter.
        return true;
    }

    @Override
    public void linkCoupon(String couponUrl) {

    }

    @Override
    public boolean requestLogin() {
        return true;
    }

    @Override
    public String getHelpUrl() {
        // This key is returned as is for the help page.
        return "kaolaFanUg";
    }

}
