/*
 * Stand-in for android.arch.paging.PageKeyedDataSource (Architecture Components Paging 1.x, which
 * no registry serves). A source whose pages are fetched by key: loadInitial gives the first page
 * with the keys of the pages before and after it, loadAfter/loadBefore give the next page in that
 * direction with the key of the one beyond it. A null key means there is nothing more that way.
 * The load methods are called on a background thread; each callback may be called once.
 */
package android.arch.paging;

import java.util.List;

public abstract class PageKeyedDataSource<Key, Value> extends DataSource<Key, Value> {

    /**
     * Paging's LoadInitialParams also carries placeholdersEnabled; this one holds only the size.
     */
    public static class LoadInitialParams<Key> {
        /** Number of items asked for (the config's initialLoadSizeHint). */
        public final int requestedLoadSize;

        LoadInitialParams(int requestedLoadSize) {
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    public static class LoadParams<Key> {
        /** Key of the page to load, as handed to the previous callback. */
        public final Key key;
        /** Number of items asked for (the config's pageSize). */
        public final int requestedLoadSize;

        LoadParams(Key key, int requestedLoadSize) {
            this.key = key;
            this.requestedLoadSize = requestedLoadSize;
        }
    }

    /**
     * Paging's callback also has an onResult taking position and totalCount, for placeholders.
     * This stub has only this form.
     */
    public abstract static class LoadInitialCallback<Key, Value> {
        public abstract void onResult(List<Value> data, Key previousPageKey, Key nextPageKey);
    }

    public abstract static class LoadCallback<Key, Value> {
        /** adjacentPageKey is the key of the page beyond this one, or null at the end. */
        public abstract void onResult(List<Value> data, Key adjacentPageKey);
    }

    public abstract void loadInitial(LoadInitialParams<Key> params, LoadInitialCallback<Key, Value> callback);

    public abstract void loadBefore(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    public abstract void loadAfter(LoadParams<Key> params, LoadCallback<Key, Value> callback);

    /** The initial key is not passed on: loadInitial decides where the first page is. */
    @Override
    final void loadInitialPage(Object key, int initialLoadSize, int pageSize, final PageReceiver<Value> receiver) {
        loadInitial(new LoadInitialParams<Key>(initialLoadSize), new LoadInitialCallback<Key, Value>() {
            @Override
            public void onResult(List<Value> data, Key previousPageKey, Key nextPageKey) {
                receiver.onPage(data, 0, previousPageKey, nextPageKey);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    final void loadPageAfter(Object key, int pageSize, final PageReceiver<Value> receiver) {
        loadAfter(new LoadParams<>((Key) key, pageSize), new LoadCallback<Key, Value>() {
            @Override
            public void onResult(List<Value> data, Key adjacentPageKey) {
                receiver.onPage(data, 0, null, adjacentPageKey);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    final void loadPageBefore(Object key, int pageSize, final PageReceiver<Value> receiver) {
        loadBefore(new LoadParams<>((Key) key, pageSize), new LoadCallback<Key, Value>() {
            @Override
            public void onResult(List<Value> data, Key adjacentPageKey) {
                receiver.onPage(data, 0, adjacentPageKey, null);
            }
        });
    }

    /** Page keys do not map to positions, so a new list starts again from loadInitial. */
    @Override
    final Object keyForPosition(int position) {
        return null;
    }
}
