/*
 * Queries the jd/search.htm endpoint and maps the JSON reply to a list of TaoBaoItemVo.
 * getTaobaoItems assembles the URL from the static parts and the condition's query map, skipping
 * empty values. It then fetches the URL with the inherited getRemoteResult and passes the reply to
 * parseJd. Items sit in a top-level listObjs array, and no page key is produced.
 */
package cn.ys.zkfl.biz.searchgood;

import android.text.TextUtils;

import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class JdSearchStrategy extends CommonSearchStrategy {
    private static String Domain = "www.cashback.example";
    private static String Path_Segments = "jd/search.htm";
    private static String Scheme = "http";

    /**
     * 进行搜索
     */
    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition) {
        // A null condition returns null; any other failure path in parseJd returns an empty list.
        if (searchCondition == null) {
            return null;
        }

        HttpUrl.Builder addPathSegments = new HttpUrl.Builder().scheme(Scheme).host(Domain).addPathSegments(Path_Segments);

        Map<String, String> queryMap = searchCondition.getQueryMap();
        if (queryMap !=  null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {

                // TextUtils.isEmpty is true for both null and "", so such keys are left out of the
                // URL rather than sent with empty values.
                if(TextUtils.isEmpty(entry.getValue())){
                    continue;
                }

                addPathSegments.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        JSONObject result = getRemoteResult(addPathSegments.build());

        return parseJd(result);
    }

    private List<TaoBaoItemVo> parseJd(JSONObject result) {
        List<TaoBaoItemVo> list = new ArrayList<>();

        if (result == null || result.isEmpty()) {
            return list;
        }

        // A missing or empty array gives an empty list.
        JSONArray goods = result.getJSONArray("listObjs");

        if (goods == null || goods.size() == 0) {
            return list;
        }

        // An exception on any element is swallowed, so that item is dropped and the loop
        // continues.
        for (int i = 0; i < goods.size(); i++) {
            try {
                JSONObject item = goods.getJSONObject(i);
                TaoBaoItemVo taoBaoItem = new TaoBaoItemVo();
                // Integer division: a coupon of 250 becomes 2.
                taoBaoItem.setCouponAmount(item.getIntValue("coupon") / 100);//优惠券面额

                taoBaoItem.setPrice(item.getString("originalPriceYuan"));//京东价格

                final Float ratePc = item.getFloatValue("ratePc");
                // Percent to fraction: a ratePc of 15 becomes 0.15.
                taoBaoItem.setTkRate(ratePc / 100);//佣金比例

                // Reads back the price, coupon and rate just set; with 50, 5 and 0.15, jhf is (50
                // - 5) * 0.15 = 6.75.
                taoBaoItem.setJhfPrice((taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon()) * taoBaoItem.getTkRate());//计划返
                // Only jhf is subtracted here: 50 - 6.75 = 43.25.
                taoBaoItem.setDsjPrice(taoBaoItem.getOriginPrice() - taoBaoItem.getJhfPrice());

                taoBaoItem.setTitle(item.getString("title"));//商品标题
                taoBaoItem.setItem_id(item.getString("itemOutId"));//商品ID
                taoBaoItem.setPic_path(item.getString("imageUrl"));//商品图片
                String jumpUrl = item.getString("itemUrl");
                // Appends the marker only if absent, so it never doubles; a null URL is left null.
                if (jumpUrl != null && !jumpUrl.contains("#good.jd.com#")) {
                    jumpUrl += "#good.jd.com#";
                }

                taoBaoItem.setUrl(jumpUrl);
                taoBaoItem.setTkCommFee(taoBaoItem.getJhfPrice());//淘客佣金

                // The sold text is taken as a ready string and is null if the key is missing.
                taoBaoItem.setSold(item.getString("soldCountStr"));//销量
                taoBaoItem.setFanliSearched(true);//是否获取返利价之后的数据
                taoBaoItem.setShopName(item.getString("shopName"));

                taoBaoItem.setMobileCouponURL(item.getString("mobileCouponURL"));//移动优惠券领取地址
                // Both times read as 0 when missing.
                taoBaoItem.setExpireTime(item.getLongValue("expireTime"));//优惠券领取结束时期
                taoBaoItem.setEffectiveTime(item.getLongValue("effectiveTime"));//优惠券有效开始时间

                taoBaoItem.setJumpType("jd");
                list.add(taoBaoItem);
            } catch (Exception e) {
            }
        }

        return list;
    }
}
