/*
 * Runs a keyword search against a fixed scheme, host and path held in static fields, and turns the
 * nested list in the response into TaoBaoItemVo objects with jump type "tb". Before the request,
 * the value of the "query" parameter is passed through ClipboardSearchHelper.restoreTKLString. The
 * response is accepted only when its s field equals 1 and it contains r.data.list. Unlike the
 * ranking strategies, the coupon is taken as is, the commission rate is scaled by 10000 and the
 * coupon dates arrive as text.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.ext.ClipboardSearchHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

public class CjqSearchStrategy extends CommonSearchStrategy {
    /**
     * These fields are static and not final, so every instance shares the same values.
     */
    private static String Scheme = "http";
    private static String Domain = "www.search-api.example";
    private static String Path_Segments = "product/super_search.htm";

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition) {
        if (searchCondition == null) {
            return null;
        }
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(Scheme)
                .host(Domain)
                .addPathSegments(Path_Segments);
        Map<String, String> queryMap = searchCondition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = queryMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // The restored value is written back with entry.setValue before it is added, so it
                // goes into the map getQueryMap returned as well as into the URL.
                if ("query".equals(entry.getKey())) {
                    entry.setValue(ClipboardSearchHelper.restoreTKLString(entry.getValue()));
                }
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        JSONObject jsonObject = getRemoteResult(builder.build());
        return parseTaobao(jsonObject);
    }

    private List<TaoBaoItemVo> parseTaobao(JSONObject result) {
        List<TaoBaoItemVo> newItems = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            // Each missing level, and any s other than 1, gives an empty list rather than null.
            if (1 != result.getIntValue("s")) {
                return newItems;
            }
            if (!result.containsKey("r")) {
                return newItems;
            }
            JSONObject data = result.getJSONObject("r");
            if (!data.containsKey("data")) {
                return newItems;
            }
            JSONObject listObject = data.getJSONObject("data");
            if (listObject != null && !listObject.isEmpty()) {
                JSONArray list = listObject.getJSONArray("list");
                if (list != null && list.size() != 0) {
                    JSONObject tempJSONObject;
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            tempJSONObject = list.getJSONObject(i);
                            TaoBaoItemVo tempItem = new TaoBaoItemVo();
                            // coupon_info2 is used without scaling, unlike the ranking strategies,
                            // which divide the coupon by 100.
                            tempItem.setCouponAmount(tempJSONObject.getIntValue("coupon_info2"));
                            // The direct cast means a non-string zk_final_price throws
                            // ClassCastException, which the outer catch turns into skipping this
                            // item.
                            tempItem.setPrice(((String) tempJSONObject.get("zk_final_price")));
                            // commission_rate is scaled by 10000, so 2000 becomes 0.2. With
                            // getOriginPrice() at 100 and a coupon of 10, jhf is (100 - 10) * 0.2
                            // = 18 and dsj is 100 - 18 - 10 = 72.
                            tempItem.setTkRate(tempJSONObject.getFloatValue("commission_rate") / 10000F);
                            tempItem.setJhfPrice((tempItem.getOriginPrice() - tempItem.getCouponAmount()) * (tempItem.getTkRate()));
                            tempItem.setDsjPrice(tempItem.getOriginPrice() - tempItem.getJhfPrice() - tempItem.getCouponAmount());
                            tempItem.setTitle(tempJSONObject.getString("title"));
                            tempItem.setItem_id(tempJSONObject.getString("item_id"));
                            tempItem.setPic_path(tempJSONObject.getString("pict_url"));
                            tempItem.setUrl(tempJSONObject.getString("item_url"));
                            tempItem.setTkCommFee(tempItem.getJhfPrice());
                            tempItem.setSold(tempJSONObject.getString("tk_total_sales"));
                            tempItem.setFanliSearched(true);
                            // The dates have their own catch, so a missing or malformed date
                            // leaves the times unset but still keeps the item.
                            try {
                                String startTime = tempJSONObject.getString("coupon_start_time");
                                String endTime = tempJSONObject.getString("coupon_end_time");
                                // Each date parses as midnight of that day in the device's default
                                // time zone.
                                SimpleDateFormat simplefo = new SimpleDateFormat("yyyy-MM-dd");
                                // A valid start date is stored even if the end date then fails,
                                // because its setter runs before the second parse.
                                long effectiveLong = simplefo.parse(startTime).getTime();
                                tempItem.setEffectiveTime(effectiveLong);
                                long expiryLong = simplefo.parse(endTime).getTime();
                                tempItem.setExpireTime(expiryLong);
                            } catch (Exception ignoredx) {
                            }
                            tempItem.setShopName(tempJSONObject.getString("shop_title"));
                            tempItem.setMobileCouponURL(tempJSONObject.getString("coupon_share_url"));
                            tempItem.setJumpType("tb");
                            newItems.add(tempItem);
                        } catch (Exception ignored) {
                        }

                    }
                }
            }
        }
        return newItems;
    }

}
