/*
 * Turns an alarm's repeat bit mask into per-day flags or readable text. Bit 0 maps to the first
 * localized day name, bit 1 to the second, and so on. Both methods read the mask by reversing its
 * binary string, so string index ii is bit ii.
 */
package app.text;

import android.content.Context;

import com.dravelio.dahalo.R;

import logging.AppLogger;

public class AlarmRepeat {
    private AlarmRepeat() {
    }

    private static String[] weekNames(Context context) {
        return new String[]{
                context.getString(R.string.unit_week_full_1),
                context.getString(R.string.unit_week_full_2),
                context.getString(R.string.unit_week_full_3),
                context.getString(R.string.unit_week_full_4),
                context.getString(R.string.unit_week_full_5),
                context.getString(R.string.unit_week_full_6),
                context.getString(R.string.unit_week_full_7)
        };
    }

    /**
     * Reversing the binary string puts the lowest bit first, so repeat 6 ("110") becomes "011" and
     * sets flags 1 and 2. A mask with bits above bit 6 makes the string longer than 7 and throws
     * ArrayIndexOutOfBoundsException. A negative mask does the same, because toBinaryString then
     * yields 32 digits.
     */
    public static boolean[] toWeekdayFlags(int repeat) {
        boolean[] result = new boolean[7];
        String source = new StringBuffer(Integer.toBinaryString(repeat))
                .reverse()
                .toString();
        for (int ii = 0, len = source.length(); ii < len; ii++) {
            if (Integer.parseInt(source.substring(ii, ii + 1)) == 1) {
                result[ii] = true;
            }
        }
        return result;
    }

    public static String repeatText(Context context, int repeat) {
        // Three masks get fixed labels: 0, bits 1 to 5 (0b111110) and all seven bits. Every other
        // mask is spelled out day by day.
        if (repeat == 0) {
            return context.getString(R.string.setting_alarm_once);
        } else if (repeat == 0b111110) {
            return context.getString(R.string.setting_alarm_weekday);
        } else if (repeat == 0b1111111) {
            return context.getString(R.string.setting_alarm_everyday);
        }
        String[] weeks = weekNames(context);
        String repeatArray = new StringBuffer(Integer.toBinaryString(repeat)).reverse().toString();
        AppLogger.debug("repeatArray: " + repeatArray);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (int ii = 0, len = repeatArray.length(); ii < len; ii++) {
                if (Integer.parseInt(repeatArray.substring(ii, ii + 1)) == 1) {
                    // Each selected day is prefixed with the separator, and substring(1) later
                    // drops only the first character of that leading separator. For example, mask
                    // 0b101 lists day names 0 and 2.
                    stringBuilder.append("、 " + weeks[ii]);
                }
            }
            return stringBuilder.substring(1);
        } catch (Exception e) {
            // An index past the seven names lands here, so such masks return null instead of text.
            e.printStackTrace();
        }
        return null;
    }
}
