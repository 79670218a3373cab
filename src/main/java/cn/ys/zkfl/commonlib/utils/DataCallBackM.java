package cn.ys.zkfl.commonlib.utils;

/**
 * Result callback that also carries a message, e.g. the server's reason on failure.
 */
public interface DataCallBackM<T> {

    /**
     * On failure, message carries the reason; data may then not be usable.
     */
    void call(boolean success, T data, String message);
}
