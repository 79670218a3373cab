/*
 * Exposes a paged list of channel search results, where each page comes from one
 * presenter.syncSearch call made by a page-keyed data source. The constructor asks the presenter
 * for either the main or the category search condition and builds the LiveData once. Each time the
 * paging library needs a new source, the factory creates one and keeps it in currentDs so
 * refreshData can invalidate it. All sources share one SearchCondition that is changed in place:
 * its "page" key is rewritten before every fetch, and changeRank and initRank alter it through the
 * presenter.
 */
package cn.ys.zkfl.view.flagment.channel.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.view.flagment.channel.presenter.IChannelPresenter;

import java.util.Collections;
import java.util.List;

public class ChannelSearchViewModel extends ViewModel {

    private LiveData<PagedList<TaoBaoItemVo>> liveData;
    /**
     * Records every source it creates, because invalidating a source makes the paging library call
     * create again and refreshData must reach the newest one.
     */
    private android.arch.paging.DataSource.Factory mFactory = new android.arch.paging.DataSource.Factory() {
        @Override
        public android.arch.paging.DataSource create() {
            currentDs = new DataSource();
            return currentDs;
        }
    };

    private final SearchCondition searchCondition;
    private DataSource currentDs;
    private IChannelPresenter presenter;
    /**
     * Set only by initRank and never cleared here.
     */
    private boolean isConInit;

    public boolean isConInit() {
        return isConInit;
    }

    public ChannelSearchViewModel(IChannelPresenter presenter, boolean isMain) {
        this.presenter = presenter;
        if (isMain) {
            searchCondition = presenter.makeChannelMainCondition();
        } else {
            searchCondition = presenter.makeChannelCateCondition();
        }
        initPaging();
    }

    public LiveData<PagedList<TaoBaoItemVo>> getLiveData() {
        return liveData;
    }

    private void initPaging() {
        // Loads pages of 10 items with no placeholders, and asks for the next page once the user
        // is within 5 items of the loaded end.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setEnablePlaceholders(false)
                .setInitialLoadSizeHint(10).setPrefetchDistance(5).build();
        // loadInitial ignores the initial key and always starts from page 1.
        liveData = new LivePagedListBuilder(mFactory, config).setInitialLoadKey("start").build();

    }

    /**
     * Invalidating the current source makes the LiveData emit a new PagedList that reloads from
     * page 1 with the current condition. Before the first source exists, this does nothing.
     */
    public void refreshData() {
        if (currentDs != null) {
            currentDs.invalidate();
        }
    }

    private class DataSource extends PageKeyedDataSource<Integer, TaoBaoItemVo> {
        @Override
        public void loadInitial(final @NonNull LoadInitialParams<Integer> params, final @NonNull LoadInitialCallback<Integer, TaoBaoItemVo> callback) {
            // The first load always asks for page 1 and gives 2 as the next key. Passing null as
            // the previous key means the paging library never asks loadBefore for data.
            searchCondition.updateSearchKeyValue("page", 1);
            List<TaoBaoItemVo> initList = presenter.syncSearch(searchCondition).getList();
            callback.onResult(initList, null, 2);
        }

        /**
         * Left empty because paging only moves forward from page 1.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TaoBaoItemVo> callback) {
        }

        @Override
        public void loadAfter(final @NonNull LoadParams<Integer> params, final @NonNull LoadCallback<Integer, TaoBaoItemVo> callback) {
            int page = params.key;
            searchCondition.updateSearchKeyValue("page", page);
            List<TaoBaoItemVo> list = presenter.syncSearch(searchCondition).getList();
            // An empty or null page passes an empty list and a null next key, which ends paging.
            // Otherwise the next key is page + 1, for example 3 after page 2.
            if (list == null || list.isEmpty()) {
                callback.onResult(Collections.<TaoBaoItemVo>emptyList(), null);
            } else {
                callback.onResult(list, page + 1);
            }
        }
    }


    /**
     * Applies the new rank to the shared condition, then reloads the list from page 1.
     */
    public void changeRank(String actionType) {
        presenter.changeCondition(searchCondition, actionType);

        refreshData();
    }

    /**
     * Changes the condition without invalidating, so the change applies to the next load the
     * paging library makes. isConInit lets callers see that this has run.
     */
    public void initRank(String actionType) {
        presenter.changeCondition(searchCondition, actionType);
        isConInit = true;
    }

}
