/*
 * Stand-in of the app's servers, goods area: the goods detail of every platform (Taobao rebate info,
 * pictures and similar goods; JD, PDD, Vipshop, Suning, Kaola and Douyin details), their CPS links,
 * the "recent purchase" lines of the detail page, the jump tips (SkipDialog), the links behind the
 * configured activity click rules (jumpers), the Taobao and PDD authorisation calls, and the legacy
 * 精选频道 (Alimama) and 超级券 lists. Answers come from the seed goods ("goods"), orders, users and
 * "tbMembers" / "pddMembers"; amounts in the seed are in fen and rateWl in hundredths of a percent.
 * Shapes are those the callers parse.
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.json;
import static cn.ys.zkfl.stub.StubServer.notFound;
import static cn.ys.zkfl.stub.StubServer.ok;

final class GoodRoutes {

    private GoodRoutes() {
    }

    static void register(StubServer s) {
        /* ---------------------------------- 淘宝 ---------------------------------- */

        // 返利信息 (raw body): {s, r:{isEmpty, list:{item}}}; an unknown Taobao good is isEmpty.
        s.route("/good/fanliInfoV1.htm", req -> {
            JSONObject g = good(s, req.param("goodId"), "taobao");
            JSONObject r = new JSONObject(true);
            if (g == null) {
                r.put("isEmpty", true);
                return ok(r);
            }
            JSONObject list = new JSONObject(true);
            list.put("item", tbItem(s, req, g));
            r.put("isEmpty", false);
            r.put("list", list);
            return ok(r);
        });

        // 多个淘宝商品的返利 (goodIds comma separated), unknown ids left out.
        s.route("/good/fanliByIds.htm", req -> {
            JSONArray r = new JSONArray();
            String ids = req.param("goodIds");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                JSONObject g = good(s, id.trim(), "taobao");
                if (g == null) {
                    continue;
                }
                int price = g.getIntValue("price");
                JSONObject o = new JSONObject(true);
                o.put("itemId", g.getString("id"));
                o.put("title", g.getString("title"));
                o.put("itemUrl", g.getString("itemUrl"));
                o.put("picUrl", g.getString("imageUrl"));
                o.put("finalPrice", StartRoutes.yuan(price));
                o.put("reservePrice", StartRoutes.yuan(price));
                o.put("couponInfo2", g.getIntValue("coupon") / 100);
                o.put("tbRate", percent(g));
                o.put("shopName", g.getString("shopName"));
                o.put("mobileCouponURL", tbCouponUrl(s, req, g));
                o.put("effectiveTime", couponStart());
                o.put("expireTime", couponEnd());
                r.add(o);
            }
            return ok(r);
        });

        // 商品图片 (raw body {preview, desc}); an unknown good is a 404, so the app falls back.
        s.route("/good/pics.htm", req -> {
            JSONObject g = good(s, req.param("goodId"), "taobao");
            return g == null ? notFound() : json(pics(s, g));
        });

        // 相似商品 (raw body {listObjs}): the other Taobao goods, those of the same category first.
        s.route("/hdk/similar.htm", req -> {
            JSONObject g = good(s, req.param("itemId"), "taobao");
            List<JSONObject> same = new ArrayList<>();
            List<JSONObject> other = new ArrayList<>();
            for (JSONObject o : goods(s, "taobao")) {
                if (g != null && o.getString("id").equals(g.getString("id"))) {
                    continue;
                }
                (g != null && o.getIntValue("cateId") == g.getIntValue("cateId") ? same : other).add(o);
            }
            same.addAll(other);
            JSONArray listObjs = new JSONArray();
            for (JSONObject o : same) {
                int price = o.getIntValue("price");
                int coupon = o.getIntValue("coupon");
                JSONObject item = new JSONObject(true);
                item.put("itemOutId", o.getString("id"));
                item.put("title", o.getString("title"));
                item.put("itemUrl", o.getString("itemUrl"));
                item.put("imageUrl", o.getString("imageUrl"));
                item.put("coupon", coupon);
                item.put("rateWl", percent(o));
                item.put("priceYuan", StartRoutes.yuan(price - coupon));
                item.put("originalPriceYuan", StartRoutes.yuan(price));
                item.put("shopName", o.getString("shopName"));
                item.put("mobileCouponURL", tbCouponUrl(s, req, o));
                item.put("effectiveTime", couponStart());
                item.put("expireTime", couponEnd());
                listObjs.add(item);
            }
            JSONObject body = new JSONObject(true);
            body.put("listObjs", listObjs);
            return json(body);
        });

        /* ---------------------------------- 京东 / 拼多多 ---------------------------------- */

        // 京东详情 with its pictures; an unknown good is a 404 (the pictures path reads r directly).
        s.route("/jd/detail.htm", req -> {
            JSONObject g = good(s, req.param("goodId"), "jd");
            if (g == null) {
                return notFound();
            }
            String uid = uid(req);
            JSONObject r = commonDetail(s, req, g);
            r.put("itemUrl", g.getString("itemUrl"));
            r.put("mobileCouponURL", "https://union-click.jd.com/jdc?sku=" + g.getString("id") + "&sub=" + uid);
            r.put("jingxi", g.getIntValue("jingxi"));
            r.put("wxUserName", s.config("cps").getString("jdWxUserName"));
            r.put("wxUrl", "pages/item/detail/detail?sku=" + g.getString("id") + "&sub=" + uid);
            return ok(r);
        });

        // 拼多多详情 with its pictures and the promotion links carrying the user id.
        s.route("/pdd/detail.htm", req -> {
            JSONObject g = good(s, req.param("goodId"), "pdd");
            if (g == null) {
                return notFound();
            }
            String id = g.getString("id");
            String uid = uid(req);
            String pid = s.config("cps").getString("pddPid");
            String url = "https://mobile.yangkeduo.com/goods2.html?goods_id=" + id + "&pid=" + pid
                    + "&cpsSign=CC_" + uid + "_" + id + "&customParameters=" + uid;
            JSONObject r = commonDetail(s, req, g);
            r.put("url", url);
            r.put("singleMobileUrl", url);
            r.put("weUrl", "https://p.pinduoduo.com/" + id + "?customParameters=" + uid);
            r.put("rateWl", percent(g));
            r.put("tjJhf", StartRoutes.yuan(commission(g)));
            JSONObject weAppInfo = new JSONObject(true);
            weAppInfo.put("wxUserName", s.config("cps").getString("pddWxUserName"));
            weAppInfo.put("wxUrl", "package_a/welfare_coupon/welfare_coupon?goods_id=" + id + "&pid=" + pid
                    + "&customParameters=" + uid);
            r.put("weAppInfo", weAppInfo);
            return ok(r);
        });

        // 拼多多授权（备案）: sq true for users in pddMembers, else the authorisation page.
        s.route("/pdd/sqInfo.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            boolean sq = find(s.list("pddMembers"), "userId", user.get("id")) != null;
            JSONObject r = new JSONObject(true);
            r.put("sq", sq);
            r.put("sqUrl", sq ? null : s.url() + "/pdd/authorize.htm?uid=" + user.getString("id"));
            return ok(r);
        });
        // The authorisation page itself: opening it records the user as authorised.
        s.route("/pdd/authorize.htm", req -> {
            JSONObject user = find(s.list("users"), "id", req.param("uid"));
            if (user == null) {
                return page("授权失败：用户不存在");
            }
            if (find(s.list("pddMembers"), "userId", user.get("id")) == null) {
                JSONObject member = new JSONObject(true);
                member.put("userId", user.get("id"));
                s.list("pddMembers").add(member);
            }
            return page("拼多多授权成功，请返回App继续购买");
        });

        /* ---------------------------------- 唯品会 / 苏宁 / 考拉 / 抖音 ---------------------------------- */

        s.route("/wph/detail.htm", req -> {
            JSONObject g = good(s, req.param("goodId"), "wph");
            return g == null ? fail("no_good") : ok(unionDetail(s, g, ","));
        });
        // url is the good's id (or its item url).
        s.route("/wph/cpsUrl.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            JSONObject g = goodByIdOrUrl(s, req.param("url"), "wph");
            if (g == null) {
                return fail("no_good");
            }
            String id = g.getString("id");
            String uid = user.getString("id");
            JSONObject r = new JSONObject(true);
            r.put("deeplinkUrl", "vipshop://showGoodsDetail?goodsId=" + id + "&chl_param=" + uid);
            r.put("url", g.getString("itemUrl") + "?chl_param=" + uid);
            r.put("wxUserName", s.config("cps").getString("vipWxUserName"));
            r.put("vipWxUrl", "pages/goodsDetail/goodsDetail?goodsId=" + id + "&chl_param=" + uid);
            return ok(r);
        });

        // 苏宁详情: the good whose id is one of the two parameters and whose supplier code is the
        // other (the detail presenter may hand them over in either order).
        s.route("/suning/detail.htm", req -> {
            JSONObject g = suningGood(s, req.param("goodId"), req.param("supplierCode"));
            if (g == null) {
                g = suningGood(s, req.param("supplierCode"), req.param("goodId"));
            }
            if (g == null) {
                return fail("no_good");
            }
            JSONObject r = unionDetail(s, g, ",");
            r.put("supplierCode", g.getString("supplierCode"));
            r.put("couponActivityUrl", g.getIntValue("coupon") > 0
                    ? "https://quan.suning.com/" + g.getString("id") + ".htm" : null);
            return ok(r);
        });
        s.route("/suning/cpsUrl.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            JSONObject g = suningGood(s, req.param("goodId"), req.param("supplierCode"));
            if (g == null) {
                return fail("no_good");
            }
            String uid = user.getString("id");
            JSONObject r = new JSONObject(true);
            String itemUrl = g.getString("itemUrl");
            r.put("suningH5Url", itemUrl + (itemUrl.contains("?") ? "&" : "?") + "utm_source=union&sub_user=" + uid);
            r.put("wxUserName", s.config("cps").getString("suningWxUserName"));
            r.put("suningWxUrl", "pages/productDetail/productDetail?productCode=" + g.getString("id")
                    + "&shopCode=" + g.getString("supplierCode") + "&sub_user=" + uid);
            return ok(r);
        });

        // 考拉详情, with the app link and the promotion page (images ";" separated).
        s.route("/kaola/detail.htm", req -> {
            JSONObject g = good(s, req.param("goodId"), "kaola");
            if (g == null) {
                return fail("no_good");
            }
            String uid = uid(req);
            JSONObject r = unionDetail(s, g, ";");
            r.put("deepLinkUrl", "kaola://goods.kaola.com/product/" + g.getString("id") + ".html?uid=" + uid);
            r.put("cpsUrl", g.getString("itemUrl") + "?uid=" + uid);
            return ok(r);
        });

        s.route("/douyin/detail.htm", req -> {
            JSONObject g = good(s, req.param("goodId"), "douyin");
            if (g == null) {
                return fail("no_good");
            }
            JSONObject r = unionDetail(s, g, ",");
            r.remove("detailImages");
            r.put("volume", String.valueOf(g.getIntValue("soldCount")));
            return ok(r);
        });
        // goodId is the good's id or its item url; a good without commission cannot be bought here.
        s.route("/douyin/cpsUrl.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            JSONObject g = goodByIdOrUrl(s, req.param("goodId"), "douyin");
            if (g == null) {
                return fail("no_good");
            }
            if (g.getIntValue("rateWl") <= 0) {
                return fail("该商品不支持返利APP购买");
            }
            String id = g.getString("id");
            JSONObject r = new JSONObject(true);
            r.put("deepLinkUrl", "snssdk1128://ec_goods_detail?promotion_id=" + id + "&uid=" + user.getString("id"));
            r.put("kouling", "复制这段话打开抖音购买【" + g.getString("title") + "】#" + id + user.getString("id") + "#");
            return ok(r);
        });

        /* ---------------------------------- 详情页配置 ---------------------------------- */

        // 最近购买: the last 30 days' orders (goodType 3 only those of 0元购 goods), newest first.
        s.route("/adv/purchaseInfo.htm", req -> {
            boolean zeroBuy = req.intParam("goodType", 2) == 3;
            long now = System.currentTimeMillis();
            List<JSONObject> orders = new ArrayList<>();
            for (int i = 0; i < s.list("orders").size(); i++) {
                JSONObject order = s.list("orders").getJSONObject(i);
                JSONObject g = find(s.list("goods"), "id", order.getString("goodId"));
                boolean isZeroBuy = g != null && g.getIntValue("zeroBuy") == 1;
                if (now - order.getLongValue("time") <= TimeUnit.DAYS.toMillis(30) && isZeroBuy == zeroBuy) {
                    orders.add(order);
                }
            }
            orders.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            JSONArray lines = new JSONArray();
            for (JSONObject order : orders) {
                JSONObject buyer = find(s.list("users"), "id", order.get("userId"));
                String name = buyer == null ? "用户" : StartRoutes.maskPhone(buyer.getString("phone"));
                lines.add(name + " " + ago(now - order.getLongValue("time")) + "购买了" + order.getString("title")
                        + "，返¥" + StartRoutes.yuan(order.getIntValue("fanPoint")));
            }
            JSONObject r = new JSONObject(true);
            r.put("config", s.config("purchaseTip"));
            r.put("data", lines);
            return ok(r);
        });

        // 跳转提示: every configured type.
        s.route("/config/skipInfo.htm", req -> ok(s.data.getJSONObject("config").getJSONArray("skipInfo")));

        // 活动链接 behind the configured click rules (jumpers): the entry's link in its jumper's
        // shape, with {uid} the user and {adzoneId} the ad zone the Taobao jumper appends.
        s.route("/cps/activity.htm", req -> {
            JSONObject activity = find(s.list("cpsActivities"), "id", req.param("id"));
            if (activity == null) {
                return fail("no_activity");
            }
            JSONObject user = req.user();
            if (user == null && !Boolean.FALSE.equals(activity.getBoolean("needLogin"))) {
                return fail(StartRoutes.NO_LOGIN);
            }
            String adzoneId = req.param("adzoneId");
            String link = activity.getJSONObject("link").toJSONString()
                    .replace("{uid}", user == null ? "0" : user.getString("id"))
                    .replace("{adzoneId}", adzoneId == null ? "" : adzoneId);
            return ok(JSONObject.parseObject(link));
        });

        /* ---------------------------------- 淘宝授权 ---------------------------------- */

        // 会员授权链接 by Taobao nick: bound to another user "has_bind_otheruser" (bind_user), to
        // this user "has_bind" (its adzone), else the authorisation page.
        s.route("/tb/memberSqUrl.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            String nick = req.param("nick");
            JSONObject member = find(s.list("tbMembers"), "nick", nick);
            if (member != null && !user.getString("id").equals(member.getString("userId"))) {
                JSONObject owner = find(s.list("users"), "id", member.get("userId"));
                JSONObject r = new JSONObject(true);
                r.put("bind_user", owner == null ? member.getString("userId") : StartRoutes.maskPhone(owner.getString("phone")));
                return fail("has_bind_otheruser", r);
            }
            if (member != null) {
                return fail("has_bind", adzone(s, member));
            }
            JSONObject r = new JSONObject(true);
            r.put("url", s.url() + "/tb/authorize.htm?uid=" + user.getString("id") + "&nick="
                    + URLEncoder.encode(nick == null ? "" : nick, "UTF-8"));
            return ok(r);
        });
        // The authorisation page: binds the nick to the user with a new ad zone and hands the
        // adzone to the app through the zkfl://ali.member.sq/ redirect.
        s.route("/tb/authorize.htm", req -> {
            JSONObject user = find(s.list("users"), "id", req.param("uid"));
            String nick = req.param("nick");
            if (user == null || nick == null || nick.isEmpty() || find(s.list("tbMembers"), "nick", nick) != null) {
                return new MockResponse().setResponseCode(302).setHeader("Location", "zkfl://ali.member.sq/fail.do");
            }
            long adzoneId = s.config("adzones").getJSONObject("zkfl_android").getLongValue("adzoneId");
            int id = 0;
            for (int i = 0; i < s.list("tbMembers").size(); i++) {
                JSONObject m = s.list("tbMembers").getJSONObject(i);
                adzoneId = Math.max(adzoneId, m.getLongValue("adzoneId"));
                id = Math.max(id, m.getIntValue("id"));
            }
            JSONObject member = new JSONObject(true);
            member.put("id", id + 1);
            member.put("userId", user.get("id"));
            member.put("nick", nick);
            member.put("pid", "mm_100_200_" + (adzoneId + 1));
            member.put("adzoneId", adzoneId + 1);
            s.list("tbMembers").add(member);
            return new MockResponse().setResponseCode(302).setHeader("Location",
                    "zkfl://ali.member.sq/succ.do?info=" + URLEncoder.encode(adzone(s, member).toJSONString(), "UTF-8"));
        });
        // The user's authorised Taobao accounts.
        s.route("/tb/members.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            JSONArray r = new JSONArray();
            for (JSONObject m : members(s, user)) {
                JSONObject o = new JSONObject(true);
                o.put("id", m.getIntValue("id"));
                o.put("nick", m.getString("nick"));
                r.add(o);
            }
            return ok(r);
        });
        // Unbinds one of the user's accounts; id is its nick.
        s.route("/tb/cancelMemberSq.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            for (JSONObject m : members(s, user)) {
                if (m.getString("nick").equals(req.param("id"))) {
                    s.list("tbMembers").remove(m);
                    return ok(null);
                }
            }
            return fail("no_member");
        });
        // Cancels the user's Taobao authorisations (on Taobao logout).
        s.route("/tb/cancelPrivateUser.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            List<JSONObject> mine = members(s, user);
            s.list("tbMembers").removeAll(mine);
            return ok(mine.size());
        });

        /* ---------------------------------- 淘宝联盟（阿里妈妈） ---------------------------------- */

        // 登录上下文: logged in when the web cookie _nk_ names an authorised Taobao account.
        s.route("/common/getUnionPubContextInfo.json", req -> {
            JSONObject member = find(s.list("tbMembers"), "nick", cookie(req, "_nk_"));
            JSONObject data = new JSONObject(true);
            if (member == null) {
                data.put("noLogin", true);
            } else {
                data.put("noLogin", false);
                data.put("memberid", member.getIntValue("id"));
                data.put("mmNick", member.getString("nick"));
            }
            return json(alimama(data, true, null));
        });
        // 精选频道 /items/channel/{channel}.json: its goods (catIds narrows to one category) and
        // categories; sortType 9 orders by sales.
        s.routePrefix("/items/channel/", req -> {
            String path = req.url.encodedPath();
            String channel = path.substring("/items/channel/".length()).replace(".json", "");
            JSONObject channels = s.config("jxChannels");
            JSONArray cates = channels == null ? null : channels.getJSONArray(channel);
            if (cates == null) {
                return json(alimama(null, false, "频道不存在"));
            }
            String catIds = req.param("catIds");
            Map<String, JSONObject> chosen = new LinkedHashMap<>();
            JSONArray navigator = new JSONArray();
            for (int i = 0; i < cates.size(); i++) {
                JSONObject cate = cates.getJSONObject(i);
                JSONObject nav = new JSONObject(true);
                nav.put("id", cate.getString("id"));
                nav.put("name", cate.getString("name"));
                nav.put("level", 1);
                navigator.add(nav);
                if (catIds != null && !catIds.isEmpty() && !catIds.equals(cate.getString("id"))) {
                    continue;
                }
                JSONArray ids = cate.getJSONArray("goods");
                for (int j = 0; j < ids.size(); j++) {
                    JSONObject g = good(s, ids.getString(j), "taobao");
                    if (g != null) {
                        chosen.put(g.getString("id"), g);
                    }
                }
            }
            List<JSONObject> goods = new ArrayList<>(chosen.values());
            if ("9".equals(req.param("sortType"))) {
                goods.sort((a, b) -> b.getIntValue("soldCount") - a.getIntValue("soldCount"));
            }
            int size = Math.max(req.intParam("perPageSize", 20), 1);
            int from = Math.min((Math.max(req.intParam("toPage", 1), 1) - 1) * size, goods.size());
            JSONArray pageList = new JSONArray();
            for (JSONObject g : goods.subList(from, Math.min(from + size, goods.size()))) {
                int price = g.getIntValue("price");
                JSONObject item = new JSONObject(true);
                item.put("auctionId", g.getString("id"));
                item.put("title", g.getString("title"));
                item.put("pictUrl", g.getString("imageUrl"));
                item.put("auctionUrl", g.getString("itemUrl"));
                item.put("zkPrice", StartRoutes.yuan(price));
                item.put("reservePrice", StartRoutes.yuan(price));
                item.put("tkRate", percent(g));
                item.put("tkCommFee", StartRoutes.yuan(commission(g)));
                item.put("couponAmount", g.getIntValue("coupon") / 100);
                item.put("couponLink", tbCouponUrl(s, req, g));
                item.put("couponEffectiveStartTime", couponStart());
                item.put("couponEffectiveEndTime", couponEnd());
                item.put("shopTitle", g.getString("shopName"));
                item.put("biz30day", g.getIntValue("soldCount"));
                pageList.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("pageList", pageList);
            data.put("navigator", navigator);
            return json(alimama(data, true, null));
        });

        /* ---------------------------------- 超级券 ---------------------------------- */

        // 类目 (GoodsNav.R list), each with no sub categories.
        s.route("/item/cates2.htm", req -> {
            JSONArray cates = s.data.getJSONObject("config").getJSONArray("goodCates");
            JSONArray r = new JSONArray();
            for (int i = 0; i < cates.size(); i++) {
                JSONObject cate = cates.getJSONObject(i);
                JSONObject nav = new JSONObject(true);
                nav.put("id", cate.getIntValue("id"));
                nav.put("name", cate.getString("name"));
                nav.put("nameEn", cate.getString("nameEn"));
                nav.put("catType", 1);
                nav.put("status", 1);
                nav.put("parentId", 0);
                nav.put("siteId", 0);
                nav.put("dispSort", i + 1);
                nav.put("childCates", new JSONArray());
                r.add(nav);
            }
            return ok(r);
        });
        // /item/listitemsInter/{cateId}.htm: the category's Taobao goods as Goods, page by page;
        // sortType 11 by sales, 1 newest (last listed first), otherwise the listed order.
        s.routePrefix("/item/listitemsInter/", req -> {
            String path = req.url.encodedPath();
            String cateId = path.substring("/item/listitemsInter/".length()).replace(".htm", "");
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject g : goods(s, "taobao")) {
                if (cateId.equals(g.getString("cateId"))) {
                    goods.add(g);
                }
            }
            int sortType = req.intParam("sortType", 8);
            if (sortType == 11) {
                goods.sort((a, b) -> b.getIntValue("soldCount") - a.getIntValue("soldCount"));
            } else if (sortType == 1) {
                Collections.reverse(goods);
            }
            int size = Math.max(req.intParam("pagesize", 20), 1);
            int from = Math.min((Math.max(req.intParam("pageno", 1), 1) - 1) * size, goods.size());
            JSONArray r = new JSONArray();
            for (JSONObject g : goods.subList(from, Math.min(from + size, goods.size()))) {
                int price = g.getIntValue("price");
                int coupon = g.getIntValue("coupon");
                JSONObject o = new JSONObject(true);
                o.put("id", g.getIntValue("id"));
                o.put("itemOutId", g.getString("id"));
                o.put("cateId", g.getIntValue("cateId"));
                o.put("title", g.getString("title"));
                o.put("imageUrl", g.getString("imageUrl"));
                o.put("itemUrl", g.getString("itemUrl"));
                o.put("shopName", g.getString("shopName"));
                o.put("originalPriceYuan", StartRoutes.yuan(price));
                o.put("price", (price - coupon) / 100f);
                o.put("priceYuan", StartRoutes.yuan(price - coupon));
                o.put("coupon", coupon);
                o.put("mobileCouponURL", tbCouponUrl(s, req, g));
                o.put("rateWl", percent(g));
                o.put("rateWlPercent", percent(g) + "%");
                o.put("soldCount", g.getIntValue("soldCount"));
                o.put("soldCountStr", String.valueOf(g.getIntValue("soldCount")));
                o.put("effectiveTime", couponStart());
                o.put("expireTime", couponEnd());
                r.add(o);
            }
            return ok(r);
        });
    }

    /* ---------------------------------- 商品 ---------------------------------- */

    /** The seed good of the platform with this id, or null. */
    private static JSONObject good(StubServer s, String id, String platform) {
        JSONObject g = find(s.list("goods"), "id", id);
        return g != null && platform.equals(g.getString("platform")) ? g : null;
    }

    /** By id, else by item url, else by the url's "id" parameter. */
    private static JSONObject goodByIdOrUrl(StubServer s, String value, String platform) {
        JSONObject g = good(s, value, platform);
        if (g == null && value != null) {
            g = find(s.list("goods"), "itemUrl", value);
            if (g == null) {
                HttpUrl url = HttpUrl.parse(value);
                g = url == null ? null : find(s.list("goods"), "id", url.queryParameter("id"));
            }
            g = g != null && platform.equals(g.getString("platform")) ? g : null;
        }
        return g;
    }

    /** The Suning good with this id whose supplier code is supplierCode (any when empty). */
    private static JSONObject suningGood(StubServer s, String id, String supplierCode) {
        JSONObject g = good(s, id, "suning");
        if (g == null || (supplierCode != null && !supplierCode.isEmpty()
                && !supplierCode.equals(g.getString("supplierCode")))) {
            return null;
        }
        return g;
    }

    private static List<JSONObject> goods(StubServer s, String platform) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < s.list("goods").size(); i++) {
            JSONObject g = s.list("goods").getJSONObject(i);
            if (platform.equals(g.getString("platform"))) {
                list.add(g);
            }
        }
        return list;
    }

    /** The commission rate in percent, e.g. rateWl 2000 → 20.0. */
    private static double percent(JSONObject g) {
        return BigDecimal.valueOf(g.getIntValue("rateWl"), 2).doubleValue();
    }

    /** The commission in fen: (price - coupon) × rate. */
    private static int commission(JSONObject g) {
        return (g.getIntValue("price") - g.getIntValue("coupon")) * g.getIntValue("rateWl") / 10000;
    }

    /** A Taobao good as the fanliInfoV1 item: prices in yuan, coupon in whole yuan, tbRate in percent. */
    private static JSONObject tbItem(StubServer s, StubServer.Req req, JSONObject g) {
        JSONObject item = new JSONObject(true);
        item.put("itemId", g.getString("id"));
        item.put("title", g.getString("title"));
        item.put("pictUrl", g.getString("imageUrl"));
        item.put("tbLink", g.getString("itemUrl"));
        item.put("finalPrice", BigDecimal.valueOf(g.getIntValue("price"), 2).doubleValue());
        item.put("couponInfo2", g.getIntValue("coupon") / 100);
        item.put("couponSpreadUrl", tbCouponUrl(s, req, g));
        item.put("effectiveTime", couponStart());
        item.put("expireTime", couponEnd());
        item.put("shopName", g.getString("shopName"));
        item.put("tbRate", percent(g));
        item.put("activity", req.param("activity") == null ? null : req.intParam("activity", 0));
        item.put("butie", g.getLongValue("butie"));
        item.put("zeroBuy", g.getIntValue("zeroBuy"));
        return item;
    }

    /** The coupon link with the pid of the user's authorised account, else the app's. */
    private static String tbCouponUrl(StubServer s, StubServer.Req req, JSONObject g) {
        JSONObject user = req.user();
        JSONObject member = user == null ? null : find(s.list("tbMembers"), "userId", user.get("id"));
        String pid = member != null ? member.getString("pid")
                : s.config("adzones").getJSONObject("zkfl_android").getString("pid");
        return "https://uland.taobao.com/coupon/edetail?itemId=" + g.getString("id") + "&pid=" + pid;
    }

    /** The JD / PDD detail fields (coupon in fen, ratePc in percent) with the pictures. */
    private static JSONObject commonDetail(StubServer s, StubServer.Req req, JSONObject g) {
        JSONObject r = new JSONObject(true);
        r.put("itemOutId", g.getString("id"));
        r.put("title", g.getString("title"));
        r.put("imageUrl", g.getString("imageUrl"));
        r.put("originalPriceYuan", StartRoutes.yuan(g.getIntValue("price")));
        r.put("coupon", g.getIntValue("coupon"));
        r.put("ratePc", percent(g));
        r.put("soldCountStr", String.valueOf(g.getIntValue("soldCount")));
        r.put("shopName", g.getString("shopName"));
        r.put("effectiveTime", couponStart());
        r.put("expireTime", couponEnd());
        r.put("activity", req.param("activity") == null ? null : req.intParam("activity", 0));
        r.put("butie", g.getLongValue("butie"));
        r.put("zeroBuy", g.getIntValue("zeroBuy"));
        r.putAll(pics(s, g));
        return r;
    }

    /**
     * The union detail of Vipshop, Suning, Kaola and Douyin: soldPrice and coupon in fen,
     * maxCommissionRate a fraction, the images as sep-separated text.
     */
    private static JSONObject unionDetail(StubServer s, JSONObject g, String sep) {
        String id = g.getString("id");
        JSONObject r = new JSONObject(true);
        r.put("itemIdStr", id);
        r.put("itemTitle", g.getString("title"));
        r.put("imgUrl", g.getString("imageUrl"));
        r.put("itemUrl", g.getString("itemUrl"));
        r.put("shopName", g.getString("shopName"));
        r.put("soldPrice", g.getIntValue("price"));
        r.put("coupon", g.getIntValue("coupon"));
        r.put("maxCommissionRate", BigDecimal.valueOf(g.getIntValue("rateWl"), 4).doubleValue());
        r.put("butie", g.getLongValue("butie"));
        r.put("zeroBuy", g.getIntValue("zeroBuy"));
        r.put("smallImages", g.getString("imageUrl") + sep + s.url() + "/static/goods/" + id + "_2.png");
        r.put("detailImages", s.url() + "/static/goods/" + id + "_d1.png" + sep + s.url() + "/static/goods/" + id + "_d2.png");
        return r;
    }

    /** {preview: [urls], desc: [{i, w, h}]} */
    private static JSONObject pics(StubServer s, JSONObject g) {
        String id = g.getString("id");
        JSONArray preview = new JSONArray();
        preview.add(g.getString("imageUrl"));
        preview.add(s.url() + "/static/goods/" + id + "_2.png");
        JSONArray desc = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            JSONObject pic = new JSONObject(true);
            pic.put("i", s.url() + "/static/goods/" + id + "_d" + i + ".png");
            pic.put("w", "8");
            pic.put("h", "8");
            desc.add(pic);
        }
        JSONObject r = new JSONObject(true);
        r.put("preview", preview);
        r.put("desc", desc);
        return r;
    }

    /** Coupons run from the start of today for a week. */
    private static long couponStart() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static long couponEnd() {
        return couponStart() + TimeUnit.DAYS.toMillis(7) - 1;
    }

    /* ---------------------------------- 其它 ---------------------------------- */

    private static String uid(StubServer.Req req) {
        JSONObject user = req.user();
        return user == null ? "0" : user.getString("id");
    }

    /** pid, adzoneId and appKey of an authorised Taobao account. */
    private static JSONObject adzone(StubServer s, JSONObject member) {
        JSONObject r = new JSONObject(true);
        r.put("pid", member.getString("pid"));
        r.put("adzoneId", member.getLongValue("adzoneId"));
        r.put("appKey", s.config("adzones").getJSONObject("zkfl_android").getString("appKey"));
        return r;
    }

    private static List<JSONObject> members(StubServer s, JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; i < s.list("tbMembers").size(); i++) {
            JSONObject m = s.list("tbMembers").getJSONObject(i);
            if (user.getString("id").equals(m.getString("userId"))) {
                mine.add(m);
            }
        }
        return mine;
    }

    /** Alimama's envelope {data, info:{ok, message}, ok}. */
    private static JSONObject alimama(JSONObject data, boolean okFlag, String message) {
        JSONObject info = new JSONObject(true);
        info.put("ok", okFlag);
        info.put("message", message);
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        body.put("info", info);
        body.put("ok", okFlag);
        return body;
    }

    /** The value of one cookie of the request, or null. */
    private static String cookie(StubServer.Req req, String name) {
        String header = req.request.getHeader("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                try {
                    return URLDecoder.decode(part.substring(eq + 1).trim(), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** "3分钟前", "5小时前", "2天前" */
    private static String ago(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(Math.max(millis, 0));
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        }
        return minutes / (60 * 24) + "天前";
    }

    /** A small html page. */
    private static MockResponse page(String text) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>");
    }
}
