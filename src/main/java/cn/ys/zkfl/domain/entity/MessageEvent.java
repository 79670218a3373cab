/*
 * Immutable pair of a biz key and a cookie of any type T, both fixed by the constructor and read
 * only through getters.
 */
package cn.ys.zkfl.domain.entity;

public class MessageEvent<T> {

    /**
     * biz key
     */
    private String biz;
    /**
     * event cookie
     */
    private T cookie;

    public MessageEvent(String biz, T cookie) {
        this.biz = biz;
        this.cookie = cookie;
    }

    public String getBiz() {
        return biz;
    }

    public T getCookie() {
        return cookie;
    }

}
