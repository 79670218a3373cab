/*
 * Stand-in of the app's servers, orders area: each user's orders on every mall (state, rebate,
 * the reward-video bonuses) listed by mall, state, page and search text; the notice above the
 * order list; the Taobao orders the app read from the user's Taobao order list (sync) and their
 * tracking state; appeals of missing orders; the group-buy (拼单) records of an order; and the
 * reading scripts the app's hidden Taobao page runs (/static/mobile/crawler/*.js).
 *
 * Orders of the seed keep mall (OrderInfo mall types: 4 Taobao, 5 PDD, 1 JD, 0 Douyin, 2 Vipshop,
 * 3 Suning, 16 Kaola, 6-15 life services), status (1 ordered, 3 settled, 6 received, 4 credited,
 * 2 invalid), payAmount and fanPoint (the rebate) in fen, jiacheng (bonus, fen) and jcCount (reward
 * videos watched); an order without an id gets 1001, 1002... in seed order.
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

import static cn.ys.zkfl.stub.StartRoutes.NO_LOGIN;
import static cn.ys.zkfl.stub.StartRoutes.yuan;
import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.ok;

final class OrderRoutes {

    /** Mall types of the 生活 tab (50): Meituan, Ele.me, movies, KFC, Ctrip, hotels, Tuniu, McDonald's. */
    private static final Set<Integer> LIFE_MALLS = new HashSet<>(Arrays.asList(6, 7, 8, 9, 10, 11, 12, 15));
    /** Mall types with a tab of their own; any other non-life mall is "other" (30). */
    private static final Set<Integer> TAB_MALLS = new HashSet<>(Arrays.asList(0, 1, 2, 3, 4, 5, 16));

    private static final int CHANNEL_LIFE = 50;
    private static final int CHANNEL_OTHER = 30;

    /** Reward videos an order can take, the share of its rebate each adds, and the coins each earns. */
    static final int JC_TIMES = 3;
    private static final double JC_RATE = 0.05;
    private static final int JC_COINS = 30;

    /** An appealed order number: letters and digits. */
    private static final Pattern ORDER_NO = Pattern.compile("[0-9A-Za-z]{6,40}");

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        // r: a page of the user's orders (OrderInfo), newest first.
        s.route("/order/list.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            Integer orderType = intOrNull(req.param("orderType"));
            Integer mallType = intOrNull(req.param("mallType"));
            String word = req.param("searchWord");
            int searchType = req.intParam("searchType", 0);
            List<JSONObject> matched = new ArrayList<>();
            for (JSONObject order : ordersOf(s, user)) {
                if (!inChannel(order.getIntValue("mall"), mallType) || !inState(order.getIntValue("status"), orderType)) {
                    continue;
                }
                if (word != null && !word.isEmpty()) {
                    String field = searchType == 1 ? order.getString("title") : order.getString("orderId");
                    if (field == null || !field.contains(word)) {
                        continue;
                    }
                }
                matched.add(order);
            }
            JSONArray list = new JSONArray();
            for (JSONObject order : matched) {
                list.add(orderInfo(order, user));
            }
            return ok(page(list, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });

        // The notice above the order list (FqbbHttpService, read as the envelope).
        s.route("/adv/ordernotice.htm", req -> ok(s.data.getJSONObject("config").getString("orderNotice")));

        // 订单申诉: one appeal per user and order number; an order already known is refused.
        s.route("/order/appeal.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String orderId = req.param("orderId");
            int type = req.intParam("type", 4);
            if (orderId == null || !ORDER_NO.matcher(orderId.trim()).matches()) {
                return fail("订单号格式不正确");
            }
            orderId = orderId.trim();
            JSONObject known = find(s.list("orders"), "orderId", orderId);
            if (known != null) {
                return fail(user.getString("id").equals(known.getString("userId"))
                        ? "该订单已在订单列表中" : "该订单已被其他用户找回");
            }
            for (int i = 0; i < s.list("orderAppeals").size(); i++) {
                JSONObject appeal = s.list("orderAppeals").getJSONObject(i);
                if (orderId.equals(appeal.getString("orderId")) && user.getString("id").equals(appeal.getString("userId"))) {
                    return fail("该订单已提交申诉，请耐心等待");
                }
            }
            JSONObject appeal = new JSONObject(true);
            appeal.put("id", s.list("orderAppeals").size() + 1);
            appeal.put("userId", user.getIntValue("id"));
            appeal.put("orderId", orderId);
            appeal.put("type", type);
            appeal.put("status", 0);
            appeal.put("time", System.currentTimeMillis());
            s.list("orderAppeals").add(appeal);
            return PointsRoutes.okMsg("申诉已提交，约15分钟后显示订单", appeal.getIntValue("id"));
        });

        // The orders read from the user's Taobao order list; kept (replaced by order id) for tracking.
        s.route("/order/syncTbOrders.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONArray orders;
            try {
                orders = JSON.parseArray(req.param("orders"));
            } catch (Exception e) {
                orders = null;
            }
            int count = 0;
            if (orders != null) {
                for (int i = 0; i < orders.size(); i++) {
                    JSONObject tb = orders.getJSONObject(i);
                    String orderId = tb == null ? null : tb.getString("order_id");
                    if (orderId == null || orderId.isEmpty()) {
                        continue;
                    }
                    JSONObject synced = syncedOrder(s, user, orderId);
                    if (synced == null) {
                        synced = new JSONObject(true);
                        synced.put("userId", user.getIntValue("id"));
                        synced.put("orderId", orderId);
                        s.list("tbSyncedOrders").add(synced);
                    }
                    synced.put("shopName", tb.getString("shop_name"));
                    synced.put("statusText", tb.getString("status_text"));
                    synced.put("actualFee", tb.getString("actualFee"));
                    synced.put("goodsCount", tb.getIntValue("goods_count"));
                    synced.put("time", System.currentTimeMillis());
                    count++;
                }
            }
            if (count == 0) {
                return fail("没有可同步的订单");
            }
            return PointsRoutes.okMsg("已同步" + count + "个淘宝订单", count);
        });

        // 跟踪单: r maps each of the given order ids that the user's orders hold to its tracking state.
        s.route("/order/remoteOrderInfo.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String ids = req.param("orderIds");
            JSONObject r = new JSONObject(true);
            if (ids != null) {
                for (String orderId : ids.split(",")) {
                    JSONObject order = find(s.list("orders"), "orderId", orderId.trim());
                    if (order == null || !user.getString("id").equals(order.getString("userId"))) {
                        continue;
                    }
                    JSONObject track = new JSONObject(true);
                    track.put("status", order.getIntValue("status"));
                    track.put("fx", order.getIntValue("fanPoint"));
                    int jiacheng = order.getIntValue("jiacheng");
                    track.put("jiachengYuan", jiacheng > 0 ? yuan(jiacheng) : null);
                    track.put("createTime", format("yyyy-MM-dd HH:mm", order.getLongValue("time")));
                    track.put("ygFxDate", ygFxDate(order));
                    r.put(orderId.trim(), track);
                }
            }
            return ok(r);
        });

        // 拼单记录 of an order (by its numeric id): progress, the members and the rewards.
        s.route("/order/pindanList.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONObject order = find(s.list("orders"), "id", req.param("orderId"));
            if (order == null || !user.getString("id").equals(order.getString("userId"))) {
                return fail("订单不存在");
            }
            JSONObject pindan = find(s.list("pindans"), "orderId", order.get("id"));
            if (pindan == null) {
                return fail("该订单没有拼单");
            }
            JSONArray items = new JSONArray();
            BigDecimal sum = BigDecimal.ZERO;
            int succ = 0;
            JSONArray members = pindan.getJSONArray("members");
            for (int i = 0; members != null && i < members.size(); i++) {
                JSONObject member = members.getJSONObject(i);
                JSONObject item = new JSONObject(true);
                long pinDate = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(member.getLongValue("hoursAgo"));
                item.put("userName", member.getString("userName"));
                item.put("status", member.getIntValue("status"));
                item.put("statusDesc", member.getString("statusDesc"));
                item.put("jiangli", member.getBigDecimal("jiangli"));
                item.put("extraJl", member.getBigDecimal("extraJl"));
                item.put("newUserTag", member.getInteger("newUserTag"));
                item.put("pinDate", pinDate);
                item.put("pinDateStr", format("MM-dd HH:mm", pinDate));
                items.add(item);
                if (member.getIntValue("status") == 1) {
                    succ++;
                    sum = sum.add(member.getBigDecimal("jiangli") == null ? BigDecimal.ZERO : member.getBigDecimal("jiangli"));
                }
            }
            JSONObject r = new JSONObject(true);
            r.put("pinSuccCount", succ);
            r.put("pindanCount", pindan.getIntValue("pindanCount"));
            r.put("jlSum", sum);
            r.put("listPindanItem", items);
            return ok(r);
        });

        // 看视频加成: url is the order's numeric id. Each reward video adds JC_RATE of the rebate as a
        // bonus (up to JC_TIMES) and earns coins, answered as the coin task tip ("jinbi_task_tk").
        s.route("/adv/mscJiaCheng.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONObject order = find(s.list("orders"), "id", req.param("url"));
            if (order == null || !user.getString("id").equals(order.getString("userId"))) {
                return fail("订单不存在");
            }
            if (order.getIntValue("status") == 2) {
                return fail("订单已失效，不能加成");
            }
            if (order.getIntValue("jcCount") >= JC_TIMES) {
                return fail("该订单的加成次数已用完");
            }
            int add = Math.max(1, (int) Math.round(order.getIntValue("fanPoint") * JC_RATE));
            order.put("jcCount", order.getIntValue("jcCount") + 1);
            order.put("jiacheng", order.getIntValue("jiacheng") + add);
            PointsRoutes.addPoints(s, user, JC_COINS, 1, "订单看视频加成奖励", 3);
            JSONObject r = new JSONObject(true);
            r.put("specialProcess", "jinbi_task_tk");
            r.put("specialData", PointsRoutes.balanceTip(s, user, "订单加成" + yuan(add) + "元，另得金币", JC_COINS));
            return ok(r);
        });

        // The reading scripts of the hidden Taobao page; each reports to zkflCrawler.onResult.
        s.route("/static/mobile/crawler/tb_orders.js", req -> script(TB_ORDERS_JS));
        s.route("/static/mobile/crawler/tb_cart.js", req -> script(TB_CART_JS));
        s.route("/static/mobile/crawler/tb_item_pics.js", req -> script(TB_ITEM_PICS_JS));
    }

    /************************************ 订单 ************************************/

    /** The user's orders, newest first. */
    static List<JSONObject> ordersOf(StubServer s, JSONObject user) {
        List<JSONObject> orders = new ArrayList<>();
        JSONArray all = s.list("orders");
        for (int i = 0; i < all.size(); i++) {
            JSONObject order = all.getJSONObject(i);
            if (user.getString("id").equals(order.getString("userId"))) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> {
            int byTime = Long.compare(b.getLongValue("time"), a.getLongValue("time"));
            return byTime != 0 ? byTime : Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
        });
        return orders;
    }

    /** A seed order as the app's OrderInfo. */
    static JSONObject orderInfo(JSONObject o, JSONObject user) {
        JSONObject r = new JSONObject(true);
        int mall = o.getIntValue("mall");
        int status = o.getIntValue("status");
        long time = o.getLongValue("time");
        int fan = o.getIntValue("fanPoint");
        int jiacheng = o.getIntValue("jiacheng");
        r.put("id", o.getIntValue("id"));
        r.put("userId", o.getIntValue("userId"));
        // Mall type first: for PDD it makes status follow orderStatus.
        r.put("mallType", mall);
        r.put("orderStatus", status);
        r.put("status", status);
        r.put("statusDesc", statusDesc(status));
        r.put("orderId", o.getString("orderId"));
        r.put("parentOrderId", o.getString("orderId"));
        r.put("itemId", o.getString("goodId"));
        r.put("itemTitle", o.getString("title"));
        r.put("itemDesc", o.getString("title"));
        r.put("itemImgUrl", o.getString("pic"));
        r.put("buyAmount", o.containsKey("buyAmount") ? o.getIntValue("buyAmount") : 1);
        r.put("orderPrice", o.getIntValue("payAmount"));
        r.put("orderPriceYuan", yuan(o.getIntValue("payAmount")));
        r.put("userFx", fan);
        r.put("userFxYuan", yuan(fan));
        r.put("userActualTotalFxYuan", yuan(fan + jiacheng));
        r.put("bizCreateTime", time);
        r.put("bizCreateTimeStr", format("yyyy-MM-dd HH:mm:ss", time));
        r.put("gmtCreate", time);
        r.put("ygFxDate", ygFxDate(o));
        r.put("jiesuanTimeDesc", status == 1 ? "确认收货后次月25日结算" : null);
        r.put("userVipLevel", o.containsKey("vipLevel") ? o.getIntValue("vipLevel") : user.getIntValue("vipLevel"));
        r.put("jiacheng", (long) jiacheng);
        r.put("jiachengYuan", jiacheng > 0 ? yuan(jiacheng) : null);
        // An invalid order takes no reward video: -1 hides that part of the row.
        r.put("jcCount", status == 2 ? -1 : o.getIntValue("jcCount"));
        r.put("totalJcCount", JC_TIMES);
        return r;
    }

    private static String statusDesc(int status) {
        switch (status) {
            case 1:
                return "已下单";
            case 2:
                return "已失效";
            case 3:
                return "待返利";
            case 4:
                return "已到账";
            case 6:
                return "已收货";
            default:
                return "";
        }
    }

    /** The day the rebate is due (30 days after the order) for settled or received orders, else null. */
    private static String ygFxDate(JSONObject order) {
        int status = order.getIntValue("status");
        if (status != 3 && status != 6 && status != 4) {
            return null;
        }
        return format("yyyy-MM-dd", order.getLongValue("time") + TimeUnit.DAYS.toMillis(30));
    }

    /** Whether a mall belongs to the tab's channel (null: every channel). */
    private static boolean inChannel(int mall, Integer channel) {
        if (channel == null) {
            return true;
        }
        if (channel == CHANNEL_LIFE) {
            return LIFE_MALLS.contains(mall);
        }
        if (channel == CHANNEL_OTHER) {
            return !LIFE_MALLS.contains(mall) && !TAB_MALLS.contains(mall);
        }
        return mall == channel;
    }

    /** Whether an order state fits the filter: null all, 100 in progress (1, 3, 6), else that state. */
    private static boolean inState(int status, Integer orderType) {
        if (orderType == null) {
            return true;
        }
        if (orderType == 100) {
            return status == 1 || status == 3 || status == 6;
        }
        return status == orderType;
    }

    private static JSONObject syncedOrder(StubServer s, JSONObject user, String orderId) {
        JSONArray synced = s.list("tbSyncedOrders");
        for (int i = 0; i < synced.size(); i++) {
            JSONObject entry = synced.getJSONObject(i);
            if (orderId.equals(entry.getString("orderId")) && user.getString("id").equals(entry.getString("userId"))) {
                return entry;
            }
        }
        return null;
    }

    /************************************ 通用 ************************************/

    /** One page (from 1) of list as the app's paged result: listObjs, currentPage, pageSize, totals. */
    static JSONObject page(List<?> list, int page, int pageSize) {
        page = Math.max(page, 1);
        pageSize = pageSize < 1 ? 10 : pageSize;
        int from = Math.min((page - 1) * pageSize, list.size());
        int to = Math.min(from + pageSize, list.size());
        JSONObject r = new JSONObject(true);
        r.put("listObjs", new JSONArray(new ArrayList<Object>(list.subList(from, to))));
        r.put("currentPage", page);
        r.put("pageSize", pageSize);
        r.put("queryFirstResult", from);
        r.put("queryMaxResult", pageSize);
        r.put("totalCount", list.size());
        r.put("totalPageNumber", (list.size() + pageSize - 1) / pageSize);
        return r;
    }

    static Integer intOrNull(String value) {
        try {
            return value == null || value.isEmpty() ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static MockResponse script(String js) {
        return new MockResponse().setHeader("Content-Type", "application/javascript; charset=utf-8").setBody(js);
    }

    /************************************ 读取脚本 ************************************/

    /**
     * Order list: each order card is the largest element holding exactly one "订单号"; its shop,
     * state, amount paid and goods are read from the card's text, pictures and titles.
     */
    private static final String TB_ORDERS_JS = "(function () {\n"
            + "  var task = window.__zkflTask || 'tb_orders';\n"
            + "  function text(el) { return el ? (el.innerText || el.textContent || '').replace(/\\s+/g, ' ').trim() : ''; }\n"
            + "  function count(t) { var m = t.match(/订单号/g); return m ? m.length : 0; }\n"
            + "  function find(card, re) { var el = card.querySelector(re); return el ? text(el) : ''; }\n"
            + "  var orders = [], seen = {};\n"
            + "  var nodes = document.body ? document.body.getElementsByTagName('*') : [];\n"
            + "  for (var i = 0; i < nodes.length; i++) {\n"
            + "    var card = nodes[i], t = text(card);\n"
            + "    if (count(t) !== 1 || (card.parentElement && count(text(card.parentElement)) === 1)) { continue; }\n"
            + "    var id = (t.match(/订单号[:：]?\\s*(\\d{6,})/) || [])[1];\n"
            + "    if (!id || seen[id]) { continue; }\n"
            + "    seen[id] = true;\n"
            + "    var fee = (t.match(/实付(?:款)?[:：]?\\s*[¥￥]?\\s*([\\d.]+)/) || [])[1] || '';\n"
            + "    var imgs = card.getElementsByTagName('img'), subs = [], titles = card.querySelectorAll('[class*=title]');\n"
            + "    for (var j = 0; j < imgs.length; j++) {\n"
            + "      var src = imgs[j].getAttribute('src') || imgs[j].getAttribute('data-src') || '';\n"
            + "      if (src.indexOf('//') === 0) { src = 'https:' + src; }\n"
            + "      subs.push({title: titles[j] ? text(titles[j]) : '', img: src, price: '', quantity: 1});\n"
            + "    }\n"
            + "    orders.push({order_id: id, shop_img: subs.length ? subs[0].img : '', shop_name: find(card, '[class*=shop]'),\n"
            + "      status_id: '', status_text: find(card, '[class*=status]') || find(card, '[class*=state]'),\n"
            + "      actualFee: fee, goods_count: subs.length, sub_orders: subs});\n"
            + "  }\n"
            + "  window.zkflCrawler.onResult(task, JSON.stringify(orders));\n"
            + "})();\n";

    /** Cart: the item ids of the cart page, from data-itemid attributes and item links. */
    private static final String TB_CART_JS = "(function () {\n"
            + "  var task = window.__zkflTask || 'tb_cart';\n"
            + "  var ids = [], seen = {};\n"
            + "  function add(id) { if (id && !seen[id]) { seen[id] = true; ids.push(String(id)); } }\n"
            + "  var tagged = document.querySelectorAll('[data-itemid],[data-item-id]');\n"
            + "  for (var i = 0; i < tagged.length; i++) { add(tagged[i].getAttribute('data-itemid') || tagged[i].getAttribute('data-item-id')); }\n"
            + "  var links = document.getElementsByTagName('a');\n"
            + "  for (var j = 0; j < links.length; j++) { add(((links[j].getAttribute('href') || '').match(/[?&](?:id|itemId)=(\\d+)/) || [])[1]); }\n"
            + "  window.zkflCrawler.onResult(task, JSON.stringify(ids));\n"
            + "})();\n";

    /** Item page: the head pictures (slides) and the description pictures with their sizes. */
    private static final String TB_ITEM_PICS_JS = "(function () {\n"
            + "  var task = window.__zkflTask || 'tb_item_pics';\n"
            + "  function src(img) { var s = img.getAttribute('data-ks-lazyload') || img.getAttribute('data-src') || img.getAttribute('src') || '';\n"
            + "    return s.indexOf('//') === 0 ? 'https:' + s : s; }\n"
            + "  function inside(img, re) { for (var el = img.parentElement; el; el = el.parentElement) {\n"
            + "    if (re.test((el.className || '') + ' ' + (el.id || ''))) { return true; } } return false; }\n"
            + "  var preview = [], desc = [], imgs = document.getElementsByTagName('img');\n"
            + "  for (var i = 0; i < imgs.length; i++) {\n"
            + "    var s = src(imgs[i]);\n"
            + "    if (!s || s.indexOf('data:') === 0) { continue; }\n"
            + "    if (inside(imgs[i], /desc|detail/i)) {\n"
            + "      desc.push({i: s, w: String(imgs[i].naturalWidth || ''), h: String(imgs[i].naturalHeight || '')});\n"
            + "    } else if (preview.length < 5 && inside(imgs[i], /slide|swiper|gallery|banner/i)) { preview.push(s); }\n"
            + "  }\n"
            + "  window.zkflCrawler.onResult(task, JSON.stringify({preview: preview, desc: desc}));\n"
            + "})();\n";
}
