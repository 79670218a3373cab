/*
 * Loads a Douyin good's detail from FqbbLocalHttpService and turns it into a TaoBaoItemVo, wrapped
 * in DispatchGoods, plus a JSON bundle of preview images. It pushes both to an IGoodDetailView on
 * every outcome. A static method also fetches a good's CPS link result; that subscription is not
 * added to mSubscriptions. In both flows, success is decided by isSeqlOne() on the response.
 */
package cn.ys.zkfl.presenter.impl;

import android.text.TextUtils;
import android.util.Pair;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.DataCallBackM;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.good.IGoodDetailView;
import cn.ys.zkfl.view.flagment.good.GoodPicInfo;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DouyinDataPresenter extends BasePresenter{


    /**
     * The view always gets two calls in the same order: onGetGdFanliInfo with the goods, then
     * onGet with the image bundle, or (false, null) for both.
     */
    public void getDouyinGoodDetail(String goodId,IGoodDetailView detailView){
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                .getDyDetail(goodId)

                .map(jsonObjectHttpRespExt -> {
                    if (jsonObjectHttpRespExt.isSeqlOne()){
                        return parseDyGood(jsonObjectHttpRespExt.getR());
                    }

                    // Null travels on as a value, so a non-success response lands in the null-pair
                    // branch below, not in the error handler.
                    return null;
                })
                .compose(applyScheduler())
                .subscribe(pair -> {
                    if(pair != null){
                        detailView.onGetGdFanliInfo(true, (DispatchGoods) pair.first);
                        detailView.onGet(true,(JSONObject) pair.second);
                    }else{
                        detailView.onGetGdFanliInfo(false,null);
                        detailView.onGet(false,null);
                    }
                },throwable -> {

                    // Exceptions the view throws while reporting the error are dropped.
                    try {
                        detailView.onGetGdFanliInfo(false,null);
                        detailView.onGet(false,null);
                    } catch (Exception e){

                    }

                })
        );
    }


    /**
     * Returns a raw Pair whose first element is a DispatchGoods and whose second is a JSONObject.
     * The subscriber relies on this order when casting.
     */
    private Pair parseDyGood(JSONObject jsonObject){
        TaoBaoItemVo vo = new TaoBaoItemVo();

        // Integer division in cents drops the fraction: a coupon of 550 becomes 5.
        vo.setCouponAmount(jsonObject.getIntValue("coupon") / 100);
        // soldPrice in cents becomes a 2-decimal string: 1999 gives "19.99".
        vo.setPrice(Arith.roundString(jsonObject.getFloatValue("soldPrice")/100,2));
        vo.setTkRate(jsonObject.getFloatValue("maxCommissionRate"));
        // Commission is read back through the vo's getters, so these lines must stay after the
        // setters above. With an origin price of 20, a coupon of 5 and a rate of 0.2, jhf is 3 and
        // dsj is 12.
        vo.setJhfPrice((vo.getOriginPrice() - vo.getCoupon()) * vo.getTkRate());
        vo.setDsjPrice(vo.getOriginPrice() - vo.getCoupon() - vo.getJhfPrice());
        vo.setTitle(jsonObject.getString("itemTitle"));
        vo.setItem_id(jsonObject.getString("itemIdStr"));
        vo.setPic_path(jsonObject.getString("imgUrl"));
        vo.setUrl(jsonObject.getString("itemUrl"));
        // The commission fee mirrors jhfPrice.
        vo.setTkCommFee(vo.getJhfPrice());
        vo.setSold(jsonObject.getString("volume"));
        vo.setShopName(jsonObject.getString("shopName"));
        vo.setFanliSearched(true);
        vo.setButie(jsonObject.getLongValue("butie"));
        vo.setZeroBuy(jsonObject.getIntValue("zeroBuy"));

        DispatchGoods dispatchGoods = new DispatchGoods(vo);

        JSONObject other = new JSONObject();
        // smallImages is one comma-separated string. "preview" gets the URLs as a list and "desc"
        // gets the same URLs in the same order as GoodPicInfo items. A missing or empty value
        // leaves the bundle empty.
        if(jsonObject.containsKey("smallImages")){
            String preview = jsonObject.getString("smallImages");
            if(!TextUtils.isEmpty(preview)){
                String[] split = preview.split(",");

                other.put("preview",Arrays.asList(split));

                List<GoodPicInfo> goodPicInfos = new ArrayList<>();
                for (String i : split){
                    GoodPicInfo goodPicInfo = new GoodPicInfo();
                    goodPicInfo.setI(i);
                    goodPicInfos.add(goodPicInfo);
                }
                other.put("desc",goodPicInfos);
            }
        }

        return Pair.create(dispatchGoods,other);
    }


    /**
     * The callback runs on the main thread. A stream error reports an empty message, and
     * exceptions thrown by that report are dropped.
     */
    public static void getDyCpsUrl(String goodId, DataCallBackM<JSONObject> callBackM){
        ServiceManager.createService(FqbbLocalHttpService.class)
                .getDyCpsUrl(goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObjectHttpRespExt -> {
                    if (jsonObjectHttpRespExt.isSeqlOne()){
                        callBackM.call(true,jsonObjectHttpRespExt.getR(),"");
                    }else{
                        callBackM.call(false,null,jsonObjectHttpRespExt.getM());
                    }
                },throwable -> {
                    try {
                        callBackM.call(false,null,"");
                    }catch (Exception whatever){

                    }

                });
    }
}
