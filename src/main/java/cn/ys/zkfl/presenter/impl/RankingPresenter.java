/*
 * Loads one page of a goods ranking list for the selected tab and hands it to a weakly held
 * RankingView. getGoods picks one of three FqbbHttpService endpoints by tab and runs the request
 * on the io scheduler. Results are delivered on the Android main thread, and the subscription is
 * added to mSubscriptions from BasePresenter. Each callback that updates the view also records the
 * tab in currentTab. The next call compares against currentTab to choose the last argument of
 * setGoodsList.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.view.view.RankingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankingPresenter extends BasePresenter {
    private static final String TAG ="RankingPresenter";
    ;
    public  static final String VOLLEY_TAG_NAME="RankingPresenter";

    /**
     * Held weakly so the presenter does not keep the view alive. The no-argument constructor
     * leaves this null, so getGoods callbacks need the RankingView constructor to have been used.
     */
    private WeakReference<RankingView> mRankingView;

    /**
     * Tab whose results were last pushed to the view. It starts at 0, so a first call for tab 1 or
     * 2 passes true as the last setGoodsList argument even when isShowLoading is false.
     */
    private int currentTab=0;

    public RankingPresenter() {

    }

    public RankingPresenter(RankingView rankingView) {

        this.mRankingView=new WeakReference<>(rankingView);

    }

    private RankingView getMyView(){
        return  mRankingView.get();
    }

    /**
     * Only tabs 0, 1 and 2 issue a request, and any other value does nothing. The last
     * setGoodsList argument is isShowLoading || currentTab != tab. With currentTab 0, a call for
     * tab 1 page 1 passes true and leaves currentTab at 1. A following call for tab 1 page 2 with
     * isShowLoading false then passes false.
     */
    public void getGoods(final int tab, final Integer page,final boolean isRefresh,final boolean isShowLoading){
        // Current epoch milliseconds, sent with the sale and popularity requests; the tab 2
        // request sends null in that position.
        long nowTime = new Date().getTime();
        if (tab == 0){  //销量榜
            mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class)
                    .getSaleGoods(page,nowTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RecommendGoods>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("网速稍慢,请等待");
                            // On failure the view gets page 1 with an empty list, whatever page
                            // was requested.
                            mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isShowLoading || currentTab != tab);
                            currentTab = tab;
                        }

                        @Override
                        public void onNext(RecommendGoods items) {
                            if (items != null){
                                // On success the view gets the requested page number with the
                                // returned list.
                                mRankingView.get().setGoodsList(page,items.getListObjs(),isRefresh,isShowLoading||currentTab != tab);
                                currentTab = tab;
                            }else{
                                // For tab 0 a null body only shows the toast: the view is not
                                // updated and currentTab keeps its old value, unlike tabs 1 and 2.
                                ToastUtil.showToast("网速稍慢,请等待");
                            }
                        }
                    })
            );
        }else if (tab == 1){  //人气榜
            mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class)
                    .getPopularityGoods(page,nowTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RecommendGoods>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("网速稍慢,请等待");
                            mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isShowLoading || currentTab != tab);
                            currentTab = tab;
                        }

                        @Override
                        public void onNext(RecommendGoods data) {
                            if(data != null){
                                mRankingView.get().setGoodsList(page,data.getListObjs(),isRefresh,isShowLoading || currentTab != tab);
                                currentTab = tab;
                            }else{
                                // Tabs 1 and 2 treat a null body like an error: empty page 1, and
                                // currentTab is updated.
                                mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isShowLoading || currentTab != tab);
                                currentTab = tab;
                                ToastUtil.showToast("网速稍慢,请等待");
                            }

                        }
                    })
            );

        }else if (tab == 2){  //拼多多榜
            mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class)
                    .getPddTopGoods(page,null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RecommendGoods>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("网速稍慢,请等待");
                            mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isShowLoading || currentTab != tab);
                            currentTab = tab;
                        }

                        @Override
                        public void onNext(RecommendGoods info) {
                            if (info != null){
                                mRankingView.get().setGoodsList(page,info.getListObjs(),isRefresh,isShowLoading || currentTab != tab);
                                currentTab = tab;
                            }else{
                                mRankingView.get().setGoodsList(1,new ArrayList<>(),isRefresh,isShowLoading || currentTab != tab);
                                currentTab = tab;
                                ToastUtil.showToast("网速稍慢,请等待");
                            }
                        }
                    })
            );

        }
    }
}
