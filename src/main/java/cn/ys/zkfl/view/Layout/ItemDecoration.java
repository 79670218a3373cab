/*
 * Reserves space below RecyclerView items equal to a divider drawable's intrinsic height, loaded
 * from a default or caller-given resource, while items of certain view types get no offset.
 */
package cn.ys.zkfl.view.Layout;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ys.zkfl.R;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;


    public ItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.list_divider);
    }

    public ItemDecoration(Context context, int resid) {
        mDivider = context.getResources().getDrawable(resid);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //以下类型不添加分界线
        int viewType = parent.getChildViewHolder(view).getItemViewType();
        // The listed view types fall through to break, so outRect stays as passed in; every other
        // type gets a bottom gap of the drawable's height.
        switch (viewType) {
            case 10000:
            case 10001:
            case 10002:
            case 10003:
            case 11000:
                break;
            default:
                outRect.bottom = mDivider.getIntrinsicHeight();
        }


    }


}
