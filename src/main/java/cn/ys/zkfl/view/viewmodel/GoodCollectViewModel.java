package cn.ys.zkfl.view.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ys.zkfl.domain.entity.GoodCollectVo;
import cn.ys.zkfl.presenter.impl.GoodCollectPresenter;

import java.util.List;

/**
 * 我的收藏的分页列表。from 是当前的平台筛选（GoodCollectDelegate.PLATFORM_*，"" 为全部平台），
 * 每个新建的数据源都用它，所以切换平台或刷新都只需让当前数据源失效，列表从第 1 页重新加载。
 * emptySignal 在每次从第 1 页加载后告诉页面列表是否为空。
 */
public class GoodCollectViewModel extends ViewModel {

    private static final int PAGE_SIZE = 10;

    private LiveData<PagedList<GoodCollectVo>> liveData;
    private final MutableLiveData<Boolean> emptySignal = new MutableLiveData<>();
    /**
     * Volatile because refreshData writes it on the caller's thread, while a new source reads it
     * off the main thread.
     */
    private volatile String from = "";
    private DataSource currentDs;

    private final android.arch.paging.DataSource.Factory<Integer, GoodCollectVo> mFactory =
            new android.arch.paging.DataSource.Factory<Integer, GoodCollectVo>() {
                @Override
                public android.arch.paging.DataSource<Integer, GoodCollectVo> create() {
                    // Remembered so refreshData can invalidate it. Invalidation makes the builder
                    // call create() again with the current from.
                    currentDs = new DataSource();
                    return currentDs;
                }
            };

    public GoodCollectViewModel() {
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false)
                .setInitialLoadSizeHint(PAGE_SIZE).setPrefetchDistance(3).build();
        liveData = new LivePagedListBuilder<>(mFactory, config).build();
    }

    public LiveData<PagedList<GoodCollectVo>> getLiveData() {
        return liveData;
    }

    public LiveData<Boolean> getEmptySignal() {
        return emptySignal;
    }

    /**
     * 用当前平台筛选重新加载
     */
    public void refreshData() {
        if (currentDs != null) {
            // With no source yet there is nothing to reload, and the first load reads from anyway.
            currentDs.invalidate();
        }
    }

    /**
     * 换成 from 平台并重新加载；null 当作全部平台（""）。
     */
    public void refreshData(String from) {
        // Must be assigned before refreshData, since the replacement source captures from when it
        // is built.
        this.from = from == null ? "" : from;
        refreshData();
    }

    /**
     * 页码从 1 开始；一页没有数据就是最后一页。加载在分页库的后台线程里同步请求。
     */
    private class DataSource extends PageKeyedDataSource<Integer, GoodCollectVo> {

        /**
         * Fixed for the life of this source, so pages of one list never mix platforms.
         */
        private final String platform = from;

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, GoodCollectVo> callback) {
            List<GoodCollectVo> list = load(1);
            // postValue because loadInitial runs off the main thread. The signal is sent for every
            // page-1 load, including reloads after invalidation.
            emptySignal.postValue(list.isEmpty());
            // An empty first page gives no next key, so no further pages are requested.
            callback.onResult(list, null, list.isEmpty() ? null : 2);
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GoodCollectVo> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GoodCollectVo> callback) {
            int page = params.key;
            List<GoodCollectVo> list = load(page);
            callback.onResult(list, list.isEmpty() ? null : page + 1);
        }

        /**
         * 全部平台时不带 from 参数
         */
        private List<GoodCollectVo> load(int page) {
            return GoodCollectPresenter.syncGetGoodCollects(TextUtils.isEmpty(platform) ? null : platform, page, PAGE_SIZE);
        }
    }
}
