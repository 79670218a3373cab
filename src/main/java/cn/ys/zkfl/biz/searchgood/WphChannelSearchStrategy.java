/*
 * Fetches one page of a category listing from the wph/cateItems.htm endpoint. It returns a
 * PagedData that pairs the parsed goods with the page number from the reply. Only getPagedItems
 * does any work; getTaobaoItems returns an empty list. Items get the vip jump type and are priced
 * from values that the reply gives in hundredths.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.biz.searchgood.inteface.ISearchPageGoodStrategy;
import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class WphChannelSearchStrategy extends CommonSearchStrategy implements ISearchPageGoodStrategy {

    /**
     * The path splits into the segments wph and cateItems.htm.
     */
    private static String Scheme = "https";
    private static String Domain = "api.rebate-app.example";
    private static String Path_Segments = "wph/cateItems.htm";

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition) {
        // Collections.emptyList is immutable, so callers cannot add to it.
        return Collections.emptyList();
    }

    @Override
    public PagedData<TaoBaoItemVo, Integer> getPagedItems(SearchCondition condition) {
        if (condition == null) {
            return null;
        }
        HttpUrl.Builder builder = new HttpUrl.Builder().scheme(Scheme).host(Domain).addPathSegments(Path_Segments);
        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The same reply feeds both parseWph and parseKey. Each of them handles a null or empty
        // reply by giving an empty list and page 0.
        JSONObject jsonObject = this.getRemoteResult(builder.build());
        List<TaoBaoItemVo> taoBaoItemVos = this.parseWph(jsonObject);
        Integer k = parseKey(jsonObject);
        return new PagedData<>(taoBaoItemVos, k);
    }

    private List<TaoBaoItemVo> parseWph(JSONObject jsonObject) {
        List<TaoBaoItemVo> taoBaoItemVos = new ArrayList<>();
        //判断一下接口正常不正常
        if (jsonObject == null || jsonObject.isEmpty()) {
            return taoBaoItemVos;
        }
        // getBooleanValue is false when "s" is missing, which ends parsing with an empty list.
        boolean s = jsonObject.getBooleanValue("s");
        if (!s) {
            return taoBaoItemVos;
        }
        JSONObject r = jsonObject.getJSONObject("r");
        JSONArray taoBaoList = r.getJSONArray("listObjs");
        if (taoBaoList == null || taoBaoList.size() == 0) {
            return taoBaoItemVos;
        }
        for (int i = 0; i < taoBaoList.size(); i++) {
            try {
                JSONObject itemJson = taoBaoList.getJSONObject(i);
                TaoBaoItemVo vo = new TaoBaoItemVo();
                // Integer division drops the fraction, so a coupon of 1550 becomes 15.
                vo.setCouponAmount(itemJson.getIntValue("coupon") / 100);
                // soldPrice is divided by 100 and rounded to two places by Arith.roundString, so
                // 12990 becomes 129.9 before rounding.
                vo.setPrice(Arith.roundString(itemJson.getFloatValue("soldPrice") / 100f, 2));
                // maxCommissionRate is used without any scaling.
                vo.setTkRate(itemJson.getFloatValue("maxCommissionRate"));
                // The commission is based on getCoupon. The final price on the next line subtracts
                // only the commission, not the coupon.
                vo.setJhfPrice((vo.getOriginPrice() - vo.getCoupon()) * vo.getTkRate());
                vo.setDsjPrice(vo.getOriginPrice() - vo.getJhfPrice());
                vo.setTitle(itemJson.getString("itemTitle"));
                vo.setItem_id(itemJson.getString("itemId"));
                vo.setPic_path(itemJson.getString("imgUrl"));
                vo.setUrl(itemJson.getString("itemUrl"));
                vo.setTkCommFee(vo.getJhfPrice());
                // No sales field is read, so sold is an empty string.
                vo.setSold("");
                vo.setShopName(itemJson.getString("shopName"));
                vo.setFanliSearched(true);
                vo.setJumpType("vip");
                taoBaoItemVos.add(vo);
            } catch (Exception ignore) {
            }
        }
        return taoBaoItemVos;
    }

    /**
     * Returns the reply's currentPage, or 0 when the reply is null, empty or has no such key.
     */
    private Integer parseKey(JSONObject jsonObject) {
        Integer currentPage = 0;
        if (jsonObject == null || jsonObject.isEmpty()) {
            return currentPage;
        }
        if (jsonObject.containsKey("currentPage")) {
            currentPage = jsonObject.getIntValue("currentPage");
        }
        return currentPage;
    }
}
