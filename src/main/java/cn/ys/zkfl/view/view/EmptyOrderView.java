/*
 * Placeholder panel for an empty order list: it inflates a layout with a description and two
 * buttons, and forwards clicks on those buttons to one registered listener. Callers can hide the
 * text and buttons, or hide the whole panel while loading.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ys.zkfl.R;

public class EmptyOrderView extends LinearLayout implements View.OnClickListener {

    ButtonClickListener mClickListener;
    Button btnShoppingT;
    Button btnOrderR;
    TextView tvDesc;

    public interface ButtonClickListener {

        void onShoppingTutorailClicked();

        void onOrderRuleClicked();
    }

    public EmptyOrderView(Context context) {
        super(context);
        init(context);
    }

    public EmptyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view, so the lookups below must follow it.
        LayoutInflater.from(context).inflate(R.layout.view_empty_order, this);
        btnShoppingT = findViewById(R.id.btnShoppingTutorial);
        btnShoppingT.setOnClickListener(this);
        btnOrderR = findViewById(R.id.btnOrderRuleDesc);
        btnOrderR.setOnClickListener(this);
        tvDesc = findViewById(R.id.tvDesc);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is registered.
        if (null == mClickListener) {
            return;
        }
        // Dispatch is by view id; any other id falls through to the empty default.
        switch (v.getId()) {
            case R.id.btnOrderRuleDesc:
                mClickListener.onOrderRuleClicked();
                break;
            case R.id.btnShoppingTutorial:
                mClickListener.onShoppingTutorailClicked();
                break;
            default:
        }
    }

    /**
     * Replaces any earlier listener and returns this view for chaining.
     */
    public EmptyOrderView addClickListener(ButtonClickListener listener) {
        mClickListener = listener;
        return this;
    }

    /**
     * 是否只有一张图片
     *
     * @param singlePic
     */
    public void setSinglePic(boolean singlePic) {
        // Hides the description and both buttons, leaving the rest of the inflated layout shown.
        if (singlePic) {
            tvDesc.setVisibility(View.GONE);
            btnOrderR.setVisibility(View.GONE);
            btnShoppingT.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            btnOrderR.setVisibility(View.VISIBLE);
            btnShoppingT.setVisibility(View.VISIBLE);
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            // INVISIBLE keeps the panel's space in the layout, so nothing shifts when loading
            // ends.
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
    }
}
