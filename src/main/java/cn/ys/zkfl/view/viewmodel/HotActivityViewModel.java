package cn.ys.zkfl.view.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;

import cn.ys.zkfl.domain.entity.BannerADData;
import cn.ys.zkfl.presenter.impl.HotActivityPresenter;

import java.util.Collections;
import java.util.List;

/**
 * 热门活动的分页列表。sourceFrom 是当前的筛选（"" 热门，"hongbao" 红包，"pinpai" 品牌），
 * 每个新建的数据源都用它，所以切换筛选或刷新都只需让当前数据源失效，列表从第 1 页重新加载。
 */
public class HotActivityViewModel extends ViewModel {

    private static final int PAGE_SIZE = 10;

    private LiveData<PagedList<BannerADData>> liveData;
    /**
     * Volatile because it is written by refreshData and read when the builder creates a source on
     * its background thread.
     */
    private volatile String sourceFrom = "";
    private DataSource currentDs;

    private final android.arch.paging.DataSource.Factory<Integer, BannerADData> mFactory =
            new android.arch.paging.DataSource.Factory<Integer, BannerADData>() {
                @Override
                public android.arch.paging.DataSource<Integer, BannerADData> create() {
                    // Stored so refreshData can invalidate this source. The builder then calls
                    // create() again for a fresh one.
                    currentDs = new DataSource();
                    return currentDs;
                }
            };

    public HotActivityViewModel() {
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false)
                .setInitialLoadSizeHint(PAGE_SIZE).setPrefetchDistance(3).build();
        liveData = new LivePagedListBuilder<>(mFactory, config).build();
    }

    public LiveData<PagedList<BannerADData>> getLiveData() {
        return liveData;
    }

    /**
     * 用当前筛选重新加载
     */
    public void refreshData() {
        if (currentDs != null) {
            // A null source means nothing has loaded yet. The first load will use the current
            // sourceFrom.
            currentDs.invalidate();
        }
    }

    /**
     * 换成 sourceFrom 筛选并重新加载；null 当作热门（""）。
     */
    public void refreshData(String sourceFrom) {
        // Assigned first, because the new source copies sourceFrom at construction.
        this.sourceFrom = sourceFrom == null ? "" : sourceFrom;
        refreshData();
    }

    /**
     * 页码从 1 开始；一页没有数据就是最后一页。加载在分页库的后台线程里同步请求。
     */
    private class DataSource extends PageKeyedDataSource<Integer, BannerADData> {

        /**
         * Captured once, so a running source keeps its filter even if sourceFrom changes later.
         */
        private final String from = sourceFrom;

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, BannerADData> callback) {
            List<BannerADData> list = load(1);
            // No next key after an empty page 1, so loadAfter never runs.
            callback.onResult(list, null, list.isEmpty() ? null : 2);
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BannerADData> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, BannerADData> callback) {
            int page = params.key;
            List<BannerADData> list = load(page);
            callback.onResult(list, list.isEmpty() ? null : page + 1);
        }

        private List<BannerADData> load(int page) {
            List<BannerADData> list = HotActivityPresenter.syncGetActivities(page, PAGE_SIZE, from).getListObjs();
            // A null list is treated as empty, which also stops paging.
            return list == null ? Collections.<BannerADData>emptyList() : list;
        }
    }
}
