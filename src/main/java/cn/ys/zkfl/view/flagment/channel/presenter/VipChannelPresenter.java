/*
 * Channel presenter for "wph". Top channels load through createTopChannelObservable("wph"), while
 * searches use a "wph_channel" condition for both main and category views. Rank labels come from a
 * resource only for the category view. changeCondition takes "key:value" strings and maps cate and
 * sort onto the condition.
 */
package cn.ys.zkfl.view.flagment.channel.presenter;

import android.support.v4.app.DialogFragment;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.entity.goodChannel.ChannelCateVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VipChannelPresenter extends AbsChannelPresenter {
    @Override
    public void getTopChannel(DialogFragment dialogFragment, DataCallBack<List<ChannelCateVo>> back) {
        // The list arrives with true; any error, such as a reply that is not isSeqlOne, yields
        // (false, null). dialogFragment is ignored.
        mSubscriptions.add(
                createTopChannelObservable("wph")
                .compose(applyScheduler())
                .subscribe(rs -> back.call(true, rs),
                        e -> back.call(false, null))
        );
    }

    @Override
    public SearchCondition makeChannelMainCondition() {
        return SearchCondition.newInstance("wph_channel");
    }

    @Override
    public SearchCondition makeChannelCateCondition() {
        return SearchCondition.newInstance("wph_channel");
    }

    @Override
    public List<String> makeMainRankItems() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<String> makeCateRankItems() {
        return Arrays.asList(MyApplication.getContext().getResources().getStringArray(R.array.arr_ranking_channel_vip_cate));
    }

    @Override
    public void changeCondition(SearchCondition searchCondition, String value) {
        // Only a condition whose current search cate is "wph_channel" is changed.
        if("wph_channel".equals(searchCondition.getCurrentSearchCate())){
            // value must contain a colon, or kvs[1] throws ArrayIndexOutOfBoundsException.
            // "cate:7" stores "7" under "cateId", "sort:2" stores "2" under "sort", and any other
            // key does nothing.
            String[] kvs=value.split(":",2);
            final String k=kvs[0];
            final String v=kvs[1];
            if("cate".equals(k)){
                searchCondition.updateSearchKeyValue("cateId",v);
            }
            if("sort".equals(k)){
                searchCondition.updateSearchKeyValue("sort",v);
            }
        }
    }

    @Override
    public int getBannerType() {
        return 9;
    }

    @Override
    public String getIconName() {
        return "vip_pindao";
    }

    @Override
    public String getStatisticKey() {
        return "good_link_from_channel_wph";
    }
}
