package cn.ys.zkfl.domain.entity;

/**
 * 搜索框提示词：content 为提示文案，canSearch 为 "1" 时可以直接拿它搜索。
 */
public class SearchHintInfo {

    private String content;

    /**
     * Only "1" allows searching; null or any other text does not.
     */
    private String canSearch;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCanSearch() {
        return canSearch;
    }

    public void setCanSearch(String canSearch) {
        this.canSearch = canSearch;
    }
}
