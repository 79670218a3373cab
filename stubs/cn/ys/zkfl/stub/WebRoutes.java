/*
 * Stand-in of the app's servers, web pages and app update: the help center page HelpActivity opens
 * (/mfwq/help.html, one page of config "helpCenter" chosen by the parameter page, else the list of
 * all pages), and the update server SilentInstallService asks (/mobile/update.htm, from config
 * "appUpdate") with the APK file its downloadUrl names (a small zip, not an installable APK).
 */
package cn.ys.zkfl.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static cn.ys.zkfl.stub.StubServer.find;
import static cn.ys.zkfl.stub.StubServer.notFound;
import static cn.ys.zkfl.stub.StubServer.ok;

final class WebRoutes {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private WebRoutes() {
    }

    static void register(StubServer s) {
        // 帮助中心: page names one page (noviceGuide, orderRuleDesc, tbVideo, pddFanUg...); missing or
        // unknown gives the list of pages, each linking to ?page=<name>.
        s.route("/mfwq/help.html", req -> {
            JSONObject help = s.config("helpCenter");
            JSONObject page = find(help.getJSONArray("pages"), "page", req.param("page"));
            return html(page == null ? helpHome(help) : helpPage(page));
        });

        // 版本检查 (t=6 app type, c=channel): the version the server offers; the app compares it with its
        // own versionCode.
        s.route("/mobile/update.htm", req -> {
            JSONObject update = s.config("appUpdate");
            JSONObject r = new JSONObject(true);
            r.put("version", update.getIntValue("version"));
            r.put("downloadUrl", update.getString("downloadUrl"));
            r.put("versionName", update.getString("versionName"));
            r.put("desc", update.getString("desc"));
            r.put("cancelable", update.getBooleanValue("cancelable"));
            r.put("intervalDays", update.getIntValue("intervalDays"));
            return ok(r);
        });

        // The APK that appUpdate.downloadUrl names; any other file is 404.
        s.routePrefix("/mobile/apk/", req -> {
            JSONObject update = s.config("appUpdate");
            HttpUrl download = HttpUrl.parse(update.getString("downloadUrl"));
            if (download == null || !download.encodedPath().equals(req.url.encodedPath())) {
                return notFound();
            }
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(apk(update)));
        });
    }

    /** A small zip standing for the APK: one text entry naming the version. */
    private static byte[] apk(JSONObject update) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write((update.getString("versionName") + " (" + update.getIntValue("version") + ")").getBytes(UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    private static String helpHome(JSONObject help) {
        StringBuilder body = new StringBuilder();
        JSONArray pages = help.getJSONArray("pages");
        body.append("<ul>");
        for (int i = 0; i < pages.size(); i++) {
            JSONObject page = pages.getJSONObject(i);
            body.append("<li><a href=\"?page=").append(escape(page.getString("page"))).append("\">")
                    .append(escape(page.getString("title"))).append("</a></li>");
        }
        body.append("</ul>");
        return document(help.getString("title"), body.toString());
    }

    private static String helpPage(JSONObject page) {
        StringBuilder body = new StringBuilder();
        JSONArray paragraphs = page.getJSONArray("paragraphs");
        for (int i = 0; i < paragraphs.size(); i++) {
            body.append("<p>").append(escape(paragraphs.getString(i))).append("</p>");
        }
        return document(page.getString("title"), body.toString());
    }

    private static String document(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>"
                + body + "</body></html>";
    }

    private static MockResponse html(String text) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(text);
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
