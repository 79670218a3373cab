package cn.ys.zkfl.commonlib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具：商品链接所属平台/是否商品详情页的判断、url 参数解析、金额显示格式化、
 * 剪贴板、assets 读取、缓存目录、字体高度等。
 */
public class CommonUtils {

    /**
     * 搜索结果里给京东、拼多多商品链接加的平台标记，如 "#good.pdd.com#123"。
     */
    private static final String MARK_JD = "#good.jd.com#";
    private static final String MARK_PDD = "#good.pdd.com#";
    /**
     * 抖音搜索结果在链接末尾追加的标记。
     */
    private static final String MARK_DOUYIN = "&haohuo.jinritemai.com";
    /**
     * 本应用门户上的拼多多页面前缀（见 PDDDetailFragment.newUrlInstance）。
     */
    private static final String PDD_PORTAL_PREFIX = "://www.rebate-portal.example/iac/pdd";
    /**
     * 本应用的京东、拼多多商品中转页，商品 id 在 "id" 参数里（见 JdDetailPresenter、PddDetailPresenter）。
     */
    private static final String JD_RELAY_HOST = "jd.deals.example";
    private static final String PDD_RELAY_HOST = "pdd.zhekoufl.com";

    /**
     * 淘宝/天猫商品详情页：item.taobao.com/item.htm、detail.tmall.com/item.htm、
     * detail.m.tmall.com/item.htm、h5.m.taobao.com/awp/core/detail.htm 等，商品 id 在 "id" 参数里。
     */
    private static final Pattern TB_DETAIL_PATH = Pattern.compile("/(item|detail)\\.htm$");
    /**
     * 拼多多商品页：mobile.yangkeduo.com/goods.html?goods_id=123（也有 goods1.html、goods2.html）。
     */
    private static final Pattern PDD_DETAIL_PATH = Pattern.compile("/goods[0-9]*\\.html$");
    /**
     * 京东商品页：item.jd.com/123.html、item.m.jd.com/product/123.html。
     */
    private static final Pattern JD_DETAIL_PATH = Pattern.compile("/([0-9]+)\\.html?$");
    /**
     * 唯品会商品页：m.vip.com/product-1-2.html（与 WphDetailPresenter 的 id 规则一致）。
     */
    private static final Pattern WPH_DETAIL_PATH = Pattern.compile("/product-[0-9]+-[0-9]+\\.html$");
    /**
     * 苏宁商品页：product.suning.com/0000000000/123.html、m.suning.com/product/0000000000/123.html。
     */
    private static final Pattern SUNING_DETAIL_PATH = Pattern.compile("/[0-9]+/[0-9]+\\.html$");
    /**
     * 考拉商品页：m-goods.kaola.com/product/123.html、goods.kaola.com/product/123.html。
     */
    private static final Pattern KAOLA_DETAIL_PATH = Pattern.compile("/product/[0-9]+\\.html$");

    private static final Pattern CN_CHAR = Pattern.compile("[\\u4e00-\\u9fa5]");

    // ---------------------------------------------------------------- 平台判断

    public static boolean isTaobaoPlat(String url) {
        return hostIn(getHost(url), "taobao.com", "tmall.com", "tmall.hk", "tb.cn",
                "alicdn.com", "taobaocdn.com");
    }

    /**
     * 淘宝/天猫商品详情页，且带数字 "id" 参数。
     */
    public static boolean isTaobaoItemDetail(String url) {
        String host = getHost(url);
        if (!hostIn(host, "taobao.com", "tmall.com", "tmall.hk")) {
            return false;
        }
        return TB_DETAIL_PATH.matcher(getPath(url)).find() && isDigits(getParamsMapByUrlStr(url).get("id"));
    }

    public static boolean isPddPlat(String url) {
        if (url == null) {
            return false;
        }
        return url.contains(MARK_PDD)
                || url.contains(PDD_PORTAL_PREFIX)
                || hostIn(getHost(url), "yangkeduo.com", "pinduoduo.com", PDD_RELAY_HOST);
    }

