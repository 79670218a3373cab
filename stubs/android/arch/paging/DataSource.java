/*
 * Stand-in for android.arch.paging.DataSource (Architecture Components Paging 1.x, which no
 * registry serves). Base class of PageKeyedDataSource and PositionalDataSource: it can be
 * invalidated (telling the LivePagedListBuilder to make a new source and list), its Factory makes
 * one fresh source per PagedList, and mapByPage transforms every loaded page. The package-private
 * load methods are what PagedList calls to fetch the first page and the pages before and after
 * the loaded ones.
 */
package android.arch.paging;

import android.arch.core.util.Function;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataSource<Key, Value> {

    /**
     * Makes a new DataSource each time the previous one is invalidated.
     */
    public abstract static class Factory<Key, Value> {

        public abstract DataSource<Key, Value> create();

        /**
         * A factory whose sources give every loaded page through the function first. The function
         * runs on the thread that loaded the page.
         */
        public <ToValue> Factory<Key, ToValue> mapByPage(final Function<List<Value>, List<ToValue>> function) {
            return new Factory<Key, ToValue>() {
                @Override
                public DataSource<Key, ToValue> create() {
                    return new PageMappedDataSource<>(Factory.this.create(), function);
                }
            };
        }
    }

    /**
     * Told once, when the source is invalidated.
     */
    interface InvalidatedCallback {
        void onInvalidated();
    }

    /**
     * Receives one loaded page: its items, the position of its first item (positional sources,
     * else 0) and the keys to load the pages before and after it with (null when there are none).
     */
    interface PageReceiver<Value> {
        void onPage(List<Value> items, int position, Object prevKey, Object nextKey);
    }

    private final AtomicBoolean mInvalid = new AtomicBoolean(false);
    private final CopyOnWriteArrayList<InvalidatedCallback> mInvalidatedCallbacks = new CopyOnWriteArrayList<>();

    DataSource() {
    }

    /**
     * Package-private here. In Paging, addInvalidatedCallback, removeInvalidatedCallback and
     * InvalidatedCallback are public.
     */
    void addInvalidatedCallback(InvalidatedCallback callback) {
        mInvalidatedCallbacks.add(callback);
    }

    void removeInvalidatedCallback(InvalidatedCallback callback) {
        mInvalidatedCallbacks.remove(callback);
    }

    /**
     * Marks the source as no longer valid. The PagedList built on it stops loading, and the
     * LivePagedListBuilder that made it builds a new source and list. Only the first call counts.
     */
    public void invalidate() {
        if (mInvalid.compareAndSet(false, true)) {
            for (InvalidatedCallback callback : mInvalidatedCallbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return mInvalid.get();
    }

    /** Loads the first page, starting at key (the builder's initial key, or the last list's). */
    abstract void loadInitialPage(Object key, int initialLoadSize, int pageSize, PageReceiver<Value> receiver);

    /** Loads the page after the loaded ones; key is the last page's nextKey. */
    abstract void loadPageAfter(Object key, int pageSize, PageReceiver<Value> receiver);

    /** Loads the page before the loaded ones; key is the first page's prevKey. */
    abstract void loadPageBefore(Object key, int pageSize, PageReceiver<Value> receiver);

    /** The initial key a new list should start from to show the item at this position, or null. */
    abstract Object keyForPosition(int position);

    /**
     * Source made by Factory.mapByPage: loads through the wrapped source, maps each page, and
     * shares the wrapped source's invalid state.
     */
    private static final class PageMappedDataSource<Key, From, To> extends DataSource<Key, To> {
        private final DataSource<Key, From> mSource;
        private final Function<List<From>, List<To>> mFunction;

        PageMappedDataSource(DataSource<Key, From> source, Function<List<From>, List<To>> function) {
            mSource = source;
            mFunction = function;
        }

        private PageReceiver<From> map(final PageReceiver<To> receiver) {
            return new PageReceiver<From>() {
                @Override
                public void onPage(List<From> items, int position, Object prevKey, Object nextKey) {
                    receiver.onPage(mFunction.apply(items), position, prevKey, nextKey);
                }
            };
        }

        @Override
        void addInvalidatedCallback(InvalidatedCallback callback) {
            mSource.addInvalidatedCallback(callback);
        }

        @Override
        void removeInvalidatedCallback(InvalidatedCallback callback) {
            mSource.removeInvalidatedCallback(callback);
        }

        @Override
        public void invalidate() {
            mSource.invalidate();
        }

        @Override
        public boolean isInvalid() {
            return mSource.isInvalid();
        }

        @Override
        void loadInitialPage(Object key, int initialLoadSize, int pageSize, PageReceiver<To> receiver) {
            mSource.loadInitialPage(key, initialLoadSize, pageSize, map(receiver));
        }

        @Override
        void loadPageAfter(Object key, int pageSize, PageReceiver<To> receiver) {
            mSource.loadPageAfter(key, pageSize, map(receiver));
        }

        @Override
        void loadPageBefore(Object key, int pageSize, PageReceiver<To> receiver) {
            mSource.loadPageBefore(key, pageSize, map(receiver));
        }

        @Override
        Object keyForPosition(int position) {
            return mSource.keyForPosition(position);
        }
    }
}
