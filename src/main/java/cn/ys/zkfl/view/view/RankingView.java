package cn.ys.zkfl.view.view;

import android.content.Context;

import cn.ys.zkfl.domain.entity.RecommendGoods;

import java.util.List;

/**
 * Callbacks for a ranking list screen: it supplies a Context and receives a page of goods with
 * more-pages and reset flags.
 */
public interface RankingView {

    Context getMyContext();

    void setGoodsList(int page, List<RecommendGoods.ListObjs> objss, boolean hasMore, boolean reset);

}
