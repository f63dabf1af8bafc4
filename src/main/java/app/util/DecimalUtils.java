/*
 * Formats doubles as decimal strings, with fixed or optional digits and different rounding modes.
 */
package app.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtils {

    private DecimalUtils() {
    }

    public static String formatFloor(double value) {
        // "#.#" floors to at most one decimal and drops a trailing zero: 2.79 gives "2.7", and 3.0
        // gives "3".
        return formatWithPattern(value, "#.#");
    }

    public static String formatWithPattern(double value, String pattern) {
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return decimalFormat.format(value);
    }

    public static String formatOneDecimal(double value) {
        // Uses DecimalFormat's default HALF_EVEN rounding, unlike formatOneDecimalHalfUp.
        return new DecimalFormat("0.0").format(value);
    }

    public static String formatOneDecimalHalfUp(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(value);
    }

    public static String formatTwoDecimals(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
