/*
 * Stand-in for android.arch.paging.PositionalDataSource (Architecture Components Paging 1.x, which
 * no registry serves). A source that loads items by position (Room's LimitOffsetDataSource extends
 * it): loadInitial gives the first block with its position and the total count, loadRange gives
 * the items from a start position. Lists built on it hold only loaded items (no placeholders) and
 * grow by pageSize in either direction; an empty range marks the end. The load methods are called
 * on a background thread; each callback may be called once.
 */
package android.arch.paging;

import java.util.List;

public abstract class PositionalDataSource<T> extends DataSource<Integer, T> {

    public static class LoadInitialParams {
        /** Position the list would like to start around (0 for a new list). */
        public final int requestedStartPosition;
        /** Number of items asked for (the config's initialLoadSizeHint). */
        public final int requestedLoadSize;
        /** The config's pageSize; the initial position is rounded to a multiple of it. */
        public final int pageSize;

        LoadInitialParams(int requestedStartPosition, int requestedLoadSize, int pageSize) {
            this.requestedStartPosition = requestedStartPosition;
            this.requestedLoadSize = requestedLoadSize;
            this.pageSize = pageSize;
        }
    }

    public static class LoadRangeParams {
        public final int startPosition;
        public final int loadSize;

        LoadRangeParams(int startPosition, int loadSize) {
            this.startPosition = startPosition;
            this.loadSize = loadSize;
        }
    }

    public abstract static class LoadInitialCallback<T> {
        /** data are the items from position on; totalCount is the number of items in the source. */
        public abstract void onResult(List<T> data, int position, int totalCount);
    }

    public abstract static class LoadRangeCallback<T> {
        public abstract void onResult(List<T> data);
    }

    public abstract void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback);

    public abstract void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback);

    /**
     * Where the initial load should start for this many items: about half the load size before the
     * requested position, rounded down to a page start, kept inside [0, totalCount).
     */
    public static int computeInitialLoadPosition(LoadInitialParams params, int totalCount) {
        int position = params.requestedStartPosition;
        int initialLoadSize = params.requestedLoadSize;
        int pageSize = params.pageSize;

        int pageStart = position - initialLoadSize / 2;
        pageStart = pageStart / pageSize * pageSize;

        // The last start that still fills the load reaches the end of the data.
        int maximumLoadPage = ((totalCount - initialLoadSize + pageSize - 1) / pageSize) * pageSize;
        pageStart = Math.min(maximumLoadPage, pageStart);
        return Math.max(0, pageStart);
    }

    /** Number of items to load from initialLoadPosition: the requested size, cut at the end. */
    public static int computeInitialLoadSize(LoadInitialParams params, int initialLoadPosition, int totalCount) {
        return Math.min(totalCount - initialLoadPosition, params.requestedLoadSize);
    }

    @Override
    final void loadInitialPage(Object key, int initialLoadSize, int pageSize, final PageReceiver<T> receiver) {
        int start = key == null ? 0 : (Integer) key;
        loadInitial(new LoadInitialParams(start, initialLoadSize, pageSize), new LoadInitialCallback<T>() {
            @Override
            public void onResult(List<T> data, int position, int totalCount) {
                int end = position + data.size();
                receiver.onPage(data, position, position > 0 ? position : null, end < totalCount ? end : null);
            }
        });
    }

    @Override
    final void loadPageAfter(Object key, int pageSize, final PageReceiver<T> receiver) {
        final int start = (Integer) key;
        loadRange(new LoadRangeParams(start, pageSize), new LoadRangeCallback<T>() {
            @Override
            public void onResult(List<T> data) {
                receiver.onPage(data, start, null, data.isEmpty() ? null : start + data.size());
            }
        });
    }

    @Override
    final void loadPageBefore(Object key, int pageSize, final PageReceiver<T> receiver) {
        final int end = (Integer) key;
        final int start = Math.max(0, end - pageSize);
        loadRange(new LoadRangeParams(start, end - start), new LoadRangeCallback<T>() {
            @Override
            public void onResult(List<T> data) {
                receiver.onPage(data, start, start > 0 ? start : null, null);
            }
        });
    }

    @Override
    final Object keyForPosition(int position) {
        return position;
    }
}
