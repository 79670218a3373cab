/*
 * Stand-in of the app's servers, messages area (消息中心, MessagePresenter): each user's messages
 * (state list "messages", official false, with a read flag) and the announcements (official true,
 * for everyone; which ones a user has read is kept on the device), as pages of MessageInfo. Listing
 * the user's messages marks the listed ones read (the page still shows them as they were), which is
 * what the unread count of StartRoutes' /msg/unreadCount.htm then counts. An announcement's page is
 * /mfwq/gonggaotpl.html?id=. The push socket is /ws/<userId> (UserMsgManager): addMessage stores a
 * new message for a user and sends it, as the app's UserMessage {title, message}, to each socket
 * that user has open.
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import static cn.ys.zkfl.stub.StartRoutes.NO_LOGIN;
import static cn.ys.zkfl.stub.StubServer.fail;
import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.notFound;
import static cn.ys.zkfl.stub.StubServer.ok;

public final class MessageRoutes {

    /** The open push sockets by user id. */
    private static final Map<String, Set<WebSocket>> SOCKETS = new ConcurrentHashMap<>();

    private MessageRoutes() {
    }

    static void register(StubServer s) {
        // The user's messages, newest first: r {currentPage, listObjs}.
        s.route("/msg/userMsgList.htm", req -> {
            JSONObject user = req.user();
            if (user == null) {
                return fail(NO_LOGIN);
            }
            JSONArray mine = new JSONArray();
            for (int i = 0; i < s.list("messages").size(); i++) {
                JSONObject msg = s.list("messages").getJSONObject(i);
                if (!msg.getBooleanValue("official") && user.getString("id").equals(msg.getString("userId"))) {
                    mine.add(msg);
                }
            }
            JSONArray page = page(mine, req);
            JSONArray listObjs = new JSONArray();
            for (int i = 0; i < page.size(); i++) {
                JSONObject msg = page.getJSONObject(i);
                JSONObject info = messageInfo(msg);
                info.put("subType", msg.getIntValue("subType"));
                info.put("mallType", msg.getIntValue("mallType"));
                info.put("read", msg.getBooleanValue("read"));
                listObjs.add(info);
                msg.put("read", true);
            }
            return ok(pageOf(req, listObjs));
        });

        // The announcements, newest first, without subType (so the app takes them as official).
        s.route("/msg/systemNotiList.htm", req -> {
            JSONArray notices = new JSONArray();
            for (int i = 0; i < s.list("messages").size(); i++) {
                JSONObject msg = s.list("messages").getJSONObject(i);
                if (msg.getBooleanValue("official")) {
                    notices.add(msg);
                }
            }
            JSONArray page = page(notices, req);
            JSONArray listObjs = new JSONArray();
            for (int i = 0; i < page.size(); i++) {
                listObjs.add(messageInfo(page.getJSONObject(i)));
            }
            return ok(pageOf(req, listObjs));
        });

        // 公告页: the announcement's title, date and text.
        s.route("/mfwq/gonggaotpl.html", req -> {
            JSONObject msg = find(s.list("messages"), "id", req.param("id"));
            if (msg == null || !msg.getBooleanValue("official")) {
                return notFound();
            }
            String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                    + "<title>" + escape(msg.getString("title")) + "</title></head><body>"
                    + "<h3>" + escape(msg.getString("title")) + "</h3>"
                    + "<p>" + escape(dateText(msg.getLongValue("time"))) + "</p>"
                    + "<p>" + escape(msg.getString("content")) + "</p></body></html>";
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(text);
        });
    }

    /**
     * The websocket upgrade of /ws/<userId>: the socket is kept for addMessage while it is open.
     */
    static MockResponse pushUpgrade(StubServer.Req req) {
        String path = req.url.encodedPath();
        final String userId = path.substring(path.lastIndexOf('/') + 1);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                SOCKETS.computeIfAbsent(userId, k -> new CopyOnWriteArraySet<>()).add(webSocket);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                closed(userId, webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(userId, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(userId, webSocket);
            }
        });
    }

    /**
     * Stores a new unread message for the user, dated now, and pushes {title, message: content} to
     * each socket the user has open. subType as the app reads it: 1 order (mallType the mall), 100-102
     * withdrawal, 200 user center. For runs and tests; returns the stored message.
     */
    public static JSONObject addMessage(long userId, int subType, int mallType, String title, String summary,
                                        String content) {
        StubServer s = StubServer.get();
        JSONObject msg = new JSONObject(true);
        synchronized (s) {
            long id = 0;
            for (int i = 0; i < s.list("messages").size(); i++) {
                id = Math.max(id, s.list("messages").getJSONObject(i).getLongValue("id"));
            }
            msg.put("id", id + 1);
            msg.put("userId", userId);
            msg.put("official", false);
            msg.put("subType", subType);
            msg.put("mallType", mallType);
            msg.put("title", title);
            msg.put("summary", summary);
            msg.put("content", content);
            msg.put("read", false);
            msg.put("time", System.currentTimeMillis());
            s.list("messages").add(msg);
        }
        JSONObject push = new JSONObject(true);
        push.put("title", title);
        push.put("message", content);
        Set<WebSocket> sockets = SOCKETS.get(String.valueOf(userId));
        if (sockets != null) {
            for (WebSocket socket : sockets) {
                socket.send(push.toJSONString());
            }
        }
        return msg;
    }

    /** How many push sockets the user has open, e.g. for a test to wait for the app to connect. */
    public static int openSockets(long userId) {
        Set<WebSocket> sockets = SOCKETS.get(String.valueOf(userId));
        return sockets == null ? 0 : sockets.size();
    }

    /** Closes the user's push sockets from the server's side (1001 going away), for runs and tests. */
    public static void closeSockets(long userId) {
        Set<WebSocket> sockets = SOCKETS.get(String.valueOf(userId));
        if (sockets != null) {
            for (WebSocket socket : sockets) {
                socket.close(1001, "going away");
            }
        }
    }

    private static void closed(String userId, WebSocket webSocket) {
        Set<WebSocket> sockets = SOCKETS.get(userId);
        if (sockets != null) {
            sockets.remove(webSocket);
        }
    }

    /** id, title, summary, content and the date text of a stored message. */
    private static JSONObject messageInfo(JSONObject msg) {
        JSONObject info = new JSONObject(true);
        info.put("id", msg.getIntValue("id"));
        info.put("title", msg.getString("title"));
        info.put("summary", msg.getString("summary"));
        info.put("content", msg.getString("content"));
        info.put("gmtCreateStr", dateText(msg.getLongValue("time")));
        return info;
    }

    /** Page page (from 1) of limit items of list (a new list, sorted in place), newest first. */
    private static JSONArray page(JSONArray list, StubServer.Req req) {
        list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("time"), ((JSONObject) a).getLongValue("time")));
        int page = Math.max(1, req.intParam("page", 1));
        int limit = Math.max(1, req.intParam("limit", 10));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * limit; i < list.size() && i < page * limit; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static JSONObject pageOf(StubServer.Req req, JSONArray listObjs) {
        JSONObject r = new JSONObject(true);
        r.put("currentPage", Math.max(1, req.intParam("page", 1)));
        r.put("listObjs", listObjs);
        return r;
    }

    private static String dateText(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
