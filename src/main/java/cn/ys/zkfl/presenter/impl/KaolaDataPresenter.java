/*
 * Loads one Kaola product from the local HTTP service, turns its JSON into a DispatchGoods plus a
 * JSONObject of image lists, and hands both to the detail view. The request is tracked in
 * mSubscriptions and runs through applyScheduler before the view callbacks fire.
 */
package cn.ys.zkfl.presenter.impl;

import android.text.TextUtils;
import android.util.Pair;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.domain.entity.DispatchGoods;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.good.IGoodDetailView;
import cn.ys.zkfl.view.flagment.good.GoodPicInfo;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KaolaDataPresenter extends BasePresenter {

    /**
     * Each outcome calls onGetGdFanliInfo and then onGet, so the view always gets both callbacks,
     * with false and null on failure.
     */
    public void getKaolaGoodDetail(String goodId, IGoodDetailView goodDetailView) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .getKaolaDetail(goodId)
                .map(ext -> {
                    if (ext.isSeqlOne()) {
                        return parseKaolaGood(ext.getR());
                    } else {
                        // A response where isSeqlOne is false yields null, which the subscriber
                        // reports as failure.
                        return null;
                    }
                })
                .compose(applyScheduler())
                .subscribe(aBoolean -> {
                    if (aBoolean != null) {
                        goodDetailView.onGetGdFanliInfo(true, (DispatchGoods) aBoolean.first);
                        goodDetailView.onGet(true, (JSONObject) aBoolean.second);
                    } else {
                        goodDetailView.onGetGdFanliInfo(false, null);
                        goodDetailView.onGet(false, null);
                    }
                }, throwable -> {
                    // Errors from the view callbacks themselves are swallowed here.
                    try {
                        goodDetailView.onGetGdFanliInfo(false, null);
                        goodDetailView.onGet(false, null);
                    } catch (Exception ignored) {

                    }
                }));

    }

    private Pair parseKaolaGood(JSONObject jo) {
        TaoBaoItemVo taoBaoItemVo = new TaoBaoItemVo();
        // Integer division in cents, so a coupon of 250 becomes 2.
        taoBaoItemVo.setCouponAmount(jo.getIntValue("coupon") / 100);
        // The price in cents becomes a two-decimal string, for example 1999 gives 19.99.
        taoBaoItemVo.setPrice(Arith.roundString(jo.getFloatValue("soldPrice") / 100f, 2));
        taoBaoItemVo.setTkRate(jo.getFloatValue("maxCommissionRate"));
        // Reads the rate back after it is set above, so the setTkRate call must come first.
        taoBaoItemVo.setJhfPrice((taoBaoItemVo.getOriginPrice() - taoBaoItemVo.getCoupon()) * taoBaoItemVo.getTkRate());
        taoBaoItemVo.setDsjPrice(taoBaoItemVo.getOriginPrice() - taoBaoItemVo.getJhfPrice()); //原价减推广回省钱 vip价  for dsj
        taoBaoItemVo.setTitle(jo.getString("itemTitle"));
        taoBaoItemVo.setItem_id(jo.getString("itemIdStr"));
        taoBaoItemVo.setPic_path(jo.getString("imgUrl"));
        taoBaoItemVo.setUrl(jo.getString("itemUrl"));
        // The commission fee reuses the jhf price computed above.
        taoBaoItemVo.setTkCommFee(taoBaoItemVo.getJhfPrice());
        taoBaoItemVo.setSold("");
        taoBaoItemVo.setShopName(jo.getString("shopName"));
        taoBaoItemVo.setFanliSearched(true);
        taoBaoItemVo.setButie(jo.getLongValue("butie"));
        taoBaoItemVo.setZeroBuy(jo.getIntValue("zeroBuy"));
        taoBaoItemVo.setDeepLinkUrl(jo.getString("deepLinkUrl"));
        taoBaoItemVo.setCpsUrl(jo.getString("cpsUrl"));
        DispatchGoods dispatchGoods = new DispatchGoods(taoBaoItemVo);
        JSONObject jsonObject = new JSONObject();
        if (jo.containsKey("smallImages")) {
            String imgs = jo.getString("smallImages");
            if (!TextUtils.isEmpty(imgs)) {
                // The split gives plain URL strings under "preview"; trailing empty pieces are
                // dropped.
                jsonObject.put("preview", Arrays.asList(imgs.split(";")));
            }
        }
        if (jo.containsKey("detailImages")) {
            String imgs = jo.getString("detailImages");
            if (!TextUtils.isEmpty(imgs)) {
                String[] imgArrays = imgs.split(";");
                List<GoodPicInfo> infos = new ArrayList<>();
                // Each detail image URL is wrapped in a GoodPicInfo via setI and listed under
                // "desc".
                for (String img : imgArrays) {
                    GoodPicInfo goodPicInfo = new GoodPicInfo();
                    goodPicInfo.setI(img);
                    infos.add(goodPicInfo);
                }
                jsonObject.put("desc", infos);
            }
        }
        // The subscriber casts first to DispatchGoods and second to JSONObject, so this order must
        // hold.
        return Pair.create(dispatchGoods, jsonObject);
    }
}
