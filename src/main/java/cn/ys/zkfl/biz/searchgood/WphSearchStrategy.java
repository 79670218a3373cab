/*
 * Runs a keyword search against the wph/search.htm endpoint with the condition's query entries. It
 * maps the listObjs array of the reply into TaoBaoItemVo entries with the vip jump type. It
 * returns null for a null condition, and an empty list when the reply is empty or its s flag is
 * false or missing. Any item that throws while parsing is skipped.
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

public class WphSearchStrategy extends CommonSearchStrategy {

    private static String Scheme = "https";
    private static String Domain = "api.rebate-app.example";
    private static String Path_Segments = "wph/search.htm";

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition) {
        if (condition == null) {
            return null;
        }
        HttpUrl.Builder builder = new HttpUrl.Builder().scheme(Scheme).host(Domain).addPathSegments(Path_Segments);
        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            // Every entry is sent, including entries with empty values.
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        JSONObject jsonObject = this.getRemoteResult(builder.build());
        return this.parseWph(jsonObject);
    }

    private List<TaoBaoItemVo> parseWph(JSONObject jsonObject) {
        List<TaoBaoItemVo> taoBaoItemVos = new ArrayList<>();
        //判断一下接口正常不正常
        if (jsonObject == null || jsonObject.isEmpty()) {
            return taoBaoItemVos;
        }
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
                // Coupon and price arrive in hundredths. Integer division turns a coupon of 1550
                // into 15, and a soldPrice of 12990 becomes 129.9 before two-place rounding.
                vo.setCouponAmount(itemJson.getIntValue("coupon") / 100);
                vo.setPrice(Arith.roundString(itemJson.getFloatValue("soldPrice") / 100f, 2));
                // The rate is used as given. If the origin price is 100, getCoupon gives 15 and
                // the rate is 0.2, the commission is (100 - 15) * 0.2 = 17. The final price is 100
                // - 17 = 83, because only the commission is subtracted.
                vo.setTkRate(itemJson.getFloatValue("maxCommissionRate"));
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

}
