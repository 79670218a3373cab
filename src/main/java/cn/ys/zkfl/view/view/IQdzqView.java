/*
 * Callbacks through which request results reach an implementing view. Each method carries a
 * success flag along with the returned entities, a message or JSON payloads.
 */
package cn.ys.zkfl.view.view;

import android.support.annotation.StringDef;

import cn.ys.zkfl.domain.entity.AdInfo2;
import cn.ys.zkfl.domain.entity.QdzqPo;

import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public interface IQdzqView {

    final String ADV = "adv";
    final String BUTTON_CONTROL = "button_control";
    final String BALANCE = "balance";

    /**
     * Restricts onGetTaskInfo's type argument to ADV, BUTTON_CONTROL or BALANCE when the code is
     * checked. Source retention leaves nothing of it at runtime.
     */
    @StringDef({ADV, BUTTON_CONTROL, BALANCE})
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    @interface QdTaskType {
    }

    //返回签到任务列表
    void onGetQdInfo(boolean reqSuccess, QdzqPo qdZqAd, List<QdzqPo> task);

    /**
     * The type tells which of the three task kinds the message and the two JSON objects belong to.
     */
    void onGetTaskInfo(boolean reqSuccess, @QdTaskType String type, String msg, JSONObject object, JSONObject jb);

    void onAdInfoGet(boolean reqSuccess, AdInfo2 adInfo2);

    //签到任务完成结果
    void onBalanceResult(boolean reqSuccess, String msg, QdzqPo po);
}
