package cn.ys.zkfl.domain.ext;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

/**
 * The app server's response envelope with an untyped result: s is the status (1 = success), m the
 * message, r the result as parsed JSON (JSONObject, JSONArray, String or a number).
 */
public class HttpResp {

    /** 状态, 1 表示成功 */
    private int s;
    /** 服务端消息 */
    private String m;
    /** 结果 */
    private Object r;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public Object getR() {
        return r;
    }

    /**
     * A numeric result is kept as a Double, so callers may cast it to Double as well as to Number.
     */
    public void setR(Object r) {
        // fastjson may hand over an Integer, Long or BigDecimal for the same field; turning all of
        // them into Double lets one cast work. Longs above 2^53 lose precision, for example
        // 9007199254740993 becomes 9007199254740992.
        this.r = r instanceof Number ? Double.valueOf(((Number) r).doubleValue()) : r;
    }

    /**
     * 状态是否为 1
     */
    @JSONField(serialize = false)
    public boolean isSeqlOne() {
        // The annotation keeps this out of serialization, so writing the envelope back out adds no
        // seqlOne field.
        return s == 1;
    }

    /**
     * The result as a JSON object, or null when it is not an object.
     */
    @SuppressWarnings("unchecked")
    @JSONField(serialize = false)
    public JSONObject getRJson() {
        if (r instanceof JSONObject) {
            return (JSONObject) r;
        }
        // A plain Map is wrapped in a new JSONObject on every call, so repeated calls do not
        // return the same instance.
        if (r instanceof Map) {
            return new JSONObject((Map<String, Object>) r);
        }
        // Also null for a null, string or numeric result.
        return null;
    }

    /**
     * The result as a JSON array, or null when it is not an array.
     */
    @SuppressWarnings("unchecked")
    @JSONField(serialize = false)
    public JSONArray getRJsonArray() {
        if (r instanceof JSONArray) {
            return (JSONArray) r;
        }
        if (r instanceof List) {
            return new JSONArray((List<Object>) r);
        }
        // Also null for a null, string, number or object result.
        return null;
    }
}
