/*
 * Queries the douyin/search.htm endpoint and converts the JSON reply into a list of TaoBaoItemVo.
 * getTaobaoItems builds the URL from the three static parts plus the condition's query map,
 * fetches it with the inherited getRemoteResult and hands the reply to parseDouyin. No page key is
 * returned. The item mapping is the same as in DouyinChannelSearchStrategy.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.commonlib.utils.Arith;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class DouyinSearchStrategy extends CommonSearchStrategy {
    private static String Domain = "www.cashback.example";
    private static String Path_Segments = "douyin/search.htm";
    private static String Scheme = "http";

    /**
     * 进行搜索
     */
    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition) {
        // A null condition returns null, while a failed or empty reply returns an empty list.
        if (searchCondition == null) {
            return null;
        }

        HttpUrl.Builder addPathSegments = new HttpUrl.Builder().scheme(Scheme).host(Domain).addPathSegments(Path_Segments);

        Map<String, String> queryMap = searchCondition.getQueryMap();
        // Every entry is added, null or empty values included; HttpUrl encodes names and values.
        if (queryMap !=  null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                addPathSegments.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        JSONObject result = getRemoteResult(addPathSegments.build());

        return parseDouyin(result);
    }

    private List<TaoBaoItemVo> parseDouyin(JSONObject result) {
        List<TaoBaoItemVo> list = new ArrayList<>();

        if (result == null || result.isEmpty()) {
            return list;
        }

        // A missing "s" key reads as false, so the reply is treated as having no goods.
        if (!result.getBooleanValue("s")) {
            return list;
        }

        // The goods array sits inside the "r" object, not at the top level.
        result = result.getJSONObject("r");

        JSONArray goods = result.getJSONArray("listObjs");

        if (goods == null || goods.size() == 0) {
            return list;
        }

        // The catch swallows a per-item exception, so a bad element is dropped and the rest are
        // still returned.
        for (int i = 0; i < goods.size(); i++) {
            try {
                JSONObject item = goods.getJSONObject(i);
                TaoBaoItemVo taoBaoItem = new TaoBaoItemVo();
                // Integer division: a coupon of 350 becomes 3, and anything under 100 becomes 0.
                taoBaoItem.setCouponAmount(item.getIntValue("coupon") / 100);//优惠券面额

                // Divides by 100f first, so 1999 becomes 19.99 before Arith.roundString is applied
                // with 2.
                taoBaoItem.setPrice(Arith.roundString(item.getFloatValue("soldPrice") / 100f, 2));//抖音价格

                final Float maxCommissionRate = item.getFloatValue("maxCommissionRate");
                taoBaoItem.setTkRate(maxCommissionRate);//佣金比例

                // Must follow the price, coupon and rate setters because it reads them back; with
                // 19.99, 3 and 0.1 the jhf value is about 1.70.
                taoBaoItem.setJhfPrice((taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon()) * taoBaoItem.getTkRate());//计划返
                // With the same numbers: 19.99 - 3 - 1.70 ≈ 15.29.
                taoBaoItem.setDsjPrice(taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon() - taoBaoItem.getJhfPrice());

                taoBaoItem.setTitle(item.getString("itemTitle"));//商品标题
                taoBaoItem.setItem_id(item.getString("itemId"));//商品ID
                taoBaoItem.setPic_path(item.getString("imgUrl"));//商品图片
                String jumpUrl = item.getString("itemUrl");

                // The fixed suffix is added to each item URL unconditionally.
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
}
