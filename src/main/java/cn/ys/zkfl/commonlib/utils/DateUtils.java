package cn.ys.zkfl.commonlib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间和数值的显示格式化。
 */
public class DateUtils {

    /**
     * 毫秒时间戳格式化到分钟，如 "2020-05-01 08:30"。
     */
    public static String formatMinTime(long timeMillis) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. Output uses the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 四舍五入保留两位小数，如 12.345f 得 12.35f。
     */
    public static float getFormatFloat(float value) {
        // Going through Float.toString rounds the printed decimal rather than the float's inexact
        // binary value.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }
}
