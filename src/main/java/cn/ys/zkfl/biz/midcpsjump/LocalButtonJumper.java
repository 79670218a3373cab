/*
 * Turns a link result into a LocalButtonPo and runs its button action through ClickRule. When the
 * object asks for it, an image ad dialog or a tip dialog is shown first.
 */
package cn.ys.zkfl.biz.midcpsjump;

import android.support.v4.app.FragmentActivity;

import cn.ys.zkfl.R;
import cn.ys.zkfl.biz.ClickRule;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.LocalButtonPo;
import cn.ys.zkfl.view.flagment.dialog.ADdialogFragment;
import cn.ys.zkfl.view.flagment.dialog.LocalButtonTipDialog;

import com.alibaba.fastjson.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class LocalButtonJumper extends BaseJumper {

    @Override
    protected Observable<Boolean> observerSq() {
        // Always true, so no logged-in user is needed to reach the request; any login requirement
        // is left to ClickRule through getNecessaryLogin.
        return Observable.just(true);
    }

    @Override
    protected Subscriber<JSONObject> subscriberLink(FragmentActivity activity) {
        return new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(R.string.txt_request_failed);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (activity != null && !activity.isFinishing()) {
                    LocalButtonPo po = jsonObject.toJavaObject(LocalButtonPo.class);
                    // The image ad takes priority over the tip dialog; only when neither is needed
                    // does the action run at once.
                    if (po.needImgTip()){ //dialog广告
                        ADdialogFragment.newInstance(po).setAdClickCb((ad)->{
                            // The ad dialog hands back a generic object, so the action runs only
                            // when that object is a LocalButtonPo.
                            if(ad instanceof LocalButtonPo){
                                jump(activity,(LocalButtonPo)ad);
                            }
                        }).show(activity.getSupportFragmentManager(),"ADdialogFragment");
                    }else if (po.needDialogTip()){ //tip
                        // The lambda ignores its argument and uses the po from the response.
                        LocalButtonTipDialog.newInstance(po).setAction((p)->jump(activity,po))
                                .show(activity.getSupportFragmentManager(), "TgTipDialog");
                    }else{
                        jump(activity,po);
                    }

                }
            }
        };
    }

    /**
     * Two-argument private overload; the calls inside the Subscriber bind to this method, not to
     * the inherited jump that starts the chain.
     */
    private void jump(FragmentActivity activity,LocalButtonPo po){
        ClickRule.doClickSettingAction(activity, po.getButtonAction(), po.getButtonId(), po.getButtonUrl(), po.getNecessaryLogin(), po.getNecessaryVersionAndroid());
    }
}
