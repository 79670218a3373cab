/*
 * Integer codes for local statistics, in groups: pages and channels, detail pages (100–105),
 * clicks and ads (200s), and sources (the SRC_ constants). convertMobclickStatisticKey maps string
 * source keys onto the SRC_ codes. Values repeat across groups (3, 5, 6, 200 and others), so a
 * bare number only has meaning next to the group it is read against.
 */
package cn.ys.zkfl.commonlib.utils;

public class LocalStatisticConstants {

	/**
	 * Page and channel codes.
	 */
	public static final int TAO_BAO = 1;
	public static final int JD = 2;
	public static final int TMALL = 3;
	public static final int MY_TAOBAO = 4;
	public static final int SUPER_FAN = 5;
	public static final int JIU_KUAI_JIU = 6;
	public static final int OTHER_CHANNEL = 7;
	public static final int SEARCH = 8;
	public static final int JXSC = 9;
	public static final int USER_CENTER = 10;
	public static final int MAIN_PAGE = 11;
	public static final int HELP_CENTER = 12;
	public static final int POINT_MALL = 13;
	public static final int TAO_BAO_DETAIL = 14;
	public static final int RECOMMEND_DAY = 15;
	public static final int RECOMMEND_WEEK = 16;
	public static final int XQHF = 17;
	public static final int SSPM = 18;
	public static final int MY_ORDER = 19;
	public static final int ALIMAMA_VERIFY_CODE = 20;
	/**
	 * Shares the value 3 with TMALL and sits apart from the 1–20 run above.
	 */
	public static final int LTT_OPEN_AUTH = 3;
	public static final int LTT_IN_MODEL = 26;

	/**
	 * Detail-page codes, one per platform, starting at 100.
	 */
	public static final int PDD_DETAIL = 100;
	public static final int JD_DETAIL = 101;
	public static final int WPH_DETAIL = 102;
	public static final int SUNING_DETAIL = 103;
	public static final int KAOLA_DETAIL = 104;
	public static final int DOUYIN_DETAIL = 105;

	/**
	 * Coupon-or-buy click codes per platform, running 202 to 208.
	 */
	public static final int CLICK_QUAN_OR_BUY_TB = 202;
	public static final int CLICK_QUAN_OR_BUY_PDD = 203;
	public static final int CLICK_QUAN_OR_BUY_JD = 204;
	public static final int CLICK_QUAN_OR_BUY_WPH = 205;
	public static final int CLICK_QUAN_OR_BUY_SUNING = 206;
	public static final int CLICK_QUAN_OR_BUY_KAOLA = 207;
	public static final int CLICK_QUAN_OR_BUY_DOUYIN = 208;

	public static final int CLICK_HEAD_ICON = 210;
	
	/**
	 * MAIN_APP_TIME_TO_LEAVE and SELF_AD_SHOW share 200, and SELF_AD_CLICK shares 201 with nothing
	 * in the click group.
	 */
	public static final int MAIN_APP_TIME_TO_LEAVE = 200;
	
	public static final int SELF_AD_SHOW = 200;
	public static final int SELF_AD_CLICK = 201;

	/**
	 * Ad source codes. They reuse 5 and 6 from the page group.
	 */
	public static final int SRC_AD_APPSTART = 5;
	public static final int SRC_AD_MAIN_BBC = 6;

	/**
	 * Search source codes. Not contiguous: 1 and 2, then 24, 25 and 50.
	 */
	public static final int SRC_SEARCH_TB = 1;
	public static final int SRC_SEARCH_CJQ = 2;
	public static final int SRC_SEARCH_WPH = 50;
	
	public static final int SRC_SEARCH_PDD = 24;
	public static final int SRC_SEARCH_JD = 25;
	
	/**
	 * Banner source codes.
	 */
	public static final int SRC_BANNER_TOP = 3;
	public static final int SRC_BANNER_MID = 4;
	public static final int SRC_UC_BANNER_MID = 30;

	/**
	 * Taobao-entry and cart source codes, 7 to 11.
	 */
	public static final int SRC_TB_OFFICIAL = 7;
	public static final int SRC_TB_TJB = 8;
	public static final int SRC_TB_SCJ = 9;
	public static final int SRC_TB_SHOPPING_CART = 10;
	public static final int SRC_FAN_QIAN_CART = 11;

