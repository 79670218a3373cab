/*
 * Wraps the bank-card endpoints of FqbbLocalHttpService for a screen: it lists the user's saved
 * cards, lists supported banks, adds a card and deletes one, and it also has two local form
 * validators. Each network method builds the service call, runs it on the io scheduler and
 * delivers the result on the Android main thread. It reports through a small callback interface
 * declared just above it and adds the subscription to the inherited mSubscriptions. The validators
 * run synchronously and return a localized error message, or null when the input passes.
 */
package cn.ys.zkfl.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.R;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.AESUtils;
import cn.ys.zkfl.domain.entity.UserBankCardInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserBankCardPresenter extends BasePresenter {

    /**
     * The array is non-null only when isSuccess is true.
     */
    public interface ListUserCardsCallback{
        void onGet(boolean isSuccess, UserBankCardInfo[] userBankCardInfos);
    }

    public void listUserBankCards(final ListUserCardsCallback callback) {
        Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .listUserBankCards().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null callback is tolerated: the request still runs, but its outcome is
                        // dropped.
                        if (callback != null){
                            callback.onGet(false, null);
                        }
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        if(callback == null) return;
                        // Only status 1 counts as success. The result field must then hold a list
                        // of card objects, and any other status reports failure with a null array.
                        if(httpResp.getS() == 1) {
                            // If getR is not a List this cast throws, and RxJava's subscribe
                            // wrapper delivers an exception thrown from onNext to onError, so the
                            // callback sees a plain failure.
                            JSONArray jsonArray = new JSONArray((List<Object>)httpResp.getR());
                            // The array is sized to the list so index i maps one-to-one. An empty
                            // list gives success with a zero-length array, not failure.
                            UserBankCardInfo[] userBankCardInfos = new UserBankCardInfo[jsonArray.size()];
                            for (int i = 0; i < jsonArray.size(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                UserBankCardInfo userBankCardInfo = new UserBankCardInfo();
                                userBankCardInfo.setCardNo(jsonObject.getString("cardNo"));
                                userBankCardInfo.setCardPublisher(jsonObject.getString("cardPublisher"));
                                userBankCardInfo.setCardPublisherNo(jsonObject.getString("cardPublisherNo"));
                                userBankCardInfo.setChannelType(jsonObject.getInteger("channelType"));
                                userBankCardInfo.setId(jsonObject.getInteger("id"));
                                userBankCardInfo.setUname(jsonObject.getString("uname"));
                                userBankCardInfo.setUserId(jsonObject.getInteger("userId"));
                                userBankCardInfos[i] = userBankCardInfo;
                            }
                            callback.onGet(true, userBankCardInfos);
                        } else {
                            callback.onGet(false, null);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    public interface ListBankCallback{
        void onGet(boolean isSuccess, JSONArray jsonArray);
    }

    /**
     * Returns the raw supported-bank JSON array without mapping it to entity objects.
     */
    public void listSupportedBanks(final ListBankCallback callback){
        Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .listBanks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callback == null) return;
                        callback.onGet(false, null);
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        if(callback == null) return;
                        // The status field is not consulted here. Success is judged only by a
                        // non-empty result list, so an empty list is reported as failure with
                        // null.
                        JSONArray jsonArray = new JSONArray((List<Object>) (httpResp.getR()));
                        if(jsonArray.size() > 0) {
                            callback.onGet(true, jsonArray);
                        } else {
                            callback.onGet(false, null);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    public interface AddBankCardCallback{
        void onEnd(boolean isSuccess, String msg);
    }

    /**
     * Each of the three fields is AES-encrypted by AESUtils and then Base64-encoded before it is
     * sent. The order matters because the Base64 step encodes the bytes of the already encrypted
     * string.
     */
    public void addBankCard(String cardNo, String cardPublisher,
                            String cardPublisherNo, final AddBankCardCallback callback){
        //加密

        cardNo = AESUtils.encrypt(cardNo);
        cardPublisher = AESUtils.encrypt(cardPublisher);
        cardPublisherNo = AESUtils.encrypt(cardPublisherNo);
        //转换
        cardNo = new String(Base64.encode(cardNo.getBytes(), Base64.DEFAULT));
        cardPublisher = new String(Base64.encode(cardPublisher.getBytes(), Base64.DEFAULT));
        cardPublisherNo = new String(Base64.encode(cardPublisherNo.getBytes(), Base64.DEFAULT));

        Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .addBindingBankCards(cardNo, cardPublisher, cardPublisherNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callback == null) return;
                        // Transport errors get a fixed localized tip. Server replies below pass
                        // their own message getM through for both success and failure.
                        callback.onEnd(false, MyApplication.getContext().getString(R.string.tip_network_instability));
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        if(callback == null) return;
                        if(httpResp.getS() == 1){
                            callback.onEnd(true, httpResp.getM());
                        } else {
                            callback.onEnd(false, httpResp.getM());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    public interface DeleteCardCallBack{
        void onEnd(boolean isSuccess, String msg);
    }

    /**
     * On a transport error the callback gets false with a null message. Otherwise success means
     * status 1, and the server message is forwarded either way.
     */
    public void deleteBankCard(String cardId, final DeleteCardCallBack callBack){
        Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .delBankCard(cardId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null){
                            callBack.onEnd(false, null);
                        }
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        if (callBack == null) return;
                        callBack.onEnd(httpResp.getS() == 1, httpResp.getM());
                    }
                });
        mSubscriptions.add(subscription);
    }


    /**
     * Returns null when the number is acceptable, and also when context is null, so a null result
     * means either no error or no way to build one. Example: "6222021234567890" (16 digits)
     * returns null, and "622202123456789" (15 digits) returns the length tip.
     */
    public String checkCard(String card, Context context){
        if(context == null) return null;
        if(TextUtils.isEmpty(card)) {
            return context.getString(R.string.tip_can_not_empty);
        }
        // matches() requires the whole string to be digits. Emptiness was already rejected above,
        // so a value with a space or dash fails here.
        Pattern intPattern = Pattern.compile("[0-9]*");
        if(!intPattern.matcher(card).matches()){
            return context.getString(R.string.tip_card_form_wrong);
        }
        // Bounds are inclusive: 16 to 19 digits pass, and 15 or 20 fail.
        if(card.length() < 16 || card.length() > 19) {
            return context.getString(R.string.tip_card_length_wrong);
        }
        return null;
    }

    public String checkCardMaster(String cardMaster, Context context){
        if(context == null) return null;
        if(TextUtils.isEmpty(cardMaster)){
            return context.getString(R.string.tip_can_not_empty);
        }
        // Every character must lie in the CJK Unified Ideographs range U+4E00 to U+9FA5. Because
        // empty input is rejected first, the star only means any positive length passes, and Latin
        // letters, digits or spaces fail.
        Pattern cnPattern = Pattern.compile("[\\u4E00-\\u9FA5]*");
        if(!cnPattern.matcher(cardMaster).matches()){
            return context.getString(R.string.tip_card_master_wrong);
        }
        return null;
    }
}
