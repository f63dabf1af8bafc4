/*
 * Deletes reminders through two separate helpers and reports any failures together as one
 * exception.
 */
package app.export;

import android.content.Context;

import calendar2.CalendarReminderManager;
import com.dravelio.ring.health.Insights.InsightsCalendarHelper;

import java.util.ArrayList;

public final class CalendarCleaner implements CalendarCleanup {
    private final Context appContext;

    public CalendarCleaner(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void clearCalendars() {
        // Failures are collected instead of thrown, so the second deletion still runs when the
        // first one fails.
        ArrayList<Exception> errors = new ArrayList<>();
        try {
            CalendarReminderManager.deleteAllReminders(appContext);
        } catch (Exception e) {
            errors.add(e);
        }
        try {
            InsightsCalendarHelper.deleteAllReminders(appContext);
        } catch (Exception e) {
            errors.add(e);
        }
        if (!errors.isEmpty()) {
            // Each collected failure is attached as suppressed. For example, if both helpers fail,
            // the caller gets one IllegalStateException with two suppressed causes.
            IllegalStateException error = new IllegalStateException("calendar cleanup failed");
            for (Exception failure : errors) {
                error.addSuppressed(failure);
            }
            throw error;
        }
    }
}
