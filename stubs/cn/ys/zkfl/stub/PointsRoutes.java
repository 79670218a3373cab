/*
 * Stand-in of the app's servers, points area: withdrawals of the balance to Alipay (apply, cancel
 * those under review, paged records), award cards (list, count, use on an order or a withdrawal,
 * the withdrawals and orders a card can go to), the check-in coins (签到赚: the day's check-in,
 * coin tasks with one-time tickets, reward videos, coin records, redeeming coins to Alipay), the
 * activity tasks (任务中心: tasks, reports, activity records) and the deeds that earn lottery
 * draws. State lives in the seed lists cashOrders, awardCards, qdzqAccounts, qdzqPointFlows and
 * activeFlows, and in config qdzqSignPoints, qdzqTasks and activeTasks.
 *
 * Money is in fen, the balance is users[].balance. Award cards hold cardType (1 super member,
 * 2 withdrawal speed-up, 3 and 4 rebate bonus, 4 only for orders placed after the card was
 * given), jiacheng (bonus share), hasUsed and validDays from their time.
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import static cn.ys.zkfl.stub.OrderRoutes.format;
import static cn.ys.zkfl.stub.OrderRoutes.intOrNull;
import static cn.ys.zkfl.stub.OrderRoutes.page;
import static cn.ys.zkfl.stub.StartRoutes.NO_LOGIN;
import static cn.ys.zkfl.stub.StartRoutes.yuan;
import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.ok;

final class PointsRoutes {

    /** Least withdrawal: 10 yuan. */
    private static final int CASH_MIN = 1000;

    /** Withdrawal states: 2 under review, 3 approved, 4 refused or cancelled, 5 paid, 6 payment failed. */
    private static final int CASH_REVIEW = 2;
    private static final int CASH_REFUSED = 4;

    /** Coin amounts that can be redeemed, and the yuan each gives (100 coins = 0.1 yuan). */
    private static final int[] COIN_REDEEM = {100, 500, 1000, 5000};

    /** The check-in task: it is not in qdzqTasks, the reward depends on the streak. */
    private static final int TASK_SIGN_IN = 0;

    private PointsRoutes() {
    }

    static void register(StubServer s) {
        /************************************ 提现 ************************************/

        s.route("/cash/createOrder.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String alipay = req.param("alipay");
            String realName = req.param("realName");
            int money = req.intParam("money", 0);
            if (isEmpty(alipay) || isEmpty(realName)) {
                return fail("请填写支付宝姓名和账号");
            }
            if (money < CASH_MIN) {
                return fail("提现金额不能低于10元");
            }
            if (money > user.getIntValue("balance")) {
                return fail("可提现余额不足");
            }
            user.put("balance", user.getIntValue("balance") - money);
            JSONObject cash = new JSONObject(true);
            cash.put("id", nextId(s.list("cashOrders")));
            cash.put("userId", user.getIntValue("id"));
            cash.put("cash", money);
            cash.put("status", CASH_REVIEW);
            cash.put("toAccount", alipay.trim());
            cash.put("userRealName", realName.trim());
            cash.put("fast", false);
            cash.put("time", System.currentTimeMillis());
            s.list("cashOrders").add(cash);
            return okMsg("提现申请已提交", cashInfo(cash));
        });

        // Every withdrawal under review goes back to the balance.
        s.route("/cash/cancelAll.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            int count = 0;
            for (JSONObject cash : cashOf(s, user)) {
                if (cash.getIntValue("status") == CASH_REVIEW) {
                    cash.put("status", CASH_REFUSED);
                    cash.put("payDesc", "已由用户取消");
                    user.put("balance", user.getIntValue("balance") + cash.getIntValue("cash"));
                    count++;
                }
            }
            if (count == 0) {
                return fail("没有审核中的提现");
            }
            return okMsg("已取消" + count + "笔提现", count);
        });

        s.route("/cash/orders.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            Integer status = intOrNull(req.param("status"));
            JSONArray list = new JSONArray();
            for (JSONObject cash : cashOf(s, user)) {
                if (status == null || status == cash.getIntValue("status")) {
                    list.add(cashInfo(cash));
                }
            }
            return ok(page(list, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });

        /************************************ 省赚卡 ************************************/

        // inUse 1 used / 0 not; expired 1 past its end (and unused) / 0 still usable.
        s.route("/award/cardList.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            Integer inUse = intOrNull(req.param("inUse"));
            Integer expired = intOrNull(req.param("expired"));
            JSONArray list = new JSONArray();
            for (JSONObject card : cardsOf(s, user)) {
                boolean used = card.getIntValue("hasUsed") == 1;
                boolean over = !used && card.getLongValue("endTime") <= System.currentTimeMillis();
                if ((inUse == null || (inUse == 1) == used) && (expired == null || (expired == 1) == over)) {
                    list.add(cardInfo(card));
                }
            }
            return ok(page(list, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });

        // valid 1: only cards not past their end.
        s.route("/award/validCardList.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            Integer inUse = intOrNull(req.param("inUse"));
            boolean valid = req.intParam("valid", 0) == 1;
            JSONArray list = new JSONArray();
            for (JSONObject card : cardsOf(s, user)) {
                boolean used = card.getIntValue("hasUsed") == 1;
                if ((inUse == null || (inUse == 1) == used)
                        && (!valid || card.getLongValue("endTime") > System.currentTimeMillis())) {
                    list.add(cardInfo(card));
                }
            }
            return ok(page(list, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });

        // r: the number of cards not used and not past their end.
        s.route("/award/cardCount.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            int count = 0;
            for (JSONObject card : cardsOf(s, user)) {
                if (usable(card)) {
                    count++;
                }
            }
            return ok(count);
        });

        // key: the card id; cookie: the withdrawal (card type 2) or order id (types 3, 4) it goes to.
        s.route("/award/useCard.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONObject card = find(s.list("awardCards"), "id", req.param("key"));
            if (card == null || !user.getString("id").equals(card.getString("userId"))) {
                return fail("卡不存在");
            }
            if (!usable(card)) {
                return fail("该卡已使用或已过期");
            }
            String target = req.param("cookie");
            int type = card.getIntValue("cardType");
            if (type == 2) {
                JSONObject cash = find(s.list("cashOrders"), "id", target);
                if (cash == null || !user.getString("id").equals(cash.getString("userId"))
                        || cash.getIntValue("status") != CASH_REVIEW || cash.getBooleanValue("fast")) {
                    return fail("请选择审核中的提现");
                }
                cash.put("fast", true);
            } else if (type == 3 || type == 4) {
                JSONObject order = find(s.list("orders"), "id", target);
                if (order == null || !bonusTarget(order, user, card)) {
                    return fail("请选择可以加成的订单");
                }
                int add = Math.max(1, Math.round(order.getIntValue("fanPoint") * card.getFloatValue("jiacheng")));
                order.put("jiacheng", order.getIntValue("jiacheng") + add);
                order.put("cardJiacheng", card.getIntValue("id"));
            } else {
                return fail("该卡不需要选择使用对象");
            }
            card.put("hasUsed", 1);
            card.put("useTime", System.currentTimeMillis());
            return ok(null);
        });

        // Withdrawals a speed-up card can go to: under review and not sped up yet.
        s.route("/award/accelerateList.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONArray list = new JSONArray();
            for (JSONObject cash : cashOf(s, user)) {
                if (cash.getIntValue("status") == CASH_REVIEW && !cash.getBooleanValue("fast")) {
                    list.add(cashInfo(cash));
                }
            }
            return ok(page(list, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });

        // Orders of one mall (status: 1 JD, 4 Taobao, 5 PDD) that the card (cookies: its id) can go to.
        s.route("/award/jiachengOrders.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONObject card = find(s.list("awardCards"), "id", req.param("cookies"));
            if (card != null && !user.getString("id").equals(card.getString("userId"))) {
                card = null;
            }
            int mall = req.intParam("status", 4);
            JSONArray list = new JSONArray();
            for (JSONObject order : OrderRoutes.ordersOf(s, user)) {
                if (order.getIntValue("mall") == mall && bonusTarget(order, user, card)) {
                    list.add(OrderRoutes.orderInfo(order, user));
                }
            }
            boolean paged = req.param("page") != null;
            return ok(page(list, paged ? req.intParam("page", 1) : 1, paged ? req.intParam("pageSize", 10) : Math.max(1, list.size())));
        });

        /************************************ 签到赚 ************************************/

        s.route("/qdzq/info.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONObject account = account(s, user);
            JSONObject qd = new JSONObject(true);
            qd.put("title", "签到赚金币");
            qd.put("qdzqValidPoint", account.getIntValue("points"));
            qd.put("qdDays", streak(account));
            boolean signed = signedToday(account);
            qd.put("finished", signed ? 1 : 0);
            if (signed) {
                JSONObject adv = firstAdvTask(s);
                qd.put("description", "今日已签到");
                qd.put("buttonDesc", adv.getString("buttonDesc"));
                qd.put("buttonPoint", adv.getIntValue("buttonPoint"));
                qd.put("buttonVideoStyle", adv.getIntValue("buttonVideoStyle"));
                qd.put("buttonUrl", taskUrl(s, adv.getIntValue("taskId")));
            } else {
                qd.put("description", "签到领金币");
                qd.put("buttonDesc", "签到领");
                qd.put("buttonPoint", signPoints(s, nextStreak(account)));
                qd.put("buttonVideoStyle", 0);
                qd.put("buttonUrl", taskUrl(s, TASK_SIGN_IN));
            }
            JSONArray tasks = new JSONArray();
            JSONArray configTasks = s.data.getJSONObject("config").getJSONArray("qdzqTasks");
            for (int i = 0; i < configTasks.size(); i++) {
                JSONObject task = configTasks.getJSONObject(i);
                JSONObject po = new JSONObject(true);
                po.put("bizType", task.getIntValue("taskId"));
                po.put("title", task.getString("title"));
                po.put("description", task.getString("description"));
                po.put("buttonDesc", task.getString("buttonDesc"));
                po.put("buttonPoint", task.getIntValue("buttonPoint"));
                po.put("buttonVideoStyle", task.getIntValue("buttonVideoStyle"));
                po.put("questionUrl", task.getString("questionUrl"));
                po.put("buttonUrl", taskUrl(s, task.getIntValue("taskId")));
                po.put("finished", taskDone(s, user, task) ? 1 : 0);
                tasks.add(po);
            }
            JSONObject r = new JSONObject(true);
            r.put("qiandaoInfo", qd);
            r.put("taskInfoList", tasks);
            return ok(r);
        });

        // First step of a task: a one-time ticket (taskUuid) and the url of the second step.
        s.route("/qdzq/task.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            int taskId = req.intParam("taskId", -1);
            JSONObject r = new JSONObject(true);
            if (taskId == TASK_SIGN_IN) {
                if (signedToday(account(s, user))) {
                    return fail("今天已经签到过了");
                }
                String uuid = ticket(s, user, TASK_SIGN_IN);
                r.put("taskType", "balance");
                r.put("taskId", TASK_SIGN_IN);
                r.put("taskUuid", uuid);
                r.put("buttonUrl", s.url() + "/qdzq/doBalance.htm?taskId=" + TASK_SIGN_IN + "&taskUuid=" + uuid);
                return ok(r);
            }
            JSONObject task = qdTask(s, taskId);
            if (task == null) {
                return fail("任务不存在");
            }
            if ("button_control".equals(task.getString("taskType"))) {
                r.put("taskType", "button_control");
                r.put("buttonAction", task.getIntValue("buttonAction"));
                r.put("buttonId", task.getString("buttonId"));
                r.put("buttonUrl", task.getString("buttonUrl"));
                r.put("necessaryLogin", 1);
                return ok(r);
            }
            if (taskDone(s, user, task)) {
                return fail("今日次数已用完，明天再来吧");
            }
            r.put("taskType", "adv");
            r.put("taskId", taskId);
            r.put("taskUuid", ticket(s, user, taskId));
            r.put("buttonUrl", s.url() + "/qdzq/adv.htm?taskId=" + taskId);
            return ok(r);
        });

        // Second step of an "adv" task: the reward video's ad config (AdInfo2).
        s.route("/qdzq/adv.htm", req -> {
            JSONObject config = s.data.getJSONObject("adConfigs").getJSONObject("zkfl_qdkp");
            if (config == null) {
                return fail("no_ad_config");
            }
            JSONObject r = new JSONObject(true);
            r.putAll(config);
            r.put("pn", "zkfl_qdkp");
            return ok(r);
        });

        // Second step of the check-in: credits the day's coins for the ticket.
        s.route("/qdzq/doBalance.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            if (!useTicket(s, user, TASK_SIGN_IN, req.param("taskUuid"))) {
                return fail("任务已失效，请重试");
            }
            JSONObject account = account(s, user);
            if (signedToday(account)) {
                return fail("今天已经签到过了");
            }
            int days = nextStreak(account);
            int point = signPoints(s, days);
            account.put("qdDays", days);
            account.put("time", System.currentTimeMillis());
            addPoints(s, user, point, 1, "签到奖励", TASK_SIGN_IN);
            JSONObject tip = balanceTip(s, user, "签到成功，已连续签到" + days + "天", point);
            return ok(tip);
        });

        // Reward video watched: type is the task, tag its ticket.
        s.route("/qdzq/balance.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            int taskId = req.intParam("type", -1);
            JSONObject task = qdTask(s, taskId);
            if (task == null || !useTicket(s, user, taskId, req.param("tag"))) {
                return fail("任务已失效，请重试");
            }
            int point = task.getIntValue("buttonPoint");
            addPoints(s, user, point, 1, task.getString("title"), taskId);
            return ok(balanceTip(s, user, task.getString("title") + "奖励", point));
        });

        // Redeems id coins (100, 500, 1000 or 5000) to the Alipay account.
        s.route("/qdzq/tixian.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            int coins = req.intParam("id", 0);
            boolean allowed = false;
            for (int c : COIN_REDEEM) {
                allowed |= c == coins;
            }
            if (!allowed) {
                return fail("兑换金额不正确");
            }
            if (isEmpty(req.param("account")) || isEmpty(req.param("type"))) {
                return fail("支付宝姓名或支付宝账号为空,请填写后重试");
            }
            JSONObject account = account(s, user);
            if (account.getIntValue("points") < coins) {
                return fail("金币不足");
            }
            addPoints(s, user, coins, 0, "金币提现到支付宝 " + req.param("account"), 100);
            return okMsg("提现成功", null);
        });

        // type 1: coins earned, 0: coins spent; newest first.
        s.route("/qdzq/pointsList.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            int type = req.intParam("type", 1);
            List<JSONObject> flows = new ArrayList<>();
            JSONArray all = s.list("qdzqPointFlows");
            for (int i = 0; i < all.size(); i++) {
                JSONObject flow = all.getJSONObject(i);
                if (user.getString("id").equals(flow.getString("userId")) && flow.getIntValue("pointType") == type) {
                    flows.add(flow);
                }
            }
            flows.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            JSONArray list = new JSONArray();
            for (JSONObject flow : flows) {
                JSONObject po = new JSONObject(true);
                po.put("point", flow.getIntValue("point"));
                po.put("pointDesc", flow.getString("pointDesc"));
                po.put("pointType", flow.getIntValue("pointType"));
                po.put("increase", flow.getIntValue("pointType"));
                po.put("bizType", flow.getIntValue("bizType"));
                po.put("pointYuan", coinsYuan(flow.getIntValue("point")));
                po.put("reqTime", flow.getLongValue("time"));
                po.put("reqDateStr", format("yyyy-MM-dd HH:mm", flow.getLongValue("time")));
                list.add(po);
            }
            return ok(page(list, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });

        /************************************ 活跃度 ************************************/

        // Read as the raw envelope: s, r {dayActive, monthActive, listActiveTasks}.
        s.route("/active/taskInfo.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONArray tasks = new JSONArray();
            JSONArray configTasks = s.data.getJSONObject("config").getJSONArray("activeTasks");
            for (int i = 0; i < configTasks.size(); i++) {
                JSONObject task = configTasks.getJSONObject(i);
                int done = activeCount(s, user, task);
                int need = task.getIntValue("conBehaviorCount");
                JSONObject vo = new JSONObject(true);
                vo.put("id", task.getIntValue("id"));
                vo.put("taskType", task.getIntValue("taskType"));
                vo.put("taskName", task.getString("taskName"));
                vo.put("taskDesc", task.getString("taskDesc"));
                vo.put("activeVal", task.getIntValue("activeVal"));
                vo.put("conBehaviorCount", need);
                vo.put("hasFinishCount", Math.min(done, need));
                vo.put("finish", done >= need);
                vo.put("status", done >= need ? 1 : 0);
                vo.put("taskCycle", task.getIntValue("taskCycle"));
                tasks.add(vo);
            }
            int day = 0;
            int month = 0;
            long dayStart = dayStart(0);
            long monthStart = monthStart();
            for (JSONObject flow : activeFlowsOf(s, user)) {
                int change = flow.getIntValue("increase") == 1 ? flow.getIntValue("active") : -flow.getIntValue("active");
                if (flow.getLongValue("time") >= dayStart && change > 0) {
                    day += change;
                }
                if (flow.getLongValue("time") >= monthStart) {
                    month += change;
                }
            }
            JSONObject r = new JSONObject(true);
            r.put("dayActive", day);
            r.put("monthActive", Math.max(month, 0));
            r.put("listActiveTasks", tasks);
            return ok(r);
        });

        // taskId is the task type; the task's activity is credited once it is done the needed times.
        s.route("/active/report.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONObject task = find(s.data.getJSONObject("config").getJSONArray("activeTasks"), "taskType", req.param("taskId"));
            if (task == null || task.getIntValue("taskCycle") != 1) {
                return fail("该任务不能上报");
            }
            int need = task.getIntValue("conBehaviorCount");
            int done = activeCount(s, user, task);
            if (done >= need) {
                return fail("今日已完成");
            }
            JSONObject report = new JSONObject(true);
            report.put("userId", user.getIntValue("id"));
            report.put("taskType", task.getIntValue("taskType"));
            report.put("taskItemId", req.param("taskItemId"));
            report.put("time", System.currentTimeMillis());
            s.list("activeReports").add(report);
            if (done + 1 >= need) {
                JSONObject flow = new JSONObject(true);
                flow.put("id", nextId(s.list("activeFlows")));
                flow.put("userId", user.getIntValue("id"));
                flow.put("taskType", task.getIntValue("taskType"));
                flow.put("active", task.getIntValue("activeVal"));
                flow.put("increase", 1);
                flow.put("descStr", task.getString("taskName"));
                flow.put("time", System.currentTimeMillis());
                s.list("activeFlows").add(flow);
            }
            return ok(null);
        });

        // Activity records older than record gt (none: the newest), 20 at most, newest first,
        // grouped by month; type 1 only gains, 0 only spends.
        s.route("/active/details.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            Integer gt = intOrNull(req.param("gt"));
            Integer type = intOrNull(req.param("type"));
            List<JSONObject> flows = activeFlowsOf(s, user);
            // Running total in id order gives each record's activity after it.
            flows.sort((a, b) -> Integer.compare(a.getIntValue("id"), b.getIntValue("id")));
            int total = 0;
            List<JSONObject> vos = new ArrayList<>();
            for (JSONObject flow : flows) {
                boolean gain = flow.getIntValue("increase") == 1;
                total += gain ? flow.getIntValue("active") : -flow.getIntValue("active");
                JSONObject vo = new JSONObject(true);
                vo.put("id", flow.getIntValue("id"));
                vo.put("active", flow.getIntValue("active"));
                vo.put("increase", gain ? 1 : 0);
                vo.put("afterActive", total);
                vo.put("descStr", flow.getString("descStr"));
                vo.put("gmtCreateMonth", monthOf(flow.getLongValue("time")));
                vo.put("gmtCreateStr1", format("MM-dd HH:mm", flow.getLongValue("time")));
                vos.add(vo);
            }
            JSONArray groups = new JSONArray();
            JSONObject group = null;
            int count = 0;
            for (int i = vos.size() - 1; i >= 0 && count < 20; i--) {
                JSONObject vo = vos.get(i);
                if ((gt != null && vo.getIntValue("id") >= gt) || (type != null && vo.getIntValue("increase") != type)) {
                    continue;
                }
                if (group == null || group.getLongValue("month") != vo.getLongValue("gmtCreateMonth")) {
                    group = new JSONObject(true);
                    group.put("month", vo.getLongValue("gmtCreateMonth"));
                    group.put("listActiveFlow", new JSONArray());
                    groups.add(group);
                }
                group.getJSONArray("listActiveFlow").add(vo);
                count++;
            }
            return ok(groups);
        });

        /************************************ 抽奖 ************************************/

        // biz 1 signed in, 2 shared the app: the first report of each a day earns a draw (r true).
        s.route("/lottery/report.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            int biz = req.intParam("biz", 0);
            if (biz != 1 && biz != 2) {
                return fail("未知的业务");
            }
            long today = dayStart(0);
            JSONArray reports = s.list("lotteryReports");
            for (int i = 0; i < reports.size(); i++) {
                JSONObject report = reports.getJSONObject(i);
                if (user.getString("id").equals(report.getString("userId")) && report.getIntValue("biz") == biz
                        && report.getLongValue("time") >= today) {
                    return ok(false);
                }
            }
            JSONObject report = new JSONObject(true);
            report.put("userId", user.getIntValue("id"));
            report.put("biz", biz);
            report.put("time", System.currentTimeMillis());
            reports.add(report);
            return ok(true);
        });
    }

    /************************************ 金币 ************************************/

    /** The user's check-in account (coins, streak, last check-in as time), made on first use. */
    static JSONObject account(StubServer s, JSONObject user) {
        JSONObject account = find(s.list("qdzqAccounts"), "userId", user.get("id"));
        if (account == null) {
            account = new JSONObject(true);
            account.put("userId", user.getIntValue("id"));
            account.put("points", 0);
            account.put("qdDays", 0);
            account.put("time", 0L);
            s.list("qdzqAccounts").add(account);
        }
        return account;
    }

    /**
     * Adds (pointType 1) or takes (0) coins and records the change.
     */
    static void addPoints(StubServer s, JSONObject user, int point, int pointType, String desc, int bizType) {
        JSONObject account = account(s, user);
        account.put("points", account.getIntValue("points") + (pointType == 1 ? point : -point));
        JSONObject flow = new JSONObject(true);
        flow.put("id", nextId(s.list("qdzqPointFlows")));
        flow.put("userId", user.getIntValue("id"));
        flow.put("point", point);
        flow.put("pointDesc", desc);
        flow.put("pointType", pointType);
        flow.put("bizType", bizType);
        flow.put("time", System.currentTimeMillis());
        s.list("qdzqPointFlows").add(flow);
    }

    /**
     * The tip after coins were credited (QdzqPo): what was earned, the balance, and the next coin
     * task (the first video task) as its button.
     */
    static JSONObject balanceTip(StubServer s, JSONObject user, String desc, int point) {
        JSONObject adv = firstAdvTask(s);
        JSONObject tip = new JSONObject(true);
        tip.put("balanceSuccDesc", desc);
        tip.put("balanceSuccPoint", point);
        tip.put("qdzqValidPoint", account(s, user).getIntValue("points"));
        tip.put("buttonDesc", adv.getString("buttonDesc"));
        tip.put("buttonPoint", adv.getIntValue("buttonPoint"));
        tip.put("buttonVideoStyle", adv.getIntValue("buttonVideoStyle"));
        tip.put("buttonUrl", taskUrl(s, adv.getIntValue("taskId")));
        return tip;
    }

    private static JSONObject firstAdvTask(StubServer s) {
        JSONArray tasks = s.data.getJSONObject("config").getJSONArray("qdzqTasks");
        for (int i = 0; i < tasks.size(); i++) {
            if ("adv".equals(tasks.getJSONObject(i).getString("taskType"))) {
                return tasks.getJSONObject(i);
            }
        }
        return tasks.getJSONObject(0);
    }

    private static JSONObject qdTask(StubServer s, int taskId) {
        return find(s.data.getJSONObject("config").getJSONArray("qdzqTasks"), "taskId", taskId);
    }

    private static String taskUrl(StubServer s, int taskId) {
        return s.url() + "/qdzq/task.htm?taskId=" + taskId;
    }

    /** Whether a video task has reached its daily limit today (button tasks are never done). */
    private static boolean taskDone(StubServer s, JSONObject user, JSONObject task) {
        if (!"adv".equals(task.getString("taskType"))) {
            return false;
        }
        int times = 0;
        long today = dayStart(0);
        JSONArray flows = s.list("qdzqPointFlows");
        for (int i = 0; i < flows.size(); i++) {
            JSONObject flow = flows.getJSONObject(i);
            if (user.getString("id").equals(flow.getString("userId")) && flow.getIntValue("pointType") == 1
                    && flow.getIntValue("bizType") == task.getIntValue("taskId") && flow.getLongValue("time") >= today) {
                times++;
            }
        }
        return times >= task.getIntValue("dailyLimit");
    }

    private static String ticket(StubServer s, JSONObject user, int taskId) {
        JSONObject ticket = new JSONObject(true);
        ticket.put("uuid", UUID.randomUUID().toString());
        ticket.put("userId", user.getIntValue("id"));
        ticket.put("taskId", taskId);
        ticket.put("used", false);
        s.list("qdzqTickets").add(ticket);
        return ticket.getString("uuid");
    }

    /** Marks the user's unused ticket of the task used; false when there is none. */
    private static boolean useTicket(StubServer s, JSONObject user, int taskId, String uuid) {
        JSONObject ticket = find(s.list("qdzqTickets"), "uuid", uuid);
        if (ticket == null || ticket.getBooleanValue("used") || ticket.getIntValue("taskId") != taskId
                || !user.getString("id").equals(ticket.getString("userId"))) {
            return false;
        }
        ticket.put("used", true);
        return true;
    }

    private static boolean signedToday(JSONObject account) {
        return account.getLongValue("time") >= dayStart(0);
    }

    /** The streak as shown: it is broken when neither today nor yesterday had a check-in. */
    private static int streak(JSONObject account) {
        return account.getLongValue("time") >= dayStart(-1) ? account.getIntValue("qdDays") : 0;
    }

    /** The streak after checking in today (the 8th day starts a new week). */
    private static int nextStreak(JSONObject account) {
        int days = streak(account);
        return days >= 7 ? 1 : days + 1;
    }

    private static int signPoints(StubServer s, int day) {
        JSONArray points = s.data.getJSONObject("config").getJSONArray("qdzqSignPoints");
        return points.getIntValue(Math.min(Math.max(day, 1), points.size()) - 1);
    }

    /** Coins as yuan text: 1000 coins are 1 yuan. */
    private static String coinsYuan(int coins) {
        return BigDecimal.valueOf(coins, 3).stripTrailingZeros().toPlainString();
    }

    /************************************ 活跃度 ************************************/

    private static List<JSONObject> activeFlowsOf(StubServer s, JSONObject user) {
        List<JSONObject> flows = new ArrayList<>();
        JSONArray all = s.list("activeFlows");
        for (int i = 0; i < all.size(); i++) {
            if (user.getString("id").equals(all.getJSONObject(i).getString("userId"))) {
                flows.add(all.getJSONObject(i));
            }
        }
        return flows;
    }

    /**
     * How often the task was done in its cycle: day tasks count today's reports, the monthly
     * order task counts this month's valid orders, the invite tasks the users the user invited.
     */
    private static int activeCount(StubServer s, JSONObject user, JSONObject task) {
        int type = task.getIntValue("taskType");
        int count = 0;
        if (task.getIntValue("taskCycle") == 1) {
            long today = dayStart(0);
            JSONArray reports = s.list("activeReports");
            for (int i = 0; i < reports.size(); i++) {
                JSONObject report = reports.getJSONObject(i);
                if (user.getString("id").equals(report.getString("userId")) && report.getIntValue("taskType") == type
                        && report.getLongValue("time") >= today) {
                    count++;
                }
            }
        } else if (type == 1) {
            long month = monthStart();
            for (JSONObject order : OrderRoutes.ordersOf(s, user)) {
                if (order.getIntValue("status") != 2 && order.getLongValue("time") >= month) {
                    count++;
                }
            }
        } else {
            JSONArray users = s.list("users");
            for (int i = 0; i < users.size(); i++) {
                if (user.getString("id").equals(users.getJSONObject(i).getString("parentUserId"))) {
                    count++;
                }
            }
        }
        return count;
    }

    /************************************ 提现 / 卡 ************************************/

    private static List<JSONObject> cashOf(StubServer s, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.list("cashOrders");
        for (int i = 0; i < all.size(); i++) {
            if (user.getString("id").equals(all.getJSONObject(i).getString("userId"))) {
                list.add(all.getJSONObject(i));
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return list;
    }

    /** A withdrawal as the app's TixianjiluItem (with cash in fen). */
    private static JSONObject cashInfo(JSONObject cash) {
        JSONObject r = new JSONObject(true);
        long time = cash.getLongValue("time");
        r.put("id", cash.getLongValue("id"));
        r.put("cash", cash.getIntValue("cash"));
        r.put("cashYuan", yuan(cash.getIntValue("cash")));
        r.put("status", cash.getIntValue("status"));
        r.put("gmtCreate", time);
        r.put("gmtCreateStr", format("yyyy-MM-dd HH:mm", time));
        r.put("paySuccTimeStr", cash.getIntValue("status") == 5 ? format("yyyy-MM-dd HH:mm", time + TimeUnit.DAYS.toMillis(1)) : null);
        r.put("payDesc", cash.getString("payDesc"));
        r.put("toAccount", cash.getString("toAccount"));
        r.put("userRealName", cash.getString("userRealName"));
        r.put("fast", cash.getBooleanValue("fast"));
        return r;
    }

    private static List<JSONObject> cardsOf(StubServer s, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = s.list("awardCards");
        for (int i = 0; i < all.size(); i++) {
            if (user.getString("id").equals(all.getJSONObject(i).getString("userId"))) {
                list.add(all.getJSONObject(i));
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return list;
    }

    private static boolean usable(JSONObject card) {
        return card.getIntValue("hasUsed") != 1 && card.getLongValue("endTime") > System.currentTimeMillis();
    }

    /** A card as the app's AwardCardInfo. */
    private static JSONObject cardInfo(JSONObject card) {
        JSONObject r = new JSONObject(true);
        long start = card.getLongValue("time");
        long end = card.getLongValue("endTime");
        boolean used = card.getIntValue("hasUsed") == 1;
        r.put("id", card.getIntValue("id"));
        r.put("userId", card.getIntValue("userId"));
        r.put("cardType", card.getIntValue("cardType"));
        r.put("cardName", card.getString("cardName"));
        r.put("cardDesc", card.getString("cardDesc"));
        r.put("jiacheng", card.getFloatValue("jiacheng"));
        r.put("hasUsed", used ? 1 : 0);
        r.put("gmtCreate", start);
        r.put("startTime", start);
        r.put("startTimeStr", format("yyyy-MM-dd", start));
        r.put("endTime", end);
        r.put("endTimeStr", format("yyyy-MM-dd", end));
        r.put("useTimeStr", used && card.containsKey("useTime") ? format("yyyy-MM-dd HH:mm", card.getLongValue("useTime")) : null);
        r.put("useTargetStartTime", card.getIntValue("cardType") == 4 ? start : 0);
        // "notvalid" (shown greyed as 已失效) is only an unused card past its end; a used one shows 已使用.
        r.put("validTag", !used && end <= System.currentTimeMillis() ? "notvalid" : "valid");
        return r;
    }

    /**
     * Whether a bonus card can go to the order: the user's, not invalid, no card bonus yet and,
     * for a type 4 card, placed after the card was given. A null card only checks the order.
     */
    private static boolean bonusTarget(JSONObject order, JSONObject user, JSONObject card) {
        if (!user.getString("id").equals(order.getString("userId")) || order.getIntValue("status") == 2
                || order.containsKey("cardJiacheng")) {
            return false;
        }
        return card == null || card.getIntValue("cardType") != 4 || order.getLongValue("time") > card.getLongValue("time");
    }

    /************************************ 通用 ************************************/

    /** Envelope {"s":1,"m":m,"r":r}, for answers whose message the app shows. */
    static MockResponse okMsg(String m, Object r) {
        JSONObject body = new JSONObject(true);
        body.put("s", 1);
        body.put("m", m);
        body.put("r", r);
        return StubServer.json(body);
    }

    private static int nextId(JSONArray list) {
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            max = Math.max(max, list.getJSONObject(i).getIntValue("id"));
        }
        return max + 1;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Midnight of today plus days (e.g. -1: yesterday). */
    private static long dayStart(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    private static long monthStart() {
        return monthOf(System.currentTimeMillis());
    }

    /** The first moment of the month of time. */
    private static long monthOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
