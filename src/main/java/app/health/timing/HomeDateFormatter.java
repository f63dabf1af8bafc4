package app.health.timing;

import android.content.Context;
import android.widget.TextView;

import com.dravelio.dahalo.R;

import java.util.Date;

import app.prefs.TimeFormat;
import app.util.DateUtils;

/**
 * 首页卡片的日期文案格式化。
 */
public class HomeDateFormatter {

    private HomeDateFormatter() {
    }

    /**
     * Uses home_item_date_a_format when the system is in 12-hour mode, otherwise
     * home_item_date_format, and replaces the view text.
     */
    public static void setDateText(Context context, TextView textView, Date date) {
        String timeFormat = context.getString(R.string.home_item_date_format);
        if (TimeFormat.is12HourFormat(context)) {
            timeFormat = context.getString(R.string.home_item_date_a_format);
        }
        textView.setText(DateUtils.formatDate(date, timeFormat));
    }
}
