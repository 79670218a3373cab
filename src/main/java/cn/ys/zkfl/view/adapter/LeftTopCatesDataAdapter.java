/*
 * Lists top-level categories, highlights the one whose id equals checkedTopId, and passes a tapped
 * CategoryVo to an OnCateClick callback. The constructor and setCheckedTopId both set that id, and
 * onBindViewHolder compares it with each row's id to pick colours. A new id therefore shows only
 * after the rows are bound again.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.CategoryVo;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 左侧 一级分类
 */

public class LeftTopCatesDataAdapter extends BaseObjectListAdapter<CategoryVo> {

    /**
     * Id of the highlighted category, compared with CategoryVo.getId() on each bind.
     */
    private int checkedTopId;

    public LeftTopCatesDataAdapter(int checkedTopId) {
        this.checkedTopId = checkedTopId;
    }

    public void setCheckedTopId(int checkedTopId) {
        this.checkedTopId = checkedTopId;
    }

    private OnCateClick onCateClick;

    public void setOnCateClick(OnCateClick onCateClick) {
        this.onCateClick = onCateClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_left_cate_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ViewHolder cateHolder = (ViewHolder) holder;

        CategoryVo item = getItem(position);

        String cateName = item.getName();
        int level = item.getLevel();

        // Only level-1 items with a non-empty name set the text; other rows keep whatever text the
        // view already had.
        if (!TextUtils.isEmpty(cateName) && level == 1) {
            cateHolder.itemCateText.setText(cateName);
        }

        // Each bind subscribes to clicks on the row again. throttleFirst passes the first click
        // and drops any more within the next 1000 ms, so a quick double tap reaches onCateClick
        // once. The callback field is read at click time, so a listener set after binding still
        // gets the event.
        RxView.clicks(cateHolder.itemView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (onCateClick != null) {
                            onCateClick.onClick(item);
                        }
                    }
                });

        // The null check comes first because comparing a null Integer with an int unboxes it and
        // throws. A category with a null id is never highlighted.
        Integer cateId = item.getId();
        if (cateId != null && cateId == checkedTopId) {

            cateHolder.itemCateText.setTextColor(MyApplication.getContext().getResources().getColor
                    (R.color.module_11));
            cateHolder.itemView.setBackgroundColor(MyApplication.getContext().getResources()
                    .getColor(R.color.white));
        } else {
            cateHolder.itemCateText.setTextColor(MyApplication.getContext().getResources().getColor
                    (R.color.black));
            cateHolder.itemView.setBackgroundColor(MyApplication.getContext().getResources()
                    .getColor(R.color.transparent));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_cate_text)
        TextView itemCateText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCateClick {

        void onClick(CategoryVo vo);
    }
}
