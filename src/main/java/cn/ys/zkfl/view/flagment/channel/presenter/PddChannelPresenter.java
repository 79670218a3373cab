/*
 * Channel presenter for "pdd" that gates its top-channel load on PddSqDelegate. It first requests
 * pdd sq info, then either shows a tip or notice dialog over the given DialogFragment or loads the
 * list through _getTopChannel. Searches start from a "pdd" condition, which changeCondition edits,
 * and only the category view has rank labels.
 */
package cn.ys.zkfl.view.flagment.channel.presenter;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.entity.goodChannel.ChannelCateVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.ext.PddSqDelegate;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.PddSqTipDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PddChannelPresenter extends AbsChannelPresenter {
    @Override
    public void getTopChannel(final DialogFragment dialog,DataCallBack<List<ChannelCateVo>> back) {
        // back is reached only on the _getTopChannel path. In both dialog branches the caller
        // receives no result at all.
        PddSqDelegate.getIntance().getPddSqInfo((success,message)->{
            if(success){
                if(!TextUtils.isEmpty(message)){
                    // A non-empty message goes into PddSqTipDialog. Its action closes the host
                    // dialog rather than loading channels, and it is shown through the host
                    // dialog's fragment manager.
                    PddSqTipDialog.newInstance(2,message)
                            .setAction(()->dialog.dismissAllowingStateLoss())
                            .show(dialog.getFragmentManager(),"PddSqTipDialog");
                }else{
                    _getTopChannel(back);
                }
            }else{
                // On failure a NoticeDialogFragment is shown. Its button closes both the notice
                // and the host, and its dismiss listener also closes the host, so the host ends up
                // closed however the notice goes away.
                NoticeDialogFragment.newInstance()
                        .setMessage(R.string.txt_quit_error_page)
                        .setButtonTxtClick(R.string.txt_leave_error_page,noticeDialog->{
                            dialog.dismissAllowingStateLoss();
                            noticeDialog.dismissAllowingStateLoss();
                        })
                        .setDismissListener(()->dialog.dismissAllowingStateLoss())
                        .show(dialog.getFragmentManager(),"NoticeDialogFragment");
            }
        });
    }

    /**
     * Same subscribe pattern as the other channels, using the key "pdd". It is reached only after
     * the check above passes with an empty message.
     */
    private void _getTopChannel(DataCallBack<List<ChannelCateVo>> back) {
        mSubscriptions.add(
                createTopChannelObservable("pdd")
                .compose(applyScheduler())
                .subscribe(rs -> back.call(true, rs),
                        e -> back.call(false, null))
        );
    }

    @Override
    public SearchCondition makeChannelMainCondition() {
        return SearchCondition.newInstance("pdd");
    }

    @Override
    public SearchCondition makeChannelCateCondition() {
        return SearchCondition.newInstance("pdd");
    }

    @Override
    public List<String> makeMainRankItems() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public List<String> makeCateRankItems() {
        return Arrays.asList(MyApplication.getContext().getResources().getStringArray(R.array.arr_ranking_channel_pdd_cate));
    }

    /**
     * @param searchCondition
     * @param value 格式为：cate:123 或 sort:3
     */
    @Override
    public void changeCondition(SearchCondition searchCondition, String value) {
        // The cate checked here is plain "pdd", not a "_channel" form. It must match what
        // makeChannelMainCondition and makeChannelCateCondition return, or every change is
        // ignored.
        if("pdd".equals(searchCondition.getCurrentSearchCate())){
            // For example, "sort:3" sets "sort" to "3". A value with no colon throws at kvs[1],
            // and keys other than cate and sort are ignored.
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
        return 8;
    }

    @Override
    public String getIconName(){return "pdd_pindao";}

    @Override
    public String getStatisticKey() {
        return "good_link_from_channel_pdd";
    }
}
