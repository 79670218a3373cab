/*
 * A NestedScrollView that, while its own scroll offset is below a set limit, takes a nested
 * child's whole pre-scroll for itself and scrolls vertically by dy before the child moves.
 * onScrollChanged records the current offset, and setMaxNestedScrollHeight sets the limit. The
 * limit is 0 until it is set, so by default nothing is intercepted.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class NestedRecycScrollView extends NestedScrollView {

    private final String TAG = NestedRecycScrollView.class.getSimpleName();
    private int maxNestedScrollHeight;
    private int mScrollY;

    public NestedRecycScrollView(Context context) {
        super(context);
    }

    public NestedRecycScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecycScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);

        // Example: with a limit of 300 and an offset of 200, a dy of 50 is fully consumed and this
        // view scrolls to 250. Once the offset reaches 300, the child gets the scroll.
        if(mScrollY<maxNestedScrollHeight ) {
            consumed[0] = dx;
            consumed[1] = dy;
            scrollBy(0, dy);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mScrollY = t;


    }

    public void setMaxNestedScrollHeight(int h){
        maxNestedScrollHeight = h;
    }
}
