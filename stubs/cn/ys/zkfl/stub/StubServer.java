/*
 * Stand-in of the app's servers: the app server behind Constants.ENDPOINT_FQBB_LOCAL and every other
 * host the code names (search hosts, the DNS-over-HTTPS resolver, the websocket push host, images),
 * as one local HTTP server built on okhttp3 MockWebServer. It answers from state kept in memory,
 * seeded from the data file /stub-data.json on the classpath. get() starts it once per classloader
 * on the loopback address with a free port and sets the system property zkfl.endpoint to its base
 * url, which Constants reads, so the app sends every request here.
 *
 * Each area registers its endpoints from its own class (StartRoutes: the calls made while the app
 * starts); a path with no route answers 404.
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Okio;

public final class StubServer {

    /** The system property that points the app at this server. */
    public static final String PROPERTY = "zkfl.endpoint";

    private static StubServer instance;

    /** Answers one request to a route. */
    public interface Handler {
        MockResponse handle(Req req) throws Exception;
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final String url;

    /**
     * The state: the seed as loaded ("{base}" replaced by the base url, "daysAgo" turned into
     * "time" in ms, "validDays" into "endTime"), changed by the handlers. Handlers run one at a time.
     */
    public final JSONObject data;

    /**
     * Starts the server on first call (per classloader) and sets zkfl.endpoint to its base url;
     * later calls return the same server.
     */
    public static synchronized StubServer get() {
        if (instance == null) {
            instance = new StubServer();
        }
        return instance;
    }

    private StubServer() {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            server.start(loopback, 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        String base = new HttpUrl.Builder().scheme("http").host(loopback.getHostAddress())
                .port(server.getPort()).build().toString();
        url = base.substring(0, base.length() - 1);
        data = loadSeed(url);
        StartRoutes.register(this);
        ShareRoutes.register(this);
        GoodRoutes.register(this);
        SearchRoutes.register(this);
        CollectRoutes.register(this);
        MessageRoutes.register(this);
        OrderRoutes.register(this);
        PointsRoutes.register(this);
        ExchangeRoutes.register(this);
        WebRoutes.register(this);
        UserRoutes.register(this);
        HomeRoutes.register(this);
        StatisticsRoutes.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StubServer.this.dispatch(request);
            }
        });
        System.setProperty(PROPERTY, url);
    }

    /** Puts the state back to the seed, as on a fresh start of the server. */
    public synchronized void reseed() {
        data.clear();
        data.putAll(loadSeed(url));
    }

    /** Base url, e.g. http://127.0.0.1:PORT (no trailing "/"). */
    public String url() {
        return url;
    }

    /** Adds the handler of one exact path. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Adds the handler of every path starting with prefix (exact routes win). */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    private synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl requestUrl = request.getRequestUrl();
        String path = requestUrl == null ? "" : requestUrl.encodedPath();
        Handler handler = routes.get(path);
        if (handler == null) {
            for (Map.Entry<String, Handler> entry : prefixRoutes.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    handler = entry.getValue();
                    break;
                }
            }
        }
        if (handler == null) {
            return notFound();
        }
        try {
            return handler.handle(new Req(this, request));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    /************************************ 应答 ************************************/

    /** Envelope {"s":1,"m":"ok","r":r}. */
    public static MockResponse ok(Object r) {
        return envelope(1, "ok", r);
    }

    /** Envelope {"s":0,"m":m}. */
    public static MockResponse fail(String m) {
        return envelope(0, m, null);
    }

    /** Envelope {"s":0,"m":m,"r":r}, for failures that carry data. */
    public static MockResponse fail(String m, Object r) {
        return envelope(0, m, r);
    }

    private static MockResponse envelope(int s, String m, Object r) {
        JSONObject body = new JSONObject(true);
        body.put("s", s);
        body.put("m", m);
        body.put("r", r);
        return json(body);
    }

    /** Any value as a JSON body, for the calls that read the body without the envelope. */
    public static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(JSON.toJSONString(body));
    }

    public static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }

    /************************************ 状态 ************************************/

    /** The top-level list of the state under key (users, sessions, goods, orders, messages...). */
    public JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            data.put(key, list);
        }
        return list;
    }

    /** One entry of the page/app configuration ("config" in the seed), or null. */
    public JSONObject config(String key) {
        return data.getJSONObject("config").getJSONObject(key);
    }

    /** The first object of list whose key has the value (compared as text), or null. */
    public static JSONObject find(JSONArray list, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    /**
     * The user of the request's session, or null: sessionid must name a stored session and vt must
     * be MD5(sessionId + userId + token + t), as UserLocalInterceptor signs it.
     */
    public JSONObject sessionUser(Req req) {
        String sessionId = req.param("sessionid");
        String t = req.param("t");
        String vt = req.param("vt");
        if (sessionId == null || t == null || vt == null) {
            return null;
        }
        JSONObject session = find(list("sessions"), "sessionId", sessionId);
        if (session == null
                || !md5(sessionId + session.getString("userId") + session.getString("token") + t).equals(vt)) {
            return null;
        }
        return find(list("users"), "id", session.get("userId"));
    }

    /** 32 lower-case hex digits of the MD5 of the UTF-8 bytes, like the app's MD5.MD5Encode. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject loadSeed(String base) {
        InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
        if (in == null) {
            throw new IllegalStateException("/stub-data.json is not on the classpath");
        }
        String text;
        try {
            text = Okio.buffer(Okio.source(in)).readUtf8();
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /stub-data.json", e);
        }
        JSONObject seed = JSON.parseObject(text.replace("{base}", base), Feature.OrderedField);
        // Dates are given as days before now, so the data stays recent.
        long now = System.currentTimeMillis();
        for (Object value : seed.values()) {
            if (value instanceof JSONArray) {
                for (Object item : (JSONArray) value) {
                    if (item instanceof JSONObject && ((JSONObject) item).containsKey("daysAgo")) {
                        JSONObject entry = (JSONObject) item;
                        entry.put("time", now - TimeUnit.DAYS.toMillis(entry.getLongValue("daysAgo")));
                        entry.remove("daysAgo");
                        if (entry.containsKey("validDays")) { // an award card ends so many days on
                            entry.put("endTime", entry.getLongValue("time") + TimeUnit.DAYS.toMillis(entry.getLongValue("validDays")));
                        }
                    }
                }
            }
        }
        return seed;
    }

    /************************************ 请求 ************************************/

    /** One request: its parameters (query, then form body) and its session's user. */
    public static final class Req {
        public final RecordedRequest request;
        public final HttpUrl url;
        private final StubServer server;
        private final Map<String, String> form = new HashMap<>();

        Req(StubServer server, RecordedRequest request) throws UnsupportedEncodingException {
            this.server = server;
            this.request = request;
            this.url = request.getRequestUrl();
            String type = request.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : request.getBody().clone().readUtf8().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        /** The query parameter, else the form field, else null. */
        public String param(String name) {
            String value = url.queryParameter(name);
            return value != null ? value : form.get(name);
        }

        /** The parameter as an int, or def when absent or not a number. */
        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user of the request's session, or null (see StubServer.sessionUser). */
        public JSONObject user() {
            return server.sessionUser(this);
        }
    }
}
