/*
 * Fetches a product detail from getWphDetail, reshapes it for the goods-detail screen and also
 * resolves a CPS link for a product URL. getWphGoodDetail maps a successful reply through
 * parseWphGood into a pair of DispatchGoods and a JSONObject of image lists, then pushes both
 * halves to an IGoodDetailView. Any failure pushes false and null to both view methods instead.
 * getWphCpsUrl is a static one-shot call that hands the raw result object to a DataCallBack.
 */
package cn.ys.zkfl.presenter.impl;

import android.text.TextUtils;
import android.util.Pair;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.good.IGoodDetailView;
import cn.ys.zkfl.view.flagment.good.GoodPicInfo;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WphDataPresenter extends BasePresenter {

    public void getWphGoodDetail(String goodId, IGoodDetailView goodDetailView) {
        Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .getWphDetail(goodId)
                .map(httpRespExt -> {
                    Pair pair;
                    // A reply that is not a success becomes a null pair. This makes the subscriber
                    // report failure rather than ending in an error.
                    if (httpRespExt.isSeqlOne()) {
                        pair = parseWphGood(httpRespExt.getR());
                    } else {
                        pair = null;
                    }
                    return pair;
                })
                .compose(applyScheduler())
                .subscribe(pair -> {
                    // The view always gets onGetGdFanliInfo before onGet, for success and failure
                    // alike.
                    if (pair != null){
                        goodDetailView.onGetGdFanliInfo(true, (DispatchGoods) pair.first);
                        goodDetailView.onGet(true, (JSONObject) pair.second);
                    } else {
                        goodDetailView.onGetGdFanliInfo(false, null);
                        goodDetailView.onGet(false, null);
                    }
                }, throwable -> {
                    // Exceptions thrown by the view while it reports the failure are swallowed, so
                    // an error path never throws out of the subscriber.
                    try {
                        goodDetailView.onGetGdFanliInfo(false, null);
                        goodDetailView.onGet(false, null);
                    }catch (Exception e){
                        // nothing
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Prices arrive in hundredths and are scaled here. The second pair element holds "preview" as
     * a list of image URL strings and "desc" as a list of GoodPicInfo, and each key is present
     * only when its source field is non-empty.
     */
    private Pair parseWphGood(JSONObject jsonObject) {
        TaoBaoItemVo taoBaoItemVo = new TaoBaoItemVo();

        // Integer division truncates, so a coupon of 550 becomes 5.
        taoBaoItemVo.setCouponAmount(jsonObject.getIntValue("coupon") / 100);
        // A soldPrice of 12345 becomes 123.45 after division and rounding to two places.
        taoBaoItemVo.setPrice(Arith.roundString(jsonObject.getFloatValue("soldPrice") / 100.0F, 2));
        taoBaoItemVo.setTkRate(jsonObject.getFloatValue("maxCommissionRate"));
        // Computed as (original price − coupon) × rate from the values already on the object. For
        // example, 100, 10 and 0.2 give 18, and the next line then leaves 100 − 18 = 82.
        taoBaoItemVo.setJhfPrice((taoBaoItemVo.getOriginPrice() - taoBaoItemVo.getCoupon()) * taoBaoItemVo.getTkRate());
        taoBaoItemVo.setDsjPrice(taoBaoItemVo.getOriginPrice() - taoBaoItemVo.getJhfPrice());
        taoBaoItemVo.setTitle(jsonObject.getString("itemTitle"));
        taoBaoItemVo.setItem_id(jsonObject.getString("itemIdStr"));
        taoBaoItemVo.setPic_path(jsonObject.getString("imgUrl"));
        taoBaoItemVo.setUrl(jsonObject.getString("itemUrl"));
        taoBaoItemVo.setTkCommFee(taoBaoItemVo.getJhfPrice());
        taoBaoItemVo.setSold("");
        taoBaoItemVo.setShopName(jsonObject.getString("shopName"));
        taoBaoItemVo.setFanliSearched(true);
        taoBaoItemVo.setButie(jsonObject.getLongValue("butie"));
        taoBaoItemVo.setZeroBuy(jsonObject.getIntValue("zeroBuy"));

        DispatchGoods dispatchGoods = new DispatchGoods(taoBaoItemVo);
        JSONObject res = new JSONObject();
        if(jsonObject.containsKey("smallImages")){
            final String smallImagesStr = jsonObject.getString("smallImages");
            if(!TextUtils.isEmpty(smallImagesStr)){
                // The string is split on commas. A value "a,b" yields ["a","b"], and trailing
                // empty pieces are dropped by split.
                res.put("preview", Arrays.asList(smallImagesStr.split(",")));
            }
        }
        if(jsonObject.containsKey("detailImages")) {
            final String detailImagesStr = jsonObject.getString("detailImages");
            if(!TextUtils.isEmpty(detailImagesStr)) {
                final String[] detailImageSplit = detailImagesStr.split(",");
                List<GoodPicInfo> detailImages = new ArrayList<>();
                for(String str : detailImageSplit){
                    GoodPicInfo goodPicInfo = new GoodPicInfo();
                    // Each comma-separated URL is wrapped in its own GoodPicInfo, keeping the
                    // source order.
                    goodPicInfo.setI(str);
                    detailImages.add(goodPicInfo);
                }
                res.put("desc", detailImages);
            }
        }


        return Pair.create(dispatchGoods, res);
    }


    /**
     * The method is static, so the subscription is not added to any presenter's mSubscriptions.
     * The callback gets the result object only when isSeqlOne is true, and false with null
     * otherwise, including on errors, which are swallowed if the callback itself throws.
     */
    public static void getWphCpsUrl(String url, DataCallBack<JSONObject> cb) {
        ServiceManager.createService(FqbbLocalHttpService.class)
                .getWphCpsUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (r.isSeqlOne()) {
                        cb.call(true, r.getR());
                    } else {
                        cb.call(false, null);
                    }
                }, e -> {
                    try {
                        cb.call(false, null);
                    }catch (Exception e1){
                        // nothing
                    }
                });
    }
}
