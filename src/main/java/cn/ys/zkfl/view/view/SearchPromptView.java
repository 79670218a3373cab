package cn.ys.zkfl.view.view;

import java.util.List;

/**
 * Receives hot words and autocomplete suggestion lists drawn from hot words and from search
 * history.
 */
public interface SearchPromptView {
    void updateHotWords(List<String> hotwordList);

    void updateAutoCompHotWords(List<String> keywordList);

    void updateAutoCompHisWords(List<String> hotwordList);
}
