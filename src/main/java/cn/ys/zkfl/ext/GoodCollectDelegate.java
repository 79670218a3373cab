/*
 * Wraps GoodCollectPresenter's collect calls for one good, reads the platform and supplier code
 * from the IGoodCollect host and reports each outcome back to it. The collected flag follows the
 * results: a successful check or add sets it, and a delete clears it only when every deletion
 * succeeded. When the input is invalid, check and add answer at once with false and id -1 and make
 * no presenter call.
 */
package cn.ys.zkfl.ext;

import android.text.TextUtils;

import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.presenter.impl.GoodCollectPresenter;

import java.util.Collections;

public class GoodCollectDelegate {

    public static final String PLATFORM_TAOBAO = "TAOBAO";
    public static final String PLATFORM_JD = "JD";
    public static final String PLATFORM_PDD = "PDD";
    public static final String PLATFORM_DOUYIN = "DOUYIN";
    public static final String PLATFORM_WPH = "VIP";
    public static final String PLATFORM_KAOLA = "KAOLA";
    public static final String PLATFORM_SUNING = "SUNING";

    IGoodCollect goodCollect;

    /**
     * Starts false. A failed check or add leaves it as it was, so it can stay true after a later
     * failure.
     */
    boolean collected;

    public boolean isCollected() {
        return collected;
    }

    public GoodCollectDelegate(IGoodCollect goodCollect) {
        this.goodCollect = goodCollect;
    }

    public void checkGoodIsCollect(String goodUrl){
        // No logged-in user, an empty url or an empty platform: the host is told "not collected"
        // with parent id -1, and collected is left unchanged.
        if(LoginInfoStore.getIntance().getUserInfoStore() == null
                || TextUtils.isEmpty(goodUrl) || TextUtils.isEmpty(goodCollect.getGoodPlatForm())){
            goodCollect.onGetGoodIsCollect(false, -1L);
        }else{
            GoodCollectPresenter.checkGoodIsCollect(goodUrl, goodCollect.getGoodPlatForm(), goodCollect.getSupplierCode(),
                    (isSuccess, parenLog) -> {
                        // A null parent log id from the presenter is reported as -1, so the host
                        // never receives null here.
                        goodCollect.onGetGoodIsCollect(isSuccess, parenLog == null? -1L : parenLog);
                        if(isSuccess){
                            collected = true;
                        }
                    });
        }
    }

    public void addGoodCollect(String goodUrl){
        // Unlike the check, this makes no login test; only the url and the platform must be
        // non-empty.
        if(TextUtils.isEmpty(goodUrl) || TextUtils.isEmpty(goodCollect.getGoodPlatForm())){
            goodCollect.onAddGoodCollectResult(false, -1L);
        }else{
            GoodCollectPresenter.addGoodCollect(goodUrl, goodCollect.getGoodPlatForm(), goodCollect.getSupplierCode(), (isSuccess, parentId) ->{
                        goodCollect.onAddGoodCollectResult(isSuccess, parentId == null? -1L : parentId);
                        if(isSuccess){
                            collected = true;
                        }
                    }
            );
        }
    }

    public void deleteGoodCollect(Long parentId){
        GoodCollectPresenter.deleteGoodCollects(Collections.singletonList(parentId),
                (isSuccess, isAllSuccess) -> {
                    // Both flags must be true: a call that succeeded but removed only some of the
                    // ids counts as a failure and leaves collected unchanged.
                    if(isSuccess && isAllSuccess){
                        goodCollect.onDelGoodCollectResult(true);
                        collected = false;
                    }else {
                        goodCollect.onDelGoodCollectResult(false);
                    }
                }
        );
    }

    /**
     * Implemented by the host. The two getters feed each presenter call, and the callbacks receive
     * the results, where -1 stands for no parent id.
     */
    public interface IGoodCollect {
        String getGoodPlatForm();
        String getSupplierCode();
        void onGetGoodIsCollect(boolean isCollect, Long parentId);
        void onAddGoodCollectResult(boolean isSuccess, Long parentId);
        void onDelGoodCollectResult(boolean isSuccess);
    }

}
