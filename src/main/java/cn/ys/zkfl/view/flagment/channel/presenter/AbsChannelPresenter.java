/*
 * Shared base for the channel presenters. getBanner and getIcon each fetch config through
 * FqbbLocalHttpService, keyed by the subclass's getBannerType or getIconName; the call is moved
 * onto applyScheduler's threads and its outcome reported to a DataCallBack.
 * createTopChannelObservable hands subclasses an unscheduled top-channel stream for them to
 * compose and subscribe. Every subscription goes into the inherited mSubscriptions. syncSearch, by
 * contrast, runs directly on the caller's thread with no scheduler.
 */
package cn.ys.zkfl.view.flagment.channel.presenter;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.biz.searchgood.CommonSearchStrategy;
import cn.ys.zkfl.biz.searchgood.SearchGoodFactory;
import cn.ys.zkfl.biz.searchgood.inteface.ISearchGoodStrategy;
import cn.ys.zkfl.biz.searchgood.inteface.ISearchPageGoodStrategy;
import cn.ys.zkfl.commonlib.utils.CommonUtils;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.entity.BannerAddPo;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.goodChannel.ChannelCateVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.domain.ext.SearchType;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.impl.BasePresenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import rx.Observable;

abstract class AbsChannelPresenter extends BasePresenter implements IChannelPresenter {

    @Override
    public void getBanner(final DataCallBack<BannerAddPo> back) {
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                .getADonMain(getBannerType())
                .compose(applyScheduler())
                .subscribe(ext->{
                            // Only when isSeqlOne() holds is ext.getR() passed on with true. Any
                            // other reply reaches back as (false, null), and so does any stream
                            // error.
                            if(ext.isSeqlOne()){
                                back.call(true,ext.getR());
                            }else{
                                back.call(false,null);
                            }
                        },e->{
                            // On this error path, an exception thrown by back itself is caught and
                            // not rethrown.
                            try {
                                back.call(false,null);
                            } catch (Exception e1) {
                            }
                        }
                )
        );
    }

    @Override
    public void getIcon(final DataCallBack<JSONArray> back) {
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                .getChannelIconConfig(getIconName())
                .compose(applyScheduler())
                .subscribe(ext->{
                                    if(ext.isSeqlOne()){
                                        // The reply must be a JSONObject holding a "mainsites"
                                        // object, and that object must hold a "data" array. The
                                        // flag given to back is that object's "show" value, not
                                        // the request's success.
                                        JSONObject jsonObject=(JSONObject) ext.getR();
                                        JSONObject data=jsonObject.getJSONObject("mainsites");
                                        JSONArray arr=data.getJSONArray("data");
                                        // fastjson's getBooleanValue yields false when "show" is
                                        // absent. So a mainsites object with only "data" still
                                        // delivers arr, but with false.
                                        back.call(data.getBooleanValue("show"),arr);
                                    }else{
                                        back.call(false,null);
                                    }
                                },e->{
                            try {
                                back.call(false,null);
                            } catch (Exception e1) {
                            }}
                )
        );
    }

    @Override
    public CommonSearchStrategy.PagedData<TaoBaoItemVo, Integer> syncSearch(SearchCondition searchCondition) {
        // The strategy is picked from the condition's current search cate. For example, a
        // condition made by JdChannelPresenter carries "jd_channel", and SearchType.getTypeByMatch
        // decides which strategy that selects.
        ISearchGoodStrategy strategy=SearchGoodFactory.createGoodSearchStrategy(SearchType.getTypeByMatch(searchCondition.getCurrentSearchCate()));
        // Paged strategies return their own PagedData. Other strategies get their items wrapped
        // with null as the Integer part.
        if(strategy instanceof  ISearchPageGoodStrategy){
            return ((ISearchPageGoodStrategy)strategy).getPagedItems(searchCondition);
        }else{
            return new CommonSearchStrategy.PagedData<>(strategy.getTaobaoItems(searchCondition),null);
        }
    }

    /**
     * This is deliberately left without applyScheduler, so each subclass composes scheduling and
     * subscribes itself. platform is the key sent to getChannelTop, such as "jd" or "wph".
     */
    protected Observable<List<ChannelCateVo>> createTopChannelObservable(String platform) {
        return ServiceManager.createService(FqbbLocalHttpService.class)
                .getChannelTop(platform)
                .flatMap(ext->{
                    if(ext.isSeqlOne()){
                        return Observable.just(CommonUtils.getListByArray(ChannelCateVo.class,ext.getR()));
                    }else{
                        // A reply that is not isSeqlOne becomes a stream error whose message is
                        // ext.getM(). Subscribers therefore see it in their error handler, not as
                        // an empty list.
                        return Observable.error(new RuntimeException(ext.getM()));
                    }
                });
    }
}
