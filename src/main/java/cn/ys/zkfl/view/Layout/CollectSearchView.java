package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import cn.ys.zkfl.R;

/**
 * 收藏列表上方的平台筛选条：全部、淘宝、京东、拼多多……点选一个平台就把它的代码（按钮的 tag，
 * 即 GoodCollectDelegate.PLATFORM_*，全部为 ""）交给 Action 重新查询；查询中显示进度圈，平台不能再点。
 */
public class CollectSearchView extends FrameLayout {

    public interface Action {
        void onSearch(String keyword);
    }

    private Action action;

    private RadioGroup rgPlatform;
    private ProgressBar pbLoading;

    public CollectSearchView(Context context) {
        this(context, null);
    }

    public CollectSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setAction(Action action) {
        this.action = action;
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_collect_search, this);
        rgPlatform = findViewById(R.id.rg_collect_platform);
        pbLoading = findViewById(R.id.pb_collect_loading);
        // 布局里默认选中“全部”，此后只有换了平台才查询
        rgPlatform.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            // checkedId is -1 after clearCheck, and findViewById then returns null, so no search
            // is made.
            if (checked == null || action == null) {
                return;
            }
            Object platform = checked.getTag();
            // A button without a tag searches with "", the same as 全部.
            action.onSearch(platform == null ? "" : platform.toString());
        });
    }

    /**
     * 查询中显示进度圈并锁住平台选择，查完恢复。
     */
    public void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the bar gives back the progress bar's space when loading
        // ends.
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Each direct child is disabled one by one, because disabling the RadioGroup itself leaves
        // its buttons clickable.
        for (int i = 0; i < rgPlatform.getChildCount(); i++) {
            rgPlatform.getChildAt(i).setEnabled(!loading);
        }
    }
}
