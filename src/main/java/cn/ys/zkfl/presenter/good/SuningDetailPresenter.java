/*
 * Specializes BaseGoodDetailPresenter for platform value 444, loading item details through its own
 * SuningDataPresenter keyed by item id plus supplier code. A URL is accepted only when it carries
 * a supplierCode query parameter and good_id_pattern can extract its item id; otherwise loading is
 * skipped silently. Statistics go to MobclickAgent and LocalStatisticInfo. onDestroy releases the
 * owned data presenter after the base cleanup.
 */
package cn.ys.zkfl.presenter.good;

import android.net.Uri;
import android.text.TextUtils;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LocalStatisticConstants;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.presenter.impl.SuningDataPresenter;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuningDetailPresenter extends BaseGoodDetailPresenter {
    /**
     * Captures the second of two slash-separated runs of digits before .html. For example,
     * "/700/123456.html" yields group 1 "123456".
     */
    private Pattern good_id_pattern = Pattern.compile("/[0-9]+/([0-9]+).html");
    /**
     * Created for each presenter instance and released in onDestroy.
     */
    private SuningDataPresenter suningDataPresenter = new SuningDataPresenter();

    SuningDetailPresenter(IGoodDetailView detailView) {
        super(detailView);
    }


    @Override
    public void getFanliDetailInfoById(String itemid, String sid) {
        suningDataPresenter.getSuningGoodDetail(itemid, sid, goodDetailView);

    }

    /**
     * Reads supplierCode from the URL's query. For example, "…/700/123.html?supplierCode=88" gives
     * sid "88" and loading continues, while a URL without the parameter loads nothing.
     */
    @Override
    public void getFanliDetailInfoByUrl(String id) {
        if (TextUtils.isEmpty(id)) return;
        Uri uri = Uri.parse(id);
        String sid = uri.getQueryParameter("supplierCode");
        if (!TextUtils.isEmpty(sid))
            getFanliDetailInfoByUrl(id, sid);
    }

    @Override
    public void getFanliDetailInfoByUrl(String url, String sid) {
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.isEmpty(sid)) return;
        String itemid = getGoodIdByUrl(url);
        if (itemid != null) {
            getFanliDetailInfoById(itemid, sid);
        }
    }


    @Override
    public void buy() {

    }

    @Override
    public void linkCoupon(String url) {

    }

    @Override
    public boolean requestLogin() {
        return true;
    }

    @Override
    public boolean injectSearchPresenter() {
        return true;
    }

    /**
     * Uses the first loaded good's title as the query, with a page size of 6. With no goods loaded
     * it does nothing.
     */
    @Override
    public void fetchSimilarGoodsList(String itemid) {
        if (goods != null && goods.size() > 0) {
            SearchCondition condition = SearchCondition.newInstance("taobao");
            condition.updateSearchKeyValue("q", goods.get(0).getTitle());
            condition.updateSearchKeyValue("pagesize", 6);
            searchPresenter.fetchSimilarGoods(condition, goodDetailView);
        }


    }

    @Override
    public void fetchGoodsDetailPicsList(String itemid) {


    }

    @Override
    public String getHelpUrl() {
        return "suningFanUg";
    }

    @Override
    public int getPlatForm() {
        return 444;
    }

    @Override
    public String getSubmitButtonTxt() {
        return MyApplication.getContext().getString(R.string.txt_go_suning_buy);
    }

    /**
     * Only URLs that CommonUtils.isSuningItemDetail accepts are matched, and find() takes the
     * first match anywhere in the url. Any failure returns null, which getFanliDetailInfoByUrl
     * treats as nothing to load.
     */
    @Override
    public String getGoodIdByUrl(String url) {
        if (CommonUtils.isSuningItemDetail(url)) {
            Matcher matcher = good_id_pattern.matcher(url);
            if (matcher.find()) {
                String itemid = matcher.group(1);
                return itemid;
            }

        }
        return null;
    }

    /**
     * Records no page track, unlike the PddDetailPresenter version. Positive keys are logged as
     * clicks under 103.
     */
    @Override
    public void sendStatistic(String eventId, Integer statisticKey, String returnPageName) {
        if (eventId != null) {
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
        }
        if (statisticKey == null)
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);

        if (statisticKey > 0) {
            LocalStatisticInfo.getIntance().onClickPage(103, statisticKey, returnPageName);
        }
    }

    /**
     * After the base buy statistic, adds a click under 206 when eventId is non-empty and the key
     * is positive.
     */
    @Override
    public void sendBuyStatistic(String eventId, Integer statisticKey, String returnPageName) {
        super.sendBuyStatistic(eventId, statisticKey, returnPageName);
        if (TextUtils.isEmpty(eventId)) return;
        if (statisticKey == null)
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);

        if (statisticKey > 0) {
            LocalStatisticInfo.getIntance().onClickPage(206, statisticKey, returnPageName);
        }
    }

    /**
     * Base cleanup runs first, then the owned SuningDataPresenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (suningDataPresenter != null)
            suningDataPresenter.onDestroy();
    }


}