	/**
	 * Listing, history and channel source codes. The channel codes run 52 to 55, next to 51 for
	 * SRC_CHECK_TKL.
	 */
	public static final int SRC_RANKING_RECOMMEND = 12;
	public static final int SRC_RANKING_CATEGORY = 13;
	public static final int SRC_MAIN_RECOMMAND = 14;
	public static final int SRC_DISCOVERY = 15;
	public static final int SRC_DETAIL_GUESS_FAVOURIVATE = 16;
	public static final int SRC_BROWSE_HISTORY = 17;
	public static final int SRC_QA_CODE = 18;
	public static final int SRC_MY_COLLECTION = 23;
	public static final int SRC_FZ = 19;
	public static final int SRC_MAIN_SECKILL = 20;
	public static final int SRC_CHANNEL_TB = 52;
	public static final int SRC_CHANNEL_JD = 53;
	public static final int SRC_CHANNEL_PDD = 54;
	public static final int SRC_CHANNEL_WPH = 55;
	public static final int SRC_CHECK_TKL = 51;
	public static final int CLICK_CHANNEL_SEARCH = 130;

	/**
	 * Turns a "good_link_from_..." key into its SRC_ code by exact, case-sensitive matching. For
	 * example, "good_link_from_search" gives SRC_SEARCH_TB (1), and "good_link_from_ranking" gives
	 * SRC_RANKING_CATEGORY (13), not the recommend code.
	 */
	public static int convertMobclickStatisticKey(String key) {
		// 0 is not the value of any constant here, so callers can read it as "no known source".
		if (key == null) {
			return 0;
		}

		if (key.equals("good_link_from_discovery")) {
			return SRC_DISCOVERY;
		} else if (key.equals("good_link_from_fanqian_cart")) {
			return SRC_FAN_QIAN_CART;
		} else if (key.equals("good_link_from_foot_history")) {
			return SRC_BROWSE_HISTORY;
		} else if (key.equals("good_link_from_main_bb_choice")) {
			// This key maps into the ad-source group, not a listing code.
			return SRC_AD_MAIN_BBC;
		} else if (key.equals("good_link_from_main_recommended")) {
			return SRC_MAIN_RECOMMAND;
		} else if (key.equals("good_link_from_ranking")) {
			return SRC_RANKING_CATEGORY;
		} else if (key.equals("good_link_from_ranking_recommend")) {
			return SRC_RANKING_RECOMMEND;
		} else if (key.equals("good_link_from_search")) {
			return SRC_SEARCH_TB;
		} else if (key.equals("good_link_from_search_cjq")) {
			return SRC_SEARCH_CJQ;
		} else if (key.equals("good_link_from_search_pdd")) {
			return SRC_SEARCH_PDD;
		} else if (key.equals("good_link_from_search_jd")) {
			return SRC_SEARCH_JD;
		} else if (key.equals("good_link_from_qr_code")) {
			return SRC_QA_CODE;
		} else if (key.equals("good_link_from_main_banner_top")) {
			return SRC_BANNER_TOP;
		} else if (key.equals("good_link_from_main_banner_mid")) {
			return SRC_BANNER_MID;
		} else if (key.equals("good_link_from_uc_ad_banner_mid")) {
			return SRC_UC_BANNER_MID;
		} else if (key.equals("good_link_from_main_tb")) {
			return SRC_TB_OFFICIAL;
		} else if (key.equals("good_link_from_main_tjb")) {
			return SRC_TB_TJB;
		} else if (key.equals("good_link_from_tb_collections")) {
			return SRC_TB_SCJ;
		} else if (key.equals("good_link_from_tb_shopping_cart")) {
			return SRC_TB_SHOPPING_CART;
		} else if (key.equals("good_link_from_guess_favourite")) {
			return SRC_DETAIL_GUESS_FAVOURIVATE;
		} else if (key.equals("good_link_from_fz")) {
			return SRC_FZ;
		} else if (key.equals("good_link_from_main_seckill")) {
			return SRC_MAIN_SECKILL;
		} else if (key.equals("good_link_from_my_collection")) {
			return SRC_MY_COLLECTION;
		} else if (key.equals("good_link_from_search_wph")) {
			return SRC_SEARCH_WPH;
		}else if (key.equals("good_link_from_channel_tb")) {
			return SRC_CHANNEL_TB;
		}else if (key.equals("good_link_from_channel_jd")) {
			return SRC_CHANNEL_JD;
		}else if (key.equals("good_link_from_channel_pdd")) {
			return SRC_CHANNEL_PDD;
		}else if (key.equals("good_link_from_channel_wph")) {
			return SRC_CHANNEL_WPH;
		}else if (key.equals("good_link_from_check_tkl")) {
			return SRC_CHECK_TKL;
		}

		// Reached for any key not listed above, including the empty string.
		return 0;
	}
}
