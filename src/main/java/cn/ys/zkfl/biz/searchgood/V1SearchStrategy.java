/*
 * Calls a third-party search API with the condition's query entries plus an app_key parameter. It
 * maps the data array of the JSON reply to TaoBaoItemVo entries with the tb jump type. Parsing
 * returns an empty list when the reply or its data array is empty, and skips any item that throws.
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

public class V1SearchStrategy extends CommonSearchStrategy {

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition) {
        if (condition == null) {
            return null;
        }
        HttpUrl.Builder builder = new HttpUrl.Builder().scheme("https").host("api.taokezhushou.com").addPathSegments("api/v1/search").addQueryParameter("app_key", "YOUR_APP_KEY");
        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            // Every entry is added here, including entries with empty values.
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        JSONObject jsonObject = this.getRemoteResult(builder.build());
        return this.parseTaobaoForV1(jsonObject);
    }

    private List<TaoBaoItemVo> parseTaobaoForV1(JSONObject jsonObject) {
        List<TaoBaoItemVo> result = new ArrayList<>();
        if (jsonObject == null || jsonObject.isEmpty()) {
            return result;
        }
        JSONArray taoBaoList = jsonObject.getJSONArray("data");
        if (taoBaoList == null || taoBaoList.size() == 0) {
            return result;
        }
        //正常业务逻辑
        for (int i = 0; i < taoBaoList.size(); i++) {
            try {
                JSONObject itemJson = taoBaoList.getJSONObject(i);
                TaoBaoItemVo vo = new TaoBaoItemVo();
                // coupon_amount is parsed as a double and then truncated, so "5.9" gives 5.
                vo.setCouponAmount((int) Double.parseDouble(itemJson.getString("coupon_amount")));
                vo.setPrice((String) itemJson.get("goods_price"));
                // commission_rate is a percentage here, hence the division by 100. With an origin
                // price of 50, a coupon of 10 and a rate of 20, the commission is (50 - 10) * 20 /
                // 100 = 8 and the final price is 50 - 8 - 10 = 32.
                vo.setTkRate(Float.parseFloat(itemJson.getString("commission_rate")));
                vo.setJhfPrice(((vo.getOriginPrice() - vo.getCouponAmount()) * vo.getTkRate()) / 100);
                vo.setDsjPrice(vo.getOriginPrice() - vo.getJhfPrice() - vo.getCouponAmount());
                vo.setTitle((String) itemJson.get("goods_title"));
                vo.setItem_id((String) itemJson.get("goods_id"));
                vo.setPic_path((String) itemJson.get("goods_pic"));
                // The item URL is built from the item id by the inherited getTbUrl, not read from
                // the reply.
                vo.setUrl(getTbUrl(vo.getItem_id()));
                vo.setTkCommFee(vo.getJhfPrice());
                // A missing goods_sale_num becomes the text "null" through String.valueOf.
                vo.setSold(String.valueOf(itemJson.getInteger("goods_sale_num")));
                vo.setFanliSearched(true);
                // The times are read as longs; getLongValue gives 0 when a key is missing.
                vo.setExpireTime(itemJson.getLongValue("expireTime"));
                vo.setEffectiveTime(itemJson.getLongValue("effectiveTime"));
                vo.setShopName(itemJson.getString("shopName"));
                vo.setJumpType("tb");
                result.add(vo);
            } catch (Exception ignore) {
            }
        }
        return result;
    }


}
