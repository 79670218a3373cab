/*
 * Receives top-level categories and child categories, each delivered with a success flag and list.
 */
package cn.ys.zkfl.view.view;

import cn.ys.zkfl.domain.entity.CategoryVo;

import java.util.List;

/**
 * 分类对应view
 */
public interface CategoryView{
    void onTopCateGet(boolean success, List<CategoryVo> vos);

    void onChildCateGet(boolean success, List<CategoryVo> children);

}
