/*
 * Queries the pdd/search.htm endpoint and turns the JSON reply into a list of TaoBaoItemVo.
 * getTaobaoItems adds each query-map entry to a URL built from the static parts, fetches it with
 * the inherited getRemoteResult and hands the reply to parsePdd. Each item's jump URL is composed
 * locally from a marker and the item id instead of being read from the reply.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class PddSearchStrategy extends CommonSearchStrategy {
    private static String Domain = "www.cashback.example";
    private static String Path_Segments = "pdd/search.htm";
    private static String Scheme = "http";

    /**
     * 进行搜索
     */
    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition) {
        // A null condition returns null rather than an empty list.
        if (searchCondition == null) {
            return null;
        }

        HttpUrl.Builder addPathSegments = new HttpUrl.Builder().scheme(Scheme).host(Domain).addPathSegments(Path_Segments);

        Map<String, String> queryMap = searchCondition.getQueryMap();
        if (queryMap !=  null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                // Entries are added as they are, including null or empty values.
                addPathSegments.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        JSONObject result = getRemoteResult(addPathSegments.build());

        return parsePdd(result);
    }

    private List<TaoBaoItemVo> parsePdd(JSONObject result) {
        List<TaoBaoItemVo> list = new ArrayList<>();

        // A null or empty reply, or a missing or empty listObjs array at the top level, gives an
        // empty list.
        if (result == null || result.isEmpty()) {
            return list;
        }

        JSONArray goods = result.getJSONArray("listObjs");

        if (goods == null || goods.size() == 0) {
            return list;
        }

        // A per-item exception is caught and ignored, so only that element is lost.
        for (int i = 0; i < goods.size(); i++) {
            try {
                JSONObject item = goods.getJSONObject(i);
                TaoBaoItemVo taoBaoItem = new TaoBaoItemVo();
                // Integer division: 199 becomes 1.
                taoBaoItem.setCouponAmount(item.getIntValue("coupon") / 100);//优惠券面额

                taoBaoItem.setPrice(item.getString("originalPriceYuan"));

                final Float ratePc = item.getFloatValue("ratePc");
                // Divides the percent by 100, so 30 becomes 0.3.
                taoBaoItem.setTkRate(ratePc / 100);//佣金比例

                // Depends on the setters above having run; with 20, 1 and 0.3, jhf is (20 - 1) *
                // 0.3 = 5.7.
                taoBaoItem.setJhfPrice((taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon()) * taoBaoItem.getTkRate());//计划返
                // 20 - 5.7 = 14.3, with the coupon not subtracted.
                taoBaoItem.setDsjPrice(taoBaoItem.getOriginPrice() - taoBaoItem.getJhfPrice());

                taoBaoItem.setTitle(item.getString("title"));//商品标题
                taoBaoItem.setItem_id(item.getString("itemOutId"));//商品ID
                taoBaoItem.setPic_path(item.getString("imageUrl"));//商品图片

                // Reads getItem_id, so it must stay after setItem_id; an item id of 123 gives the
                // marker followed by 123.
                String jumpUrl = "#good.pdd.com#" + taoBaoItem.getItem_id();
                taoBaoItem.setUrl(jumpUrl);
                taoBaoItem.setTkCommFee(taoBaoItem.getJhfPrice());//淘客佣金

                // The sold text is null when the key is missing.
                taoBaoItem.setSold(item.getString("soldCount"));//销量
                taoBaoItem.setShopName(item.getString("shopName"));

                taoBaoItem.setMobileCouponURL(item.getString("mobileCouponURL"));//移动优惠券领取地址
                // getLongValue gives 0 for a missing time.
                taoBaoItem.setExpireTime(item.getLongValue("expireTime"));//优惠券领取结束时期
                taoBaoItem.setEffectiveTime(item.getLongValue("effectiveTime"));//优惠券有效开始时间

                taoBaoItem.setFanliSearched(true);//是否获取返利价之后的数据
                taoBaoItem.setJumpType("pdd");
                list.add(taoBaoItem);
            } catch (Exception e) {
            }
        }

        return list;
    }
}
