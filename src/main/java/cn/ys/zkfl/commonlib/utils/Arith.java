package cn.ys.zkfl.commonlib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 用 BigDecimal 做的精确浮点运算，避免 float 直接加减乘除的误差。
 */
public class Arith {

    /**
     * 不指定精度时除法保留的小数位数。
     */
    private static final int DEF_DIV_SCALE = 10;

    private static BigDecimal toDecimal(float v) {
        // Goes through Float.toString, so 0.1f becomes exactly 0.1 rather than
        // 0.100000001490116... Results are converted back to float and carry float precision
        // again.
        return new BigDecimal(Float.toString(v));
    }

    public static float add(float v1, float v2) {
        return toDecimal(v1).add(toDecimal(v2)).floatValue();
    }

    public static float sub(float v1, float v2) {
        return toDecimal(v1).subtract(toDecimal(v2)).floatValue();
    }

    public static float mul(float v1, float v2) {
        return toDecimal(v1).multiply(toDecimal(v2)).floatValue();
    }

    public static float div(float v1, float v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 除法，结果四舍五入保留 scale 位小数；v2 为 0 时抛 ArithmeticException。
     */
    public static float div(float v1, float v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Rounds half up at the given scale: div(2f, 3f, 2) gives 0.67.
        return toDecimal(v1).divide(toDecimal(v2), scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 向下取到 scale 位小数，如 floor(1.239f, 2) 得 1.23，floor(-1.231f, 2) 得 -1.24。
     */
    public static float floor(float v, int scale) {
        return toDecimal(v).setScale(scale, RoundingMode.FLOOR).floatValue();
    }

    /**
     * 四舍五入保留 scale 位小数的字符串，小数位补足，如 roundString(1.5f, 2) 得 "1.50"。
     */
    public static String roundString(float v, int scale) {
        // toPlainString keeps the padding zeros and never uses exponent notation.
        return toDecimal(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
