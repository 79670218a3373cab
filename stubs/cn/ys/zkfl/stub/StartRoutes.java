/*
 * Stand-in of the app's servers, start area: the endpoints of the calls the app makes while it
 * starts (InitAppThread, DataGetterService, the two splash screens, the main bottom bar, the
 * message badge), plus the DNS-over-HTTPS resolver, the websocket push upgrade and the images the
 * seed links to. Shapes are those the callers parse.
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import okio.ByteString;

import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.json;
import static cn.ys.zkfl.stub.StubServer.notFound;
import static cn.ys.zkfl.stub.StubServer.ok;

final class StartRoutes {

    /** 未登录或会话无效时的 m */
    static final String NO_LOGIN = "nologin";

    /** An 8x8 orange PNG, served for every image path. */
    private static final ByteString PNG = ByteString.decodeBase64(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAEklEQVR42mP4n8XwHx9mGBkKAHrpmgHXpWAVAAAAAElFTkSuQmCC");

    private StartRoutes() {
    }

    static void register(StubServer s) {
        // HttpDns: A records in short form, a JSON array of address strings; every name is this machine.
        s.route("/resolve", req -> json(req.param("name") == null ? Collections.emptyList()
                : Collections.singletonList(InetAddress.getLoopbackAddress().getHostAddress())));

        // 返现比例: the old call gives the Taobao table, the new one every platform's, keyed by plat id.
        s.route("/user/getFxRate.htm", req -> ok(s.config("fanRates").getJSONArray("193")));
        s.route("/user/getFxRateNew.htm", req -> ok(s.config("fanRates")));

        s.route("/user/getUserInfo.htm", req -> {
            JSONObject user = req.user();
            return user == null ? fail(NO_LOGIN) : ok(userInfo(s, user));
        });

        // SharePresenter reads the body itself as a ShareConfig, without the envelope.
        s.route("/zhekouWechat/shareTitle.htm", req -> json(s.config("share")));

        s.route("/tb/adzoneInfo.htm", req -> {
            JSONObject adzone = s.config("adzones").getJSONObject(req.param("appName"));
            return adzone == null ? fail("unknown_app") : ok(adzone);
        });
        // The user's own adzone once one of their Taobao accounts is authorised.
        s.route("/tb/adzoneInfoV10.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONObject member = find(s.list("tbMembers"), "userId", user.get("id"));
            return member == null ? fail("to_shouquan") : ok(adzoneOf(s, member));
        });
        // By Taobao nick: bound to this user gives its adzone, to another user "tbnick_has_been_bind"
        // with bind_user, unknown gives the authorisation url as m.
        s.route("/tb/adzoneInfoV2.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String nick = req.param("nick");
            JSONObject member = find(s.list("tbMembers"), "nick", nick);
            if (member == null) {
                return fail(s.data.getJSONObject("config").getString("tbAuthUrl")
                        + URLEncoder.encode(nick == null ? "" : nick, "UTF-8"));
            }
            if (!user.getString("id").equals(member.getString("userId"))) {
                JSONObject r = new JSONObject();
                JSONObject owner = find(s.list("users"), "id", member.get("userId"));
                r.put("bind_user", owner == null ? member.getString("userId") : maskPhone(owner.getString("phone")));
                return fail("tbnick_has_been_bind", r);
            }
            return ok(adzoneOf(s, member));
        });

        // 广告位配置 (AdInfo2) by adKey, pn being the slot.
        s.route("/adv/adConfig.htm", req -> {
            String adKey = req.param("adKey");
            JSONObject config = adKey == null ? null : s.data.getJSONObject("adConfigs").getJSONObject(adKey);
            if (config == null) {
                return fail("no_ad_config");
            }
            JSONObject r = new JSONObject(true);
            r.putAll(config);
            r.put("pn", adKey);
            return ok(r);
        });
        // Banner ads of one advType that are on (status 0), by sortNum; dataMd5 changes with the list.
        s.route("/adv/mainAd.htm", req -> {
            int type = req.intParam("type", -1);
            JSONArray data = new JSONArray();
            for (int i = 0; i < s.list("banners").size(); i++) {
                JSONObject banner = s.list("banners").getJSONObject(i);
                if (banner.getIntValue("advType") == type && banner.getIntValue("status") == 0) {
                    data.add(banner);
                }
            }
            data.sort((a, b) -> ((JSONObject) a).getIntValue("sortNum") - ((JSONObject) b).getIntValue("sortNum"));
            JSONObject r = new JSONObject(true);
            r.put("dataMd5", StubServer.md5(data.toJSONString()));
            r.put("data", data);
            return ok(r);
        });

        // 底部菜单: the entry for the user type (vip level) if the seed has one, else "default".
        s.route("/config/query/buttomButto.htm", req -> {
            JSONObject bars = s.config("bottomBar");
            JSONObject bar = bars.getJSONObject(String.valueOf(req.intParam("userType", 0)));
            return ok(bar != null ? bar : bars.getJSONObject("default"));
        });

        // The user's unread messages (announcements are counted on the device).
        s.route("/msg/unreadCount.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            int count = 0;
            for (int i = 0; i < s.list("messages").size(); i++) {
                JSONObject msg = s.list("messages").getJSONObject(i);
                if (user.getString("id").equals(msg.getString("userId")) && !msg.getBooleanValue("read")) {
                    count++;
                }
            }
            return ok(count);
        });

        // Push: UserMsgManager connects to /ws/<userId>; the upgrade is accepted and the socket kept
        // for MessageRoutes.addMessage.
        s.routePrefix("/ws/", MessageRoutes::pushUpgrade);
        s.routePrefix("/static/", req -> req.url.encodedPath().endsWith(".png")
                ? new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG))
                : notFound());
    }

    /** pid, adzoneId and appKey of an authorised Taobao account. */
    private static JSONObject adzoneOf(StubServer s, JSONObject member) {
        JSONObject r = new JSONObject(true);
        r.put("pid", member.getString("pid"));
        r.put("adzoneId", member.getLongValue("adzoneId"));
        r.put("appKey", s.config("adzones").getJSONObject("zkfl_android").getString("appKey"));
        return r;
    }

    /**
     * A seed user as the app's UserInfo: amounts in fen with the yuan texts, the month's and last
     * month's Taobao rebate from the user's orders, and "mcodeuser" as password when the account has
     * no login password.
     */
    static JSONObject userInfo(StubServer s, JSONObject u) {
        JSONObject r = new JSONObject(true);
        String id = u.getString("id");
        r.put("userId", u.getIntValue("id"));
        r.put("userName", u.getString("nick"));
        r.put("userNick", u.getString("wxNick"));
        r.put("mobilePhone", u.getString("phone"));
        r.put("photo", u.getString("photo"));
        r.put("alipay", u.getString("alipay"));
        r.put("ycAlipay", UserRoutes.maskAccount(u.getString("alipay")));
        r.put("realName", u.getString("realName"));
        r.put("wechat", u.getString("wechat"));
        r.put("wechatOpenid", u.getString("wechatOpenid"));
        r.put("parentUserId", u.getLong("parentUserId"));
        String password = u.getString("password");
        r.put("password", password == null || password.isEmpty() ? "mcodeuser" : null);
        r.put("userVipLevel", u.getIntValue("vipLevel"));
        r.put("vipEndTimeStr", u.getString("vipEndDate"));
        r.put("userJiachengRate", u.getDoubleValue("jiachengRate"));
        r.put("userJiachengDesc", u.getString("jiachengDesc"));
        r.put("registType", u.getIntValue("registType"));
        r.put("registTime", u.getLongValue("registTime"));
        r.put("registTimeStr", new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.getLongValue("registTime"))));
        r.put("status", u.getIntValue("status"));
        int balance = u.getIntValue("balance");
        r.put("validPoint", balance);
        r.put("cashPoint", balance);
        r.put("validPointYuan", "￥" + yuan(balance));
        r.put("validPointYuanNoDanwei", yuan(balance));
        r.put("orderFreezePoint", u.getIntValue("frozen"));
        r.put("orderFreezePointYuan", "￥" + yuan(u.getIntValue("frozen")));
        r.put("validAllPoint", u.getIntValue("totalIncome"));
        r.put("validAllPointYuan", "￥" + yuan(u.getIntValue("totalIncome")));
        r.put("cashAllPoint", u.getIntValue("cashed"));
        r.put("fqbZkShouquan", u.getIntValue("fqbZkShouquan") == 1
                || find(s.list("tbMembers"), "userId", id) != null ? 1 : 0);
        r.put("fqbZkAlipay", u.getString("alipay") != null ? 1 : 0);

        Calendar month = Calendar.getInstance();
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        month.set(Calendar.MILLISECOND, 0);
        long thisMonth = month.getTimeInMillis();
        month.add(Calendar.MONTH, -1);
        long lastMonth = month.getTimeInMillis();
        int ordersCount = 0;
        int currentTb = 0;
        int lastTb = 0;
        for (int i = 0; i < s.list("orders").size(); i++) {
            JSONObject order = s.list("orders").getJSONObject(i);
            if (!id.equals(order.getString("userId"))) {
                continue;
            }
            ordersCount++;
            long time = order.getLongValue("time");
            if (order.getIntValue("mall") == 4) {
                if (time >= thisMonth) {
                    currentTb += order.getIntValue("fanPoint");
                } else if (time >= lastMonth) {
                    lastTb += order.getIntValue("fanPoint");
                }
            }
        }
        r.put("ordersCount", ordersCount);
        r.put("currentMonthTbPoint", currentTb);
        r.put("currentMonthTbPointYuan", yuan(currentTb));
        r.put("lastMonthTbPoint", lastTb);
        r.put("lastMonthTbPointYuan", yuan(lastTb));
        int activeCount = 0;
        for (int i = 0; i < s.list("users").size(); i++) {
            if (id.equals(s.list("users").getJSONObject(i).getString("parentUserId"))) {
                activeCount++;
            }
        }
        r.put("activeCount", activeCount);
        return r;
    }

    /** Fen as yuan text with two decimals, e.g. 12345 → "123.45". */
    static String yuan(int fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** 138****0001 */
    static String maskPhone(String phone) {
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
