/*
 * A horizontal GridLayout that shows one inflated cell per ItemInfo, placed four to a row, plus a
 * final "all categories" cell. bindData replaces all children and then calls addLast, which puts
 * the extra cell right after the last item. Both paths place cells through getLayoutParams. Cell
 * clicks go to the ItemListener set through setItemListener: an item cell passes its name, and the
 * extra cell calls onLinkAllItemClicked.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ys.zkfl.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SummaryCategoryView extends GridLayout {

    public SummaryCategoryView(Context context) {
        super(context);
        init(context);
    }

    public SummaryCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        setOrientation(HORIZONTAL);
    }

    public void bindData(List<ItemInfo> itemInfos) {
        // A null or empty list returns before removeAllViews, so the current cells stay and no
        // "all" cell is added.
        if (itemInfos == null || itemInfos.size() == 0) {
            return;
        }
        removeAllViews();
        int num = itemInfos.size();
        for (int i = 0; i < num; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_child_category_level_3, this, false);
            final ItemInfo itemInfo = itemInfos.get(i);
            final TextView textView = (TextView) itemView.findViewById(R.id.cate_text);
            textView.setText(itemInfo.name);
            // The name is copied into a final local so the anonymous click listener can read it
            // after the loop moves on.
            final String name = itemInfo.name;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.cate_img);
            imageView.setImageURI(itemInfo.iconUrl);

            addView(itemView, getLayoutParams(i));
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after bindData still gets the
                    // clicks; a null listener makes clicks do nothing.
                    if (itemListener != null) {
                        itemListener.onCommonItemClicked(name);
                    }
                }
            });
        }
        // The extra cell takes index num, the slot after the last item; for example, 7 items put
        // it at row 7/4 = 1, column 7%4 = 3.
        addLast(num);
    }

    private void addLast(int num) {
        View sum_iv = LayoutInflater.from(getContext()).inflate(R.layout.item_child_category_level_3, this, false);
        final TextView textView = (TextView) sum_iv.findViewById(R.id.cate_text);
        textView.setText(R.string.txt_all_category);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        SimpleDraweeView sum = (SimpleDraweeView) sum_iv.findViewById(R.id.cate_img);
        sum.setImageResource(R.mipmap.all_categories);
        sum.setScaleType(ImageView.ScaleType.CENTER);
        addView(sum_iv, getLayoutParams(num));
        sum_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onLinkAllItemClicked();
                }
            }
        });
    }


    private LayoutParams getLayoutParams(int i) {
        // Row is i/4 and column i%4, each with weight 1f, on Lollipop and later; for example, i =
        // 5 gives row 1, column 1. Below Lollipop both specs are null.
        Spec rowSpec = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? GridLayout.spec(i / 4, 1f) : null;
        Spec spec1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? GridLayout.spec(i % 4, 1f) : null;
        LayoutParams layoutParams = new LayoutParams(rowSpec, spec1);
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * Clears every cell, including the "all" cell; bindData must run again to refill the grid.
     */
    public void recyle() {
        removeAllViews();
    }

    /**
     * The fields are private, but the outer class reads them directly, which Java allows for
     * nested classes.
     */
    public static class ItemInfo {
        private String iconUrl;
        private String name;

        public ItemInfo(String iconUrl, String name) {
            this.iconUrl = iconUrl;
            this.name = name;
        }
    }

    public interface ItemListener {

        void onLinkAllItemClicked();

        void onCommonItemClicked(String name);

    }

    ItemListener itemListener;


    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }
}
