/*
 * Fetches Suning goods details and promotion links from the local HTTP service. The detail path
 * maps a successful response into a pair: the rebate goods object and a JSON of preview and
 * description images. It reports both halves to the view, or false twice on a failed response, a
 * null pair or an error. The link path hands the response body to a callback, or false with null.
 */
package cn.ys.zkfl.presenter.impl;

import android.text.TextUtils;
import android.util.Pair;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.good.IGoodDetailView;
import cn.ys.zkfl.view.flagment.good.GoodPicInfo;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SuningDataPresenter extends BasePresenter {
    public void getSuningGoodDetail(String supplierCode, String goodId, IGoodDetailView view) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .getSuningDetail(supplierCode, goodId)
                .map(new Func1<HttpRespExt<JSONObject>, Pair>() {
                    @Override
                    public Pair call(HttpRespExt<JSONObject> httpRespExt) {
                        // Only a response that passes isSeqlOne is parsed; otherwise null flows
                        // on, and the subscriber treats it as a failure.
                        if (httpRespExt.isSeqlOne()) {
                            return parseSuningGood(httpRespExt.getR());
                        }
                        return null;
                    }
                })
                .compose(applyScheduler())
                .subscribe(new Action1<Pair>() {
                    @Override
                    public void call(Pair pair) {
                        if (null != pair) {
                            // pair.first and pair.second are cast back to the types
                            // parseSuningGood put into them, and the fanli info is reported before
                            // the detail JSON.
                            view.onGetGdFanliInfo(true, (DispatchGoods) pair.first);
                            view.onGet(true, (JSONObject) pair.second);
                        } else {
                            view.onGetGdFanliInfo(false, null);
                            view.onGet(false, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Exceptions thrown by the view's callbacks here are caught and dropped.
                        try {
                            view.onGetGdFanliInfo(false, null);
                            view.onGet(false, null);
                        } catch (Exception e) {
                        }
                    }
                })
        );
    }


    /**
     * 解析苏宁商品
     */
    private Pair parseSuningGood(JSONObject jsonObject) {
        TaoBaoItemVo taoBaoItem = new TaoBaoItemVo();
        // coupon arrives in hundredths and is divided as an int, so the remainder is lost: 250
        // gives 2 and 99 gives 0.
        taoBaoItem.setCouponAmount(jsonObject.getIntValue("coupon")/100);
        // soldPrice is also in hundredths but is divided as a float, so 1999 becomes 19.99 before
        // rounding to two places.
        taoBaoItem.setPrice(Arith.roundString(jsonObject.getFloatValue("soldPrice")/100F, 2));
        taoBaoItem.setTkRate(jsonObject.getFloatValue("maxCommissionRate"));
        // Commission is (origin price - coupon) * rate, and the remaining price is origin price
        // less the coupon and that commission.
        taoBaoItem.setJhfPrice((taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon()) * taoBaoItem.getTkRate());
        taoBaoItem.setDsjPrice(taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon() - taoBaoItem.getJhfPrice());

        taoBaoItem.setTitle(jsonObject.getString("itemTitle"));
        taoBaoItem.setItem_id(jsonObject.getString("itemIdStr"));
        taoBaoItem.setPic_path(jsonObject.getString("imgUrl"));
        taoBaoItem.setUrl(jsonObject.getString("itemUrl"));

        //默认用户可得顶级佣金
        taoBaoItem.setTkCommFee(taoBaoItem.getJhfPrice());
        // The sold count is set to an empty string, since no such field is read from the response.
        taoBaoItem.setSold("");
        taoBaoItem.setShopName(jsonObject.getString("shopName"));
        taoBaoItem.setFanliSearched(true);

        taoBaoItem.setButie(jsonObject.getLongValue("butie"));
        taoBaoItem.setZeroBuy(jsonObject.getIntValue("zeroBuy"));
        taoBaoItem.setCouponActivityUrl(jsonObject.getString("couponActivityUrl"));
        taoBaoItem.setSupplierCode(jsonObject.getString("supplierCode"));

        DispatchGoods dispatchGoods = new DispatchGoods(taoBaoItem);

        JSONObject jsonPrdsAfterParsed = new JSONObject();

        // A smallImages value that is present but empty adds no preview key. Otherwise the
        // comma-split URLs become the preview list, so "a.jpg,b.jpg" gives two entries.
        if (jsonObject.containsKey("smallImages")) {
            String previewImgStrs = jsonObject.getString("smallImages");
            if (!TextUtils.isEmpty(previewImgStrs)) {
                jsonPrdsAfterParsed.put("preview", Arrays.asList(previewImgStrs.split(",")));
            }
        }

        if (jsonObject.containsKey("detailImages")) {
            //描述图片
            String descImgStrs = jsonObject.getString("detailImages");
            if (!TextUtils.isEmpty(descImgStrs)) {
                // Java's split drops trailing empty strings, so "a,b," yields two pictures. An
                // empty middle entry, as in "a,,b", still produces a picture with an empty URL.
                String[] splitArr = descImgStrs.split(",");
                List<GoodPicInfo> tmpGoodPreviews = new ArrayList<>();
                for (String splitUrl : splitArr) {
                    GoodPicInfo tmp = new GoodPicInfo();
                    tmp.setI(splitUrl);
                    tmpGoodPreviews.add(tmp);
                }
                // Under desc, each picture is a GoodPicInfo whose URL is set through setI, unlike
                // preview, which holds plain strings.
                jsonPrdsAfterParsed.put("desc", tmpGoodPreviews);
            }
        }
        return Pair.create(dispatchGoods, jsonPrdsAfterParsed);
    }

    /**
     * This method is static and its subscription is not added to mSubscriptions. It subscribes on
     * the IO scheduler, calls back on the main thread, and passes the body only when isSeqlOne
     * passes.
     */
    public static void getSuningCpsUrl(String goodId, String supplierCode, String fqc, final DataCallBack<JSONObject> dataCallBack) {
        ServiceManager.createService(FqbbLocalHttpService.class).
                getSuningCpsUrl(goodId, supplierCode, fqc)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpRespExt<JSONObject>>() {
                    @Override
                    public void call(HttpRespExt<JSONObject> httpRespExt) {
                        if (httpRespExt.isSeqlOne()) {
                            dataCallBack.call(true, httpRespExt.getR());
                        } else {
                            dataCallBack.call(false, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any exception the callback throws while reporting the failure is caught
                        // and dropped.
                        try {
                            dataCallBack.call(false, null);
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
