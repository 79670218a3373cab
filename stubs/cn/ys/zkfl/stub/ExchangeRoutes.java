/*
 * Stand-in of the app's servers, legacy exchange center (积分商城): phone-fee recharges paid from
 * the balance, and the user's exchange records. State lives in the list duihuanOrders (userId,
 * phone, amount in yuan, orderStatus 2 审核中 / 3 已兑换 / 4 审核失败 / 5 订单完成, time); the
 * balance is users[].balance in fen.
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import static cn.ys.zkfl.stub.OrderRoutes.format;
import static cn.ys.zkfl.stub.OrderRoutes.page;
import static cn.ys.zkfl.stub.StartRoutes.NO_LOGIN;
import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.ok;

final class ExchangeRoutes {

    /** The phone-fee amounts (yuan) on offer. */
    private static final List<Integer> AMOUNTS = Arrays.asList(10, 20, 50);

    private ExchangeRoutes() {
    }

    static void register(StubServer s) {
        s.route("/exchange/phoneRecharge.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String phone = req.param("phone");
            int amount = req.intParam("amount", 0);
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail("请输入正确的手机号");
            }
            if (!AMOUNTS.contains(amount)) {
                return fail("充值面额不正确");
            }
            if (amount * 100 > user.getIntValue("balance")) {
                return fail("可用余额不足");
            }
            user.put("balance", user.getIntValue("balance") - amount * 100);
            JSONObject order = new JSONObject(true);
            order.put("userId", user.getIntValue("id"));
            order.put("phone", phone);
            order.put("amount", amount);
            order.put("orderStatus", 2);
            order.put("time", System.currentTimeMillis());
            s.list("duihuanOrders").add(order);
            return PointsRoutes.okMsg("话费充值已提交", item(order));
        });

        s.route("/exchange/orders.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONArray list = new JSONArray();
            JSONArray all = s.list("duihuanOrders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject order = all.getJSONObject(i);
                if (user.getString("id").equals(order.getString("userId"))) {
                    list.add(item(order));
                }
            }
            return ok(page(list, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });
    }

    /** A record as the app's DuihuanItem. */
    private static JSONObject item(JSONObject order) {
        JSONObject r = new JSONObject(true);
        r.put("dateTimeString", format("yyyy-MM-dd HH:mm", order.getLongValue("time")));
        r.put("orderDetail", "话费充值" + order.getIntValue("amount") + "元");
        r.put("mobilePhone", order.getString("phone"));
        r.put("orderStatus", order.getIntValue("orderStatus"));
        return r;
    }
}
