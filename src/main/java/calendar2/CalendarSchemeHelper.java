/*
 * Helpers for a month calendar view built on the com.haibin Calendar type. getSchemeColorFor
 * returns one of three assist or cycle colors when a day's scheme color equals it exactly, and the
 * physiological main color otherwise. indexOfDate finds the list position of a calendar day
 * matching a Date's year, month and day.
 */
package calendar2;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import app.util.DateUtils;

import com.haibin.calendarview.Calendar;
import com.dravelio.dahalo.R;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalendarSchemeHelper {
    public static int getSchemeColorFor(Context context, Calendar calendar) {
        int color = ContextCompat.getColor(context, R.color.function_physiological_main);
        Resources resources = context.getResources();
        if (calendar.getSchemeColor() == resources.getColor(R.color.function_physiological_assist_3)) {
            color = ContextCompat.getColor(context, R.color.function_physiological_assist_3);
        } else if (calendar.getSchemeColor() == resources.getColor(R.color.function_physiological_assist_2)) {
            color = ContextCompat.getColor(context, R.color.function_physiological_assist_2);
        } else if (calendar.getSchemeColor() == resources.getColor(R.color.function_physiological_cycle)) {
            color = ContextCompat.getColor(context, R.color.function_physiological_cycle);
        }
        return color;
    }

    /**
     * Scans the whole list and keeps the last match, found through entries.indexOf, which returns
     * the first equal entry. It returns 0 both when nothing matches and when the first entry
     * matches. Each element must be a Map.Entry whose value is a com.haibin Calendar, or the casts
     * throw ClassCastException.
     */
    public static int indexOfDate(Date date, List entries) {
        int index = 0;
        int year = DateUtils.getYear(date);
        int month = DateUtils.getMonth(date);
        int day = DateUtils.getDay(date);

        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Calendar calendar = (Calendar) entry.getValue();
            if (year == calendar.getYear() && month == calendar.getMonth() && day == calendar.getDay()) {
                index = entries.indexOf(entry);
            }
        }
        return index;
    }
}
