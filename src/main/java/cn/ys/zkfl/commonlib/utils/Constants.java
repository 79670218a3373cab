package cn.ys.zkfl.commonlib.utils;

import cn.ys.zkfl.BuildConfig;

/**
 * 全局常量：调试开关和本应用服务器的基础地址。
 * Java 系统属性 zkfl.endpoint（例如测试时指向本地服务器）只在这里读取，见 ENDPOINT_OVERRIDE。
 */
public class Constants {

    /**
     * 调试开关，跟随 BuildConfig.DEBUG，release 包为 false。
     */
    public static final boolean DEBUG = BuildConfig.DEBUG;

    /**
     * 系统属性 zkfl.endpoint 的值（如 http://127.0.0.1:PORT），设置后所有服务地址都指向它；未设置时为 null，各处沿用自己的地址。
     */
    public static final String ENDPOINT_OVERRIDE = System.getProperty("zkfl.endpoint");

    /**
     * 本应用服务器的基础地址（scheme + host，末尾不带 "/"），
     * FqbbHttpService / FqbbLocalHttpService 和排行榜、公告页都以它为准。
     */
    public static final String ENDPOINT_FQBB_LOCAL =
            ENDPOINT_OVERRIDE != null ? ENDPOINT_OVERRIDE : "http://www.rebate-app.example";
}
