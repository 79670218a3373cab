/*
 * Item decoration that pads every RecyclerView item by a fixed 10 px on the left and right and 8
 * px above and below.
 */
package cn.ys.zkfl.view.Layout;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DhDetailDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 10;
        outRect.right = 10;
        outRect.bottom = 8;
        outRect.top = 8;

    }
}
