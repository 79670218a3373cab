package cn.ys.zkfl.view.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.ys.zkfl.domain.entity.AwardCardInfo;

/**
 * 加成卡提示: shares the bonus card shown on a goods page between the page and the views inside it
 * (activity scoped). awardCardInfo is the last card set, and shareLiveData tells the views that
 * wait for one.
 */
public class JcTipViewModel extends ViewModel {

    /**
     * A plain field that nobody observes. Setting it notifies no one; views are only told through
     * shareLiveData.
     */
    private AwardCardInfo awardCardInfo;

    private final MutableLiveData<AwardCardInfo> shareLiveData = new MutableLiveData<>();

    public AwardCardInfo getAwardCardInfo() {
        return awardCardInfo;
    }

    public void setAwardCardInfo(AwardCardInfo awardCardInfo) {
        this.awardCardInfo = awardCardInfo;
    }

    public MutableLiveData<AwardCardInfo> getShareLiveData() {
        // Returned mutable so any holder can post a card. Observers that subscribe later get the
        // last card posted.
        return shareLiveData;
    }
}
