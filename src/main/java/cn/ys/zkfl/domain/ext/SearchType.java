/*
 * Maps search modes to the text keys that identify them. getTypeByMatch turns a key back into its
 * mode.
 */
package cn.ys.zkfl.domain.ext;

public enum SearchType {
    V1("v1_fan"),
    TAO_BAO_NEW("taobao"),
    CHAO_JI_QUAN("superfan"),
    PDD("pdd"),
    JD("jd"),
    CATEGORY("by_category"),
    CATEGORY_TOP_TB("category_top_tb"),
    CATEGORY_TOP_PDD("category_top_pdd"),
    WPH("wph"),
    JD_CHANNEL("jd_channel"),
    WPH_CHANNEL("wph_channel"),
    SUNING("suning"),
    DOUYIN("douyin"),
    DOUYIN_CHANNEL("douyin_channel");

    private String matchType;

    SearchType(String search_param) {
        this.matchType = search_param;
    }

    /**
     * Scans the values in declaration order with a case-sensitive equals. It returns null for a
     * null key or for one that matches no mode.
     */
    public static SearchType getTypeByMatch(String match) {
        if (match == null) return null;
        SearchType[] types = values();
        for (SearchType type :
                types) {
            if (match.equals(type.matchType)) return type;
        }
        return null;
    }
}
