/*
 * Item decoration that gives every RecyclerView item a fixed 20 px offset on all four sides, so
 * neighbouring items end up 40 px apart.
 */
package cn.ys.zkfl.view.Layout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DhOrderDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 20;
        outRect.right = 20;
        outRect.bottom=20;
        outRect.top=20;
    }
}
