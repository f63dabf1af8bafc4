package app.text;

import android.content.Context;

import com.dravelio.dahalo.R;

import app.prefs.TimeFormat;

/**
 * 日期格式化
 */
public class DateFormats {
    private DateFormats() {}

    /**
     * Returns the format string resource matching whether TimeFormat reports 12-hour time.
     */
    public static String dateFormat(Context context) {
        if (TimeFormat.is12HourFormat(context)) {
            return context.getString(R.string.home_item_date_a_format);
        } else {
            return context.getString(R.string.home_item_date_format);
        }
    }
}
