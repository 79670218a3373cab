/*
 * Channel presenter for the "douyin" channel. Its top channel list comes from
 * createTopChannelObservable("douyin"), and both main and category searches start from a
 * "douyin_channel" condition. Only the category view gets rank labels. changeCondition edits that
 * condition in place, and the constant banner type and icon name feed AbsChannelPresenter's
 * getBanner and getIcon.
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

public class DouyinChannelPresenter extends AbsChannelPresenter {

    @Override
    public void getTopChannel(DialogFragment dialogFragment, DataCallBack<List<ChannelCateVo>> back) {
        // Success delivers the parsed list with true. Any stream error, including a reply that is
        // not isSeqlOne, delivers (false, null). dialogFragment is not used here.
        mSubscriptions.add(
                createTopChannelObservable("douyin")
                        .compose(applyScheduler())
                        .subscribe(rs -> back.call(true, rs),
                                e -> back.call(false, null))
        );
    }

    @Override
    public SearchCondition makeChannelMainCondition() {
        return SearchCondition.newInstance("douyin_channel");
    }

    @Override
    public SearchCondition makeChannelCateCondition() {
        return SearchCondition.newInstance("douyin_channel");
    }

    @Override
    public List<String> makeMainRankItems() {
        // The main view has no rank labels; only makeCateRankItems reads a string array resource.
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<String> makeCateRankItems() {
        return Arrays.asList(MyApplication.getContext().getResources().getStringArray(R.array.arr_ranking_channel_dy_cate));
    }

    /**
     * @param searchCondition
     * @param value 格式为：cate:123 或 sort:3
     */
    @Override
    public void changeCondition(SearchCondition searchCondition, String value) {
        // This acts only on a condition whose current search cate is "douyin_channel"; for any
        // other condition value is ignored. value must contain a colon, because kvs[1] throws
        // ArrayIndexOutOfBoundsException when there is none.
        if("douyin_channel".equals(searchCondition.getCurrentSearchCate())){
            // Limit 2 splits at the first colon only, so "sort:1:2" gives k "sort" and v "1:2".
            // Keys other than cate and sort change nothing.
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
        return 11;
    }

    @Override
    public String getIconName(){return "douyin_pindao";}

    @Override
    public String getStatisticKey() {
        return "good_link_from_channel_douyin";
    }
}
