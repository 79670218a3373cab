package cn.ys.zkfl.view.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * 收藏变化的通知通道（Activity 范围）：收藏列表删除收藏后往 shareLiveData 里放 "biz_collect_update"，
 * 商品详情页收到后重新查询本商品是否已收藏。
 */
public class CollectDataViewModel extends ViewModel {

    /**
     * LiveData keeps only the last value, and an observer that subscribes later receives it at
     * once.
     */
    private final MutableLiveData<String> shareLiveData = new MutableLiveData<>();

    public MutableLiveData<String> getShareLiveData() {
        return shareLiveData;
    }
}
