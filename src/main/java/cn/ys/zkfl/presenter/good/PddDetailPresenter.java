/*
 * Specializes BaseGoodDetailPresenter for the item detail flow with platform value 209, delegating
 * data loads to the inherited searchPresenter and reporting results to goodDetailView. URL input
 * is reduced to an item id by getGoodIdByUrl before the id-based load runs. readyForFan gates a
 * caller's action on PddSqDelegate's authorization info: it either runs the action or closes the
 * detail view.
 */
package cn.ys.zkfl.presenter.good;

import android.text.TextUtils;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.LocalStatisticConstants;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.ext.LocalStatisticInfo;
import cn.ys.zkfl.ext.PddSqDelegate;
import cn.ys.zkfl.view.flagment.dialog.PddSqTipDialog;

import com.umeng.analytics.MobclickAgent;

import rx.functions.Action0;

public class PddDetailPresenter extends BaseGoodDetailPresenter {


    PddDetailPresenter(IGoodDetailView detailView) {
        super(detailView);
    }


    /**
     * Skips the load when no searchPresenter is set. The detail view also supplies the activity
     * used for the request.
     */
    @Override
    public void getFanliDetailInfoById(String id) {
        if (searchPresenter != null)
            searchPresenter.getPddDetailById(id, goodDetailView.onGetGoodActivity(), goodDetailView);
    }

    /**
     * Returns quietly on a null URL or when no id can be extracted.
     */
    @Override
    public void getFanliDetailInfoByUrl(String id) {
        if (id == null) return;
        String itemid = getGoodIdByUrl(id);
        if (itemid != null) {
            getFanliDetailInfoById(itemid);
        }
    }


    @Override
    public void buy() {

    }

    @Override
    public void linkCoupon(String url) {
        if (goodDetailView != null)
            goodDetailView.linkPddCoupon(url);
    }

    @Override
    public boolean requestLogin() {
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
        if (itemid != null)
            searchPresenter.getPddGoodPics(itemid, goodDetailView);

    }

    @Override
    public String getHelpUrl() {
        return "pddFanUg";
    }

    @Override
    public int getPlatForm() {
        return 209;
    }

    @Override
    public String getSubmitButtonTxt() {
        return MyApplication.getContext().getString(R.string.txt_go_pdd_buy);
    }

    @Override
    public String getGoodIdByUrl(String url) {
        String url_ = url.replace("https://", "").replace("http://", "");
        if (url_.startsWith("pdd.zhekoufl.com/")) {
            String item_id = (String) CommonUtils.getParamsMapByUrlStr(url).get("id");
            return item_id;
        } else {
            String item_id = (String) CommonUtils.getParamsMapByUrlStr(url).get("goods_id");
            return item_id;
        }
    }

    /**
     * The MobclickAgent event is sent only for a non-null eventId, but a null statisticKey is
     * derived from eventId even when eventId is null. Positive keys are recorded as a local click
     * under 100, and page track 91 is recorded on every call.
     */
    @Override
    public void sendStatistic(String eventId, Integer statisticKey, String returnPageName) {
        if (eventId != null) {
            MobclickAgent.onEvent(MyApplication.getContext(), eventId);
        }
        if (statisticKey == null)
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);

        if (statisticKey > 0) {
            LocalStatisticInfo.getIntance().onClickPage(100, statisticKey, returnPageName);
        }
        LocalStatisticInfo.getIntance().onPageTrack(91);
    }

    /**
     * Runs the base buy statistic first. It then adds a local click under 203 only when eventId is
     * non-empty and the key resolves to a positive value.
     */
    @Override
    public void sendBuyStatistic(String eventId, Integer statisticKey, String returnPageName) {
        super.sendBuyStatistic(eventId, statisticKey, returnPageName);
        if (TextUtils.isEmpty(eventId)) return;
        if (statisticKey == null)
            statisticKey = LocalStatisticConstants.convertMobclickStatisticKey(eventId);

        if (statisticKey > 0) {
            LocalStatisticInfo.getIntance().onClickPage(203, statisticKey, returnPageName);
        }


    }

    /**
     * A successful lookup with a non-empty message means the user must act first: a PddSqTipDialog
     * shows the message on the activity's fragment manager, the detail view closes, and action
     * never runs. Only a success with an empty message runs action, and a failed lookup shows a
     * toast and closes the view.
     */
    @Override
    public void readyForFan(Action0 action) {
        PddSqDelegate.getIntance().getPddSqInfo((success, msg) -> {
            if (success) {
                if (!TextUtils.isEmpty(msg)) {
                    PddSqTipDialog.newInstance(2, msg).show(goodDetailView.requireActivity().getSupportFragmentManager(), "PddSqTipDialog");
                    goodDetailView.dismissAllowingStateLoss();
                    return;
                } else {
                    action.call();
                }

            } else {
                ToastUtil.showToast(R.string.txt_page_error);
                goodDetailView.dismissAllowingStateLoss();
            }
        });

    }


}
