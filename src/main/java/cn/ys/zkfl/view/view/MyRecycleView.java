/*
 * A RecyclerView whose requestChildFocus has an empty body. It skips the base handling entirely,
 * including passing the request up to parent views, so a child gaining focus causes no
 * focus-driven scrolling through this path.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecycleView extends RecyclerView {
    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        //不获取焦点
    }
}
