/*
 * Fetches a top-ranking goods list from one of two paths on the host of
 * Constants.ENDPOINT_FQBB_LOCAL, chosen by the data type given to the constructor, and turns the
 * listObjs entries into TaoBaoItemVo objects. At parse time the data type also decides which rate
 * field is read and which jump type is set: rateWl with "tb" for TYPE_HDK, and ratePc with "pdd"
 * for TYPE_PDD. getTaobaoItems returns the list, and getPagedItems adds the currentPage key; both
 * go through the inherited, blocking getRemoteResult.
 */
package cn.ys.zkfl.biz.searchgood;

import android.net.Uri;

import cn.ys.zkfl.biz.searchgood.inteface.ISearchPageGoodStrategy;
import cn.ys.zkfl.commonlib.utils.Constants;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

public class CategoryTopRankingStrategy extends CommonSearchStrategy implements ISearchPageGoodStrategy {
    /**
     *淘宝数据类型
     */
    public static final  int  TYPE_HDK= 1;
    /**
     * 拼多多数据类型
     */
    public static final int TYPE_PDD = 2;

    public static final String PATH_HDK = "hdk/list_top.htm";
    public static final String PATH_PDD = "pdd/list_top.htm";

    /**
     * parseJson reads this field on every call, while mPath is fixed in the constructor. Assigning
     * this public field later therefore changes the rate field used but not the path requested.
     */
    public int dataType;
    /**
     * Stays empty with the no-argument constructor or with a data type other than the two
     * constants.
     */
    private String mPath = "";
    /**
     * Leaves dataType at 0, which matches neither constant, so parsed items get a rate of 0 and no
     * jump type.
     */
    public CategoryTopRankingStrategy() {

    }

    /**
     * Any other value keeps the empty path and the zero-rate parse branch.
     */
    public CategoryTopRankingStrategy(int dataType) {
        this.dataType = dataType;
        if (TYPE_HDK == dataType) {
            mPath = PATH_HDK;
        } else if (TYPE_PDD == dataType) {
            mPath = PATH_PDD;
        }
    }

    @Override
    public List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition) {
        if (searchCondition == null) {
            return null;
        }
        // Only the scheme and host come from the endpoint; the path is mPath.
        final Uri parseUri = Uri.parse(Constants.ENDPOINT_FQBB_LOCAL);
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(parseUri.getScheme())
                .host(parseUri.getHost())
                .addPathSegments(mPath);
        Map<String, String> queryMap = searchCondition.getQueryMap();
        // Each query map entry becomes a query parameter, and a null or empty map adds none.
        if (queryMap != null && !queryMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = queryMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        JSONObject jsonObject = getRemoteResult(builder.build());
        return parseJson(jsonObject);
    }


    private List<TaoBaoItemVo> parseJson(JSONObject result) {
        List<TaoBaoItemVo> newItems = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            JSONArray list = result.getJSONArray("listObjs");
            if (list != null && list.size() != 0) {
                JSONObject tempJSONObject;
                for (int i = 0; i < list.size(); i++) {
                    // A failure on one entry, such as a null element, skips only that entry.
                    try {
                        tempJSONObject = list.getJSONObject(i);
                        TaoBaoItemVo tempItem = new TaoBaoItemVo();
                        // Integer division: a coupon of 1250 gives 12.
                        tempItem.setCouponAmount(tempJSONObject.getIntValue("coupon") / 100);
                        tempItem.setPrice(tempJSONObject.getString("originalPriceYuan"));
                        // Both rate fields are percentages divided by 100, so 15 becomes 0.15. For
                        // any other data type the rate is 0, which makes jhf 0 and dsj simply the
                        // origin price minus the coupon.
                        if (dataType == TYPE_HDK) {
                            tempItem.setTkRate(tempJSONObject.getFloatValue("rateWl") / 100F);
                            tempItem.setJumpType("tb");
                        } else if (dataType == TYPE_PDD) {
                            tempItem.setTkRate(tempJSONObject.getFloatValue("ratePc") / 100F);
                            tempItem.setJumpType("pdd");
                        } else {
                            tempItem.setTkRate(0);
                        }
                        // Runs after the price, coupon and rate are set because it reads them
                        // back. With getOriginPrice() at 50, coupon 10 and rate 0.15, jhf is (50 -
                        // 10) * 0.15 = 6 and dsj is 50 - 6 - 10 = 34.
                        tempItem.setJhfPrice((tempItem.getOriginPrice() - tempItem.getCouponAmount()) * tempItem.getTkRate());
                        tempItem.setDsjPrice(tempItem.getOriginPrice() - tempItem.getJhfPrice() - tempItem.getCouponAmount());
                        tempItem.setTitle(tempJSONObject.getString("title"));
                        tempItem.setItem_id(tempJSONObject.getString("itemOutId"));
                        tempItem.setPic_path(tempJSONObject.getString("imageUrl"));
                        tempItem.setUrl(tempJSONObject.getString("itemUrl"));
                        tempItem.setTkCommFee(tempItem.getJhfPrice());
                        tempItem.setSold(tempJSONObject.getString("soldCount"));
                        tempItem.setFanliSearched(true);
                        tempItem.setExpireTime(tempJSONObject.getLongValue("expireTime"));
                        tempItem.setEffectiveTime(tempJSONObject.getLongValue("effectiveTime"));
                        tempItem.setShopName(tempJSONObject.getString("shopName"));
                        tempItem.setMobileCouponURL(tempJSONObject.getString("mobileCouponURL"));
                        newItems.add(tempItem);
                    } catch (Exception ignored) {

                    }
                }
            }
        }
        return newItems;
    }

    @Override
    public PagedData<TaoBaoItemVo, Integer> getPagedItems(SearchCondition searchCondition) {
        if (searchCondition == null) {
            return null;
        }
        final Uri parseUri = Uri.parse(Constants.ENDPOINT_FQBB_LOCAL);
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(parseUri.getScheme())
                .host(parseUri.getHost())
                .addPathSegments(mPath);
        Map<String, String> queryMap = searchCondition.getQueryMap();
        if (queryMap != null && !queryMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = queryMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        JSONObject jsonObject = getRemoteResult(builder.build());
        List<TaoBaoItemVo> items = parseJson(jsonObject);
        // parseKey reads the same response as parseJson, so a failed request yields an empty list
        // with key 0.
        Integer pagedKey = parseKey(jsonObject);
        return new PagedData<>(items, pagedKey);
    }

    /**
     * Same page-key rule as in CategoryRankingStrategy: currentPage when present, otherwise 0.
     */
    private Integer parseKey(JSONObject jsonObject) {
        Integer pageKey = 0;
        if (jsonObject != null && !jsonObject.isEmpty()) {
            if (jsonObject.containsKey("currentPage")) {
                pageKey = jsonObject.getIntValue("currentPage");
            }
        }
        return pageKey;
    }
}
