package cn.ys.zkfl.view.flagment.pointsmall;

import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.presenter.impl.pointsmall.TixianjiluPresent;
import cn.ys.zkfl.view.adapter.TixianRecordAdapter;
import cn.ys.zkfl.view.flagment.FullScreenToolbarDialogFragment;

/**
 * 提现记录: the user's withdrawal records, newest first, paged by TixianjiluPresent.
 */
public class TixianjiluDialogFragment extends FullScreenToolbarDialogFragment {

    RecyclerView rvRecords;
    TixianRecordAdapter recordAdapter;
    private TixianjiluPresent tixianjiluPresent;

    public static TixianjiluDialogFragment newInstance() {
        return new TixianjiluDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_pointsmall_records, container, false);
        rvRecords = (RecyclerView) root.findViewById(R.id.rv_pointsmall_records);
        rvRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter = new TixianRecordAdapter();
        rvRecords.setAdapter(recordAdapter);
        tixianjiluPresent = new TixianjiluPresent(null);
        // The initial load uses the same size as later pages, so page numbers and sizes stay
        // aligned. Placeholders are off because the total count is unknown.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(TixianjiluPresent.PAGE_SIZE)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(TixianjiluPresent.PAGE_SIZE)
                .build();
        // The factory builds a fresh RecordDataSource whenever the paged list needs a new one.
        new LivePagedListBuilder<>(new DataSource.Factory<Integer, TixianjiluItem>() {
            @Override
            public DataSource<Integer, TixianjiluItem> create() {
                return new RecordDataSource();
            }
        }, config).build().observe(this, items -> recordAdapter.submitList(items));
        return root;
    }

    /**
     * Pages from 1; an empty or failed page ends the list.
     */
    class RecordDataSource extends PageKeyedDataSource<Integer, TixianjiluItem> {

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, TixianjiluItem> callback) {
            tixianjiluPresent.getTixianOrdersSync(null, 1, (isSucc, list, msg) -> {
                if (isSucc && list != null && !list.isEmpty()) {
                    // A null previous key means loadBefore is never asked for. Page 1 hands out 2
                    // as the next key.
                    callback.onResult(list, null, 2);
                }
            });
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TixianjiluItem> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TixianjiluItem> callback) {
            // params.key is the page number handed out by the previous result.
            tixianjiluPresent.getTixianOrdersSync(null, params.key, (isSucc, list, msg) -> {
                if (isSucc && list != null && !list.isEmpty()) {
                    // For example, loading page 3 hands out 4 as the next key. When no result is
                    // passed, no further pages are requested.
                    callback.onResult(list, params.key + 1);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tixianjiluPresent != null) {
            tixianjiluPresent.onDestroy();
        }
    }

    @Override
    public String getToolbarTitle() {
        return "提现记录";
    }
}
