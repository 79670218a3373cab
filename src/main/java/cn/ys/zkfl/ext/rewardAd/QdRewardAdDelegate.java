/*
 * Plays a sign-in rewarded video for a task: loadAd(adInfo, taskId, taskUuid) takes the one-permit
 * semaphore, stamps the task id and uuid onto the config, and starts the base load.
 * Action.onAdLoad receives 0 when a load starts and 1 when it finishes or the attempt ends, and
 * onQdBalance receives the task once a reward arrives. onAdEnd clears the task fields so each ad
 * serves a single task.
 */
package cn.ys.zkfl.ext.rewardAd;

import android.app.Activity;
import android.text.TextUtils;

import cn.ys.zkfl.domain.entity.AdInfo2;

/**
 * 签到激励视频
 */
public class QdRewardAdDelegate extends RewardAdDelegate {

    private int taskId;
    private String taskUuid;
    private Action action;
    /**
     * 0 from load start until the load finishes, then 1; onAdEnd reads it to send the onAdLoad(1)
     * that a failed load never sent.
     */
    private int loadingStatus;

    public QdRewardAdDelegate(Activity activity, Action action) {
        super(activity);
        this.action = action;
    }

    public void loadAd(AdInfo2 adInfo, int taskId, String taskUuid) {
        // Returns with no feedback while a previous ad still holds the permit.
        if (!semaphore.tryAcquire()) return;
        this.taskId = taskId;
        this.taskUuid = taskUuid;
        adInfo.setTaskid(taskId);
        adInfo.setTaskuuid(taskUuid);
        loadAd(adInfo);
    }

    @Override
    public void loadAd(AdInfo2 adInfo) {
        super.loadAd(adInfo);
    }

    @Override
    protected void onAdEnd() {
        super.onAdEnd();
        // Example: the primary and backup both fail, so onLoadFinish never ran and the status is
        // still 0; the Action is told loading stopped here.
        if (loadingStatus == 0) {
            if (action != null) {
                action.onAdLoad(1);
            }
        }
        // Clearing the uuid makes any later onReward skip onQdBalance until a new task is loaded.
        taskUuid = null;
        taskId = 0;
        loadingStatus = 0;
    }

    @Override
    protected void onLoadStart() {
        loadingStatus = 0;
        if (action != null) {
            action.onAdLoad(0);
        }
    }

    @Override
    protected void onLoadFinish() {
        loadingStatus = 1;
        if (action != null) {
            action.onAdLoad(1);
        }
    }

    @Override
    protected void onReward(String adSdkName) {
        if (action != null && !TextUtils.isEmpty(taskUuid)) {
            action.onQdBalance(taskId, taskUuid);
        }
        super.onReward(adSdkName);
    }

    @Override
    String getPn() {
        return "qd";
    }

    public interface Action {
        void onAdLoad(int status);

        void onQdBalance(int taskId, String uuid);
    }
}
