/*
 * Base for the search strategies. getRemoteResult performs a blocking GET and parses the body as a
 * fastjson JSONObject, and PagedData pairs a result list with a paging key for the getPagedItems
 * methods of subclasses.
 */
package cn.ys.zkfl.biz.searchgood;

import android.text.TextUtils;
import android.util.Log;

import cn.ys.zkfl.biz.searchgood.inteface.ISearchGoodStrategy;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.ext.SearchCondition;
import cn.ys.zkfl.ext.HttpClientManger;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class CommonSearchStrategy implements ISearchGoodStrategy {
    /**
     * Filled lazily on the first request from HttpClientManger's search client, then reused by the
     * same instance.
     */
    protected OkHttpClient okHttpClient;

    @Override
    public JSONObject getRemoteResult(HttpUrl httpUrl) {
        if (okHttpClient == null) {
            okHttpClient = HttpClientManger.getIntance().getSearchHttpClient();
        }
        Request request = new Request
                .Builder()
                .url(httpUrl)
                .build();
        Log.i("CommonSearchStrategy", "httpUrl =" + httpUrl.toString());
        JSONObject resultObj = null;
        try {
            // execute() blocks the calling thread until the response arrives, so this call belongs
            // off the main thread.
            Response response = okHttpClient.newCall(request).execute();
            // The body is read before the status check. A non-2xx status, or any exception in the
            // call, the read or the parse, leaves the result null.
            String resultString = response.body().string();
            if (response.isSuccessful()) {
                resultObj = JSONObject.parseObject(resultString);
            }
        } catch (Exception ignored) {
        }
        return resultObj;
    }


    // 用商品id拼出淘宝商品链接
    protected String getTbUrl(String itemUrl) {
        // A null or empty id gives an empty string rather than a link.
        if (TextUtils.isEmpty(itemUrl)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("https://").append("item.taobao.com").append("/item.htm?id=" + itemUrl);
        return sb.toString();
    }

    @Override
    public abstract List<TaoBaoItemVo> getTaobaoItems(SearchCondition searchCondition);

    public static class PagedData<T, G> {
        List<T> list;
        G pagedKey;

        public PagedData(List<T> list, G pagedKey) {
            this.list = list;
            this.pagedKey = pagedKey;
        }

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }

        public G getPagedKey() {
            return pagedKey;
        }

        public void setPagedKey(G pagedKey) {
            this.pagedKey = pagedKey;
        }
    }
}
