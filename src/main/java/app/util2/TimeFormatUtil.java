/*
 * Reports 12-hour clock use as the inverse of the system 24-hour setting.
 */
package app.util2;

import android.content.Context;
import android.text.format.DateFormat;

public class TimeFormatUtil {
    public static boolean is12HourFormat(Context context) {
        return !DateFormat.is24HourFormat(context);
    }
}
