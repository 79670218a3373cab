/*
 * Statistics types SHOW, CLICK and ERROR, the supplier keys, and the default ad position ids that
 * AdMetaFactory and SplashADDelegate use when no id is given. The ids are not final, so they can
 * be reassigned at runtime.
 */
package com.raltatix.ad;

public class AdConstants {
    public static final int SHOW = 1;
    public static final int CLICK = 2;
    public static final int ERROR = 3;
    public static final String CSJ = "csj";
    public static final String GDT = "gdt";
    public static final String SELF = "self";

    /**
     * 开屏广告
     */
    public static String CSJ_SPLASH_AD_ID = "YOUR_CSJ_AD_ID";
    public static String CSJ_BACK_AD_ID = "YOUR_CSJ_AD_ID";

    public static String GDT_SPLASH_AD_ID = "YOUR_GDT_AD_ID";
    public static String GDT_BACK_AD_ID = "YOUR_GDT_AD_ID";
}
