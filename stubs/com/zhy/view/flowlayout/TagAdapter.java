/*
 * Stand-in for zhy flowlayout's TagAdapter (no registry serves that library). Holds the tag data
 * list (the caller's own list, not a copy) and makes one view per item for a TagFlowLayout;
 * notifyDataChanged makes the layout rebuild its tags from the list's current contents.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    /** Told by notifyDataChanged; the TagFlowLayout showing this adapter. */
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /** The view of the tag at position, showing t; parent is the layout it will be added to. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
