/*
 * Shared base for the per-platform product detail presenters. It holds the view, an optional
 * SearchPresenterV1 and a list of goods. Subclasses override only the platform behaviour they
 * need, and the rest stays as empty defaults. The two-argument fetch methods drop clickParam and
 * forward to the one-argument versions that subclasses implement. onDestroy releases the search
 * presenter when one was created.
 */
package cn.ys.zkfl.presenter.good;

import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.presenter.impl.SearchPresenterV1;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * <p>
 * desc   : 商品详情基类
 * </p>
 */
public abstract class BaseGoodDetailPresenter implements IGoodDetailPresenter {
    /**
     * Receives every fetch result, because it is passed as the callback to the data presenters.
     */
    IGoodDetailView goodDetailView;
    //不是所有平台都需要搜索接口，根据需求加入
    SearchPresenterV1 searchPresenter;
    /**
     * Subclasses and callers share this list through getGoodList, and getGoodId reads its first
     * entry.
     */
    List<DispatchGoods> goods = new ArrayList<>(2);

    BaseGoodDetailPresenter(IGoodDetailView goodDetailView) {
        this.goodDetailView = goodDetailView;
        // This is a virtual call from the constructor, so a subclass override runs before that
        // subclass's own field initializers. The override must therefore return a constant.
        if (injectSearchPresenter()) {
            searchPresenter = new SearchPresenterV1();
        }
    }

    @Override
    public void readyForFan(Action0 afterAdd) {
        // Runs the action right away; subclasses may override this to defer it.
        afterAdd.call();
    }

    @Override
    public void getFanliDetailInfoByUrl(String url) {

    }

    @Override
    public void getFanliDetailInfoById(String itemId) {

    }

    @Override
    public void getFanliDetailInfoById(String itemId, String clickParam) {
        // clickParam is dropped here; only the one-argument overload takes part.
        getFanliDetailInfoById(itemId);
    }

    @Override
    public void getFanliDetailInfoByUrl(String url, String clickParam) {
        getFanliDetailInfoByUrl(url);
    }

    @Override
    public void share() {

    }

    @Override
    public void linkCollection() {

    }

    @Override
    public void linkBrowseHistory() {

    }

    @Override
    public void sendBuyStatistic(String eventId, Integer statisticKey, String pageParam) {

    }

    /**
     * 默认是搜索平台
     */
    public boolean injectSearchPresenter() {
        // Subclasses that return false leave searchPresenter null. They must not call its methods.
        return true;
    }

    @Override
    public boolean isToClearAllDispatchGoods() {
        // Every subclass keeps this default.
        return true;
    }

    @Override
    public List<DispatchGoods> getGoodList() {
        return goods;
    }

    @Override
    public String getGoodId() {
        // An empty or null list gives null instead of an IndexOutOfBoundsException.
        if (goods == null || goods.size() == 0) return null;
        return goods.get(0).getItemOutId();
    }

    @Override
    public void onDestroy() {
        // A null check is needed because injectSearchPresenter may have skipped creating it.
        if (searchPresenter != null) searchPresenter.onDestroy();
    }
}
