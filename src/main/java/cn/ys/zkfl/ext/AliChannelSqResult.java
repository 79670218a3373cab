package cn.ys.zkfl.ext;

import android.support.annotation.IntDef;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Outcome of the channel authorization flow; aliChannelSqBiz holds one of the constants below and
 * bizContent carries any extra payload.
 */
public class AliChannelSqResult implements Serializable {

    public static final int SQ_SUCC = 0x81;
    public static final int SQ_ERROR = 0x13d;
    public static final int QUIT = 0x2d7;
    public static final int CHANNEL_INFO_READY = 0x3b3;
    public static final int DIRECT_SQ = 0x329;


    private int aliChannelSqBiz;
    private String message;
    private JSONObject bizContent;


    /**
     * The IntDef has source retention, so only lint checks the value; at runtime any int can be
     * stored.
     */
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
     * Marks a request failure in place, overwriting any status and message set earlier.
     */
    public void bindNetWorkError() {
        aliChannelSqBiz = SQ_ERROR;
        message = "网络请求错误";
    }

    @IntDef({SQ_SUCC,
            SQ_ERROR,
            DIRECT_SQ,
            QUIT,
            CHANNEL_INFO_READY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AliChannelSqBiz {
    }
}
