/*
 * Stand-in of the app's servers, favourites area (收藏, GoodCollectPresenter): check whether a good is
 * collected, add, delete some, delete all, and the paged list by platform. Each user's collects are
 * the state list "collects": the good (goodsId + platform, the GoodCollectDelegate.PLATFORM_* code),
 * its supplier code and a snapshot of its title, picture and link. The list shows each as the app's
 * GoodCollectVo from the seed good when it still exists (effective 1), else from the snapshot
 * (effective 0, no longer bought with a rebate).
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import static cn.ys.zkfl.stub.StartRoutes.NO_LOGIN;
import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.json;
import static cn.ys.zkfl.stub.StubServer.ok;

final class CollectRoutes {

    private CollectRoutes() {
    }

    static void register(StubServer s) {
        // r is the collect id of the user's good, 0 when not collected (from, the supplier code, is not
        // part of the match).
        s.route("/collect/check.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONObject collect = findCollect(s, user, req.param("goodId"), req.param("source"));
            return ok(collect == null ? 0L : collect.getLongValue("id"));
        });

        // r is the new collect id; a good already collected gives its id again.
        s.route("/collect/add.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String goodId = req.param("goodId");
            String source = req.param("source");
            JSONObject collect = findCollect(s, user, goodId, source);
            if (collect != null) {
                return ok(collect.getLongValue("id"));
            }
            JSONObject good = seedGood(s, goodId, source);
            if (good == null) {
                return fail("商品不存在");
            }
            collect = new JSONObject(true);
            collect.put("id", nextId(s));
            collect.put("userId", user.getLongValue("id"));
            collect.put("goodsId", goodId);
            collect.put("platform", source);
            collect.put("supplierCode", req.param("cmsId"));
            collect.put("title", good.getString("title"));
            collect.put("pic", good.getString("imageUrl"));
            collect.put("itemUrl", good.getString("itemUrl"));
            collect.put("time", System.currentTimeMillis());
            s.list("collects").add(collect);
            return ok(collect.getLongValue("id"));
        });

        // ids is comma separated; only the user's own collects are removed. r is the number removed.
        s.route("/collect/delete.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            Set<String> ids = new HashSet<>();
            String param = req.param("ids");
            if (param != null) {
                for (String id : param.split(",")) {
                    ids.add(id.trim());
                }
            }
            return ok(remove(s, user, ids));
        });

        s.route("/collect/deleteAll.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            return ok(remove(s, user, null));
        });

        // The user's collects of platform from (all platforms without it), newest first, one page
        // (from 1) under "data"; the app reads the body without the envelope.
        s.route("/collect/list.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            String from = req.param("from");
            JSONArray mine = new JSONArray();
            for (int i = 0; i < s.list("collects").size(); i++) {
                JSONObject collect = s.list("collects").getJSONObject(i);
                if (user.getString("id").equals(collect.getString("userId"))
                        && (from == null || from.isEmpty() || from.equals(collect.getString("platform")))) {
                    mine.add(collect);
                }
            }
            mine.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("time"), ((JSONObject) a).getLongValue("time")));
            int page = Math.max(1, req.intParam("page", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 10));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * pageSize; i < mine.size() && i < page * pageSize; i++) {
                data.add(collectVo(s, mine.getJSONObject(i)));
            }
            JSONObject body = new JSONObject(true);
            body.put("s", 1);
            body.put("m", "ok");
            body.put("data", data);
            return json(body);
        });
    }

    /** The user's collect of the good on platform source, or null. */
    private static JSONObject findCollect(StubServer s, JSONObject user, String goodId, String source) {
        if (goodId == null || source == null) {
            return null;
        }
        for (int i = 0; i < s.list("collects").size(); i++) {
            JSONObject collect = s.list("collects").getJSONObject(i);
            if (user.getString("id").equals(collect.getString("userId"))
                    && goodId.equals(collect.getString("goodsId")) && source.equals(collect.getString("platform"))) {
                return collect;
            }
        }
        return null;
    }

    /** Removes the user's collects whose id is in ids (all of them when ids is null); the count. */
    private static long remove(StubServer s, JSONObject user, Set<String> ids) {
        long removed = 0;
        for (Iterator<Object> it = s.list("collects").iterator(); it.hasNext(); ) {
            JSONObject collect = (JSONObject) it.next();
            if (user.getString("id").equals(collect.getString("userId"))
                    && (ids == null || ids.contains(collect.getString("id")))) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private static long nextId(StubServer s) {
        long max = 0;
        for (int i = 0; i < s.list("collects").size(); i++) {
            max = Math.max(max, s.list("collects").getJSONObject(i).getLongValue("id"));
        }
        return max + 1;
    }

    /**
     * The seed good of a collect platform code (GoodCollectDelegate.PLATFORM_*; the seed names
     * platforms taobao, jd, pdd, wph, douyin...), or null.
     */
    private static JSONObject seedGood(StubServer s, String goodId, String platform) {
        if (goodId == null || platform == null) {
            return null;
        }
        String seedPlatform = "VIP".equals(platform) ? "wph" : platform.toLowerCase();
        for (int i = 0; i < s.list("goods").size(); i++) {
            JSONObject good = s.list("goods").getJSONObject(i);
            if (goodId.equals(good.getString("id")) && seedPlatform.equals(good.getString("platform"))) {
                return good;
            }
        }
        return null;
    }

    /**
     * A collect as GoodCollectVo: price in yuan, coupon in whole yuan, commission rate in percent
     * (the seed's rateWl is in hundredths of a percent).
     */
    private static JSONObject collectVo(StubServer s, JSONObject collect) {
        JSONObject good = seedGood(s, collect.getString("goodsId"), collect.getString("platform"));
        JSONObject vo = new JSONObject(true);
        vo.put("id", collect.getLongValue("id"));
        vo.put("userId", collect.getLongValue("userId"));
        vo.put("goodsId", collect.getString("goodsId"));
        vo.put("platform", collect.getString("platform"));
        vo.put("supplierCode", collect.getString("supplierCode"));
        vo.put("gmtCreate", collect.getLongValue("time"));
        if (good != null) {
            vo.put("effective", 1);
            vo.put("status", 1);
            vo.put("goodsTitle", good.getString("title"));
            vo.put("goodsShortTitle", good.getString("title"));
            vo.put("goodsPic", good.getString("imageUrl"));
            vo.put("itemUrl", good.getString("itemUrl"));
            vo.put("storeName", good.getString("shopName"));
            vo.put("goodsSaleNum", good.getIntValue("soldCount"));
            vo.put("zkFinalPrice", good.getIntValue("price") / 100f);
            vo.put("couponAmount", good.getIntValue("coupon") / 100);
            vo.put("maxCommissionRate", good.getIntValue("rateWl") / 100f);
        } else {
            vo.put("effective", 0);
            vo.put("status", 0);
            vo.put("goodsTitle", collect.getString("title"));
            vo.put("goodsShortTitle", collect.getString("title"));
            vo.put("goodsPic", collect.getString("pic"));
            vo.put("itemUrl", collect.getString("itemUrl"));
        }
        return vo;
    }
}
