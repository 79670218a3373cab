/*
 * Keeps one process-wide list of search hints and a cursor into it, so callers can cycle hints and
 * check whether a keyword may be searched.
 */
package cn.ys.zkfl.domain.ext;

import cn.ys.zkfl.domain.entity.SearchHintInfo;

import java.util.List;

public class SearchTipStore {

    /**
     * Static state shared by every caller; nothing here synchronizes access to it.
     */
    private static List<SearchHintInfo> storedTips;
    private static int tipIndex = 0;

    public static boolean hasStoredTips(){
        return storedTips != null && storedTips.size() > 0;
    }

    public static List<SearchHintInfo> getStoredTips(){
        return storedTips;
    }

    /**
     * The cursor moves before the read, so the tip at index 0 is returned only after a wrap. With
     * 3 tips and the cursor at 2, the cursor wraps to 0.
     */
    public static SearchHintInfo nextTip(){
        if (!hasStoredTips()){
            return null;
        }

        if (tipIndex + 1 < storedTips.size()){
            tipIndex ++;
        }else {
            tipIndex = 0;
        }
        return storedTips.get(tipIndex);
    }

    public static SearchHintInfo currentTip(){
        if (!hasStoredTips()){
            return null;
        }
        // Pulls the cursor back when the list has been replaced by a shorter one. With the cursor
        // at 4 and a new size of 2, it stops at 1.
        while (tipIndex >= storedTips.size()){
            tipIndex --;
        }
        return storedTips.get(tipIndex);
    }

    /**
     * The cursor is not reset here; the next read clamps it or wraps it.
     */
    public static void setStoredTips(List<SearchHintInfo> tips) {
        storedTips = tips;
    }

    /**
     * The first hint whose content equals the keyword decides the result, and only a canSearch
     * value of "1" allows the search.
     */
    public static boolean canSearch(String keyword){
        if (keyword != null && hasStoredTips()){
            for (SearchHintInfo hint : storedTips){
                if (keyword.equals(hint.getContent())){
                    return "1".equals(hint.getCanSearch());
                }
            }
        }
        return false;
    }
}
