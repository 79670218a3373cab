package cn.ys.zkfl.view.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;

import cn.ys.zkfl.domain.entity.QdzqPointPo;
import cn.ys.zkfl.domain.ext.PagedData;
import cn.ys.zkfl.presenter.impl.QdzqPointsPresenter;

import java.util.Collections;
import java.util.List;

/**
 * 金币明细: the paged list of the user's coin records of one kind (1 收入, 0 支出), 10 a page.
 * Changing the kind or refreshing makes a new data source, so the list reloads from page 1.
 */
public class QdzqPointsViewModel extends ViewModel {

    private static final int PAGE_SIZE = 10;

    /**
     * 当前类型: 1 收入, 0 支出. Read by every data source the factory makes.
     */
    private volatile int type = 1;

    private PointsDataSource currentDs;

    private final DataSource.Factory<Integer, QdzqPointPo> factory = new DataSource.Factory<Integer, QdzqPointPo>() {
        @Override
        public DataSource<Integer, QdzqPointPo> create() {
            // The type is passed in because the static source cannot read this field. Each source
            // keeps the type current when it was made.
            currentDs = new PointsDataSource(type);
            return currentDs;
        }
    };

    private final LiveData<PagedList<QdzqPointPo>> liveData;

    public QdzqPointsViewModel() {
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setPrefetchDistance(5)
                .build();
        liveData = new LivePagedListBuilder<>(factory, config).build();
    }

    public LiveData<PagedList<QdzqPointPo>> getLiveData() {
        return liveData;
    }

    /**
     * 刷新当前类型
     */
    public void refreshData() {
        if (currentDs != null) {
            // Invalidating makes the builder call create(), which reads the current type.
            currentDs.invalidate();
        }
    }

    /**
     * Shows the records of type; the list reloads when the type changes, or always when force
     * is set.
     *
     * @param type  1 收入, 0 支出
     * @param force reload even if the type is already shown
     */
    public void refreshData(int type, boolean force) {
        // Showing type 1, refreshData(1, false) does nothing, while refreshData(0, false) or
        // refreshData(1, true) reloads.
        boolean changed = this.type != type;
        // Stored before refreshData so the replacement source reads the new type.
        this.type = type;
        if (changed || force) {
            refreshData();
        }
    }

    /**
     * Page keys are page numbers from 1; a short page is the last.
     */
    private static class PointsDataSource extends PageKeyedDataSource<Integer, QdzqPointPo> {

        private final int type;

        PointsDataSource(int type) {
            this.type = type;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, QdzqPointPo> callback) {
            List<QdzqPointPo> list = load(1);
            // Fewer than 10 items gives no next key. A full last page of exactly 10 costs one more
            // request; that page is empty, 0 < 10, so paging ends.
            callback.onResult(list, null, list.size() < PAGE_SIZE ? null : 2);
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, QdzqPointPo> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, QdzqPointPo> callback) {
            List<QdzqPointPo> list = load(params.key);
            callback.onResult(list, list.size() < PAGE_SIZE ? null : params.key + 1);
        }

        /**
         * Blocking; the paging library calls the loads on its background executor.
         */
        private List<QdzqPointPo> load(int page) {
            PagedData<QdzqPointPo> data = QdzqPointsPresenter.syncGetQdzqPoints(page, PAGE_SIZE, type);
            // A null response and a null list both become empty, which ends paging.
            List<QdzqPointPo> list = data == null ? null : data.getListObjs();
            return list == null ? Collections.<QdzqPointPo>emptyList() : list;
        }
    }
}
