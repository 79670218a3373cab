package cn.ys.zkfl.commonlib.utils;

/**
 * Generic result callback: success flag plus the data (null or a fallback value on failure).
 */
public interface DataCallBack<T> {

    /**
     * success says whether data is a real result. Check it before using data.
     */
    void call(boolean success, T data);
}
