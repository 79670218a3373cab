/*
 * Holds int codes that identify tracked pages, grouped in tens by section, with platform variants
 * numbered just above their section's base code. SOURCE retention keeps the annotation out of
 * compiled classes, while the constants, being compile-time values, are inlined wherever they are
 * used.
 */
package cn.ys.zkfl.domain.ext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面分析点
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PageTrack {

    /**
     * 页面分析--首页
     */
    int HOME=10;

    /**
     * 页面分析--搜索页
     */
    int SEARCH=20;
    /**
     * Search codes for single platforms sit just above SEARCH (20), running from 21 to 24.
     */
    int TB_SEARCH=21;
    int PDD_SEARCH=22;
    int JD_SEARCH=23;
    int CJQ_SEARCH=24;

    /**
     * 页面分析--推荐榜单，分类榜单
     */
    int TUIJIAN_RANK=31;
    int FENLAI_RANK=32;

    /**
     * 页面分析--发现
     */
    int DISCOVER=40;

    /**
     * 订单界面，1.综合界面，2.单独平台，3平台商品界面
     */
    int ORDER=50;
    /**
     * Platform order pages sit just above ORDER (50), running from 51 to 53.
     */
    int TBORDER=51;
    int PDDORDER=52;
    int JDORDER=53;
    /**
     * Platform commodity pages use the 90 range rather than following the order codes.
     */
    int TB_COMMODITY=90;
    int PDD_COMMODITY=91;
    int JD_COMMODITY=92;
    int CJQ_COMMODITY=93;

    /**
     * 我的收藏，我的浏览、扫描
     */
    int COLLECT=70;
    int TRACK=80;
    int SCAN=100;

    /**
     * 个人中心
     */
    int USER_CENTER=60;

    int SETTINGS=61;

    int HELP=62;

    int ACCOUNT =63;

    int WITHDRAW=64;

    int MISSIONS=65;

    int REWARDS=66;
    /**
     * Codes from here on are numbered above 110.
     */
    int SYSTEM_MESSAGES = 111;//系统消息

    int ANNOUNCEMENT = 112;//全网公告

    int INVITE = 120;//邀请

    int LOTTERY_DRAW = 121;
    
    int PINDAN_DETAIL = 122;
}
