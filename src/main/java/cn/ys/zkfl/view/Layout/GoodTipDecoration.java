package cn.ys.zkfl.view.Layout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives each RecyclerView item a 5 px gap on its sides and 10 px above and below, so neighbours
 * end up 10 px and 20 px apart.
 */
public class    GoodTipDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 5;
        outRect.right = 5;
        outRect.bottom = 10;
        outRect.top = 10;
    }

}
