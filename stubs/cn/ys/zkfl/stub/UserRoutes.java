/*
 * Stand-in of the app's servers, user area: SMS verification codes by phone and purpose, login by
 * code (registering an unknown number), by password and by WeChat, the session, account
 * authorisation, bind phone / WeChat / Alipay / inviter code, set and change the password, the
 * junior member's progress, logout, closing the account, and the bank cards. The user info itself
 * is StartRoutes' /user/getUserInfo.htm. Codes are never put in an answer: a run or a test reads
 * them with smsCode(phone, type).
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okio.ByteString;

import static cn.ys.zkfl.stub.StartRoutes.NO_LOGIN;
import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.ok;

public final class UserRoutes {

    static final String CODE_LOGIN = "phone_login";
    static final String CODE_SET_PWD = "phone_set_pwd";
    static final String CODE_BIND_PHONE = "phone_dochange_bind_phone";
    static final String CODE_UPDATE_ALIPAY = "phone_update_alipay";

    /** How long a code can be used. */
    private static final long CODE_VALID_MS = TimeUnit.MINUTES.toMillis(10);

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern CARD_NO = Pattern.compile("\\d{16,19}");

    /** Key and IV of the app's AESUtils (AES/CBC/PKCS5Padding), used for the bank card fields. */
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "YOUR_AES_IV_16BY";

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserRoutes() {
    }

    /**
     * The code last sent to phone for purpose type and not used yet, or null. For runs and tests:
     * the server never answers with it.
     */
    public static String smsCode(String phone, String type) {
        StubServer s = StubServer.get();
        synchronized (s) {
            JSONObject entry = codeEntry(s, phone, type);
            return entry == null ? null : entry.getString("code");
        }
    }

    static void register(StubServer s) {
        // Purposes other than login need the session's user: set_pwd and update_alipay go to the
        // user's own phone, dochange_bind_phone to a number no other user has.
        s.route("/user/sendSmsCode.htm", req -> {
            String phone = req.param("phone");
            String type = req.param("type");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                return fail("请输入正确的手机号");
            }
            if (!CODE_LOGIN.equals(type)) {
                JSONObject user = req.user();
                if (user == null) {
                    return fail(NO_LOGIN);
                }
                if (CODE_SET_PWD.equals(type) || CODE_UPDATE_ALIPAY.equals(type)) {
                    if (!phone.equals(user.getString("phone"))) {
                        return fail("手机号与当前账号不符");
                    }
                } else if (CODE_BIND_PHONE.equals(type)) {
                    if (phone.equals(user.getString("phone"))) {
                        return fail("与当前绑定的手机号相同");
                    }
                    if (find(s.list("users"), "phone", phone) != null) {
                        return fail("该手机号已绑定其他账号");
                    }
                } else {
                    return fail("验证码类型错误");
                }
            }
            JSONObject old = codeEntry(s, phone, type);
            if (old != null) {
                s.list("smsCodes").remove(old);
            }
            JSONObject entry = new JSONObject(true);
            entry.put("phone", phone);
            entry.put("type", type);
            entry.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            entry.put("time", System.currentTimeMillis());
            s.list("smsCodes").add(entry);
            return ok(null);
        });

        s.route("/user/loginByCode.htm", req -> {
            String phone = req.param("phone");
            if (!useCode(s, phone, CODE_LOGIN, req.param("code"))) {
                return fail("验证码错误或已过期");
            }
            JSONObject user = find(s.list("users"), "phone", phone);
            if (user == null) {
                user = newUser(s);
                user.put("phone", phone);
                user.put("nick", StartRoutes.maskPhone(phone));
            }
            return ok(newSession(s, user));
        });

        s.route("/user/loginByPwd.htm", req -> {
            String account = req.param("account");
            String password = req.param("password");
            JSONObject user = account == null ? null : find(s.list("users"), "phone", account);
            if (user == null || isEmpty(user.getString("password")) || !user.getString("password").equals(password)) {
                return fail("账号或密码错误");
            }
            return ok(newSession(s, user));
        });

        // WeChat accounts are known by unionid (openid when there is none); an unknown one registers.
        s.route("/user/wxLogin.htm", req -> {
            String wxId = wxId(req);
            if (wxId == null) {
                return fail("微信授权信息不完整");
            }
            JSONObject user = find(s.list("users"), "wechatUnionid", wxId);
            if (user == null) {
                user = newUser(s);
                user.put("nick", req.param("name"));
                user.put("photo", req.param("iconurl"));
                setWechat(user, wxId, req.param("name"));
            }
            return ok(newSession(s, user));
        });

        // A jump from the WeChat official account: logs in the user bound to that WeChat.
        s.route("/user/wxGzhJump.htm", req -> {
            JSONObject user = find(s.list("users"), "wechatUnionid", req.param("unionid"));
            return user == null ? fail("该微信未绑定账号") : ok(newSession(s, user));
        });

        s.route("/user/wxBind.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String wxId = wxId(req);
            if (wxId == null) {
                return fail("微信授权信息不完整");
            }
            JSONObject owner = find(s.list("users"), "wechatUnionid", wxId);
            if (owner != null && owner != user) {
                return fail("该微信已绑定其他账号");
            }
            setWechat(user, wxId, req.param("name"));
            if (isEmpty(user.getString("photo"))) {
                user.put("photo", req.param("iconurl"));
            }
            return ok(null);
        });

        s.route("/user/confirmAuth.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            user.put("fqbZkShouquan", 1);
            return ok(null);
        });

        s.route("/user/setLoginPwd.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String password = req.param("password");
            if (isEmpty(password)) {
                return fail("密码不能为空");
            }
            if (!useCode(s, user.getString("phone"), CODE_SET_PWD, req.param("code"))) {
                return fail("验证码错误或已过期");
            }
            user.put("password", password);
            return ok(null);
        });

        s.route("/user/updatePwd.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String old = user.getString("password");
            if (isEmpty(old) || !old.equals(req.param("oldPassword"))) {
                return fail("原密码错误");
            }
            String password = req.param("password");
            if (isEmpty(password)) {
                return fail("密码不能为空");
            }
            user.put("password", password);
            return ok(null);
        });

        s.route("/user/updateBindPhone.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String phone = req.param("phone");
            JSONObject owner = phone == null ? null : find(s.list("users"), "phone", phone);
            if (owner != null && owner != user) {
                return fail("该手机号已绑定其他账号");
            }
            if (!useCode(s, phone, CODE_BIND_PHONE, req.param("code"))) {
                return fail("验证码错误或已过期");
            }
            user.put("phone", phone);
            return ok(null);
        });

        // Both answer with the changed user info.
        s.route("/user/bindAlipay.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            if (!isEmpty(user.getString("alipay"))) {
                return fail("已绑定支付宝");
            }
            return setAlipay(s, user, req.param("alipay"), req.param("realName"));
        });
        s.route("/user/updateAlipay.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            if (!useCode(s, user.getString("phone"), CODE_UPDATE_ALIPAY, req.param("code"))) {
                return fail("验证码错误或已过期");
            }
            return setAlipay(s, user, req.param("alipay"), req.param("realName"));
        });

        // The user's inviter, by the inviter's own invite code; it can be set once.
        s.route("/user/bindUserCode.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            if (user.getLongValue("parentUserId") != 0) {
                return fail("已绑定过邀请人");
            }
            String code = req.param("code");
            JSONObject inviter = null;
            for (int i = 0; code != null && i < s.list("users").size(); i++) {
                JSONObject u = s.list("users").getJSONObject(i);
                if (code.trim().equalsIgnoreCase(u.getString("inviteCode"))) {
                    inviter = u;
                }
            }
            if (inviter == null) {
                return fail("邀请码不存在");
            }
            if (inviter == user) {
                return fail("不能填写自己的邀请码");
            }
            user.put("parentUserId", inviter.getLongValue("id"));
            return ok(null);
        });

        // Valid orders are those not invalid (status 2); shopping days are the distinct days with one.
        s.route("/user/juniorTasks.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            Set<String> days = new HashSet<>();
            int validOrders = 0;
            Calendar day = Calendar.getInstance();
            for (int i = 0; i < s.list("orders").size(); i++) {
                JSONObject order = s.list("orders").getJSONObject(i);
                if (!user.getString("id").equals(order.getString("userId")) || order.getIntValue("status") == 2) {
                    continue;
                }
                validOrders++;
                day.setTimeInMillis(order.getLongValue("time"));
                days.add(day.get(Calendar.YEAR) + "-" + day.get(Calendar.DAY_OF_YEAR));
            }
            JSONObject r = new JSONObject(true);
            r.put("totalShoppingDays", days.size());
            r.put("totalValidOrder", validOrders);
            return ok(r);
        });

        s.route("/user/logout.htm", req -> {
            if (req.user() == null) {
                return fail(NO_LOGIN);
            }
            s.list("sessions").remove(find(s.list("sessions"), "sessionId", req.param("sessionid")));
            return ok(null);
        });

        // Closing removes the user with their sessions and bank cards.
        s.route("/user/zhuxiao.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String id = user.getString("id");
            removeAll(s.list("sessions"), "userId", id);
            removeAll(s.list("bankCards"), "userId", id);
            s.list("users").remove(user);
            return ok(null);
        });

        /************************************ 银行卡 ************************************/

        s.route("/bank/listUserCards.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONArray cards = new JSONArray();
            for (int i = 0; i < s.list("bankCards").size(); i++) {
                JSONObject card = s.list("bankCards").getJSONObject(i);
                if (user.getString("id").equals(card.getString("userId"))) {
                    cards.add(card);
                }
            }
            return ok(cards);
        });

        s.route("/bank/listBanks.htm", req -> ok(s.list("banks")));

        // The app (AddBankCardFragment through UserBankCardPresenter.addBankCard) puts the bank's
        // number in the cardNo field, the card number in cardPublisher and the holder's name in
        // cardPublisherNo; each is Base64 of AESUtils.encrypt's Base64 text.
        s.route("/bank/addCard.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String bankNo = decrypt(req.param("cardNo"));
            String cardNo = decrypt(req.param("cardPublisher"));
            String holder = decrypt(req.param("cardPublisherNo"));
            if (bankNo == null || cardNo == null || isEmpty(holder)) {
                return fail("银行卡信息有误");
            }
            JSONObject bank = find(s.list("banks"), "bankNo", bankNo);
            if (bank == null) {
                return fail("暂不支持该银行");
            }
            if (!CARD_NO.matcher(cardNo).matches()) {
                return fail("银行卡号格式错误");
            }
            for (int i = 0; i < s.list("bankCards").size(); i++) {
                JSONObject card = s.list("bankCards").getJSONObject(i);
                if (user.getString("id").equals(card.getString("userId")) && cardNo.equals(card.getString("cardNo"))) {
                    return fail("该银行卡已绑定");
                }
            }
            JSONObject card = new JSONObject(true);
            card.put("id", nextId(s.list("bankCards"), 1));
            card.put("userId", user.getIntValue("id"));
            card.put("cardNo", cardNo);
            card.put("cardPublisher", bank.getString("bankName"));
            card.put("cardPublisherNo", bankNo);
            card.put("channelType", 1);
            card.put("uname", holder);
            s.list("bankCards").add(card);
            return ok(null);
        });

        // cardId is one id or several joined with commas; only the user's own cards go.
        s.route("/bank/delCard.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            Set<String> ids = new HashSet<>();
            for (String id : String.valueOf(req.param("cardId")).split(",")) {
                ids.add(id.trim());
            }
            int removed = 0;
            JSONArray cards = s.list("bankCards");
            for (int i = cards.size() - 1; i >= 0; i--) {
                JSONObject card = cards.getJSONObject(i);
                if (user.getString("id").equals(card.getString("userId")) && ids.contains(card.getString("id"))) {
                    cards.remove(i);
                    removed++;
                }
            }
            return removed > 0 ? ok(removed) : fail("银行卡不存在");
        });
    }

    /** 支付宝账号隐藏中间部分: 13812345678 → 138****5678, xiaozhe@example.com → xi****@example.com */
    static String maskAccount(String account) {
        if (isEmpty(account)) {
            return account;
        }
        int at = account.indexOf('@');
        if (at > 0) {
            return account.substring(0, Math.min(2, at)) + "****" + account.substring(at);
        }
        return StartRoutes.maskPhone(account);
    }

    private static MockResponse setAlipay(StubServer s, JSONObject user, String alipay, String realName) {
        if (isEmpty(alipay) || isEmpty(realName)) {
            return fail("支付宝账号和姓名不能为空");
        }
        user.put("alipay", alipay.trim());
        user.put("realName", realName.trim());
        return ok(StartRoutes.userInfo(s, user));
    }

    private static String wxId(StubServer.Req req) {
        String unionid = req.param("unionid");
        String id = isEmpty(unionid) ? req.param("openid") : unionid;
        return isEmpty(id) ? null : id;
    }

    private static void setWechat(JSONObject user, String wxId, String name) {
        user.put("wechatUnionid", wxId);
        user.put("wechat", isEmpty(name) ? wxId : name);
        user.put("wxNick", name);
    }

    /** A new user with nothing earned yet, at the lowest level, stored in users. */
    private static JSONObject newUser(StubServer s) {
        JSONObject user = new JSONObject(true);
        // Ids of closed accounts are not given again.
        long id = Math.max(nextId(s.list("users"), 10001), s.data.getLongValue("lastUserId") + 1);
        s.data.put("lastUserId", id);
        user.put("id", id);
        user.put("password", "");
        user.put("vipLevel", 100);
        user.put("balance", 0);
        user.put("frozen", 0);
        user.put("totalIncome", 0);
        user.put("cashed", 0);
        user.put("inviteCode", "ZK" + id);
        user.put("registType", 1);
        user.put("registTime", System.currentTimeMillis());
        user.put("status", 0);
        s.list("users").add(user);
        return user;
    }

    /** A new session of user, stored in sessions; it is also the login answer's r. */
    private static JSONObject newSession(StubServer s, JSONObject user) {
        JSONObject session = new JSONObject(true);
        session.put("sessionId", UUID.randomUUID().toString().replace("-", ""));
        session.put("userId", user.getString("id"));
        session.put("token", UUID.randomUUID().toString().replace("-", ""));
        s.list("sessions").add(session);
        return session;
    }

    private static JSONObject codeEntry(StubServer s, String phone, String type) {
        JSONArray codes = s.list("smsCodes");
        for (int i = 0; i < codes.size(); i++) {
            JSONObject entry = codes.getJSONObject(i);
            if (entry.getString("phone").equals(phone) && entry.getString("type").equals(type)
                    && System.currentTimeMillis() - entry.getLongValue("time") <= CODE_VALID_MS) {
                return entry;
            }
        }
        return null;
    }

    /** True when code is the one sent to phone for type; a code works once. */
    private static boolean useCode(StubServer s, String phone, String type, String code) {
        JSONObject entry = phone == null ? null : codeEntry(s, phone, type);
        if (entry == null || code == null || !entry.getString("code").equals(code.trim())) {
            return false;
        }
        s.list("smsCodes").remove(entry);
        return true;
    }

    /** Base64 of AESUtils.encrypt's output (itself Base64 of the cipher text) back to the text, or null. */
    private static String decrypt(String field) {
        if (field == null) {
            return null;
        }
        try {
            ByteString outer = ByteString.decodeBase64(field);
            ByteString cipherText = outer == null ? null : ByteString.decodeBase64(outer.utf8());
            if (cipherText == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(Charset.forName("UTF-8")), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(Charset.forName("UTF-8"))));
            return new String(cipher.doFinal(cipherText.toByteArray()), Charset.forName("UTF-8")).trim();
        } catch (Exception e) {
            return null;
        }
    }

    private static long nextId(JSONArray list, long first) {
        long max = first - 1;
        for (int i = 0; i < list.size(); i++) {
            max = Math.max(max, list.getJSONObject(i).getLongValue("id"));
        }
        return max + 1;
    }

    private static void removeAll(JSONArray list, String key, String value) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value.equals(list.getJSONObject(i).getString(key))) {
                list.remove(i);
            }
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
