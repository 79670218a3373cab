/*
 * Queries the suning/search.htm endpoint and converts the JSON reply into a list of TaoBaoItemVo.
 * getTaobaoItems builds the URL from the static parts and each query-map entry, fetches it with
 * the inherited getRemoteResult and passes the reply to parseSuning. The reply must carry a true
 * "s" flag and an "r" object holding listObjs. Each item also gets a supplier code and a coupon
 * activity URL.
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

public class SuningSearchStrategy extends CommonSearchStrategy {
    private static String Domain = "www.cashback.example";
    private static String Path_Segments = "suning/search.htm";
    private static String Scheme = "http";

    /**
     * 进行搜索
     */
    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition) {
        // Null condition returns null; an unusable reply later gives an empty list.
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

        return parseSuning(result);
    }

    private List<TaoBaoItemVo> parseSuning(JSONObject result) {
        List<TaoBaoItemVo> list = new ArrayList<>();

        if (result == null || result.isEmpty()) {
            return list;
        }

        // getBooleanValue reads a missing "s" as false, which yields an empty list.
        if (!result.getBooleanValue("s")) {
            return list;
        }

        result = result.getJSONObject("r");

        JSONArray goods = result.getJSONArray("listObjs");

        if (goods == null || goods.size() == 0) {
            return list;
        }

        // The catch drops only the failing element; the others are still added.
        for (int i = 0; i < goods.size(); i++) {
            try {
                JSONObject item = goods.getJSONObject(i);
                TaoBaoItemVo taoBaoItem = new TaoBaoItemVo();
                // Integer division: 350 becomes 3.
                taoBaoItem.setCouponAmount(item.getIntValue("coupon") / 100);//优惠券面额

                // soldPrice is divided by 100f, so 2599 becomes 25.99, and then passed to
                // Arith.roundString with 2.
                taoBaoItem.setPrice(Arith.roundString(item.getFloatValue("soldPrice") / 100f, 2));//苏宁价格

                final Float maxCommissionRate = item.getFloatValue("maxCommissionRate");
                // Used as given, with no division by 100, unlike the ratePc parsers.
                taoBaoItem.setTkRate(maxCommissionRate);//佣金比例

                // Reads back price, coupon and rate; with 25.99, 3 and 0.05, jhf is (25.99 - 3) *
                // 0.05 ≈ 1.15.
                taoBaoItem.setJhfPrice((taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon()) * taoBaoItem.getTkRate());//计划返
                // Subtracts both coupon and jhf: 25.99 - 3 - 1.15 ≈ 21.84.
                taoBaoItem.setDsjPrice(taoBaoItem.getOriginPrice() - taoBaoItem.getCoupon() - taoBaoItem.getJhfPrice());

                taoBaoItem.setTitle(item.getString("itemTitle"));//商品标题
                taoBaoItem.setItem_id(item.getString("itemId"));//商品ID
                taoBaoItem.setPic_path(item.getString("imgUrl"));//商品图片
                String jumpUrl = item.getString("itemUrl");

                // The item URL is stored unchanged, with no suffix or marker added.
                taoBaoItem.setUrl(jumpUrl);
                taoBaoItem.setTkCommFee(taoBaoItem.getJhfPrice());//淘客佣金

                // Sold is always the empty string, whatever the reply contains.
                taoBaoItem.setSold("");//销量
                taoBaoItem.setShopName(item.getString("shopName"));//店铺名称

                taoBaoItem.setSupplierCode(item.getString("supplierCode"));
                taoBaoItem.setCouponActivityUrl(item.getString("couponActivityUrl"));//领券地址

                taoBaoItem.setFanliSearched(true);//是否获取返利价之后的数据
                taoBaoItem.setJumpType("suning");

                list.add(taoBaoItem);
            } catch (Exception e) {
            }
        }

        return list;
    }
}
