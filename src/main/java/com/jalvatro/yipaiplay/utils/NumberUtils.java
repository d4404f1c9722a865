/*
 * Rounds a BigDecimal to two decimals, halves up, e.g. 2.345 gives 2.35.
 */
package com.jalvatro.yipaiplay.utils;

import java.math.BigDecimal;

public class NumberUtils {

    public static double roundToTwoDecimals(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
