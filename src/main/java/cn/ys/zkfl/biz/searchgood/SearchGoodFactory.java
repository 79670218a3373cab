/*
 * Maps each SearchType to one search strategy instance and caches it in a static map. The first
 * request for a type builds the instance in the switch and stores it. Every later call for that
 * type returns the same object, so strategies are shared by all callers.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.biz.searchgood.inteface.ISearchGoodStrategy;
import cn.ys.zkfl.domain.ext.SearchType;

import java.util.HashMap;
import java.util.Map;

public class SearchGoodFactory {

    /**
     * Public and mutable, so an entry put here from outside is returned as is for its key.
     */
    public static Map<SearchType, ISearchGoodStrategy> strategyHolder = new HashMap<>();

    public static ISearchGoodStrategy createGoodSearchStrategy(SearchType searchType) {
        ISearchGoodStrategy imageStrategy;

        // A cache hit returns the stored instance without building a new one.
        if (strategyHolder.containsKey(searchType)) {
            return strategyHolder.get(searchType);
        }

        imageStrategy = null;
        // A null searchType throws NullPointerException here, because a switch on a null enum does
        // so.
        switch (searchType) {
            case V1:
                imageStrategy = new V1SearchStrategy();
                break;
            case TAO_BAO_NEW:
                imageStrategy = new TaobaoSearchStrategy();
                break;
            case CHAO_JI_QUAN:
                imageStrategy = new CjqSearchStrategy();
                break;
            case PDD:
                imageStrategy = new PddSearchStrategy();
                break;
            case JD:
                imageStrategy = new JdSearchStrategy();
                break;
            case CATEGORY:
                imageStrategy = new CategoryRankingStrategy();
                break;
            case CATEGORY_TOP_TB:
                // rank type 1: Taobao
                imageStrategy = new CategoryTopRankingStrategy(1);
                break;
            case CATEGORY_TOP_PDD:
                // rank type 2: Pinduoduo
                imageStrategy = new CategoryTopRankingStrategy(2);
                break;
            case WPH:
                imageStrategy = new WphSearchStrategy();
                break;
            case JD_CHANNEL:
                imageStrategy = new JdChannelSearchStrategy();
                break;
            case WPH_CHANNEL:
                imageStrategy = new WphChannelSearchStrategy();
                break;
            case SUNING:
                imageStrategy = new SuningSearchStrategy();
                break;
            case DOUYIN:
                imageStrategy = new DouyinSearchStrategy();
                break;
            case DOUYIN_CHANNEL:
                imageStrategy = new DouyinChannelSearchStrategy();
                break;
            // A type with no case leaves the strategy null.
            default:
                break;
        }

        // Null results are not cached, so an unmatched type returns null again on every call.
        if (imageStrategy != null) {
            strategyHolder.put(searchType, imageStrategy);
        }

        return imageStrategy;
    }
}
