package cn.ys.zkfl.view.Layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;

/**
 * 精选商品竖直列表的分隔：每个商品下面留 1dp，画一条浅灰分隔线；最后一项（列表的底部按钮）下面不留。
 */
public class SelectedGoodsDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final Paint paint = new Paint();

    public SelectedGoodsDecoration() {
        // Kept at least 1px, because on low-density screens 1dp can truncate to 0, for example
        // 0.75 becomes 0.
        dividerHeight = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                MyApplication.getDisplayMetrics()));
        paint.setColor(MyApplication.getMyapplication().getResources().getColor(R.color.gray2));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isLast(view, parent)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line fills the gap that getItemOffsets leaves below the child's bottom margin.
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter, or for a child with no adapter position (such as one being removed),
        // the child counts as last and gets neither gap nor line.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }
}
