package cn.ys.zkfl.presenter.callback;

import cn.ys.zkfl.domain.entity.GoodBasicInfo;

import java.util.List;

/**
 * Shared result callback for product list requests.
 */
public interface IGoodList {

    /**
     * 统一的商品获取返回
     * @param success 成功或失败
     * @param datas 数据
     * @param msg 失败原因
     */
    void onGet(boolean success, List<GoodBasicInfo> datas, String msg);
}
