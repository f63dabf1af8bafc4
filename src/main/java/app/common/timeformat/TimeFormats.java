/*
 * Reports a 12-hour clock by negating Android's 24-hour setting for the context.
 */
package app.common.timeformat;

import android.content.Context;
import android.text.format.DateFormat;

public final class TimeFormats {

    private TimeFormats() {
    }

    public static boolean is12HourFormat(Context context) {
        return !DateFormat.is24HourFormat(context);
    }
}
