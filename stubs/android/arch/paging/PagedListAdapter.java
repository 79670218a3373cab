/*
 * Stand-in for android.arch.paging.PagedListAdapter (Architecture Components Paging 1.x, which no
 * registry serves). A RecyclerView adapter that shows a PagedList: submitList diffs the new list
 * against the old one with the given DiffUtil.ItemCallback and dispatches the changes, pages the
 * list loads later are notified as inserted rows, and getItem asks the list to load around the
 * row being bound. Call it on the main thread; the diff runs there too.
 */
package android.arch.paging;

import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> mDiffCallback;
    private PagedList<T> mList;

    /** Held here because the list keeps only a weak reference to it. */
    private final PagedList.Callback mListCallback = new PagedList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        mDiffCallback = diffCallback;
    }

    /** Only the config's diff callback is used. */
    protected PagedListAdapter(AsyncDifferConfig<T> config) {
        this(config.getDiffCallback());
    }

    /**
     * Shows pagedList in place of the current one. Submitting the current list again does nothing;
     * null clears the adapter.
     */
    public void submitList(PagedList<T> pagedList) {
        if (pagedList == mList) {
            return;
        }
        final PagedList<T> previous = mList;
        if (previous != null) {
            previous.removeWeakCallback(mListCallback);
        }
        mList = pagedList;
        if (pagedList == null) {
            notifyItemRangeRemoved(0, previous.size());
            return;
        }
        pagedList.addWeakCallback(mListCallback);
        if (previous == null) {
            notifyItemRangeInserted(0, pagedList.size());
            return;
        }
        final List<T> oldItems = new ArrayList<>(previous);
        final List<T> newItems = new ArrayList<>(pagedList);
        // The diff runs here on the calling thread; the library's PagedListAdapter computes it on
        // the config's background executor and dispatches the result on the main thread.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return mDiffCallback.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return mDiffCallback.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return mDiffCallback.getChangePayload(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    public PagedList<T> getCurrentList() {
        return mList;
    }

    /** The item at position; also lets the list fetch the next page when position nears an end. */
    protected T getItem(int position) {
        if (mList == null) {
            throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");
        }
        mList.loadAround(position);
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
