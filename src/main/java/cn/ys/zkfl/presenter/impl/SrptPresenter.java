/*
 * Loads pages of goods from the top-goods endpoint on an IO thread and hands each page to the view
 * on the main thread. The view is held weakly, so results are skipped once it has been collected.
 * Failures show a toast, and an error also pushes an empty list to the view.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.RecommendGoods;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.view.view.SrptView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SrptPresenter extends BasePresenter {
    private static final String TAG = "SrptPresenter";

    /**
     * This constructor leaves mView null, so getGoods depends on the view constructor having been
     * used.
     */
    public SrptPresenter() {
    }

    public SrptPresenter(SrptView view) {
        this.mView = new WeakReference<>(view);
    }

    private WeakReference<SrptView> mView;

    private SrptView getMyView() {
        return mView.get();
    }

    public void getGoods(final Integer page, final boolean isRefresh) {
        // Each request asks for 11 items and is added to mSubscriptions. page and isRefresh are
        // passed back unchanged, so the view knows which page and refresh mode the list belongs
        // to.
        mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class)
                .getPddTopGoods(page, 11)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendGoods>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("网速稍慢,请等待");
                        if (null != getMyView()) {
                            // This reports page 1 with an empty list instead of the requested
                            // page.
                            getMyView().setGoodsList(1, new ArrayList<>(), isRefresh);
                        }
                    }

                    @Override
                    public void onNext(RecommendGoods recommdedGoods) {
                        if (null != recommdedGoods) {
                            SrptView view = getMyView();
                            if (null != view) {
                                view.setGoodsList(page, recommdedGoods.getListObjs(), isRefresh);
                            }
                        } else {
                            ToastUtil.showToast("网速稍慢,请等待");
                        }
                    }
                })
        );
    }
}
