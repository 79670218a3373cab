/*
 * Holds at most totalSize items for a RecyclerView and drops the oldest items from the front when
 * new ones would pass that cap. setData appends a batch and appendData appends one item; both trim
 * the head of the LinkedList before adding. Nothing here calls a notify method, and view creation
 * and binding are empty, so the adapter shows no rows unless a subclass overrides them.
 */
package cn.ys.zkfl.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * The LinkedList backing gives cheap removeFirst calls for the trimming in setData and appendData.
 */
public class BaseFixedSizeListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LinkedList<T> mDataList;
    protected int totalSize;

    public BaseFixedSizeListAdapter(Integer total) {
        mDataList = new LinkedList<>();
        totalSize = total;
    }

    public void clearData() {
        mDataList.clear();
    }

    /**
     * Adds to the existing items rather than replacing them. Example: with a cap of 5, holding 4
     * and given 3, reallySize is 7, so 2 items are removed from the front before the 3 are
     * appended, leaving 5.
     */
    public void setData(List<T> datas) {
        int reallySize = mDataList.size() + datas.size();
        if (reallySize <= totalSize) {
            mDataList.addAll(datas);
        } else {
            int removeSize = reallySize - totalSize;
            for (int i = 0; i < removeSize; i++) {
                mDataList.removeFirst();
            }
            mDataList.addAll(datas);
        }

    }

    /**
     * Works the same way as setData for one item. At the cap, exactly one oldest item is removed.
     */
    private void appendData(T data) {
        int reallySize = mDataList.size() + 1;
        if (reallySize <= totalSize) {
            mDataList.add(data);
        } else {
            int removeSize = reallySize - totalSize;
            for (int i = 0; i < removeSize; i++) {
                mDataList.removeFirst();
            }
            mDataList.add(data);
        }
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
