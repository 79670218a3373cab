package cn.ys.zkfl.view.flagment;

import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ys.zkfl.R;
import cn.ys.zkfl.domain.entity.ActiveDetailVo;
import cn.ys.zkfl.presenter.impl.ActiveTaskPresenter;
import cn.ys.zkfl.view.adapter.ActiveDetailPageAdapter;

import java.util.List;

/**
 * 活跃度明细: every change of the user's activity points, newest first under month headers, loaded
 * in pages as the list scrolls. The server pages by record id: each page holds the records older
 * than the last one shown.
 */
public class ActiveDetailDialog extends FullScreenToolbarDialogFragment {

    private static final int PAGE_SIZE = 20;

    RecyclerView rvActiveDetail;
    TextView tvEmpty;

    private ActiveDetailPageAdapter adapter;

    public static ActiveDetailDialog newInstance() {
        Bundle args = new Bundle();
        ActiveDetailDialog fragment = new ActiveDetailDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_active_detail, container, false);
        rvActiveDetail = (RecyclerView) root.findViewById(R.id.rv_active_detail);
        tvEmpty = (TextView) root.findViewById(R.id.tv_active_detail_empty);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ActiveDetailPageAdapter();
        rvActiveDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        rvActiveDetail.setAdapter(adapter);

        // loadInitial reports no total count, so placeholders are off. The next page is requested
        // when the list gets within 5 rows of its end.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setPrefetchDistance(5)
                .build();
        new LivePagedListBuilder<>(new DetailSourceFactory(), config)
                .setBoundaryCallback(new PagedList.BoundaryCallback<ActiveDetailVo>() {
                    @Override
                    public void onZeroItemsLoaded() {
                        // Called only when the first page is empty. The view may already be gone
                        // by then, hence the null check.
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .build()
                .observe(this, list -> {
                    if (adapter != null) {
                        adapter.submitList(list);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog can outlive its view, so view references are dropped here.
        rvActiveDetail = null;
        tvEmpty = null;
    }

    @Override
    public String getToolbarTitle() {
        return "活跃度明细";
    }

    private static class DetailSourceFactory extends DataSource.Factory<Integer, ActiveDetailVo> {
        @Override
        public DataSource<Integer, ActiveDetailVo> create() {
            return new DetailSource();
        }
    }

    /**
     * The key of a page is the id of the last record before it (null: the newest); an empty page
     * ends the list.
     */
    private static class DetailSource extends PageKeyedDataSource<Integer, ActiveDetailVo> {

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ActiveDetailVo> callback) {
            // Blocking; the paging library runs the loads on its background executor.
            List<ActiveDetailVo> list = ActiveTaskPresenter.syncGetActiveDetail(null, null);
            // The previous key is null, so loadBefore is never asked for anything.
            callback.onResult(list, null, nextKey(list));
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ActiveDetailVo> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ActiveDetailVo> callback) {
            // params.key is the id of the last record shown, so this page starts with the next
            // older record.
            List<ActiveDetailVo> list = ActiveTaskPresenter.syncGetActiveDetail(params.key, null);
            callback.onResult(list, nextKey(list));
        }

        private static Integer nextKey(List<ActiveDetailVo> list) {
            // For example, a page ending with id 1234 makes the next request start below 1234. An
            // empty page gives null, which ends loading.
            return list.isEmpty() ? null : (int) list.get(list.size() - 1).getId();
        }
    }
}
