/*
 * Contract the channel screens call. It covers loaders that report through DataCallBack, builders
 * for search conditions and rank labels, changeCondition for editing a condition, per-channel
 * constants, and a synchronous syncSearch.
 */
package cn.ys.zkfl.view.flagment.channel.presenter;

import android.support.v4.app.DialogFragment;

import cn.ys.zkfl.biz.searchgood.CommonSearchStrategy;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.entity.BannerAddPo;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.goodChannel.ChannelCateVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public interface IChannelPresenter {
    void getBanner(DataCallBack<BannerAddPo> back);
    void getIcon(DataCallBack<JSONArray> back);
    /**
     * Implementations may show dialogs over dialogFragment before, or instead of, loading.
     */
    void getTopChannel(DialogFragment dialogFragment,DataCallBack<List<ChannelCateVo>> back);
    SearchCondition makeChannelMainCondition();
    SearchCondition makeChannelCateCondition();
    List<String> makeMainRankItems();
    List<String> makeCateRankItems();
    void changeCondition(SearchCondition searchCondition,String value);

    /**
     * getBannerType and getIconName are read by AbsChannelPresenter's getBanner and getIcon to
     * choose what to request.
     */
    int getBannerType();
    String getIconName();
    String getStatisticKey();
    CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> syncSearch(SearchCondition searchCondition);
    /**
     * None of the presenters here declare it, so implementations inherit it through BasePresenter.
     */
    void onDestroy();
}
