package cn.ys.zkfl.view.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.ys.zkfl.domain.entity.MessageEvent;

/**
 * 主界面与其各个 tab 页之间的消息通道：取自 Activity 范围（ViewModelProviders.of(activity)），
 * 主界面往 bizChangeLiveData 里放 MessageEvent{biz, cookie}，各页面按 biz 过滤自己的消息，
 * 例如 BIZ_UPDATE_ORDER_PAGE_FROM_MAIN、BIZ_UPDATE_RANKING_PAGE_FROM_MAIN、biz_qdzq_page_update。
 */
public class MainMessageViewModel extends ViewModel {

    /**
     * Public and mutable so any tab can post. A late subscriber receives the last event, whichever
     * page it was meant for.
     */
    public final MutableLiveData<MessageEvent> bizChangeLiveData = new MutableLiveData<>();
}
