package cn.ys.zkfl.view.flagment.searchpromt;

import cn.ys.zkfl.R;
import cn.ys.zkfl.view.flagment.BaseInnerFragment;

import java.util.List;

/**
 * 搜索提示页的基类（显示在 SearchPromptFragment 里）: 布局为搜索提示页，
 * 由 SearchPromptFragment 把搜索历史和热词交给它显示。
 */
public abstract class PromptFragment extends BaseInnerFragment {

    @Override
    protected int getRootLayoutId() {
        // Every subclass uses this layout unless it overrides the method.
        return R.layout.fragment_search_promt_origin;
    }

    /**
     * 热门搜索词
     */
    public abstract void refreshHotData(List<String> data);

    /**
     * 搜索历史，最近的在前
     */
    public abstract void refreshHisData(List<String> data);
}
