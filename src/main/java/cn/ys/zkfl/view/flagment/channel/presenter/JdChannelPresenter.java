/*
 * Channel presenter for the "jd" channel. Top channels load through
 * createTopChannelObservable("jd"), and main and category searches share a "jd_channel" condition.
 * Rank labels come from a resource only for the category view. changeCondition maps cate and sort
 * entries onto that condition's keys.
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

public class JdChannelPresenter extends AbsChannelPresenter {
    @Override
    public void getTopChannel(DialogFragment dialogFragment, DataCallBack<List<ChannelCateVo>> back) {
        // The parsed list reaches back with true; any error, including a failed reply, gives
        // (false, null). The dialog argument is unused.
        mSubscriptions.add(
                createTopChannelObservable("jd")
                .compose(applyScheduler())
                .subscribe(rs -> back.call(true, rs),
                        e -> back.call(false, null))
        );
    }

    @Override
    public SearchCondition makeChannelMainCondition() {
        return SearchCondition.newInstance("jd_channel");
    }

    @Override
    public SearchCondition makeChannelCateCondition() {
        return SearchCondition.newInstance("jd_channel");
    }

    @Override
    public List<String> makeMainRankItems() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<String> makeCateRankItems() {
        return Arrays.asList(MyApplication.getContext().getResources().getStringArray(R.array.arr_ranking_channel_jd_cate));
    }

    /**
     * @param searchCondition
     * @param value 格式为：cate:123 或 sort:3
     */
    @Override
    public void changeCondition(SearchCondition searchCondition, String value) {
        // Conditions of any other search cate are left untouched. A value without a colon makes
        // kvs[1] throw ArrayIndexOutOfBoundsException.
        if("jd_channel".equals(searchCondition.getCurrentSearchCate())){
            // Worked case: "cate:42" splits into k "cate" and v "42", which is stored under
            // "cateId". Splitting stops at the first colon.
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
        return 7;
    }

    @Override
    public String getIconName(){return "jd_pindao";}

    @Override
    public String getStatisticKey() {
        return "good_link_from_channel_jd";
    }
}
