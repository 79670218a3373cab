package cn.ys.zkfl.domain.ext;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The app server's response envelope with a typed result: s is the status (1 = success), m the
 * message, r the result parsed as T.
 */
public class HttpRespExt<T> {

    /** 状态, 1 表示成功 */
    private int s;
    /** 服务端消息 */
    private String m;
    /** 结果 */
    private T r;

    /**
     * There is no getS, so s is checked only through isSeqlOne and is not written back out on
     * serialization.
     */
    public void setS(int s) {
        this.s = s;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public T getR() {
        return r;
    }

    public void setR(T r) {
        this.r = r;
    }

    /**
     * 状态是否为 1
     */
    @JSONField(serialize = false)
    public boolean isSeqlOne() {
        // Only 1 means success; a missing s parses as 0 and reads as failure.
        return s == 1;
    }
}
