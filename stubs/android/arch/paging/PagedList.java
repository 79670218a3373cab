/*
 * Stand-in for android.arch.paging.PagedList (Architecture Components Paging 1.x, which no
 * registry serves). A read-only list of the items loaded so far from one DataSource. The first
 * page is loaded when the list is built (on the builder's background thread); loadAround(index),
 * called by PagedListAdapter.getItem, loads the next page on the background executor once index
 * comes within prefetchDistance of either end, and the page is added on the main thread. The list
 * holds only loaded items (no placeholders) and stops loading once its source is invalidated.
 */
package android.arch.paging;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class PagedList<T> extends AbstractList<T> {

    /**
     * How a list loads: page size, how close to an end (in items) the next page is fetched, and
     * how many items the first load asks for.
     */
    public static class Config {
        final int pageSize;
        final int prefetchDistance;
        final int initialLoadSizeHint;

        Config(int pageSize, int prefetchDistance, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        /**
         * Unset values default as in Paging: prefetchDistance to pageSize, initialLoadSizeHint to
         * three pages.
         */
        public static final class Builder {
            private int mPageSize = -1;
            private int mPrefetchDistance = -1;
            private int mInitialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                mPageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                mPrefetchDistance = prefetchDistance;
                return this;
            }

            /**
             * Lists here never hold placeholders (every caller passes false), so the flag changes
             * nothing.
             */
            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                mInitialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            /**
             * A page size below 1 is not checked here, unlike Paging, whose build throws
             * IllegalArgumentException. An unset page size of -1 gives prefetchDistance -1 and
             * initialLoadSizeHint -3.
             */
            public Config build() {
                int prefetchDistance = mPrefetchDistance < 0 ? mPageSize : mPrefetchDistance;
                int initialLoadSizeHint = mInitialLoadSizeHint < 0 ? mPageSize * 3 : mInitialLoadSizeHint;
                return new Config(mPageSize, prefetchDistance, initialLoadSizeHint);
            }
        }
    }

    /**
     * Told on the main thread when the list reaches the edges of its data: no items at all, the
     * first item once there is nothing before it, the last item once there is nothing after it.
     * The item callbacks come when the user reads within prefetchDistance of that end, once per
     * list.
     */
    public abstract static class BoundaryCallback<T> {
        public void onZeroItemsLoaded() {
        }

        public void onItemAtFrontLoaded(T itemAtFront) {
        }

        public void onItemAtEndLoaded(T itemAtEnd) {
        }
    }

    /** Told on the main thread when loaded items are inserted (PagedListAdapter). */
    interface Callback {
        /**
         * Paging's Callback is a public abstract class with onChanged, onInserted and onRemoved.
         * Here only inserts are reported, since this list never changes or removes items.
         */
        void onInserted(int position, int count);
    }

    private static final int INITIAL = 0;
    private static final int APPEND = 1;
    private static final int PREPEND = 2;

    private final DataSource<?, T> mDataSource;
    private final Config mConfig;
    private final BoundaryCallback<T> mBoundaryCallback;
    private final Executor mMainExecutor;
    private final Executor mBackgroundExecutor;
    private final Thread mCreatingThread;

    private final ArrayList<T> mItems = new ArrayList<>();
    private final ArrayList<WeakReference<Callback>> mCallbacks = new ArrayList<>();

    private Object mPrevKey;
    private Object mNextKey;
    /** Position of mItems.get(0) in a positional source. */
    private int mPosition;
    private int mLastLoad;
    private boolean mConstructing;
    private boolean mInitialLoaded;
    private boolean mLoadingBefore;
    private boolean mLoadingAfter;
    private boolean mFrontReported;
    private boolean mEndReported;
    private volatile boolean mDetached;

    /**
     * Starts the initial load on the calling (background) thread. If the source answers within
     * loadInitial, the list is returned holding the first page; a later answer is added on the
     * main thread.
     */
    PagedList(DataSource<?, T> dataSource, Config config, BoundaryCallback<T> boundaryCallback,
              Object initialKey, Executor mainExecutor, Executor backgroundExecutor) {
        mDataSource = dataSource;
        mConfig = config;
        mBoundaryCallback = boundaryCallback;
        mMainExecutor = mainExecutor;
        mBackgroundExecutor = backgroundExecutor;
        mCreatingThread = Thread.currentThread();
        if (dataSource.isInvalid()) {
            mDetached = true;
            return;
        }
        mConstructing = true;
        dataSource.loadInitialPage(initialKey, config.initialLoadSizeHint, config.pageSize, new PageLoad(INITIAL));
        mConstructing = false;
    }

    @Override
    public T get(int index) {
        return mItems.get(index);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    /**
     * Records index as the last item read and fetches the next page at whichever end index is
     * within prefetchDistance of. Call on the main thread.
     */
    public void loadAround(int index) {
        mLastLoad = index;
        scheduleLoads();
    }

    boolean isDetached() {
        return mDetached;
    }

    /** Key for a new list to start near the last item read (positional sources), else null. */
    Object getLastKey() {
        return mDataSource.keyForPosition(mPosition + mLastLoad);
    }

    void addWeakCallback(Callback callback) {
        mCallbacks.add(new WeakReference<>(callback));
    }

    void removeWeakCallback(Callback callback) {
        for (int i = mCallbacks.size() - 1; i >= 0; i--) {
            Callback c = mCallbacks.get(i).get();
            if (c == null || c == callback) {
                mCallbacks.remove(i);
            }
        }
    }

    private void notifyInserted(int position, int count) {
        if (count == 0) {
            return;
        }
        for (int i = mCallbacks.size() - 1; i >= 0; i--) {
            Callback c = mCallbacks.get(i).get();
            if (c == null) {
                mCallbacks.remove(i);
            } else {
                c.onInserted(position, count);
            }
        }
    }

    private void scheduleLoads() {
        if (mDetached || !mInitialLoaded || mItems.isEmpty()) {
            return;
        }
        int prefetchDistance = mConfig.prefetchDistance;
        if (mLastLoad >= mItems.size() - prefetchDistance) {
            if (mNextKey != null) {
                if (!mLoadingAfter) {
                    mLoadingAfter = true;
                    final Object key = mNextKey;
                    mBackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            mDataSource.loadPageAfter(key, mConfig.pageSize, new PageLoad(APPEND));
                        }
                    });
                }
            } else if (!mEndReported && mBoundaryCallback != null) {
                mEndReported = true;
                final T itemAtEnd = mItems.get(mItems.size() - 1);
                mMainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mBoundaryCallback.onItemAtEndLoaded(itemAtEnd);
                    }
                });
            }
        }
        if (mLastLoad < prefetchDistance) {
            if (mPrevKey != null) {
                if (!mLoadingBefore) {
                    mLoadingBefore = true;
                    final Object key = mPrevKey;
                    mBackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            mDataSource.loadPageBefore(key, mConfig.pageSize, new PageLoad(PREPEND));
                        }
                    });
                }
            } else if (!mFrontReported && mBoundaryCallback != null) {
                mFrontReported = true;
                final T itemAtFront = mItems.get(0);
                mMainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mBoundaryCallback.onItemAtFrontLoaded(itemAtFront);
                    }
                });
            }
        }
    }

    /** Adds a loaded page; runs on the main thread, or in the constructor for a direct answer. */
    private void onPageLoaded(int type, List<T> items, int position, Object prevKey, Object nextKey, boolean invalid) {
        if (mDetached) {
            return;
        }
        if (invalid) {
            mDetached = true;
            return;
        }
        if (type == INITIAL) {
            mItems.addAll(items);
            mPosition = position;
            mPrevKey = prevKey;
            mNextKey = nextKey;
            mInitialLoaded = true;
            notifyInserted(0, items.size());
            if (items.isEmpty() && mBoundaryCallback != null) {
                mMainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mBoundaryCallback.onZeroItemsLoaded();
                    }
                });
            }
        } else if (type == APPEND) {
            mLoadingAfter = false;
            int start = mItems.size();
            mItems.addAll(items);
            // As in Paging 1.x, an empty page ends loading in that direction whatever its key.
            mNextKey = items.isEmpty() ? null : nextKey;
            notifyInserted(start, items.size());
            scheduleLoads();
        } else {
            mLoadingBefore = false;
            mItems.addAll(0, items);
            mPosition -= items.size();
            mLastLoad += items.size();
            mPrevKey = items.isEmpty() ? null : prevKey;
            notifyInserted(0, items.size());
            scheduleLoads();
        }
    }

    /** One load's answer: checked against the source's state where it arrives, then added. */
    private class PageLoad implements DataSource.PageReceiver<T> {
        private final int mType;
        private final AtomicBoolean mCalled = new AtomicBoolean(false);

        PageLoad(int type) {
            mType = type;
        }

        @Override
        public void onPage(final List<T> items, final int position, final Object prevKey, final Object nextKey) {
            if (!mCalled.compareAndSet(false, true)) {
                throw new IllegalStateException("callback.onResult already called, cannot call again.");
            }
            final boolean invalid = mDataSource.isInvalid();
            if (mType == INITIAL && mConstructing && Thread.currentThread() == mCreatingThread) {
                onPageLoaded(mType, items, position, prevKey, nextKey, invalid);
            } else {
                mMainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        onPageLoaded(mType, items, position, prevKey, nextKey, invalid);
                    }
                });
            }
        }
    }
}
