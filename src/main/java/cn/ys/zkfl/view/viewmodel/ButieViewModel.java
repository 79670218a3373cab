package cn.ys.zkfl.view.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;

import cn.ys.zkfl.domain.entity.ButieVo;
import cn.ys.zkfl.domain.ext.ButieType;
import cn.ys.zkfl.presenter.impl.ButiePresenter;

import java.util.Collections;
import java.util.List;

/**
 * 补贴红包的分页列表，按状态（ButieType：0 已过期，1 可使用，2 已使用）筛选，默认可使用。
 * 切换状态或刷新时让当前数据源失效，列表从第 1 页重新加载。
 */
public class ButieViewModel extends ViewModel {

    private static final int PAGE_SIZE = 10;

    private LiveData<PagedList<ButieVo>> liveData;
    /**
     * Volatile because refreshData writes it on the caller's thread, while create() reads it when
     * the builder makes a source off the main thread.
     */
    private volatile int type = ButieType.BUTIE_STATE_CAN_USE;
    private DataSource currentDs;

    private final android.arch.paging.DataSource.Factory<Integer, ButieVo> mFactory =
            new android.arch.paging.DataSource.Factory<Integer, ButieVo>() {
                @Override
                public android.arch.paging.DataSource<Integer, ButieVo> create() {
                    // Kept so refreshData can invalidate the latest source. Each invalidation
                    // makes the builder call create() again.
                    currentDs = new DataSource();
                    return currentDs;
                }
            };

    public ButieViewModel() {
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false)
                .setInitialLoadSizeHint(PAGE_SIZE).setPrefetchDistance(3).build();
        liveData = new LivePagedListBuilder<>(mFactory, config).build();
    }

    public LiveData<PagedList<ButieVo>> getLiveData() {
        return liveData;
    }

    /**
     * 用当前状态重新加载
     */
    public void refreshData() {
        if (currentDs != null) {
            // Before the first source exists there is nothing to invalidate, and the first load
            // already uses the current type.
            currentDs.invalidate();
        }
    }

    /**
     * 换成 type 状态并重新加载
     */
    public void refreshData(int type) {
        // Set before invalidating, because the replacement source copies the type when it is
        // created.
        this.type = type;
        refreshData();
    }

    /**
     * 页码从 1 开始；一页没有数据就是最后一页。加载在分页库的后台线程里同步请求。
     */
    private class DataSource extends PageKeyedDataSource<Integer, ButieVo> {

        /**
         * Copied once, so one source keeps loading one type even if type changes during its
         * paging.
         */
        private final int butieType = type;

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ButieVo> callback) {
            List<ButieVo> list = load(1);
            // An empty first page gives no next key, so loadAfter is never called.
            callback.onResult(list, null, list.isEmpty() ? null : 2);
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ButieVo> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ButieVo> callback) {
            int page = params.key;
            List<ButieVo> list = load(page);
            callback.onResult(list, list.isEmpty() ? null : page + 1);
        }

        private List<ButieVo> load(int page) {
            List<ButieVo> list = ButiePresenter.syncGetButie(page, PAGE_SIZE, butieType).getListObjs();
            // A null list counts as empty, which ends paging.
            return list == null ? Collections.<ButieVo>emptyList() : list;
        }
    }
}
