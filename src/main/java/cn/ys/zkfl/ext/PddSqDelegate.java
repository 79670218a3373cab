package cn.ys.zkfl.ext;

import android.text.TextUtils;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.DataCallBack;
import cn.ys.zkfl.commonlib.utils.LoginInfoStore;
import cn.ys.zkfl.commonlib.utils.UserInfoStore;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拼多多授权（备案）查询: getPddSqInfo 在主线程回调 (success, info)。success 为 false 表示查询失败；
 * success 为 true 时 info 为空表示已授权，非空则是用户需要打开的拼多多授权链接。
 * 已授权的用户会被记住，之后不再请求服务端。
 */
public class PddSqDelegate {

    /**
     * 已确认授权的用户 id
     */
    private volatile String sqUserId;

    private static class PddSqDelegateHolder {
        private static final PddSqDelegate INTANCE = new PddSqDelegate();
    }

    public static PddSqDelegate getIntance() {
        return PddSqDelegateHolder.INTANCE;
    }

    private PddSqDelegate() {
    }

    public void getPddSqInfo(DataCallBack<String> callBack) {
        UserInfoStore userInfoStore = LoginInfoStore.getIntance().getUserInfoStore();
        final String userId = userInfoStore == null ? null : userInfoStore.getUserId();
        // Only a confirmed grant is remembered, and only for the same user id; another login, or
        // none, asks the server again.
        if (userId != null && userId.equals(sqUserId)) {
            // Empty string, not null, means authorised.
            callBack.call(true, "");
            return;
        }
        ServiceManager.createService(FqbbLocalHttpService.class)
                .getPddSqInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ext -> {
                    JSONObject r = ext.getR();
                    if (!ext.isSeqlOne() || r == null) {
                        // On failure the info is the server message, which may be null.
                        callBack.call(false, ext.getM());
                    } else if (r.getBooleanValue("sq")) {
                        // Remembers the user id read when the request began, not whoever is logged
                        // in when the answer arrives.
                        sqUserId = userId;
                        callBack.call(true, "");
                    } else {
                        String sqUrl = r.getString("sqUrl");
                        // 未授权却没有授权链接时无法继续，按查询失败处理
                        if (TextUtils.isEmpty(sqUrl)) {
                            callBack.call(false, ext.getM());
                        } else {
                            callBack.call(true, sqUrl);
                        }
                    }
                }, e -> callBack.call(false, null));
    }
}
