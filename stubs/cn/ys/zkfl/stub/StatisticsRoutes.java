/*
 * Stand-in of the app's servers, statistics area: the reports of LocalStatisticInfo (app start,
 * install and update, clicks, page visits and stay times, ad events). Each accepted report is kept,
 * in the order received, in the state list "statistics" (StubServer.get().list("statistics")) as
 * {"kind": "apk"|"click"|"page"|"ad", the request's fields (numbers as numbers), "userId" of a
 * signed-in session or null, "time"}. A report without deviceId, or without its kind's required
 * fields, is refused with m "param_error".
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONObject;

import okhttp3.mockwebserver.MockResponse;

import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.ok;

final class StatisticsRoutes {

    /** The state list holding the recorded reports. */
    static final String LIST = "statistics";

    private StatisticsRoutes() {
    }

    static void register(StubServer s) {
        // type: 1 启动, 2 安装, 3 升级; extra: installed-app flags on start, the old version name on update.
        s.route("/stat/apk.htm", req -> record(s, req, "apk", new String[]{"type"},
                new String[]{"installId", "extra", "brand", "model", "osVersion"}));
        s.route("/stat/click.htm", req -> record(s, req, "click", new String[]{"pageId", "src"},
                new String[]{"extra"}));
        // startTime and duration (ms) come with a paired page start/end, not with a plain page track.
        s.route("/stat/page.htm", req -> record(s, req, "page", new String[]{"pageId", "startTime", "duration"},
                new String[0]));
        // type: 0 show, 1 click.
        s.route("/stat/ad.htm", req -> record(s, req, "ad", new String[]{"type"},
                new String[]{"adPositionId", "supplier", "result"}));
    }

    /**
     * Keeps one report. The first of numbers is required (pageId or type); the other numbers and
     * the texts are optional and kept as null when absent.
     */
    private static MockResponse record(StubServer s, StubServer.Req req, String kind, String[] numbers,
                                       String[] texts) {
        String deviceId = req.param("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            return fail("param_error");
        }
        JSONObject event = new JSONObject(true);
        event.put("kind", kind);
        event.put("deviceId", deviceId);
        for (int i = 0; i < numbers.length; i++) {
            String value = req.param(numbers[i]);
            Long number;
            try {
                number = value == null ? null : Long.valueOf(value);
            } catch (NumberFormatException e) {
                return fail("param_error");
            }
            if (i == 0 && number == null) {
                return fail("param_error");
            }
            event.put(numbers[i], number);
        }
        for (String name : texts) {
            event.put(name, req.param(name));
        }
        JSONObject user = req.user();
        event.put("userId", user == null ? null : user.getString("id"));
        event.put("time", System.currentTimeMillis());
        s.list(LIST).add(event);
        return ok(null);
    }
}
