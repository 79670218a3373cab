/*
 * Stand-in of the app's servers, home and browsing area: the endpoints of the home page
 * (MainPresenter's page config and daily/weekly goods, the 宝贝精选 card, the float badge), the hot
 * activities tab, the red-packet subsidies, the Meituan and Pinduoduo home links, the channel
 * head icons and top lists, the goods categories and the Douyin live rooms. Home banners are
 * advType 3 of the banner list (served by StartRoutes' /adv/mainAd.htm), hot activities advType
 * 12. Shapes are those the callers parse.
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static cn.ys.zkfl.stub.OrderRoutes.page;
import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.ok;

final class HomeRoutes {

    /** advType of the hot activities (热门活动 tab) */
    private static final int HOT_ACTIVITY_TYPE = 12;

    private HomeRoutes() {
    }

    static void register(StubServer s) {
        // 首页区域配置: search hint and notice.
        s.route("/config/mainArea.htm", req -> ok(s.config("mainArea")));

        // 宝贝精选: the most recent entry already enabled, as {"data":[RecommendGoodInfo]}.
        s.route("/good/topRecommend.htm", req -> {
            JSONObject latest = null;
            long now = System.currentTimeMillis();
            for (int i = 0; i < s.list("bbChoices").size(); i++) {
                JSONObject choice = s.list("bbChoices").getJSONObject(i);
                if (choice.getLongValue("time") <= now
                        && (latest == null || choice.getLongValue("time") > latest.getLongValue("time"))) {
                    latest = choice;
                }
            }
            if (latest == null) {
                return fail("no_recommend");
            }
            JSONObject r = new JSONObject(true);
            JSONArray data = new JSONArray();
            data.add(recommendGoodInfo(s, latest));
            r.put("data", data);
            return ok(r);
        });

        // 悬浮信息 by the session user's vip level (guest without one); level 100 counts down to
        // local midnight, when its red packet runs out.
        s.route("/adv/floatInfo.htm", req -> {
            JSONObject user = req.user();
            JSONObject infos = s.config("floatInfo");
            JSONObject entry = user == null ? infos.getJSONObject("guest")
                    : infos.getJSONObject(String.valueOf(user.getIntValue("vipLevel")));
            if (entry == null) {
                return fail("no_float");
            }
            JSONObject r = new JSONObject(true);
            r.putAll(entry);
            if (user != null && user.getString("jiachengDesc") != null) {
                r.put("extinfo", user.getString("jiachengDesc"));
            }
            if (r.getIntValue("uservip") == 100) {
                Calendar midnight = Calendar.getInstance();
                midnight.add(Calendar.DAY_OF_MONTH, 1);
                midnight.set(Calendar.HOUR_OF_DAY, 0);
                midnight.set(Calendar.MINUTE, 0);
                midnight.set(Calendar.SECOND, 0);
                midnight.set(Calendar.MILLISECOND, 0);
                r.put("time", midnight.getTimeInMillis() - System.currentTimeMillis());
                r.put("totaltime", TimeUnit.DAYS.toMillis(1));
            }
            return ok(r);
        });

        // 每日推荐 / 每周精选: the goods the config lists, 10 a page (RecommendGoods).
        s.route("/good/recommendDay.htm", req -> ok(recommendPage(s, s.data.getJSONObject("config")
                .getJSONArray("recommendDay"), req.intParam("page", 1))));
        s.route("/good/recommendWeek.htm", req -> ok(recommendPage(s, s.data.getJSONObject("config")
                .getJSONArray("recommendWeek"), req.intParam("page", 1))));

        // 热门活动: sourceFrom "" gives every activity that is on, "hongbao" / "pinpai" those tagged so.
        s.route("/adv/hotActivities.htm", req -> {
            String from = req.param("sourceFrom");
            JSONArray all = new JSONArray();
            for (int i = 0; i < s.list("banners").size(); i++) {
                JSONObject banner = s.list("banners").getJSONObject(i);
                if (banner.getIntValue("advType") == HOT_ACTIVITY_TYPE && banner.getIntValue("status") == 0
                        && (from == null || from.isEmpty() || from.equals(banner.getString("activityTag")))) {
                    all.add(banner);
                }
            }
            all.sort((a, b) -> ((JSONObject) a).getIntValue("sortNum") - ((JSONObject) b).getIntValue("sortNum"));
            return ok(page(all, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });

        // 补贴红包 of the session user by state: 2 used (has an order), 0 expired, 1 usable.
        s.route("/good/butie.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            int type = req.intParam("type", 1);
            JSONArray mine = new JSONArray();
            for (int i = 0; i < s.list("buties").size(); i++) {
                JSONObject butie = s.list("buties").getJSONObject(i);
                if (user.getString("id").equals(butie.getString("userId"))) {
                    JSONObject vo = butieVo(s, butie);
                    if (vo.getIntValue("status") == type) {
                        mine.add(vo);
                    }
                }
            }
            mine.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("gmtCreate"), ((JSONObject) a).getLongValue("gmtCreate")));
            return ok(page(mine, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });

        // 美团外卖 / 生鲜: the promotion link carrying the user id as sid.
        s.route("/meituan/cpsUrl.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            String link = s.config("meituan").getString(req.param("pageType"));
            if (link == null) {
                return fail("unknown_page_type");
            }
            JSONObject r = new JSONObject(true);
            r.put("cpsurl", link + user.getString("id"));
            return ok(r);
        });

        // 拼多多首页: the promotion link, with the user id as custom parameter when logged in.
        s.route("/pdd/staticUrl.htm", req -> {
            JSONObject user = req.user();
            JSONObject r = new JSONObject(true);
            r.put("url", s.data.getJSONObject("config").getString("pddHomeUrl") + (user == null ? "0" : user.getString("id")));
            return ok(r);
        });

        // 频道头部图标 by name: {"mainsites":{"show","data"}}; an unknown name shows nothing.
        s.route("/config/channelIcon.htm", req -> {
            JSONObject icons = s.config("channelIcons").getJSONObject(req.param("name"));
            JSONObject mainsites = new JSONObject(true);
            mainsites.put("show", icons != null && !icons.getJSONArray("data").isEmpty());
            mainsites.put("data", icons == null ? new JSONArray() : icons.getJSONArray("data"));
            JSONObject r = new JSONObject(true);
            r.put("mainsites", mainsites);
            return ok(r);
        });

        // 商品分类 (FqbbHttpService): the whole tree, or the top categories with their children only.
        s.route("/hdk/full_category.htm", req -> ok(s.data.getJSONObject("config").getJSONArray("hdkCategories")));
        s.route("/hdk/simple_category.htm", req -> {
            JSONArray tops = new JSONArray();
            JSONArray all = s.data.getJSONObject("config").getJSONArray("hdkCategories");
            for (int i = 0; i < all.size(); i++) {
                JSONObject top = (JSONObject) all.getJSONObject(i).clone();
                JSONArray next = new JSONArray();
                for (int j = 0; top.getJSONArray("next") != null && j < top.getJSONArray("next").size(); j++) {
                    JSONObject child = (JSONObject) top.getJSONArray("next").getJSONObject(j).clone();
                    child.remove("next");
                    next.add(child);
                }
                top.put("next", next);
                tops.add(top);
            }
            return ok(tops);
        });

        // 频道顶部分类 of a platform (jd, pdd, wph, douyin): the first entry is the channel's main page.
        s.route("/config/channelTop.htm", req -> {
            JSONArray tops = s.config("channelTops").getJSONArray(req.param("platform"));
            return tops == null ? fail("unknown_platform") : ok(tops);
        });

        // 抖音直播间: categories, the rooms of a category (all when none), and by the room's author id
        // (baiyingId, which the app passes as roomId) its goods and the Douyin link of the room.
        s.route("/douyin/roomCates.htm", req -> ok(s.data.getJSONObject("config").getJSONArray("dyRoomCates")));
        s.route("/douyin/rooms.htm", req -> {
            String cateId = req.param("cateId");
            JSONArray rooms = new JSONArray();
            JSONArray all = s.data.getJSONObject("config").getJSONArray("dyRooms");
            for (int i = 0; i < all.size(); i++) {
                JSONObject room = all.getJSONObject(i);
                if (cateId == null || cateId.isEmpty() || cateId.equals(room.getString("cateId"))) {
                    JSONObject vo = (JSONObject) room.clone();
                    vo.remove("goods");
                    vo.remove("deepLinkUrl");
                    vo.remove("kouling");
                    rooms.add(vo);
                }
            }
            return ok(page(rooms, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });
        s.route("/douyin/roomGoods.htm", req -> {
            JSONObject room = find(s.data.getJSONObject("config").getJSONArray("dyRooms"), "baiyingId", req.param("roomId"));
            if (room == null) {
                return fail("no_room");
            }
            JSONArray goods = new JSONArray();
            for (int i = 0; i < room.getJSONArray("goods").size(); i++) {
                JSONObject g = find(s.list("goods"), "id", room.getJSONArray("goods").getString(i));
                if (g != null) {
                    goods.add(dyRoomGood(g, room));
                }
            }
            return ok(goods);
        });
        s.route("/douyin/roomCps.htm", req -> {
            if (req.user() == null) {
                return fail(StartRoutes.NO_LOGIN);
            }
            JSONObject room = find(s.data.getJSONObject("config").getJSONArray("dyRooms"), "baiyingId", req.param("roomId"));
            if (room == null) {
                return fail("no_room");
            }
            JSONObject r = new JSONObject(true);
            r.put("deepLinkUrl", room.getString("deepLinkUrl"));
            r.put("kouling", room.getString("kouling"));
            return ok(r);
        });
    }

    /** A seed good sold in a Douyin room as DyRoomGood: prices in fen, coupon in yuan, rate a fraction. */
    private static JSONObject dyRoomGood(JSONObject g, JSONObject room) {
        JSONObject o = new JSONObject(true);
        int price = g.getIntValue("price");
        int coupon = g.getIntValue("coupon");
        o.put("baiyingId", room.getString("baiyingId"));
        o.put("itemId", g.getString("id"));
        o.put("itemIdStr", g.getString("id"));
        o.put("itemTitle", g.getString("title"));
        o.put("imgUrl", g.getString("imageUrl"));
        o.put("reservePrice", price);
        o.put("soldPrice", price);
        o.put("quanHouPrice", price - coupon);
        o.put("coupon", coupon / 100);
        o.put("maxCommissionRate", BigDecimal.valueOf(g.getIntValue("rateWl"), 4).floatValue());
        o.put("yongjin", (price - coupon) * g.getIntValue("rateWl") / 10000);
        return o;
    }

    /** The goods of ids (seed goods ids) as a RecommendGoods page of 10. */
    private static JSONObject recommendPage(StubServer s, JSONArray ids, int page) {
        JSONArray goods = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject good = find(s.list("goods"), "id", ids.getString(i));
            if (good != null) {
                goods.add(listObj(good));
            }
        }
        return page(goods, page, 10);
    }

    /**
     * A seed good as RecommendGoods.ListObjs: prices and coupon in fen, rates in percent (the seed's
     * rateWl is in hundredths of a percent).
     */
    static JSONObject listObj(JSONObject g) {
        JSONObject o = new JSONObject(true);
        int price = g.getIntValue("price");
        int coupon = g.getIntValue("coupon");
        float rate = g.getIntValue("rateWl") / 100f;
        o.put("id", g.getIntValue("id"));
        o.put("itemOutId", g.getString("id"));
        o.put("title", g.getString("title"));
        o.put("imageUrl", g.getString("imageUrl"));
        o.put("itemUrl", g.getString("itemUrl"));
        o.put("originalPrice", price);
        o.put("originalPriceYuan", StartRoutes.yuan(price));
        o.put("price", price - coupon);
        o.put("priceYuan", StartRoutes.yuan(price - coupon));
        o.put("coupon", coupon);
        o.put("realPrice", (price - coupon) / 100d);
        o.put("rateWl", rate);
        o.put("rateWlPercent", rate + "%");
        o.put("ratePc", rate);
        o.put("ratePcPercent", rate + "%");
        o.put("smallTitle", g.getString("shopName"));
        o.put("soldCount", g.getIntValue("soldCount"));
        o.put("soldCountStr", String.valueOf(g.getIntValue("soldCount")));
        return o;
    }

    /** A bbChoices entry as RecommendGoodInfo; prices in yuan, commission rate in percent. */
    private static JSONObject recommendGoodInfo(StubServer s, JSONObject choice) {
        JSONObject r = new JSONObject(true);
        r.put("recommendType", choice.getString("recommendType"));
        r.put("content", choice.getString("content"));
        r.put("enableTime", choice.getLongValue("time"));
        r.put("goodsImages", choice.getJSONArray("images"));
        JSONArray goods = new JSONArray();
        JSONArray ids = choice.getJSONArray("goodIds");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject g = find(s.list("goods"), "id", ids.getString(i));
            if (g == null) {
                continue;
            }
            JSONObject bean = new JSONObject(true);
            bean.put("goodsPic", g.getString("imageUrl"));
            bean.put("itemUrl", g.getString("itemUrl"));
            bean.put("zkFinalPrice", StartRoutes.yuan(g.getIntValue("price")));
            bean.put("couponAmount", BigDecimal.valueOf(g.getIntValue("coupon"), 2).doubleValue());
            bean.put("maxCommissionRate", BigDecimal.valueOf(g.getIntValue("rateWl"), 2).toPlainString());
            bean.put("goodsSaleNum", g.getLongValue("soldCount"));
            goods.add(bean);
        }
        r.put("goods", goods);
        return r;
    }

    /**
     * A seed subsidy as ButieVo, its state worked out now: used when it has an order, else expired
     * once validDays have passed since it was given, else usable.
     */
    private static JSONObject butieVo(StubServer s, JSONObject b) {
        JSONObject vo = new JSONObject(true);
        long created = b.getLongValue("time");
        long unvalid = created + TimeUnit.DAYS.toMillis(b.getLongValue("validDays"));
        int point = b.getIntValue("point");
        vo.put("id", b.getIntValue("id"));
        vo.put("userId", b.getIntValue("userId"));
        vo.put("bizType", b.getIntValue("bizType"));
        vo.put("point", point);
        vo.put("butieYuan", "￥" + StartRoutes.yuan(point));
        vo.put("butieYuanNoDw", StartRoutes.yuan(point));
        vo.put("memo", b.getString("memo"));
        vo.put("subTitle", b.getString("subTitle"));
        vo.put("buttonAction", b.getIntValue("buttonAction"));
        vo.put("buttonId", b.getString("buttonId"));
        vo.put("buttonUrl", b.getString("buttonUrl"));
        vo.put("buttonDesc", b.getString("buttonDesc"));
        vo.put("gmtCreate", created);
        vo.put("bizCreateTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(created)));
        vo.put("unvalidTime", unvalid);
        JSONObject order = find(s.list("orders"), "orderId", b.getString("usedOrderId"));
        if (order != null) {
            vo.put("status", 2);
            vo.put("orderOutId", order.getString("orderId"));
            vo.put("orderItemTitle", order.getString("title"));
            vo.put("orderItemImg", order.getString("pic"));
            vo.put("mallType", order.getIntValue("mall"));
            vo.put("orderMallTypeDesc", mallName(order.getIntValue("mall")));
        } else {
            vo.put("status", unvalid <= System.currentTimeMillis() ? 0 : 1);
        }
        return vo;
    }

    /** 订单的商城名: 1 京东, 2 唯品会, 4 淘宝, 5 拼多多. */
    private static String mallName(int mall) {
        switch (mall) {
            case 1:
                return "京东";
            case 2:
                return "唯品会";
            case 4:
                return "淘宝";
            case 5:
                return "拼多多";
            default:
                return "";
        }
    }
}
