/*
 * Stand-in of the app's servers, invite and customer-service area: the user's own invite code
 * (/user/getBindCode.htm, asked by the app with its signed session or by the invite page with the
 * session path the app's bridge gives it: sessionid, userid, token) and the key of the customer QQ
 * group (/q.json, config "qqGroupKey", read by ContactService without the envelope).
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONObject;

import static cn.ys.zkfl.stub.StartRoutes.NO_LOGIN;
import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.json;
import static cn.ys.zkfl.stub.StubServer.ok;

final class ShareRoutes {

    private ShareRoutes() {
    }

    static void register(StubServer s) {
        // r is the invite code others bind with.
        s.route("/user/getBindCode.htm", req -> {
            JSONObject user = req.user() != null ? req.user() : pageUser(s, req);
            return user == null ? fail(NO_LOGIN) : ok(user.getString("inviteCode"));
        });

        s.route("/q.json", req -> {
            JSONObject body = new JSONObject(true);
            body.put("qqkey", s.data.getJSONObject("config").getString("qqGroupKey"));
            return json(body);
        });
    }

    /** The user of a page's session path (UserInfoStore.generateSessionPath), or null. */
    private static JSONObject pageUser(StubServer s, StubServer.Req req) {
        JSONObject session = find(s.list("sessions"), "sessionId", req.param("sessionid"));
        if (session == null || !session.getString("userId").equals(req.param("userid"))
                || !session.getString("token").equals(req.param("token"))) {
            return null;
        }
        return find(s.list("users"), "id", session.get("userId"));
    }
}