    /**
     * 拼多多商品详情：yangkeduo/pinduoduo 的 goods*.html?goods_id=...、本应用中转页 ?id=...，
     * 或搜索结果的 "#good.pdd.com#商品id"。
     */
    public static boolean isPddItemDetail(String url) {
        if (url == null) {
            return false;
        }
        int mark = url.indexOf(MARK_PDD);
        if (mark >= 0) {
            return isDigits(url.substring(mark + MARK_PDD.length()));
        }
        String host = getHost(url);
        if (hostIn(host, PDD_RELAY_HOST)) {
            return isDigits(getParamsMapByUrlStr(url).get("id"));
        }
        return hostIn(host, "yangkeduo.com", "pinduoduo.com")
                && PDD_DETAIL_PATH.matcher(getPath(url)).find()
                && isDigits(getParamsMapByUrlStr(url).get("goods_id"));
    }

    public static boolean isJdPlat(String url) {
        if (url == null) {
            return false;
        }
        return url.contains(MARK_JD) || hostIn(getHost(url), "jd.com", "jd.hk", JD_RELAY_HOST);
    }

    /**
     * 京东商品详情：item(.m).jd.com 的 数字.html，或本应用中转页 ?id=...。
     */
    public static boolean isJdItemDetail(String url) {
        String host = getHost(url);
        if (hostIn(host, JD_RELAY_HOST)) {
            return isDigits(getParamsMapByUrlStr(url).get("id"));
        }
        return hostIn(host, "item.jd.com", "item.m.jd.com", "item.jd.hk", "m.jd.hk")
                && JD_DETAIL_PATH.matcher(getPath(url)).find();
    }

    public static boolean isWphPlat(String url) {
        return hostIn(getHost(url), "vip.com");
    }

    public static boolean isWphItemDetail(String url) {
        return isWphPlat(url) && WPH_DETAIL_PATH.matcher(getPath(url)).find();
    }

    public static boolean isSuningPlat(String url) {
        return hostIn(getHost(url), "suning.com");
    }

    public static boolean isSuningItemDetail(String url) {
        return isSuningPlat(url) && SUNING_DETAIL_PATH.matcher(getPath(url)).find();
    }

    public static boolean isKaolaPlat(String url) {
        return hostIn(getHost(url), "kaola.com", "kaola.com.hk");
    }

    public static boolean isKaolaItemDetail(String url) {
        return isKaolaPlat(url) && KAOLA_DETAIL_PATH.matcher(getPath(url)).find();
    }

    public static boolean isDouyinPlat(String url) {
        if (url == null) {
            return false;
        }
        return url.endsWith(MARK_DOUYIN) || hostIn(getHost(url), "jinritemai.com", "douyin.com");
    }

    /**
     * 抖音商品详情：haohuo.jinritemai.com/...?id=商品id（含搜索结果加了标记的链接）。
     */
    public static boolean isDouyinItemDetail(String url) {
        if (url == null) {
            return false;
        }
        boolean douyinGood = url.endsWith(MARK_DOUYIN) || hostIn(getHost(url), "jinritemai.com");
        return douyinGood && isDigits(getParamsMapByUrlStr(url).get("id"));
    }

    /**
     * url 去掉 scheme（或开头的 "//"）之后的部分。
     */
    private static String stripScheme(String url) {
        String s = url.trim();
        int schemeEnd = s.indexOf("://");
        if (schemeEnd >= 0 && s.lastIndexOf('?', schemeEnd) < 0 && s.lastIndexOf('#', schemeEnd) < 0) {
            return s.substring(schemeEnd + 3);
        }
        return s.startsWith("//") ? s.substring(2) : s;
    }

