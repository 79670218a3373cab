/*
 * View contract for the commission detail screen. It receives commission info, goods lists and
 * picture results as callbacks, and it exposes its activity, its dismissal and per-platform coupon
 * navigation.
 */
package cn.ys.zkfl.presenter.good;

import android.support.v4.app.FragmentActivity;

import cn.ys.zkfl.presenter.callback.IGoodList;
import cn.ys.zkfl.presenter.impl.SearchPresenter;
import cn.ys.zkfl.presenter.impl.SearchPresenterV1;

/**
 * <p>
 * desc   : 返利界面用
 * </p>
 */
public interface IGoodDetailView extends SearchPresenter.GdFanliInfoCallback
        , IGoodList, SearchPresenterV1.GoodPicCallback {

    /**
     * JD passes this value into the discount lookup as the activity argument.
     */
    Integer onGetGoodActivity();

    FragmentActivity requireActivity();

    void dismissAllowingStateLoss();

    void linkJdCoupon(String url);

    void linkPddCoupon(String url);

    void linkTaobaoCoupon(String url);

}
