/*
 * Lists child categories in a RecyclerView, choosing each row's layout from the item itself.
 * Non-leaf categories appear as name-only rows. Leaf categories appear as an image-and-name row
 * that reports throttled clicks to an optional `OnChildCateClick` listener. `getItemViewType`
 * drives both view creation and binding.
 */
package cn.ys.zkfl.view.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.CategoryVo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * description: 商品分类列表右边列表
 */
public class RightChildCatesDataAdapter extends BaseObjectListAdapter<CategoryVo> {
    /**
     * The two types match what `getItemViewType` returns: level 3 for leaf items and level 2 for
     * all others.
     */
    public static final int VIEW_TYPE_LEVEL_2 = 1;
    public static final int VIEW_TYPE_LEVEL_3 = 2;
    /**
     * May stay null; the click handler checks before calling it.
     */
    OnChildCateClick onChildCateClick;

    public void setOnChildCateClick(OnChildCateClick onChildCateClick) {
        this.onChildCateClick = onChildCateClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (VIEW_TYPE_LEVEL_2 == viewType) {
            // Both layouts are inflated with a null root, so the XML root's own layout attributes
            // get no parent to apply to.
            View view = View.inflate(parent.getContext(), R.layout.item_child_category_level_2, null);
            return new Level2ViewHolder(view);
        } else if (VIEW_TYPE_LEVEL_3 == viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_child_category_level_3, null);
            return new Level3ViewHolder(view);
        }
        // Only reached for a view type other than the two above, which this class's
        // `getItemViewType` never returns.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CategoryVo item = getItem(position);
        // The type is derived from the item again, so the cast below matches the holder that
        // `onCreateViewHolder` created for that same type.
        int viewType = getItemViewType(position);
        if (VIEW_TYPE_LEVEL_2 == viewType) {//二级分类布局
            Level2ViewHolder level2ViewHolder = (Level2ViewHolder) holder;
            level2ViewHolder.cateName.setText(item.getName());
        } else if (VIEW_TYPE_LEVEL_3 == viewType) {//三级分类布局
            Level3ViewHolder level3ViewHolder = (Level3ViewHolder) holder;
            level3ViewHolder.cateText.setText(item.getName());
            // An empty or null image string leaves the image untouched, so a recycled holder can
            // still show a previous category's image.
            if (!TextUtils.isEmpty(item.getImg())) level3ViewHolder.cateImg.setImageURI(Uri.parse(item.getImg()));
            // Only leaf rows react to clicks. A click is passed on only if at least 1000 ms have
            // passed since the last accepted one.
            RxView.clicks(level3ViewHolder.itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (null != onChildCateClick) {
                        onChildCateClick.onClick(item);
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        final CategoryVo cateVo = getItem(position);
        if (cateVo.isLeaf()) {
            return VIEW_TYPE_LEVEL_3;
        }
        return VIEW_TYPE_LEVEL_2;
    }

    static class Level2ViewHolder extends RecyclerView.ViewHolder {
        TextView cateName;

        Level2ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class Level3ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cateImg;
        TextView cateText;

        Level3ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnChildCateClick {
        void onClick(CategoryVo categoryVo);
    }
}
