/*
 * Looks up a Pdd good by id through getPddDetail. It extracts a rate, a final price and two links
 * from the raw JSON response for IDetailCallback on the main thread. Network errors, a status
 * other than 1, or a response missing any of four required keys all report ok false with every
 * value null.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DispatchPddPresenter extends BasePresenter{

    public interface IDetailCallback{
        /**
         * ts receives the rate string and singleUrl receives weUrl.
         */
        void onGet(boolean ok,String ts,String finalPrice,String url,String singleUrl);
    }

    public void getDetailById(String id, final IDetailCallback callback){
        mSubscriptions.add(
                ServiceManager.createService(FqbbLocalHttpService.class)
                        .getPddDetail(id,null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if(callback != null) callback.onGet(false,null,null,null,null);
                            }

                            @Override
                            public void onNext(JSONObject o) {
                                // With no callback the response is not even parsed.
                                if (callback == null) return;

                                int s = o.getIntValue("s");
                                if (s == 1){
                                    JSONObject r = o.getJSONObject("r");
                                    // Only checks that these four keys are present. The values
                                    // read below also come from ratePc, originalPriceYuan, coupon
                                    // and singleMobileUrl, which this check does not cover.
                                    if(!r.containsKey("rateWl") ||
                                            !r.containsKey("tjJhf")||
                                            !r.containsKey("url") ||
                                            !r.containsKey("weUrl")){
                                        callback.onGet(false,null,null,null,null);
                                    }else{
                                        // getFloatValue yields 0 for a missing ratePc, giving the
                                        // string "0.0".
                                        String rate = String.valueOf(r.getFloatValue("ratePc"));
                                        // The coupon is divided by 100 before it is subtracted
                                        // from the yuan price, because getFloat returns a Float
                                        // and the division is done in float. For example,
                                        // originalPriceYuan "29.9" and coupon 500 give 29.9 − 5.0.
                                        String finalPrice = String.valueOf(Float.parseFloat(r.getString("originalPriceYuan")) - r.getFloat("coupon") / 100) ;
                                        String url = r.getString("singleMobileUrl");
                                        String compressUrl = r.getString("weUrl");

                                        callback.onGet(true,rate,finalPrice,url,compressUrl);
                                    }
                                }else{
                                    callback.onGet(false,null,null,null,null);
                                }


                            }
                        })
        );

    }
}
