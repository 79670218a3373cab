/*
 * Queries a rebate search endpoint with a search condition's query parameters and turns the JSON
 * reply into a list of TaoBaoItemVo for display. getTaobaoItems builds the URL in processRequest,
 * fetches it through the inherited getRemoteResult, and passes the reply to parseTaobao along with
 * the condition, whose page number picks the hint text. The returned list may start with a
 * TaobaoItemVoFlag carrying a hint message, followed by one entry for each item that parsed
 * without error.
 */
package cn.ys.zkfl.biz.searchgood;

import android.text.TextUtils;

import cn.ys.zkfl.biz.searchgood.inteface.ListPlus;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.TaobaoItemVoFlag;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.ext.ClipboardSearchHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.HttpUrl;

public class TaobaoSearchStrategy extends CommonSearchStrategy {

    /**
     * These endpoint parts are joined in processRequest; addPathSegments splits the path on the
     * slash into the segments alitk and searchV2.htm.
     */
    private static String Scheme = "https";
    private static String Domain = "api.rebate-app.example";
    private static String Path_Segments = "alitk/searchV2.htm";

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition condition) {
        if (condition == null) {
            return null;
        }
        JSONObject jsonObject = processRequest(condition);
        return this.parseTaobao(jsonObject, condition);
    }

    private JSONObject processRequest(SearchCondition condition) {
        HttpUrl.Builder builder = new HttpUrl.Builder().scheme(Scheme).host(Domain).addPathSegments(Path_Segments);
        Map<String, String> queryMap = condition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                // The kw value goes through ClipboardSearchHelper.restoreTKLString and is written
                // back with setValue before the emptiness check, so a keyword that restores to
                // empty is not sent.
                if ("kw".equals(entry.getKey())) {
                    entry.setValue(ClipboardSearchHelper.restoreTKLString(entry.getValue()));
                }
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return this.getRemoteResult(builder.build());
    }

    private List<TaoBaoItemVo> parseTaobao(JSONObject jsonObject, SearchCondition condition) {

        List<TaoBaoItemVo> taoBaoItemVos = new ArrayList<>();
        //判断一下接口正常
        boolean baseError = jsonObject == null || jsonObject.isEmpty() || 1 != jsonObject.getIntValue("s");

        String ext = "您找的商品可能没返利，去购物车换个商品试试 >";
        // On error the result holds a single flag item with search type 4 and the default hint,
        // and no goods.
        if (baseError) {
            TaobaoItemVoFlag itemVoFlag = new TaobaoItemVoFlag();
            itemVoFlag.setMsg(ext);
            itemVoFlag.setSearchType(4);
            taoBaoItemVos.add(itemVoFlag);
            return taoBaoItemVos;
        }

        JSONObject dataObject = jsonObject.getJSONObject("r");
        //按搜索类型和页码决定列表有数据时的提示语
        String tip = null;
        Integer searchType = dataObject.getInteger("type");
        int page = 0;
        // Any failure while reading the page leaves page at 0, for example a null condition, no
        // page item or a non-Integer value. With page 0, none of the page tests below can pass.
        try {
            SearchCondition.SearchItem item = condition.getSearchItems().get("page");
            page = (Integer) item.getValues();
        } catch (Exception e) {
        }
        if (null != searchType) {
            // Type 1 shows the first hint on page 1 unless match is 1. Type 2 shows it on page 1
            // in every case. Type 3 shows the second hint from page 2 on. Any other type shows
            // none.
            switch (searchType) {
                case 1:
                    if (!(dataObject.containsKey("match") && dataObject.getInteger("match") ==1) && page==1) {
                        tip = "您找的商品可能没返利，去购物车换个商品试试 >";
                    } else {
                        tip = null;
                    }
                    break;
                case 2:
                    if(page==1) {
                        tip = "您找的商品可能没返利，去购物车换个商品试试 >";
                    } else {
                        tip = null;
                    }
                    break;
                case 3:
                    if (page > 1) {
                        tip = "90%的淘宝商品都有返利，快搜搜您购物车的宝贝吧 >";
                    } else {
                        tip = null;
                    }
                    break;
                default:
                    break;
            }

        }
        JSONArray taoBaoList = dataObject.getJSONArray("list");

        // ext starts as the default hint and is replaced by tip only when the list has items. An
        // empty or missing list therefore always gets the default hint, while a full list may get
        // no flag at all.
        boolean listError = taoBaoList == null || taoBaoList.size() == 0;

        if(!listError){
            ext = tip;
        }

        //处理UI显示
        if (!TextUtils.isEmpty(ext)) {
            TaobaoItemVoFlag itemVoFlag = new TaobaoItemVoFlag();
            itemVoFlag.setMsg(ext);
            itemVoFlag.setSearchType(searchType);
            if(dataObject.containsKey("match")){
                itemVoFlag.setMatchTkl(dataObject.getInteger("match"));
            }
            taoBaoItemVos.add(itemVoFlag);
        }
        String effectiveTimeStr = "";
        String expireTimeStr = "";
        //正常业务逻辑
        for (int i = 0; taoBaoList != null && i < taoBaoList.size(); i++) {
            try {
                JSONObject itemJson = taoBaoList.getJSONObject(i);
                TaoBaoItemVo vo = new TaoBaoItemVo();
                vo.setCouponAmount(itemJson.getIntValue("coupon_info2"));
                vo.setPrice((String) itemJson.get("zk_final_price"));
                // commission_rate is scaled by 10000, so 1500 becomes 0.15. With an origin price
                // of 100 and a coupon of 20, the commission is (100 - 20) * 0.15 = 12 and the
                // final price is 100 - 12 - 20 = 68.
                vo.setTkRate(itemJson.getFloatValue("commission_rate") / 10000f);
                vo.setJhfPrice((vo.getOriginPrice() - vo.getCouponAmount()) *  vo.getTkRate());
                vo.setDsjPrice(vo.getOriginPrice() - vo.getJhfPrice() - vo.getCouponAmount());
                vo.setTitle(itemJson.getString("title"));
                vo.setItem_id(itemJson.getString("num_iid"));
                vo.setPic_path(itemJson.getString("pict_url"));
                vo.setUrl(itemJson.getString("item_url"));
                vo.setTkCommFee(vo.getJhfPrice());
                vo.setSold(itemJson.getString("tk_total_sales"));
                vo.setFanliSearched(true);
                // Coupon dates use the yyyy-MM-dd pattern. If either date is missing or malformed,
                // any time not yet set stays unset, but the item is still kept.
                try {
                    effectiveTimeStr = itemJson.getString("coupon_start_time");
                    expireTimeStr = itemJson.getString("coupon_end_time");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date effectiveTime = simpleDateFormat.parse(effectiveTimeStr);
                    vo.setEffectiveTime(effectiveTime.getTime());
                    Date expireTime = simpleDateFormat.parse(expireTimeStr);
                    vo.setExpireTime(expireTime.getTime());
                } catch (Exception e) {
                }
                vo.setShopName(itemJson.getString("shop_title"));
                vo.setMobileCouponURL(itemJson.getString("coupon_share_url"));
                if (itemJson.containsKey("matched")) {
                    vo.setMatch(itemJson.getInteger("matched"));
                }
                vo.setJumpType("tb");
                taoBaoItemVos.add(vo);
            } catch (Exception ignore) {
            }
        }
        return taoBaoItemVos;
    }


    /**
     * Runs parseTaobao without a condition, so page stays 0 and no page-based tip applies. A
     * non-empty list is paired with the reply's top-level m value; an empty list gives null.
     */
    @Nullable
    private ListPlus<TaoBaoItemVo, Integer> parseTaobaoPlus(JSONObject jsonObject) {
        ListPlus<TaoBaoItemVo, Integer> data = null;
        List<TaoBaoItemVo> taoBaoItemVos = this.parseTaobao(jsonObject, null);
        if (taoBaoItemVos != null && taoBaoItemVos.size() > 0) {
            int match = jsonObject.getInteger("m");
            data = new ListPlus<>(taoBaoItemVos, match);
        }

        return data;
    }

}
