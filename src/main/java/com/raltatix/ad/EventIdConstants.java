/*
 * Event ids that SplashADDelegate passes to MobclickAgent.onEvent when a CSJ or GDT splash ad
 * shows or is clicked.
 */
package com.raltatix.ad;

public class EventIdConstants {

    /**
     * 开屏广告
     */
    public static final String SPLASH_AD_CSJ_SHOW = "splash_csj_show";
    public static final String SPLASH_AD_CSJ_CLICK = "splash_csj_click";

    public static final String SPLASH_AD_GDT_SHOW = "splash_gdt_show";
    public static final String SPLASH_AD_GDT_CLICK = "splash_gdt_click";

}
