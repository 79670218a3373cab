/*
 * Fetches a page of goods from the hdk/search.htm path on the host of
 * Constants.ENDPOINT_FQBB_LOCAL and turns each entry of the response's listObjs array into a
 * TaoBaoItemVo with jump type "tb". getTaobaoItems returns only the list, and getPagedItems also
 * returns the response's currentPage as the paging key. Both build the same URL from the
 * SearchCondition's query map and fetch it through the inherited getRemoteResult, which blocks on
 * the network call. A null condition gives null, while a missing or empty response gives an empty
 * list.
 */
package cn.ys.zkfl.biz.searchgood;

import android.net.Uri;

import cn.ys.zkfl.biz.searchgood.inteface.ISearchPageGoodStrategy;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

public class CategoryRankingStrategy extends CommonSearchStrategy implements ISearchPageGoodStrategy {

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition) {
        if (searchCondition == null) {
            return null;
        }
        // Only the scheme and host of the endpoint are used, so any port or path in the constant
        // is not carried over.
        final Uri parseUri = Uri.parse(Constants.ENDPOINT_FQBB_LOCAL);
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(parseUri.getScheme())
                .host(parseUri.getHost())
                .addPathSegments("hdk/search.htm");
        Map<String, String> queryMap = searchCondition.getQueryMap();
        // Each map entry becomes one query parameter in the map's iteration order, and a null or
        // empty map yields the bare path.
        if (queryMap != null && !queryMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = queryMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        JSONObject jsonObject = getRemoteResult(builder.build());
        return parseJson(jsonObject);
    }

    @Override
    public PagedData<TaoBaoItemVo, Integer> getPagedItems(SearchCondition searchCondition) {
        if (searchCondition == null) {
            return null;
        }
        final Uri parseUri = Uri.parse(Constants.ENDPOINT_FQBB_LOCAL);
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(parseUri.getScheme())
                .host(parseUri.getHost())
                .addPathSegments("hdk/search.htm");
        Map<String, String> queryMap = searchCondition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = queryMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        JSONObject jsonObject = getRemoteResult(builder.build());
        List<TaoBaoItemVo> items = parseJson(jsonObject);
        // The key is the page number the server reports, or 0 when the response is null, empty or
        // lacks currentPage.
        Integer pagedKey = parseKey(jsonObject);
        return new PagedData<>(items, pagedKey);
    }

    private Integer parseKey(JSONObject jsonObject) {
        Integer pageKey = 0;
        if (jsonObject != null && !jsonObject.isEmpty()) {
            if (jsonObject.containsKey("currentPage")) {
                pageKey = jsonObject.getIntValue("currentPage");
            }
        }
        return pageKey;
    }

    private List<TaoBaoItemVo> parseJson(JSONObject result) {
        List<TaoBaoItemVo> newItems = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            JSONArray list = result.getJSONArray("listObjs");
            if (list != null && list.size() != 0) {
                JSONObject tempJSONObject;
                for (int i = 0; i < list.size(); i++) {
                    // An exception inside one entry, such as a null element, skips only that
                    // entry, and the rest of the list is still parsed.
                    try {
                        tempJSONObject = list.getJSONObject(i);
                        TaoBaoItemVo tempItem = new TaoBaoItemVo();
                        // coupon uses integer division, so 1250 becomes 12 and the remainder is
                        // dropped.
                        tempItem.setCouponAmount(tempJSONObject.getIntValue("coupon") / 100);
                        tempItem.setPrice(tempJSONObject.getString("originalPriceYuan"));
                        // rateWl is a percentage, so 20 becomes 0.2.
                        tempItem.setTkRate(tempJSONObject.getFloatValue("rateWl") / 100F);
                        // The three setters above must run first because both derived prices read
                        // them back. With getOriginPrice() at 100, coupon 12 and rate 0.2, jhf is
                        // (100 - 12) * 0.2 = 17.6 and dsj is 100 - 17.6 - 12 = 70.4.
                        tempItem.setJhfPrice((tempItem.getOriginPrice() - tempItem.getCouponAmount()) * tempItem.getTkRate());

                        tempItem.setDsjPrice(tempItem.getOriginPrice() - tempItem.getJhfPrice() - tempItem.getCouponAmount());
                        tempItem.setTitle(tempJSONObject.getString("title"));
                        tempItem.setItem_id(tempJSONObject.getString("itemOutId"));
                        tempItem.setPic_path(tempJSONObject.getString("imageUrl"));
                        tempItem.setUrl(tempJSONObject.getString("itemUrl"));
                        // The commission fee reuses the jhf value computed above rather than a
                        // field from the response.
                        tempItem.setTkCommFee(tempItem.getJhfPrice());
                        tempItem.setSold(tempJSONObject.getString("soldCount"));
                        tempItem.setFanliSearched(true);
                        tempItem.setEffectiveTime(tempJSONObject.getLongValue("effectiveTime"));
                        tempItem.setExpireTime(tempJSONObject.getLongValue("expireTime"));
                        tempItem.setShopName(tempJSONObject.getString("shopName"));
                        tempItem.setMobileCouponURL(tempJSONObject.getString("mobileCouponURL"));
                        tempItem.setJumpType("tb");
                        newItems.add(tempItem);
                    } catch (Exception ignored) {
                    }

                }
            }
        }
        return newItems;
    }
}
