/*
 * Serializable result holder that pairs one of four integer codes with a message, a fastjson
 * JSONObject payload and a nickname string. The AliMemSqBiz type annotation on the getter and
 * setter lets lint restrict the code to those four values.
 */
package cn.ys.zkfl.ext;

import android.support.annotation.IntDef;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AliMemSqResult implements Serializable {

    public static final int SQ_SUCC = 0x8e;
    public static final int SQ_ERROR = 0x116;
    public static final int NEED_UNBIND_SQ = 0x1c3;
    public static final int DIRECT_SQ = 0x159;
    /**
     * Starts at 0, which is none of the four constants until a setter or bindNetWorkError assigns
     * a code.
     */
    private int aliMemSqBiz;
    private String message;
    private JSONObject bizContent;

    private String tbNickName;

    @AliMemSqBiz
    public int getAliMemSqBiz() {
        return aliMemSqBiz;
    }

    public void setAliMemSqBiz(@AliMemSqBiz int aliMemSqBiz) {
        this.aliMemSqBiz = aliMemSqBiz;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getBizContent() {
        return bizContent;
    }

    public void setBizContent(JSONObject bizContent) {
        this.bizContent = bizContent;
    }

    public String getTbNickName() {
        return tbNickName;
    }

    public void setTbNickName(String tbNickName) {
        this.tbNickName = tbNickName;
    }

    /**
     * Switches to SQ_ERROR with a fixed "network request error" message; bizContent and tbNickName
     * are left untouched.
     */
    public void bindNetWorkError() {
        aliMemSqBiz = SQ_ERROR;
        message = "网络请求错误";
    }

    /**
     * Source retention only: lint checks this at build time, and nothing is enforced at run time.
     */
    @IntDef({SQ_SUCC,
            SQ_ERROR,
            NEED_UNBIND_SQ
    ,DIRECT_SQ})

    @Retention(RetentionPolicy.SOURCE)
    public @interface AliMemSqBiz {
    }
}