    /** Whether pageUrl is on startUrl's scheme and host: a page a web dialog may hand the session to. */
    public static boolean isSameSite(String pageUrl, String startUrl) {
        if (pageUrl == null || startUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(startUrl);
        return page.getHost() != null && page.getHost().equals(start.getHost())
                && TextUtils.equals(page.getScheme(), start.getScheme());
    }

    /**
     * url 的 host（小写，不含端口）；没有 scheme 时把开头当作 host，以 "#"、"/"、"?" 开头时为 ""。
     */
    private static String getHost(String url) {
        if (url == null) {
            return "";
        }
        String s = stripScheme(url);
        int end = s.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = s.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        String host = s.substring(0, end);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        return host.toLowerCase(Locale.US);
    }

    /**
     * url 的路径部分（host 之后、"?" 和 "#" 之前），没有时为 ""。
     */
    private static String getPath(String url) {
        if (url == null) {
            return "";
        }
        String s = stripScheme(url);
        int end = s.length();
        int q = s.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = s.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        s = s.substring(0, end);
        int slash = s.indexOf('/');
        return slash >= 0 ? s.substring(slash) : "";
    }

    /**
     * host 等于某个域名或是它的子域名。
     */
    private static boolean hostIn(String host, String... domains) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        for (String domain : domains) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isDigits(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- url 参数

    /**
     * 解析 url 中第一个 "?" 之后（到 "#" 为止）的参数，值按 UTF-8 解码；同名参数取第一个，
     * 没有 "=" 的参数值为 ""。url 为 null 或没有参数时返回空 Map，不返回 null。
     */
    public static Map<String, String> getParamsMapByUrlStr(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (url == null) {
            return params;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return params;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            if (!key.isEmpty() && !params.containsKey(key)) {
                params.put(key, value);
            }
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    // ---------------------------------------------------------------- 金额格式化

    /**
     * 元金额加人民币符号，最多两位小数，如 12.5f 得 "￥12.5"，3f 得 "￥3"。
     */
    public static String formatYuan(float yuan) {
        return "￥" + parseOriginMoney(yuan);
    }

    /**
     * 原样显示的数值（元或百分比），四舍五入最多两位小数，去掉末尾的 0，如 12.345f 得 "12.35"，20f 得 "20"。
     */
    public static String parseOriginMoney(float value) {
        return toMoneyString(new BigDecimal(Float.toString(value)));
    }

    /**
     * 分转元显示，最多两位小数，如 1999 得 "19.99"，200 得 "2"。
     */
    public static String parseMonkey(long fen) {
        return toMoneyString(BigDecimal.valueOf(fen).movePointLeft(2));
    }

    public static String parseMonkey(float fen) {
        return toMoneyString(new BigDecimal(Float.toString(fen)).movePointLeft(2));
    }

    public static String parseMonkey(double fen) {
        return toMoneyString(BigDecimal.valueOf(fen).movePointLeft(2));
    }

    private static String toMoneyString(BigDecimal value) {
        BigDecimal scaled = value.setScale(2, RoundingMode.HALF_UP);
        if (scaled.signum() == 0) {
            return "0";
        }
        return scaled.stripTrailingZeros().toPlainString();
    }

    /**
     * 向下取整到整百，如 756.0f 得 700，用于图片尺寸和对话框宽度。
     */
    public static int getIntHundred(float value) {
        return ((int) value / 100) * 100;
    }

    // ---------------------------------------------------------------- 其他

    /**
     * 把 fastjson 数组的每一项转成 clazz 对象；数组为 null 时返回空列表。
     */
    public static <T> List<T> getListByArray(Class<T> clazz, JSONArray jsonArray) {
        List<T> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            list.add(jsonArray.getObject(i, clazz));
        }
        return list;
    }

    /**
     * 按 UTF-8 读取 assets 下的文件，读取失败返回 null。
     */
    public static String assetFile2Str(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 复制文本到系统剪贴板。
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 应用的缓存目录（context.getCacheDir()），可能为 null。
     */
    public static File getCachePath(Context context) {
        return context.getCacheDir();
    }

    /**
     * 指定字号（px）的一行文字高度（px）。
     */
    public static int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 字符串中是否含有汉字。
     */
    public static boolean isCNChar(String str) {
        return str != null && CN_CHAR.matcher(str).find();
    }
}
