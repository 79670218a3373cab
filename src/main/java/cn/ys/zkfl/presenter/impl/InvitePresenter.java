/*
 * Handles invite codes and promotion installs: it fetches the user's bind code, reports an install
 * under a hashed device id, and binds an entered code. A one-time flag in SPUtils gates the
 * bind-invite tip. Requests run on the io scheduler and answer on the Android main thread through
 * DataCallBack. reportInst and bindUserCode return their Subscription so the caller can
 * unsubscribe.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.commonlib.utils.MD5;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.LocalTgPo;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.ext.HttpRespExt;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.ext.Installation;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitePresenter  extends BasePresenter {

    /**
     * SPUtils key of the flag that setInviteAreadyShow writes and needShowInvite reads.
     */
    private static final String KEY_BIND_INVITE_TIP = "BIND_INVITE_TIP";

    /**
     * Success passes the code from getR(); failure and errors pass an empty string rather than
     * null.
     */
    public static  void  getInviteCode(DataCallBack<String> dataCallBack)    {
        ServiceManager.createService(FqbbLocalHttpService.class).getBindCode().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpRespExt -> {
                    if (httpRespExt.isSeqlOne()) {
                        String r = httpRespExt.getR();
                        dataCallBack.call(true, r);
                    } else {
                        dataCallBack.call(false, "");
                    }
                }, throwable -> {
                    try {
                        dataCallBack.call(false, "");
                    }catch (Exception e){}
                });
    }


    public static Subscription reportInst(String tgav , final DataCallBack<LocalTgPo> dataCallBack){
        // The installation id is MD5-hashed before it is sent.
        String deviceId = MD5.MD5Encode(Installation.getIntance().id());
        return ServiceManager.createService(FqbbLocalHttpService.class).reportInstFromPromotion(deviceId, tgav).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpRespExt<LocalTgPo>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable throwable) {
                        try {
                            if (dataCallBack != null){
                                dataCallBack.call(false , null);
                            }
                        }catch (Exception e){}
                    }

                    @Override
                    public void onNext(HttpRespExt<LocalTgPo> resp) {
                        if (resp.isSeqlOne()){
                            dataCallBack.call(true,resp.getR());
                        }else {
                            dataCallBack.call(false,null);
                        }
                    }
                });

    }

    /**
     * True only for a non-null user whose isBindTipShow is set and only while setInviteAreadyShow
     * has not stored the flag; after that it stays false.
     */
    public static boolean needShowInvite(UserInfo userInfo) {
        return userInfo != null && userInfo.isBindTipShow() && !SPUtils.getBoolean(KEY_BIND_INVITE_TIP, false);
    }

    public static void setInviteAreadyShow() {
        SPUtils.putBoolean(KEY_BIND_INVITE_TIP, true);
    }


    /**
     * s is sent as the code to bind. Success needs a non-null reply with getS() == 1 and passes a
     * fixed congratulation text; otherwise the server's getM() message is passed, or null when the
     * reply itself is null. Errors pass a fixed network-error prompt.
     */
    public static Subscription bindUserCode(String s, final DataCallBack<String> dataCallBack) {
        return ServiceManager.createService(FqbbLocalHttpService.class).bindUserCode(s).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (dataCallBack!=null) {
                            dataCallBack.call(false, "网络错误,请重试!");
                        }
                    }

                    @Override
                    public void onNext(HttpResp resp) {
                        // A null callback makes both onNext and onError do nothing.
                        if (dataCallBack == null)return;
                        if (resp != null && resp.getS() == 1){
                            dataCallBack.call(true , "恭喜你,绑定成功");
                        }else{
                            dataCallBack.call(false , resp == null ? null : resp.getM());
                        }

                    }
                });
    }
}
