/*
 * Base class for paged-list adapters that passes either a diff callback or a full differ config to
 * PagedListAdapter.
 */
package cn.ys.zkfl.view.adapter;

import android.arch.paging.PagedListAdapter;
import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public abstract class BasePagedListAdapter<T,VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {
    /**
     * The default callback answers false for both checks, so every old item counts as different
     * from every new one and each new page list rebinds all rows.
     */
    BasePagedListAdapter() {
        super(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(T oldData, T newData) {

                return false;
            }

            @Override
            public boolean areContentsTheSame(T oldData, T newData) {

                return false;
            }
        });
    }
    protected BasePagedListAdapter(DiffUtil.ItemCallback<T> diffUtilCallBack) {
        super(diffUtilCallBack);
    }

    protected BasePagedListAdapter(AsyncDifferConfig<T> config) {
        super(config);
    }
}
