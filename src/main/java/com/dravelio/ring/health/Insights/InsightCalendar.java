package com.dravelio.ring.health.Insights;

import android.content.Context;

import calendar2.CalendarReminderManager;

/**
 * The insight reminder in the phone's calendar. It goes through the cycle reminders' calendar
 * code: an event is tagged by the type given to deleteEvent ("Insight") so that a new time
 * replaces it.
 */
public final class InsightCalendar {
    private static final String TYPE = "Insight";

    private InsightCalendar() {
    }

    public static boolean addEvent(Context context, String title, String description, long time) {
        return CalendarReminderManager.addReminder(context, title + ": " + description, TYPE, 0, time);
    }

    public static void deleteEvent(Context context, String type) {
        CalendarReminderManager.deleteRemindersByType(context, type);
    }
}
