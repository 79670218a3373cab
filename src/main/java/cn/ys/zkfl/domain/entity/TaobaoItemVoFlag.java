/*
 * Extends the Taobao item value object with the outcome of a search: a message, a search type
 * meant to be one of the four SEARCH_ codes, and a matchTkl flag that isTklMatched reads.
 */
package cn.ys.zkfl.domain.entity;

public class TaobaoItemVoFlag extends TaoBaoItemVo{

    /**
     * These are the searchType codes; setSearchType does not check its argument against them, and
     * searchType stays null until it is set.
     */
    public static final int SEARCH_TKL = 1;
    public static final int SEARCH_TITLE = 2;
    public static final int SEARCH_KEYWORD = 3;
    public static final int SEARCH_ERROR = 4;

    private String msg;

    private Integer searchType;

    private int matchTkl;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getSearchType() {
        return searchType;
    }

    public void setSearchType(Integer searchType) {
        this.searchType = searchType;
    }

    public int getMatchTkl() {
        return matchTkl;
    }

    public void setMatchTkl(int matchTkl) {
        this.matchTkl = matchTkl;
    }

    public boolean isTklMatched() {
        // Only the exact value 1 counts as a match, so the default 0 or any other number gives
        // false.
        return 1 == matchTkl;
    }
}
