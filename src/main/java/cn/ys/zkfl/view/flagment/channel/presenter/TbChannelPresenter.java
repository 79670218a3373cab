/*
 * Channel presenter for "category_top_tb" that loads no top channels and has no category
 * condition. getTopChannel is empty, makeChannelCateCondition returns null, and rank labels exist
 * only for the main view. changeCondition accepts just the "type" key, copying its value into the
 * condition.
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

public class TbChannelPresenter extends AbsChannelPresenter {
    /**
     * back is never invoked, so a caller waiting on it gets nothing.
     */
    @Override
    public void getTopChannel(DialogFragment dialogFragment, DataCallBack<List<ChannelCateVo>> back) {
        //淘宝频道不加载顶部频道
    }

    @Override
    public SearchCondition makeChannelMainCondition() {
        return SearchCondition.newInstance("category_top_tb");
    }

    @Override
    public SearchCondition makeChannelCateCondition() {
        // Callers must handle null here, since this channel has no category condition.
        return null;
    }

    @Override
    public List<String> makeMainRankItems() {
        return Arrays.asList(MyApplication.getContext().getResources().getStringArray(R.array.arr_ranking_channel_tb_main));
    }

    @Override
    public List<String> makeCateRankItems() {
        return Collections.EMPTY_LIST;
    }

    /**
     * @param searchCondition
     * @param value 格式为：type:值
     */
    @Override
    public void changeCondition(SearchCondition searchCondition, String value) {
        // For example, "type:2" sets "type" to "2". Keys other than type are ignored, and a value
        // without a colon makes kvs[1] throw ArrayIndexOutOfBoundsException.
        if("category_top_tb".equals(searchCondition.getCurrentSearchCate())){
            String[] kvs=value.split(":",2);
            final String k=kvs[0];
            final String v=kvs[1];
            if("type".equals(k)){
                searchCondition.updateSearchKeyValue("type",v);
            }
        }
    }

    @Override
    public int getBannerType() {
        return 6;
    }

    @Override
    public String getIconName(){return "taobao_pindao";}

    @Override
    public String getStatisticKey() {
        return "good_link_from_channel_tb";
    }
}
