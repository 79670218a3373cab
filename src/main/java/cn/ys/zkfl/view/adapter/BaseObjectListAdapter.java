/*
 * Keeps an unbounded ArrayList of items for a RecyclerView, with methods to replace, append or
 * clear them. None of these methods notifies the RecyclerView, so callers or subclasses must do
 * that after changing the data. Creating and binding views is left empty for subclasses.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseObjectListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mDataList;

    public BaseObjectListAdapter() {
        mDataList = new ArrayList<>();
    }

    public void clearData() {
        mDataList.clear();
    }

    /**
     * Clears first, so the adapter ends up holding exactly the given items.
     */
    public void setData(List<? extends T> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
    }

    /**
     * Keeps the current items and adds the new ones after them.
     */
    public void appendDataList(List<? extends T> datas) {
        mDataList.addAll(datas);
    }

    public void appendData(T item) {
        mDataList.add(item);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public T getItem(int pos) {
        return mDataList.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
