/*
 * Runs a goods search for a SearchCondition, either synchronously or as an Rx observable
 * registered in mSubscriptions. SearchGoodFactory picks the strategy from the condition's current
 * search category. Paging strategies return their own PagedData. For other strategies, the item
 * list is wrapped with a null second value. The async path simply calls the sync search on the io
 * scheduler and delivers the result to SearchCallBack on the main thread.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.biz.searchgood.CommonSearchStrategy;
import cn.ys.zkfl.biz.searchgood.SearchGoodFactory;
import cn.ys.zkfl.biz.searchgood.inteface.ISearchGoodStrategy;
import cn.ys.zkfl.biz.searchgood.inteface.ISearchPageGoodStrategy;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.domain.ext.SearchType;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategorySearchPresenter extends BasePresenter{


    /**
     * On success, errorMsg is null. On error, data is null and the message comes from the
     * Throwable.
     */
    public void searchByCategory(final SearchCondition condition, final SearchCallBack callBack){
        mSubscriptions.add(
                createSearchObservable(condition)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if(callBack != null){
                                    callBack.onGet(false,null,e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onNext(CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> vos) {
                                if(callBack != null){
                                    callBack.onGet(true,vos,null);
                                }
                            }
                        })


        );
    }


    /**
     * Blocks the calling thread for the whole search, since the strategy runs inline.
     */
    public CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> syncSearch(SearchCondition condition){
        SearchType searchType = SearchType.getTypeByMatch(condition.getCurrentSearchCate());
        ISearchGoodStrategy strategy = SearchGoodFactory.createGoodSearchStrategy(searchType);

        // Strategies that also implement ISearchPageGoodStrategy supply their own paged result,
        // including its page value.
        if(strategy instanceof ISearchPageGoodStrategy){
            return ((ISearchPageGoodStrategy)strategy).getPagedItems(condition);
        }else{
            // Other strategies only return items, so the page value is null.
            return new CommonSearchStrategy.PagedData<>(strategy.getTaobaoItems(condition),null);
        }
    }

    private Observable<CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer>> createSearchObservable(final SearchCondition searchCondition){
        SearchType searchType = SearchType.getTypeByMatch(searchCondition.getCurrentSearchCate());
        SearchGoodFactory.createGoodSearchStrategy(searchType);

        // The search runs at subscription time, and each new subscription runs it again.
        // unsafeCreate adds no unsubscribe check before onNext.
        return Observable.unsafeCreate(new Observable.OnSubscribe<CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer>>() {
            @Override
            public void call(Subscriber<? super CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer>> subscriber) {
                subscriber.onNext(syncSearch(searchCondition));
                subscriber.onCompleted();
            }
        });
    }

    public interface SearchCallBack{
        /**
         * Either ok is true with data and a null errorMsg, or ok is false with null data.
         */
        void onGet(boolean ok,CommonSearchStrategy.PagedData<TaoBaoItemVo,Integer> data,String errorMsg);
    }
}
