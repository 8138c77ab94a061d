/*
 * Converts length and weight values between unit systems with fixed factors, and formats decimals
 * with BigDecimal rounding. Lengths pass through inches and weights through kilograms; the integer
 * type argument picks the factor.
 */
package com.zj.ui.resultpage.analytics;

import android.support.v4.util.Pair;

import java.math.BigDecimal;

public class UnitConverter {

    public static String formatDecimal(int scale, double origin) {
        BigDecimal bg = new BigDecimal(origin);
        // The double is converted exactly, so a value such as 2.675 is stored just below that
        // figure and formats as "2.67" at scale 2, not "2.68".
        return bg.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Transform inch to foot-inch unit. like 5 foot-11.5 inch
     */
    public static Pair<Integer, Double> toFeetInches(double inch) {
        int feet = getFeet(inch);
        double tmp = getInchesRemainder(inch);
        double inches;
        // Rounding the remainder can reach 12, which must carry into the foot count. For example,
        // 71.97 inches gives 5 feet and a remainder of 11.97, which rounds to 12.0, so the result
        // is 6 feet 0.0 inches.
        if (Double.compare(tmp, 12) >= 0) {
            feet++;
            inches = tmp - 12;
        } else {
            inches = tmp;
        }
        return new Pair<>(feet, inches);
    }

    private static double getInchesRemainder(double inch) {
        // 保留小数点后1位
        BigDecimal remainder = new BigDecimal(inch % 12);
        // Rounds the remainder to one decimal with half-even rounding, unlike formatDecimal, which
        // rounds half-up.
        return remainder.setScale(1, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

    /**
     * 单位：英寸
     */
    public static double toImperialLength(double value, int type) {
        // Types 1 and 3 both divide by 2.54, so 180 becomes about 70.87, and type 2 divides by
        // 100. Any type not listed returns 0 instead of throwing.
        switch (type) {
            case 0:
                return value;
            case 1:
                return value / 2.54;
            case 2:
                return value / 100d;
            case 3:
                return value / 2.54;
        }
        return 0;
    }

    public static double toMetricLength(double value, int type) {
        // Applies the inverse of each toImperialLength factor. For example, 70 with type 1 gives
        // 177.8.
        switch (type) {
            case 0:
                return value;
            case 1:
                return value * 2.54;
            case 2:
                return value * 100d;
            case 3:
                return value * 2.54;
        }
        return 0;
    }

    private static int getFeet(double inch) {
        return (int) (inch / 12.0);
    }

    /**
     * 单位：千克
     */
    public static double toMetricWeight(double value, int type) {
        switch (type) {
            case 0:
                return value;
            case 1:
                // Divides by the number of pounds in a kilogram, so 154 with type 1 gives about
                // 69.85; any type other than 0 or 1 returns 0.
                return value / 2.2046226218488D;
        }
        return 0;
    }

    /**
     * value 单位：千克
     */
    public static double toImperialWeight(double value, int type) {
        switch (type) {
            case 0:
                return value;
            case 1:
                // With type 1, 70 kilograms becomes about 154.32.
                return value * 2.2046226218488D;
        }
        return 0;
    }
}
