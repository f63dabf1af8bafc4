package com.dravelio.ring.health.Insights;

import android.content.Context;
import android.provider.CalendarContract;

import com.dravelio.dahalo.R;

/**
 * Removes the insight reminders that the app put into the phone's calendar; they are the events
 * whose title carries the insight calendar title.
 */
public final class InsightsCalendarHelper {
    private InsightsCalendarHelper() {
    }

    public static void deleteAllReminders(Context context) {
        if (context == null) {
            return;
        }
        String title = context.getString(R.string.insight_calender_title);
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
            CalendarContract.Events.TITLE + " LIKE ?", new String[]{"%" + title + "%"});
    }
}
