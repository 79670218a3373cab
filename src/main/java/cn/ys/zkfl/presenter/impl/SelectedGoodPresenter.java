package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.Goods;
import cn.ys.zkfl.domain.entity.GoodsNav;
import cn.ys.zkfl.domain.entity.TaoBaoItemVo;
import cn.ys.zkfl.domain.entity.TbCateVo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.AlimamaHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 精选商城与超级券的数据: getSelectedGood 取淘宝联盟精选频道（特价好货、女装尖货等）的一页商品和类目导航，
 * loadGoodsNavs / loadGoods 取超级券的类目和类目下的商品。回调都在主线程，onDestroy 后不再回调。
 */
public class SelectedGoodPresenter extends BasePresenter {

    /**
     * 精选频道每页商品数
     */
    private static final int CHANNEL_PAGE_SIZE = 20;

    /**
     * 超级券每页商品数
     */
    private static final int GOODS_PAGE_SIZE = 20;

    /**
     * 精选频道 channel 的第 toPage 页（从 1 开始）。catIds、level 为空时不按类目筛选，sortType 为空串时默认排序。
     * 成功时给出商品（价格、券、佣金均为元，tkRate 为百分比）和频道的类目导航。
     */
    public void getSelectedGood(String channel, int toPage, String catIds, Integer level, String sortType,
                                final SelectGoodGetCallBack callBack) {
        // A failure is reported when data is missing, or when info is present and its ok is false.
        // An answer with data but no info counts as success. When info is absent the failure
        // message is null.
        mSubscriptions.add(ServiceManager.createService(AlimamaHttpService.class)
                .getChannelItems(channel, toPage, CHANNEL_PAGE_SIZE, catIds, level, sortType)
                .compose(this.<JSONObject>applyScheduler())
                .subscribe(json -> {
                    JSONObject data = json == null ? null : json.getJSONObject("data");
                    JSONObject info = json == null ? null : json.getJSONObject("info");
                    if (data == null || (info != null && !info.getBooleanValue("ok"))) {
                        if (callBack != null) {
                            callBack.onGetGoodFail(info == null ? null : info.getString("message"));
                        }
                        return;
                    }
                    if (callBack != null) {
                        // A missing pageList or navigator gives an empty list, never null.
                        callBack.onGetGoodSucc(parseChannelGoods(data.getJSONArray("pageList")),
                                parseNavigator(data.getJSONArray("navigator")));
                    }
                }, e -> {
                    if (callBack != null) {
                        callBack.onGetGoodFail(e.getMessage());
                    }
                }));
    }

    /**
     * Numeric fields the item lacks, such as the coupon amount and coupon times, come out as 0,
     * because fastjson's getIntValue and getLongValue return 0 for a missing key.
     */
    private List<TaoBaoItemVo> parseChannelGoods(JSONArray pageList) {
        List<TaoBaoItemVo> goods = new ArrayList<>();
        if (pageList == null) {
            return goods;
        }
        for (int i = 0; i < pageList.size(); i++) {
            JSONObject item = pageList.getJSONObject(i);
            TaoBaoItemVo vo = new TaoBaoItemVo();
            vo.setItem_id(item.getString("auctionId"));
            // Strips every HTML tag from the title, so "<span>裙</span>子" becomes "裙子". A null
            // title becomes "".
            vo.setTitle(item.getString("title") == null ? "" : item.getString("title").replaceAll("<[^>]*>", ""));
            vo.setPic_path(item.getString("pictUrl"));
            vo.setUrl(item.getString("auctionUrl"));
            vo.setPrice(item.getString("zkPrice"));
            vo.setShopName(item.getString("shopTitle"));
            vo.setSold(item.getString("biz30day"));
            vo.setCouponAmount(item.getIntValue("couponAmount"));
            vo.setMobileCouponURL(item.getString("couponLink"));
            vo.setEffectiveTime(item.getLongValue("couponEffectiveStartTime"));
            vo.setExpireTime(item.getLongValue("couponEffectiveEndTime"));
            // The commission fields are set only when tkRate is present. Items without it keep
            // TaoBaoItemVo's own defaults.
            if (item.containsKey("tkRate")) {
                vo.setTkRate(item.getFloatValue("tkRate"));
                vo.setTkCommFee(item.getFloatValue("tkCommFee"));
                vo.setJhfPrice(item.getFloatValue("tkCommFee"));
            }
            vo.setFanliSearched(true);
            goods.add(vo);
        }
        return goods;
    }

