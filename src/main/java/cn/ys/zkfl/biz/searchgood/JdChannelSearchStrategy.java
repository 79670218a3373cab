/*
 * Fetches one page of goods from the jd/cateItems.htm endpoint and returns them as TaoBaoItemVo
 * objects with the page key from the reply. getPagedItems assembles the URL from the static parts
 * and the condition's query map, and calls the inherited getRemoteResult. It then gives the same
 * reply to parseJd and parseKey. Unlike the Douyin parsers, this reply carries listObjs and
 * currentPage both at its top level, with no "s" flag or "r" wrapper. getTaobaoItems always
 * returns an empty list.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.biz.searchgood.inteface.ISearchPageGoodStrategy;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class JdChannelSearchStrategy extends CommonSearchStrategy implements ISearchPageGoodStrategy {
    private static String Domain = "www.cashback.example";
    private static String Path_Segments = "jd/cateItems.htm";
    private static String Scheme = "http";

    /**
     * Immutable empty list for any input; use getPagedItems for data.
     */
    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition) {
        return Collections.emptyList();
    }

    @Override
    public PagedData<TaoBaoItemVo, Integer> getPagedItems(SearchCondition searchCondition) {
        // Null condition returns null rather than an empty PagedData.
        if (searchCondition == null) {
            return null;
        }

        HttpUrl.Builder addPathSegments = new HttpUrl.Builder().scheme(Scheme).host(Domain).addPathSegments(Path_Segments);

        Map<String, String> queryMap = searchCondition.getQueryMap();
        if (queryMap !=  null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                addPathSegments.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        JSONObject result = getRemoteResult(addPathSegments.build());

        // parseKey reads the same top-level object as parseJd.
        List<TaoBaoItemVo> goods = parseJd(result);
        Integer key = parseKey(result);

        return new PagedData<>(goods, key);
    }

    private List<TaoBaoItemVo> parseJd(JSONObject result) {
        List<TaoBaoItemVo> list = new ArrayList<>();

        // listObjs is read straight from the top level; a null or empty reply, or a missing or
        // empty array, gives an empty list.
        if (result == null || result.isEmpty()) {
            return list;
        }

        JSONArray goods = result.getJSONArray("listObjs");

        if (goods == null || goods.size() == 0) {
            return list;
        }

        for (int i = 0; i < goods.size(); i++) {
            try {
                JSONObject item = goods.getJSONObject(i);
                TaoBaoItemVo taoBaoItem = new TaoBaoItemVo();
                // Integer division drops the remainder: 350 becomes 3.
                taoBaoItem.setCouponAmount(item.getIntValue("coupon") / 100);//优惠券面额

                // The price string is passed through as the reply gives it, with no scaling.
                taoBaoItem.setPrice(item.getString("originalPriceYuan"));//京东价格

                final Float ratePc = item.getFloatValue("ratePc");
                // ratePc is divided by 100, so 20 becomes 0.2; a missing ratePc gives 0.
                taoBaoItem.setTkRate(ratePc / 100);//佣金比例

                // Reads back the values set above, so order matters; with price 100, coupon 10 and
                // rate 0.2, jhf is (100 - 10) * 0.2 = 18.
                taoBaoItem.setJhfPrice((taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon()) * taoBaoItem.getTkRate());//计划返
                // Only jhf is subtracted here; with the numbers above, dsj is 100 - 18 = 82.
                taoBaoItem.setDsjPrice(taoBaoItem.getOriginPrice() - taoBaoItem.getJhfPrice());

                taoBaoItem.setTitle(item.getString("title"));//商品标题
                taoBaoItem.setItem_id(item.getString("itemOutId"));//商品ID
                taoBaoItem.setPic_path(item.getString("imageUrl"));//商品图片
                String jumpUrl = item.getString("itemUrl");
                // The marker is appended at most once, and a null itemUrl stays null.
                if (jumpUrl != null && !jumpUrl.contains("#good.jd.com#")) {
                    jumpUrl += "#good.jd.com#";
                }

                taoBaoItem.setUrl(jumpUrl);
                taoBaoItem.setTkCommFee(taoBaoItem.getJhfPrice());//淘客佣金

                // getIntValue gives 0 for a missing count, so the sold text is then "0".
                taoBaoItem.setSold(String.valueOf(item.getIntValue("soldCount")));//销量
                taoBaoItem.setFanliSearched(true);//是否获取返利价之后的数据
                taoBaoItem.setShopName(item.getString("shopName"));

                taoBaoItem.setMobileCouponURL(item.getString("mobileCouponURL"));//移动优惠券领取地址
                // getLongValue returns 0 when either time key is missing.
                taoBaoItem.setExpireTime(item.getLongValue("expireTime"));//优惠券领取结束时期
                taoBaoItem.setEffectiveTime(item.getLongValue("effectiveTime"));//优惠券有效开始时间

                taoBaoItem.setJumpType("jd");
                list.add(taoBaoItem);
            } catch (Exception e) {
            }
        }

        return list;
    }

    private Integer parseKey(JSONObject result) {
        // Defaults to 0 when the reply is null or empty or has no currentPage key.
        int key = 0;

        if (result == null || result.isEmpty()) {
            return key;
        }

        if (!result.containsKey("currentPage")) {
            return key;
        }

        key = result.getIntValue("currentPage");

        return key;
    }
}
