/*
 * Plays a rewarded video tied to an order: loadAd(orderId) takes the one-permit semaphore, fetches
 * the ad configuration for position "zkfl_orderjl" through AdPresneter, and hands it to the base
 * loader. When the base class reports a reward, the stored order id is sent through mscJicCheng,
 * and a successful result is posted to rewardLiveData as MSG_HAS_REWARDED. A failed configuration
 * fetch shows a retry toast and returns the permit, since no ad will end to release it.
 */
package cn.ys.zkfl.ext.rewardAd;

import android.app.Activity;
import android.text.TextUtils;

import cn.ys.zkfl.R;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.domain.entity.MessageEvent;
import cn.ys.zkfl.domain.entity.QdzqPo;
import cn.ys.zkfl.presenter.impl.AdPresneter;

import com.alibaba.fastjson.JSONObject;

/**
 * 订单激励视频
 */
public class OrderRewardAdDelegate extends RewardAdDelegate {

    private String orderId;
    private final String pn = "zkfl_orderjl";

    protected AdPresneter adPresneter;

    public OrderRewardAdDelegate(Activity activity) {
        super(activity);
        adPresneter = new AdPresneter();
    }

    public void loadAd(String orderId) {
        // Once this tryAcquire succeeds, the permit is held until the base class ends the ad or
        // the config fetch fails, so a second tap in between only shows the toast.
        if (adPresneter == null || !semaphore.tryAcquire()) {
            ToastUtil.showToast(R.string.text_try_later);
            return;
        }
        // Stored for onReward, which runs later from an ad callback and needs the id of the order
        // that started this ad.
        this.orderId = orderId;
        adPresneter.getAdConfig(pn, new AdPresneter.GetAdConfigCallback() {
            @Override
            public void onFinish(boolean success, AdInfo2 adInfo) {
                if (success && adInfo != null) {
                    loadAd(adInfo);

                } else {
                    ToastUtil.showToast(R.string.text_try_later);
                    if (semaphore != null) {
                        semaphore.release();
                    }
                }
            }
        });
    }

    @Override
    protected void onReward(String adSdkName) {
        if (adPresneter != null) {
            adPresneter.mscJicCheng(orderId, new AdPresneter.MscJiChengCallback() {
                @Override
                public void onFinish(boolean success, String taskType, JSONObject taskData) {
                    if (success) {
                        if (!TextUtils.isEmpty(taskType)) {
                            // A non-empty task type other than jinbi_task_tk posts nothing; an
                            // empty task type posts the reward event with a null payload.
                            if ("jinbi_task_tk".equals(taskType) && taskData != null) {
                                rewardLiveData.postValue(new MessageEvent<QdzqPo>(MSG_HAS_REWARDED, taskData.toJavaObject(QdzqPo.class)));
                            }
                        } else {
                            rewardLiveData.postValue(new MessageEvent(MSG_HAS_REWARDED, null));
                        }
                    }
                }
            });
        }
        // Runs straight away, without waiting for the mscJicCheng result.
        super.onReward(adSdkName);
    }


    @Override
    String getPn() {
        return pn;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adPresneter != null) {
            adPresneter.onDestroy();
        }
    }
}