    /**
     * Keeps the server's order. An entry without level gets 0.
     */
    private LinkedList<TbCateVo> parseNavigator(JSONArray navigator) {
        LinkedList<TbCateVo> cates = new LinkedList<>();
        if (navigator == null) {
            return cates;
        }
        for (int i = 0; i < navigator.size(); i++) {
            JSONObject nav = navigator.getJSONObject(i);
            cates.add(new TbCateVo(nav.getString("id"), nav.getIntValue("level"), nav.getString("name")));
        }
        return cates;
    }

    /**
     * 超级券的类目（含子类目），只保留 parentId 为给定值的类目；失败时给出空列表。
     */
    public void loadGoodsNavs(final int parentId, final LoadGoodsNavListener listener) {
        mSubscriptions.add(ServiceManager.createService(FqbbHttpService.class)
                .getCates()
                .map(resp -> {
                    List<GoodsNav.R> navs = new ArrayList<>();
                    // Any answer that is not seql-one, or that has no r array, yields an empty
                    // list and still reaches onFinish as a normal result.
                    JSONArray arr = resp.isSeqlOne() ? resp.getRJsonArray() : null;
                    if (arr != null) {
                        for (GoodsNav.R nav : arr.toJavaList(GoodsNav.R.class)) {
                            // Only direct children of parentId are kept. Deeper levels are
                            // dropped.
                            if (nav.parentId == parentId) {
                                navs.add(nav);
                            }
                        }
                    }
                    return navs;
                })
                .compose(this.<List<GoodsNav.R>>applyScheduler())
                .subscribe(navs -> {
                    if (listener != null) {
                        listener.onFinish(navs);
                    }
                }, e -> {
                    if (listener != null) {
                        // This empty list is immutable, so a listener must copy it before adding
                        // to it.
                        listener.onFinish(Collections.<GoodsNav.R>emptyList());
                    }
                }));
    }

    /**
     * 超级券一个类目的第 pageNo 页商品（sortType 8 综合、11 销量、1 最新）；失败时给出空列表，
     * 让列表结束刷新状态。
     */
    public void loadGoods(long cateId, long pageNo, long sortType, final LoadGoodsListener listener) {
        mSubscriptions.add(ServiceManager.createService(FqbbLocalHttpService.class)
                .getCateGoods(cateId, pageNo, GOODS_PAGE_SIZE, sortType)
                .map(this::parseGoods)
                .compose(this.<List<Goods>>applyScheduler())
                .subscribe(goods -> {
                    if (listener != null) {
                        listener.onFinish(goods);
                    }
                }, e -> {
                    if (listener != null) {
                        // Unlike loadGoodsNavs, a failure here gives a fresh, mutable list.
                        listener.onFinish(new ArrayList<Goods>());
                    }
                }));
    }

    private List<Goods> parseGoods(HttpResp resp) {
        // A non seql-one answer or a missing r array gives an empty list, which looks the same to
        // the listener as a network error.
        JSONArray arr = resp.isSeqlOne() ? resp.getRJsonArray() : null;
        return arr == null ? new ArrayList<Goods>() : arr.toJavaList(Goods.class);
    }

    public interface SelectGoodGetCallBack {
        void onGetGoodSucc(List<TaoBaoItemVo> taobaoItemVos, LinkedList<TbCateVo> cateList);

        void onGetGoodFail(String msg);
    }

    public interface LoadGoodsListener {
        void onFinish(List<Goods> goods);
    }

    public interface LoadGoodsNavListener {
        void onFinish(List<GoodsNav.R> goodsNavs);
    }
}
