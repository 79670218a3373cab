/*
 * Stand-in for android.arch.paging.LivePagedListBuilder (Architecture Components Paging 1.x, which
 * no registry serves). Builds a LiveData<PagedList>: while observed, it makes a DataSource from the
 * factory and a PagedList on it on the arch IO executor (the initial page loads there), and when
 * that source is invalidated it makes a new source and list and posts them. Later pages are
 * fetched on the IO executor and added on the main thread.
 */
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;

public final class LivePagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> mDataSourceFactory;
    private final PagedList.Config mConfig;
    private Key mInitialLoadKey;
    private PagedList.BoundaryCallback<Value> mBoundaryCallback;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        mDataSourceFactory = dataSourceFactory;
        mConfig = config;
    }

    /** Same as a config with this page size and the default prefetch distance and first load. */
    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    /**
     * Key the first list starts from. Lists made after an invalidation start near the last item
     * read instead (positional sources) or from the source's own first page (page-keyed sources).
     */
    public LivePagedListBuilder<Key, Value> setInitialLoadKey(Key key) {
        mInitialLoadKey = key;
        return this;
    }

    public LivePagedListBuilder<Key, Value> setBoundaryCallback(PagedList.BoundaryCallback<Value> boundaryCallback) {
        mBoundaryCallback = boundaryCallback;
        return this;
    }

    public LiveData<PagedList<Value>> build() {
        final DataSource.Factory<Key, Value> factory = mDataSourceFactory;
        final PagedList.Config config = mConfig;
        final Object initialLoadKey = mInitialLoadKey;
        final PagedList.BoundaryCallback<Value> boundaryCallback = mBoundaryCallback;
        // Pages are always fetched on the arch IO executor. Paging's builder can also take another
        // one through setFetchExecutor, which this stub lacks.
        return new ComputableLiveData<PagedList<Value>>(ArchTaskExecutor.getIOThreadExecutor()) {
            private PagedList<Value> mList;
            private DataSource<Key, Value> mDataSource;

            private final DataSource.InvalidatedCallback mCallback = new DataSource.InvalidatedCallback() {
                @Override
                public void onInvalidated() {
                    invalidate();
                }
            };

            @Override
            protected PagedList<Value> compute() {
                Object key = mList == null ? initialLoadKey : mList.getLastKey();
                do {
                    if (mDataSource != null) {
                        mDataSource.removeInvalidatedCallback(mCallback);
                    }
                    mDataSource = factory.create();
                    mDataSource.addInvalidatedCallback(mCallback);
                    mList = new PagedList<>(mDataSource, config, boundaryCallback, key,
                            ArchTaskExecutor.getMainThreadExecutor(), ArchTaskExecutor.getIOThreadExecutor());
                } while (mList.isDetached());
                return mList;
            }
        }.getLiveData();
    }
}
