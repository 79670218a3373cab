/*
 * Compound panel on the search screen that inflates a two-line layout and fills its left icon and
 * both texts from XML attributes.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ys.zkfl.R;

/**
 * <p>
 * 搜索面板上的快递面板
 */
public class ExpressViewOnSearch extends LinearLayout {
    public ExpressViewOnSearch(Context context) {
        super(context);
        init(null);
    }

    public ExpressViewOnSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpressViewOnSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    TextView tvTop;
    TextView tvBottom;

    private void init(AttributeSet attrs) {
        // Every constructor routes here; the layout must be inflated before the two text views can
        // be looked up.
        LayoutInflater.from(getContext()).inflate(R.layout.view_express_on_search, this);
        tvTop = findViewById(R.id.tvTop);
        tvBottom = findViewById(R.id.tvBottom);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.express_on_search);
            if (a != null) {
                Drawable drawable = a.getDrawable(0);
                if (null != drawable) {
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's intrinsic size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                }
                // A missing drawable passes null, which clears the top text's left icon.
                tvTop.setCompoundDrawables(drawable, null, null, null);
                // Index 2 holds the top text and index 1 the bottom; empty or absent values keep
                // the text from the layout.
                String topText = a.getString(2);
                if (!TextUtils.isEmpty(topText)) {
                    tvTop.setText(topText);
                }
                String bottomText = a.getString(1);
                if (!TextUtils.isEmpty(bottomText)) {
                    tvBottom.setText(bottomText);
                }
                a.recycle();
            }
        }
    }
}
