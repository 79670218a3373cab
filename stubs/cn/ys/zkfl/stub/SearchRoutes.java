/*
 * Stand-in of the app's servers, search area: the goods searches of every search strategy
 * (biz/searchgood: Taobao searchV2, 超级券, v1, JD, PDD, Vipshop, Suning, Douyin keyword searches,
 * the JD / Vipshop / Douyin channel lists, the category search and the Taobao / PDD top lists), the
 * old Taobao search of SearchPresenter, the search suggest host, the search box hint words and the
 * clipboard check (淘口令 and goods links, TklPresenter.checkTkl). The search hosts reach this server
 * through HttpClientManger's rewrite, which keeps only the path. Every list is made from the seed
 * goods: filtered by platform, keyword (every word in the title or shop name), category, sorted and
 * paged as the request asks. Shapes are those each strategy parses.
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.json;
import static cn.ys.zkfl.stub.StubServer.ok;

final class SearchRoutes {

    private static final int DEFAULT_PAGE_SIZE = 20;

    /** 搜索排序: 综合（seed 顺序）、销量从高到低、券后价从低到高、返利比例从高到低 */
    private static final int SORT_DEFAULT = 0;
    private static final int SORT_SALES = 1;
    private static final int SORT_PRICE = 2;
    private static final int SORT_RATE = 3;

    /** 淘口令: 【标题】 加上两个货币符号之间的口令 */
    private static final Pattern TKL_TITLE = Pattern.compile("【(.+?)】");
    private static final Pattern TKL_CODE = Pattern.compile("[￥€₤$]([^\\s￥€₤$]+)[￥€₤$]");
    private static final Pattern URL = Pattern.compile("https?://[^\\s，。]+");
    private static final Pattern NUMBER_HTML = Pattern.compile("/(?:product-)?([0-9]+)(?:-[0-9]+)?\\.html?$");

    private SearchRoutes() {
    }

    static void register(StubServer s) {
        // 淘宝搜索 (TaobaoSearchStrategy): r.type 1 淘口令搜索（match 1 找到了口令的商品）, 3 关键词搜索.
        s.route("/alitk/searchV2.htm", req -> {
            String kw = keyword(req);
            int type = 3;
            int match = 0;
            String exactTitle = null;
            String tklTitle = tklTitle(kw);
            if (tklTitle != null) {
                type = 1;
                kw = tklTitle;
                JSONObject good = findByTitle(s, "taobao", tklTitle);
                if (good != null) {
                    match = 1;
                    exactTitle = good.getString("title");
                }
            }
            List<JSONObject> goods = search(s, "taobao", kw, null, intParam(req, "sort", SORT_DEFAULT));
            if (exactTitle != null) {
                // the goods of the 口令 first
                final String title = exactTitle;
                goods.sort(Comparator.comparingInt(g -> title.equals(g.getString("title")) ? 0 : 1));
            }
            JSONArray list = new JSONArray();
            for (JSONObject g : page(goods, req)) {
                JSONObject o = taobaoItem(g);
                o.put("matched", exactTitle != null && exactTitle.equals(g.getString("title")) ? 1 : 0);
                list.add(o);
            }
            JSONObject r = new JSONObject(true);
            r.put("type", type);
            r.put("match", match);
            r.put("list", list);
            return ok(r);
        });

        // 超级券 (CjqSearchStrategy): r.data.list, keyword in query.
        s.route("/product/super_search.htm", req -> {
            JSONObject data = new JSONObject(true);
            data.put("list", items(taobaoPage(s, req), SearchRoutes::taobaoItem));
            JSONObject r = new JSONObject(true);
            r.put("data", data);
            return ok(r);
        });

        // v1 (V1SearchStrategy): {"data":[...]} without envelope.
        s.route("/api/v1/search", req -> {
            JSONObject body = new JSONObject(true);
            body.put("data", items(taobaoPage(s, req), SearchRoutes::v1Item));
            return json(body);
        });

        // 淘宝 h5 搜索 (SearchPresenter / TaoBaoSearchHttpService): {"listItem":[...]} by q and page.
        s.route("/search", req -> {
            JSONObject body = new JSONObject(true);
            body.put("listItem", items(taobaoPage(s, req), SearchRoutes::h5Item));
            return json(body);
        });

        // 京东 / 拼多多 搜索和京东频道: listObjs at the top level (PagedData shape), cateId filters.
        s.route("/jd/search.htm", req -> json(platformPage(s, req, "jd", SearchRoutes::cashbackItem)));
        s.route("/jd/cateItems.htm", req -> json(platformPage(s, req, "jd", SearchRoutes::cashbackItem)));
        s.route("/pdd/search.htm", req -> json(platformPage(s, req, "pdd", SearchRoutes::cashbackItem)));

        // 唯品会 / 苏宁 / 抖音 搜索: {"s","r":{listObjs}}; the channels add currentPage at the top level.
        s.route("/wph/search.htm", req -> ok(platformPage(s, req, "wph", SearchRoutes::unionItem)));
        s.route("/suning/search.htm", req -> ok(platformPage(s, req, "suning", SearchRoutes::unionItem)));
        s.route("/douyin/search.htm", req -> ok(platformPage(s, req, "douyin", SearchRoutes::unionItem)));
        s.route("/wph/cateItems.htm", req -> channelPage(platformPage(s, req, "wph", SearchRoutes::unionItem)));
        s.route("/douyin/cateItems.htm", req -> channelPage(platformPage(s, req, "douyin", SearchRoutes::unionItem)));

        // 分类搜索 (CategoryRankingStrategy): Taobao goods of top category cid (0: all) whose title has
        // keywords, or of the top category named keywords; sortType 0 综合 4 销量 1 价格 5 返利.
        s.route("/hdk/search.htm", req -> {
            int sortType = intParam(req, "sortType", 0);
            int sort = sortType == 4 ? SORT_SALES : sortType == 1 ? SORT_PRICE : sortType == 5 ? SORT_RATE : SORT_DEFAULT;
            JSONObject named = find(s.data.getJSONObject("config").getJSONArray("hdkCategories"), "name", req.param("keywords"));
            List<JSONObject> goods = named != null ? search(s, "taobao", null, named.getString("id"), sort)
                    : search(s, "taobao", req.param("keywords"), cate(req, "cid"), sort);
            // Here currentPage is the page to ask for next, which CategoryItemFragment pages by.
            JSONObject page = pageOf(goods, req, SearchRoutes::cashbackItem);
            page.put("currentPage", page.getIntValue("currentPage") + 1);
            return json(page);
        });

        // 榜单 (CategoryTopRankingStrategy, FqbbHttpService.getPddTopGoods): best sellers first.
        s.route("/hdk/list_top.htm", req -> json(pageOf(search(s, "taobao", null, null, SORT_SALES), req, SearchRoutes::cashbackItem)));
        s.route("/pdd/list_top.htm", req -> json(pageOf(search(s, "pdd", null, null, SORT_SALES), req, SearchRoutes::cashbackItem)));

        // 搜索联想 (suggest.taobao.com/sug): hint words and goods titles holding q, as [word, count].
        s.route("/sug", req -> {
            String q = req.param("q");
            JSONArray result = new JSONArray();
            List<String> words = new ArrayList<>();
            if (q != null && !q.trim().isEmpty()) {
                String key = q.trim().toLowerCase(Locale.ROOT);
                JSONArray hints = s.data.getJSONObject("config").getJSONArray("searchHints");
                for (int i = 0; hints != null && i < hints.size(); i++) {
                    String content = hints.getJSONObject(i).getString("content");
                    if ("1".equals(hints.getJSONObject(i).getString("canSearch")) && content != null
                            && content.toLowerCase(Locale.ROOT).contains(key) && !words.contains(content)) {
                        words.add(content);
                    }
                }
                for (int i = 0; i < s.list("goods").size(); i++) {
                    String title = s.list("goods").getJSONObject(i).getString("title");
                    if (title != null && title.toLowerCase(Locale.ROOT).contains(key) && !words.contains(title)) {
                        words.add(title);
                    }
                }
            }
            for (String word : words.subList(0, Math.min(10, words.size()))) {
                JSONArray pair = new JSONArray();
                pair.add(word);
                pair.add(String.valueOf(search(s, null, word, null, SORT_DEFAULT).size()));
                result.add(pair);
            }
            JSONObject body = new JSONObject(true);
            body.put("result", result);
            return json(body);
        });

        // 搜索框提示词 (SearchPromptFragment): r.hints = [SearchHintInfo].
        s.route("/config/searchHints.htm", req -> {
            JSONObject r = new JSONObject(true);
            r.put("hints", s.data.getJSONObject("config").getJSONArray("searchHints"));
            return ok(r);
        });

        // 剪贴板检查 (TklPresenter.checkTkl): 淘口令 by its title, goods links by url or id. A held good
        // gives platform + item (+ qdPoint for a logged-in user); a 口令 of no held good gives its
        // title; a link of a known platform but no held good gives the platform only; a link of
        // another site fails with a "不支持返利" m; other text is not a 口令.
        s.route("/good/checkTkl.htm", req -> {
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) {
                return fail("content_empty");
            }
            int qdPoint = req.user() == null ? 0 : s.data.getJSONObject("config").getIntValue("tklQdPoint");
            String tklTitle = tklTitle(content);
            if (tklTitle != null) {
                JSONObject good = findByTitle(s, "taobao", tklTitle);
                JSONObject r = new JSONObject(true);
                r.put("isTpwd", true);
                if (good == null) {
                    r.put("title", tklTitle);
                } else {
                    r.put("platform", "TAOBAO");
                    r.put("item", tklItem(good));
                    r.put("qdPoint", qdPoint);
                }
                return ok(r);
            }
            Matcher url = URL.matcher(content);
            if (url.find()) {
                HttpUrl link = HttpUrl.parse(url.group());
                String platform = link == null ? null : platformOfHost(link.host());
                if (platform == null) {
                    return fail("该链接不支持返利");
                }
                JSONObject r = new JSONObject(true);
                r.put("isTpwd", true);
                r.put("platform", platformFlag(platform));
                JSONObject good = findByLink(s, platform, link);
                if (good != null) {
                    r.put("item", tklItem(good));
                    r.put("qdPoint", qdPoint);
                }
                return ok(r);
            }
            JSONObject r = new JSONObject(true);
            r.put("isTpwd", false);
            return ok(r);
        });
    }

    /************************************ 查找 ************************************/

    /**
     * The seed goods of platform (null: all) holding every word of keyword in title or shop name,
     * of category cateId (null: all), sorted.
     */
    private static List<JSONObject> search(StubServer s, String platform, String keyword, String cateId, int sort) {
        List<JSONObject> result = new ArrayList<>();
        String[] words = keyword == null ? new String[0] : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+");
        JSONArray goods = s.list("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            if (platform != null && !platform.equals(g.getString("platform"))) {
                continue;
            }
            if (cateId != null && !cateId.equals(g.getString("cateId"))) {
                continue;
            }
            String text = (g.getString("title") + " " + g.getString("shopName")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                if (!word.isEmpty() && !text.contains(word)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                result.add(g);
            }
        }
        switch (sort) {
            case SORT_SALES:
                result.sort((a, b) -> Integer.compare(b.getIntValue("soldCount"), a.getIntValue("soldCount")));
                break;
            case SORT_PRICE:
                result.sort(Comparator.comparingInt(g -> g.getIntValue("price") - g.getIntValue("coupon")));
                break;
            case SORT_RATE:
                result.sort((a, b) -> Integer.compare(b.getIntValue("rateWl"), a.getIntValue("rateWl")));
                break;
            default:
                break;
        }
        return result;
    }

    /** The good of platform whose title is the given one, or holds it, or is held by it. */
    private static JSONObject findByTitle(StubServer s, String platform, String title) {
        JSONObject contained = null;
        for (int i = 0; i < s.list("goods").size(); i++) {
            JSONObject g = s.list("goods").getJSONObject(i);
            String t = g.getString("title");
            if (!platform.equals(g.getString("platform")) || t == null) {
                continue;
            }
            if (t.equals(title)) {
                return g;
            }
            if (contained == null && (t.contains(title) || title.contains(t))) {
                contained = g;
            }
        }
        return contained;
    }

    /** The good of platform with this item url, or with the id the url carries. */
    private static JSONObject findByLink(StubServer s, String platform, HttpUrl link) {
        String id = null;
        for (String name : new String[]{"id", "goods_id", "itemId", "item_id", "productId"}) {
            if (link.queryParameter(name) != null) {
                id = link.queryParameter(name);
                break;
            }
        }
        if (id == null) {
            Matcher m = NUMBER_HTML.matcher(link.encodedPath());
            if (m.find()) {
                id = m.group(1);
            }
        }
        for (int i = 0; i < s.list("goods").size(); i++) {
            JSONObject g = s.list("goods").getJSONObject(i);
            if (!platform.equals(g.getString("platform"))) {
                continue;
            }
            HttpUrl itemUrl = HttpUrl.parse(g.getString("itemUrl"));
            if ((itemUrl != null && itemUrl.host().equals(link.host()) && itemUrl.encodedPath().equals(link.encodedPath())
                    && String.valueOf(itemUrl.encodedQuery()).equals(String.valueOf(link.encodedQuery())))
                    || (id != null && id.equals(g.getString("id")))) {
                return g;
            }
        }
        return null;
    }

    /** Seed platform of a goods page host, or null for other sites. */
    private static String platformOfHost(String host) {
        if (hostIn(host, "taobao.com", "tmall.com", "tb.cn", "tmall.hk")) {
            return "taobao";
        } else if (hostIn(host, "jd.com", "jd.hk")) {
            return "jd";
        } else if (hostIn(host, "yangkeduo.com", "pinduoduo.com", "pdd.com")) {
            return "pdd";
        } else if (hostIn(host, "vip.com")) {
            return "wph";
        } else if (hostIn(host, "suning.com")) {
            return "suning";
        } else if (hostIn(host, "kaola.com")) {
            return "kaola";
        } else if (hostIn(host, "jinritemai.com", "douyin.com")) {
            return "douyin";
        }
        return null;
    }

    private static boolean hostIn(String host, String... domains) {
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /** checkTkl's platform flag */
    private static String platformFlag(String platform) {
        switch (platform) {
            case "taobao":
                return "TAOBAO";
            case "wph":
                return "VIP";
            default:
                return platform.toUpperCase(Locale.ROOT);
        }
    }

    /** The title of a 淘口令 (【title】 with a ￥code￥-like code), or null. */
    private static String tklTitle(String text) {
        if (text == null) {
            return null;
        }
        Matcher title = TKL_TITLE.matcher(text);
        return title.find() && TKL_CODE.matcher(text).find() ? title.group(1).trim() : null;
    }

    /************************************ 分页 ************************************/

    /** kw, else q, else query, else keyword */
    private static String keyword(StubServer.Req req) {
        for (String name : new String[]{"kw", "q", "query", "keyword"}) {
            String value = req.param(name);
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return null;
    }

    private static int intParam(StubServer.Req req, String name, int def) {
        return req.intParam(name, def);
    }

    private static int pageSize(StubServer.Req req) {
        int size = req.intParam("pageSize", req.intParam("pagesize", DEFAULT_PAGE_SIZE));
        return size > 0 ? size : DEFAULT_PAGE_SIZE;
    }

    /** The requested page (1-based page, pageSize / pagesize) of goods. */
    private static List<JSONObject> page(List<JSONObject> goods, StubServer.Req req) {
        int size = pageSize(req);
        int page = Math.max(req.intParam("page", 1), 1);
        int from = Math.min((page - 1) * size, goods.size());
        return goods.subList(from, Math.min(from + size, goods.size()));
    }

    /** The requested page of the Taobao goods of the request's keyword and sort. */
    private static List<JSONObject> taobaoPage(StubServer s, StubServer.Req req) {
        return page(search(s, "taobao", keyword(req), null, intParam(req, "sort", SORT_DEFAULT)), req);
    }

    /** Each good as item(good). */
    private static JSONArray items(List<JSONObject> goods, Function<JSONObject, JSONObject> item) {
        JSONArray list = new JSONArray();
        for (JSONObject g : goods) {
            list.add(item.apply(g));
        }
        return list;
    }

    /** The requested page as PagedData of items. */
    private static JSONObject pageOf(List<JSONObject> goods, StubServer.Req req, Function<JSONObject, JSONObject> item) {
        return OrderRoutes.page(items(goods, item), req.intParam("page", 1), pageSize(req));
    }

    /** The goods of platform by the request's keyword, cateId and sort, as PagedData of items. */
    private static JSONObject platformPage(StubServer s, StubServer.Req req, String platform,
                                           Function<JSONObject, JSONObject> item) {
        return pageOf(search(s, platform, keyword(req), cate(req, "cateId"), intParam(req, "sort", SORT_DEFAULT)), req, item);
    }

    /** The category parameter name filters by; absent, empty or 0 (a channel's main page) is every category. */
    private static String cate(StubServer.Req req, String name) {
        String cateId = req.param(name);
        return cateId == null || cateId.isEmpty() || "0".equals(cateId) ? null : cateId;
    }

    /** Envelope with the page number also at the top level, as the channel strategies read it. */
    private static okhttp3.mockwebserver.MockResponse channelPage(JSONObject page) {
        JSONObject body = new JSONObject(true);
        body.put("s", 1);
        body.put("m", "ok");
        body.put("r", page);
        body.put("currentPage", page.getIntValue("currentPage"));
        return json(body);
    }

    /************************************ 商品 ************************************/

    private static long couponStart() {
        return System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1);
    }

    private static long couponEnd() {
        return System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7);
    }

    /** The coupon page of a good with a coupon, else null. */
    private static String couponUrl(JSONObject g) {
        if (g.getIntValue("coupon") <= 0) {
            return null;
        }
        switch (g.getString("platform")) {
            case "taobao":
                return "https://uland.taobao.com/coupon/edetail?itemId=" + g.getString("id");
            case "jd":
                return "https://coupon.m.jd.com/coupons/show.action?itemId=" + g.getString("id");
            case "pdd":
                return "https://mobile.yangkeduo.com/goods.html?goods_id=" + g.getString("id");
            default:
                return g.getString("itemUrl");
        }
    }

    /** A good as a Taobao search item: coupon in yuan, price as text, commission_rate in 1/10000. */
    private static JSONObject taobaoItem(JSONObject g) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject o = new JSONObject(true);
        o.put("num_iid", g.getString("id"));
        o.put("item_id", g.getString("id"));
        o.put("title", g.getString("title"));
        o.put("pict_url", g.getString("imageUrl"));
        o.put("item_url", g.getString("itemUrl"));
        o.put("zk_final_price", StartRoutes.yuan(g.getIntValue("price")));
        o.put("coupon_info2", g.getIntValue("coupon") / 100);
        o.put("commission_rate", g.getIntValue("rateWl"));
        o.put("tk_total_sales", String.valueOf(g.getIntValue("soldCount")));
        o.put("coupon_start_time", day.format(new Date(couponStart())));
        o.put("coupon_end_time", day.format(new Date(couponEnd())));
        o.put("shop_title", g.getString("shopName"));
        o.put("coupon_share_url", couponUrl(g));
        return o;
    }

    /** A good as a v1 search item: coupon and rate (percent) as text. */
    private static JSONObject v1Item(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("goods_id", g.getString("id"));
        o.put("goods_title", g.getString("title"));
        o.put("goods_pic", g.getString("imageUrl"));
        o.put("goods_price", StartRoutes.yuan(g.getIntValue("price")));
        o.put("coupon_amount", StartRoutes.yuan(g.getIntValue("coupon")));
        o.put("commission_rate", BigDecimal.valueOf(g.getIntValue("rateWl"), 2).toPlainString());
        o.put("goods_sale_num", g.getIntValue("soldCount"));
        o.put("effectiveTime", couponStart());
        o.put("expireTime", couponEnd());
        o.put("shopName", g.getString("shopName"));
        return o;
    }

    /** A good as a Taobao h5 search item: price in yuan, sold as text. */
    private static JSONObject h5Item(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("item_id", g.getString("id"));
        o.put("title", g.getString("title"));
        o.put("pic_path", g.getString("imageUrl"));
        o.put("price", StartRoutes.yuan(g.getIntValue("price")));
        o.put("sold", String.valueOf(g.getIntValue("soldCount")));
        o.put("url", g.getString("itemUrl"));
        o.put("nick", g.getString("shopName"));
        return o;
    }

    /** A good as a cashback list item (JD, PDD, hdk): the home list item with shop, coupon page and coupon times. */
    private static JSONObject cashbackItem(JSONObject g) {
        JSONObject o = HomeRoutes.listObj(g);
        o.put("shopName", g.getString("shopName"));
        o.put("mobileCouponURL", couponUrl(g));
        o.put("effectiveTime", couponStart());
        o.put("expireTime", couponEnd());
        return o;
    }

    /** A good as a union list item (Vipshop, Suning, Douyin): prices in fen, rate as a fraction. */
    private static JSONObject unionItem(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("itemId", g.getString("id"));
        o.put("itemTitle", g.getString("title"));
        o.put("imgUrl", g.getString("imageUrl"));
        o.put("itemUrl", g.getString("itemUrl"));
        o.put("soldPrice", g.getIntValue("price"));
        o.put("coupon", g.getIntValue("coupon"));
        o.put("maxCommissionRate", BigDecimal.valueOf(g.getIntValue("rateWl"), 4).doubleValue());
        o.put("volume", String.valueOf(g.getIntValue("soldCount")));
        o.put("shopName", g.getString("shopName"));
        o.put("supplierCode", g.getString("supplierCode"));
        o.put("couponActivityUrl", couponUrl(g));
        return o;
    }

    /** A good as checkTkl's item: prices and coupon in yuan, commission rate as a fraction. */
    private static JSONObject tklItem(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("goodsId", g.getString("id"));
        o.put("goodsTitle", g.getString("title"));
        o.put("goodsPic", g.getString("imageUrl"));
        o.put("goodsSaleNum", g.getLongValue("soldCount"));
        o.put("itemUrl", g.getString("itemUrl"));
        o.put("zkFinalPrice", BigDecimal.valueOf(g.getIntValue("price"), 2).doubleValue());
        o.put("couponAmount", BigDecimal.valueOf(g.getIntValue("coupon"), 2).doubleValue());
        o.put("couponClickUrl", couponUrl(g));
        o.put("maxCommissionRate", BigDecimal.valueOf(g.getIntValue("rateWl"), 4).doubleValue());
        o.put("storeName", g.getString("shopName"));
        o.put("butie", 0);
        o.put("supplierCode", g.getString("supplierCode"));
        return o;
    }
}
