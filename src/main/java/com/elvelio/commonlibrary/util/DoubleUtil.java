/*
 * Decimal-exact arithmetic and formatting through BigDecimal.
 */
package com.elvelio.commonlibrary.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算与格式化
 */
public class DoubleUtil {

    /**
     * 精确加法: 0.1 + 0.2 gives 0.3.
     */
    public static double add(double v1, double v2) {
        // valueOf goes through Double.toString, so 0.1 enters as exactly 0.1.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 保留两位小数: 12.5 gives "12.50".
     */
    public static String formatTwoDigits(double value) {
        // HALF_UP: 2.345 gives "2.35"; toPlainString never uses exponent notation.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
