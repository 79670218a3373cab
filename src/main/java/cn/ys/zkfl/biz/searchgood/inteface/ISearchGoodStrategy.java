package cn.ys.zkfl.biz.searchgood.inteface;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * 商品搜索策略接口.
 */
public interface ISearchGoodStrategy {

    /**
     * 从服务器获取商品列表
     *
     * @param httpUrl 搜索的url
     * @return 商品列表
     */
    JSONObject getRemoteResult(HttpUrl httpUrl);

    /**
     * 获取商品列表.
     *
     * @param condition 搜索条件
     * @return 商品列表
     */
    List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition);

}
