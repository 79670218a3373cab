package cn.ys.zkfl.domain.ext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次商品搜索的条件：当前搜索类别（对应 SearchType 的取值，决定用哪个搜索策略）加一组搜索参数。
 * 参数按设置时的类型保存在 searchItems 里（页码为 Integer），同时以字符串形式保存在 queryMap 里，
 * 搜索策略把 queryMap 拼到请求 url 上。新建时页码为 1。
 */
public class SearchCondition {

    private static final String KEY_PAGE = "page";

    private String currentSearchCate;

    private final Map<String, SearchItem> searchItems = new LinkedHashMap<>();

    private final Map<String, String> queryMap = new LinkedHashMap<>();

    private SearchCondition(String searchCate) {
        this.currentSearchCate = searchCate;
        // page is stored as the Integer 1 so that reversePage can parse it; queryMap gets "1".
        updateSearchKeyValue(KEY_PAGE, 1);
    }

    /**
     * @param searchCate 搜索类别，如 taobao、jd、pdd、category_top_tb
     */
    public static SearchCondition newInstance(String searchCate) {
        return new SearchCondition(searchCate);
    }

    public String getCurrentSearchCate() {
        return currentSearchCate;
    }

    public void setCurrentSearchCate(String currentSearchCate) {
        this.currentSearchCate = currentSearchCate;
    }

    /**
     * 设置一个搜索参数，已有的同名参数被替换；null 按空字符串处理
     */
    public void updateSearchKeyValue(String key, Object value) {
        // Both maps must be written together. Putting straight into the map from getQueryMap
        // bypasses searchItems, so reversePage would not see that change.
        searchItems.put(key, new SearchItem(value));
        // LinkedHashMap keeps first-insertion order even when a key is replaced, so page stays at
        // its original place among the url parameters.
        queryMap.put(key, value == null ? "" : String.valueOf(value));
    }

    /**
     * 请求参数（字符串形式），返回的就是本条件持有的 map，改动会保留在条件里
     */
    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    public Map<String, SearchItem> getSearchItems() {
        return searchItems;
    }

    /**
     * 页码退回上一页（最小为 1），用于加载下一页没有结果时
     */
    public void reversePage() {
        SearchItem item = searchItems.get(KEY_PAGE);
        if (item == null || item.getValues() == null) {
            return;
        }
        int page;
        try {
            // String.valueOf accepts any type, so 3 and "3" both work, but "3.0" fails to parse
            // and leaves the page unchanged.
            page = Integer.parseInt(String.valueOf(item.getValues()).trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Page 3 becomes 2; page 1 stays 1.
        if (page > 1) {
            updateSearchKeyValue(KEY_PAGE, page - 1);
        }
    }

    /**
     * 一个搜索参数的值，保持设置时的类型
     */
    public static class SearchItem {

        private final Object values;

        SearchItem(Object values) {
            this.values = values;
        }

        public Object getValues() {
            return values;
        }
    }
}
