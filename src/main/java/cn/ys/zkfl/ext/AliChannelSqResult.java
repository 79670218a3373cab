/*
 * Serializable result holder that pairs one of five integer codes with a message and a fastjson
 * JSONObject payload. The getter and setter carry the AliChannelSqBiz type annotation, so lint can
 * flag codes outside those five.
 */
package cn.ys.zkfl.ext;

import android.support.annotation.IntDef;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AliChannelSqResult implements Serializable {

    public static final int SQ_SUCC = 0x81;
    public static final int SQ_ERROR = 0x13d;
    public static final int QUIT = 0x2d7;
    public static final int CHANNEL_INFO_READY = 0x3b3;
    public static final int DIRECT_SQ = 0x329;

    // The same codes under their decimal numbers, as the channel flow in AliManger names them.
    public static final int biz_code_129 = SQ_SUCC;
    public static final int biz_code_317 = SQ_ERROR;
    public static final int biz_code_727 = QUIT;
    public static final int biz_code_947 = CHANNEL_INFO_READY;
    public static final int biz_code_809 = DIRECT_SQ;


    /**
     * Starts at 0, which matches none of the five constants until a setter or bindNetWorkError
     * assigns a code.
     */
    private int aliChannelSqBiz;
    private String message;
    private JSONObject bizContent;


    @AliChannelSqBiz
    public int getAliChannelSqBiz() {
        return aliChannelSqBiz;
    }

    public void setAliChannelSqBiz(@AliChannelSqBiz int aliChannelSqBiz) {
        this.aliChannelSqBiz = aliChannelSqBiz;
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



    /**
     * Turns the result into an SQ_ERROR with a fixed "network request error" message, and leaves
     * bizContent as it was.
     */
    public void bindNetWorkError() {
        aliChannelSqBiz = SQ_ERROR;
        message = "网络请求错误";
    }

    /**
     * Source retention means the restriction exists only for lint at build time; at run time the
     * field accepts any int.
     */
    @IntDef({SQ_SUCC,
            SQ_ERROR,
            DIRECT_SQ,
            QUIT,
            CHANNEL_INFO_READY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AliChannelSqBiz {
    }
}
