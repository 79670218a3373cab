package cn.ys.zkfl.domain.entity;

/**
 * 分类下的商品条目（MyOrderView.setupFgoodsView 的列表元素）；目前没有代码读取它的字段。
 */
public class FGoodItem {
}
