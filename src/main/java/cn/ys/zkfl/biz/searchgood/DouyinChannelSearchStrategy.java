/*
 * Fetches one page of goods from the douyin/cateItems.htm endpoint and turns the JSON reply into
 * TaoBaoItemVo objects paired with a page key. getPagedItems builds the URL from the three static
 * parts plus each entry of the condition's query map, and fetches it with the inherited
 * getRemoteResult. It then passes the same reply to parseDouyin for the items and to parseKey for
 * the page number. getTaobaoItems always returns an empty list, so results come only through
 * getPagedItems.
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

public class DouyinChannelSearchStrategy extends CommonSearchStrategy implements ISearchPageGoodStrategy {
    /**
     * Static endpoint parts shared by every instance; each request URL is built from these three
     * values.
     */
    private static String Domain = "www.cashback.example";
    private static String Path_Segments = "douyin/cateItems.htm";
    private static String Scheme = "http";

    /**
     * Returns an immutable empty list for any condition, null included.
     */
    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition) {
        return Collections.emptyList();
    }

    @Override
    public PagedData<TaoBaoItemVo, Integer> getPagedItems(SearchCondition searchCondition) {
        // A null condition gives null, not an empty page, so callers must check before reading the
        // PagedData.
        if (searchCondition == null) {
            return null;
        }

        HttpUrl.Builder addPathSegments = new HttpUrl.Builder().scheme(Scheme).host(Domain).addPathSegments(Path_Segments);

        Map<String, String> queryMap = searchCondition.getQueryMap();
        // Each map entry becomes one query parameter, in the map's iteration order; HttpUrl
        // percent-encodes names and values.
        if (queryMap !=  null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                addPathSegments.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        JSONObject result = getRemoteResult(addPathSegments.build());

        // Both parsers read the same reply: items come from its "r" object, while parseKey reads
        // currentPage from the top level.
        List<TaoBaoItemVo> goods = parseDouyin(result);
        Integer key = parseKey(result);

        return new PagedData<>(goods, key);
    }

    private List<TaoBaoItemVo> parseDouyin(JSONObject result) {
        List<TaoBaoItemVo> list = new ArrayList<>();

        // A null or empty reply yields an empty list rather than null.
        if (result == null || result.isEmpty()) {
            return list;
        }

        // getBooleanValue treats a missing "s" key as false, so such a reply also yields an empty
        // list.
        if (!result.getBooleanValue("s")) {
            return list;
        }

        result = result.getJSONObject("r");

        JSONArray goods = result.getJSONArray("listObjs");

        if (goods == null || goods.size() == 0) {
            return list;
        }

        // A failure on any one element is swallowed by the catch, so that item is left out and the
        // loop goes on with the next.
        for (int i = 0; i < goods.size(); i++) {
            try {
                JSONObject item = goods.getJSONObject(i);
                TaoBaoItemVo taoBaoItem = new TaoBaoItemVo();
                // Integer division drops the remainder: a coupon of 350 becomes 3.
                taoBaoItem.setCouponAmount(item.getIntValue("coupon") / 100);//优惠券面额

                // soldPrice is divided by 100f before being passed to Arith.roundString with 2;
                // for example, 1999 gives 19.99. A missing value reads as 0.
                taoBaoItem.setPrice(Arith.roundString(item.getFloatValue("soldPrice") / 100f, 2));//抖音价格

                final Float maxCommissionRate = item.getFloatValue("maxCommissionRate");
                taoBaoItem.setTkRate(maxCommissionRate);//佣金比例

                // Reads getOriginPrice, getCoupon and getTkRate, so it has to stay after the
                // setters above; if those give 19.99, 3 and 0.1, jhf is (19.99 - 3) * 0.1 ≈ 1.70.
                taoBaoItem.setJhfPrice((taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon()) * taoBaoItem.getTkRate());//计划返
                // Subtracts both coupon and jhf; with the numbers above, 19.99 - 3 - 1.70 ≈ 15.29.
                taoBaoItem.setDsjPrice(taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon() - taoBaoItem.getJhfPrice());

                taoBaoItem.setTitle(item.getString("itemTitle"));//商品标题
                taoBaoItem.setItem_id(item.getString("itemId"));//商品ID
                taoBaoItem.setPic_path(item.getString("imgUrl"));//商品图片
                String jumpUrl = item.getString("itemUrl");

                // The suffix is appended to every URL without checking whether it is already
                // there.
                taoBaoItem.setUrl(jumpUrl + "&haohuo.jinritemai.com");
                taoBaoItem.setTkCommFee(taoBaoItem.getJhfPrice());//淘客佣金

                taoBaoItem.setSold(item.getString("volume"));//销量
                taoBaoItem.setShopName(item.getString("shopName"));//店铺名称
                taoBaoItem.setFanliSearched(true);//是否获取返利价之后的数据
                taoBaoItem.setJumpType("dy");

                list.add(taoBaoItem);
            } catch (Exception e) {
            }
        }

        return list;
    }

    private Integer parseKey(JSONObject result) {
        // Stays 0 when the reply is null or empty or has no currentPage key.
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
