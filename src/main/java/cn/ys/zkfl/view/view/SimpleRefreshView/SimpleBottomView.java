/*
 * A white, horizontal LinearLayout holding one fixed load-more text, which serves as its own
 * bottom view.
 */
package cn.ys.zkfl.view.view.SimpleRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ys.zkfl.R;

public class SimpleBottomView extends LinearLayout implements IBottomWrapper {

    public SimpleBottomView(Context context) {
        this(context, null);
    }

    public SimpleBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so initView runs once whichever one the framework calls.
     */
    public SimpleBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.color.white);
        TextView textView = new TextView(getContext());
        textView.setText(R.string.txt_load_more);
        addView(textView);
    }

    @Override
    public View getBottomView() {
        // The layout is itself the bottom view, so callers add this object directly.
        return this;
    }

    @Override
    public void showBottom() {

    }

}
