package cn.ys.zkfl.biz.searchgood.inteface;

import cn.ys.zkfl.biz.searchgood.CommonSearchStrategy;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

/**
 * 支持分页的商品搜索策略.
 */
public interface ISearchPageGoodStrategy extends ISearchGoodStrategy {

    /**
     * 获取商品列表
     *
     * @param condition 查询条件
     * @return 分页的商品数据
     */
    CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> getPagedItems(SearchCondition condition);

}
