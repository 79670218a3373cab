/*
 * Holds one process-wide static string. It stays null until some code assigns it.
 */
package cn.ys.zkfl.domain.ext;

public class AppCache {

    /**
     * 淘宝购物车里面用户创建的宝贝ids
     */
    public static String GOODIDS_IN_TAOBAO_CART;
}
