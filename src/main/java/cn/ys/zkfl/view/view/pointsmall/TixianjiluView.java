package cn.ys.zkfl.view.view.pointsmall;

import cn.ys.zkfl.domain.entity.TixianjiluItem;

import java.util.List;

/**
 * 提现记录页面: told by TixianjiluPresent about each page of withdrawal records it loads.
 */
public interface TixianjiluView {

    /**
     * @param pageIndex   页码, 从 1 开始
     * @param pageSize    每页条数
     * @param isLast      是否最后一页
     * @param datas       本页记录
     * @param isFirstPage 是否第一页
     */
    void onLoadDataSuccess(Integer pageIndex, int pageSize, boolean isLast, List<TixianjiluItem> datas, boolean isFirstPage);

    /**
     * Called when loading a page of records fails, with the failure message.
     */
    void onLoadDataFail(String errMsg);
}
