/*
 * Sends the given text to a local HTTP service through checkTkl, reads the JSON reply and reports
 * the outcome through a TklCallback on the main thread. The request runs on the io scheduler, and
 * its subscription is added to mSubscriptions from BasePresenter. A reply with a "platform" key
 * goes to onFanliInfoChecked, with a GoodBasicInfo built by parseJson when an "item" object is
 * present. A reply with only a "title" goes to onTklChecked as a valid code, and every other reply
 * or error goes to onTklChecked with false. The clipboard is cleared only when the stream
 * completes, not when it errors.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.GoodBasicInfo;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.ext.ClipboardSearchHelper;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TklPresenter extends BasePresenter {

    /**
     * The text is sent with a second argument of 54, passed as is; the callback may be null, in
     * which case replies are still received and the clipboard is still cleared.
     */
    public void checkTkl(final String content, final TklCallback callback) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .checkTkl(content, 54)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .timeout(800, TimeUnit.SECONDS)
                .subscribe(new Subscriber<HttpRespExt<JSONObject>>() {
                    @Override
                    public void onError(Throwable e) {
                        // On error the original content is returned with a fixed retry message;
                        // onCompleted does not follow onError in RxJava, so the clipboard keeps
                        // its text for a retry.
                        if (callback != null) {
                            callback.onTklChecked(false, content, "网络错误,请重试");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext has handled a reply, whichever callback method it
                        // chose, including the fall-through failure.
                        ClipboardSearchHelper.clearClipboard();
                    }

                    @Override
                    public void onNext(HttpRespExt<JSONObject> resp) {
                        if (callback == null) {
                            return;
                        }
                        // Only a reply that passes isSeqlOne and has isTpwd true reaches the
                        // branches below; anything else drops to the final onTklChecked(false,
                        // ...).
                        if (resp.isSeqlOne()) {
                            JSONObject obj = resp.getR();
                            if (obj.getBoolean("isTpwd")) {//解析成功
                                // A title without an item is reported with isTpwd true, the title
                                // as the text and an empty message; if the title value is null,
                                // control falls through to the failure call instead.
                                if (obj.containsKey("title") && !obj.containsKey("item")) {//不可用
                                    String invalidMsg = obj.getString("title");
                                    if (invalidMsg != null) {
                                        callback.onTklChecked(true, invalidMsg, "");
                                        return;
                                    }
                                }
                                else if (obj.containsKey("platform")) {//可用, 需要提示用户进行跳转浏览, 同时输出解析的省赚信息
                                    String platformFlag = obj.getString("platform");
                                    JSONObject jsonData = obj.getJSONObject("item");
                                    // fastjson's getIntValue yields 0 when the key is absent, so
                                    // qdPoint defaults to 0.
                                    int qdPoint = obj.getIntValue("qdPoint");
                                    GoodBasicInfo fanliInfo = jsonData == null ? null : parseJson(jsonData);
                                    if (fanliInfo != null) {
                                        fanliInfo.setQdPoint(qdPoint);
                                    }
                                    // Each known platform flag maps to its own string resource;
                                    // any other value, or a missing flag, leaves toast null.
                                    String toast = null;
                                    if ("JD".equals(platformFlag)) {
                                        toast = MyApplication.getContext().getString(R.string.txt_copied_jd_no_fanli);
                                    }
                                    else if ("PDD".equals(platformFlag)) {
                                        toast = MyApplication.getContext().getString(R.string.txt_copied_pdd_no_fanli);
                                    }
                                    else if ("TAOBAO".equals(platformFlag)) {
                                        toast = MyApplication.getContext().getString(R.string.txt_copied_tb_no_fanli);
                                    }
                                    else if ("VIP".equals(platformFlag)) {
                                        toast = MyApplication.getContext().getString(R.string.txt_copied_wph_no_fanli);
                                    }
                                    else if ("SUNING".equals(platformFlag)) {
                                        toast = MyApplication.getContext().getString(R.string.txt_copied_suning_no_fanli);
                                    }
                                    else if ("KAOLA".equals(platformFlag)) {
                                        toast = MyApplication.getContext().getString(R.string.txt_copied_kaola_no_fanli);
                                    }
                                    else if ("DOUYIN".equals(platformFlag)) {
                                        toast = MyApplication.getContext().getString(R.string.txt_copied_douyin_no_fanli);
                                    }

                                    // Without an item the platform toast is passed with false, and
                                    // with an item the toast is null. For example, platform "JD"
                                    // and no "item" gives onFanliInfoChecked(false, null, the JD
                                    // string).
                                    if (fanliInfo == null) {
                                        callback.onFanliInfoChecked(false, null, toast);
                                    }
                                    else {
                                        callback.onFanliInfoChecked(true, fanliInfo, null);
                                    }
                                    // Returning here keeps the fallback onTklChecked below from
                                    // firing a second callback.
                                    return;
                                }
                            }
                        }
                        // Fallback for every unhandled reply: false, the original content and the
                        // server message from getM.
                        callback.onTklChecked(false, content, resp.getM());
                    }
                }));
    }

    /**
     * onTklChecked reports valid, invalid and failed checks, while onFanliInfoChecked reports
     * replies that name a platform.
     */
    public interface TklCallback {

        void onTklChecked(boolean isTpwd, String text, String invalidMsg);

        void onFanliInfoChecked(boolean isFanli, GoodBasicInfo info, String toast);
    }

    /**
     * Copies the item fields into a new GoodBasicInfo; missing numeric keys become 0 through
     * fastjson's value getters, and missing string keys become null.
     */
    private GoodBasicInfo parseJson(JSONObject obj) {
        GoodBasicInfo info = new GoodBasicInfo();
        info.setCouponYuan(obj.getFloatValue("couponAmount"));
        info.setCouponUrl(obj.getString("couponClickUrl"));
        info.setId(obj.getString("goodsId"));
        info.setPicUrl(obj.getString("goodsPic"));
        info.setSalesVolume(obj.getLongValue("goodsSaleNum"));
        info.setTitle(obj.getString("goodsTitle"));
        info.setLinkUrl(obj.getString("itemUrl"));
        info.setMaxFanRate(obj.getFloatValue("maxCommissionRate"));
        info.setShopName(obj.getString("storeName"));
        info.setOriginalPriceYuan(obj.getFloatValue("zkFinalPrice"));
        info.setButie(obj.getLongValue("butie"));

        String supplierCode = obj.getString("supplierCode");
        info.setSupplierCode(supplierCode);

        return info;
    }
}
