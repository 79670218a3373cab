package cn.ys.zkfl.view.view;

import cn.ys.zkfl.domain.entity.FCateItem;
import cn.ys.zkfl.domain.entity.FGoodItem;

import java.util.List;

/**
 * Callbacks that fill a category list and then receive goods page by page for a category, with a
 * flag saying whether more pages exist.
 */
public interface MyOrderView {
    void setupFcatesView(List<FCateItem> cateList);

    void setupFgoodsView(Integer page, Long cateId, List<FGoodItem> goods, boolean hasMore);
}
