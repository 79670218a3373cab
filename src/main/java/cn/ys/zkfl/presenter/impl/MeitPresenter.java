package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;

/**
 * 美团外卖 / 生鲜的推广链接：服务端按当前登录用户生成，结果里的 cpsurl 就是要打开的链接。
 */
public class MeitPresenter extends BasePresenter {

    private static final String URL_MEIT_CPS = "/meituan/cpsUrl.htm?pageType=";

    /**
     * pageType 为 waimai 或 shengxian；成功时回调 r（含 cpsurl），失败时回调 false 和 null，都在主线程。
     */
    public void getMeitUrl(String pageType, final DataCallBack<JSONObject> callBack) {
        // pageType is appended as it is; for example, waimai gives
        // /meituan/cpsUrl.htm?pageType=waimai.
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .urlGet(URL_MEIT_CPS + pageType)
                .compose(applyScheduler())
                .subscribe(ext -> {
                    if (ext != null && ext.isSeqlOne()) {
                        // r is passed on even if null, and callBack must not be null because it is
                        // called without a check.
                        callBack.call(true, ext.getR());
                    } else {
                        callBack.call(false, null);
                    }
                }, e -> {
                    try {
                        callBack.call(false, null);
                    } catch (Exception ignore) {
                    }
                }));
    }
}
