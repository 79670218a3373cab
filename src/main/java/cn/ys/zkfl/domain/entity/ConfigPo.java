package cn.ys.zkfl.domain.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 带配置的列表数据，如商品页顶部滚动的"最近购买"提示：config 为展示配置（showMillisecond、delayMillisecond），
 * data 为提示文案数组。
 */
public class ConfigPo {

    private JSONObject config;

    /**
     * Untyped so one class fits different payloads. Callers must cast or convert it.
     */
    private Object data;

    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
