/*
 * Inserts, updates and deletes events in the device calendar through the CalendarContract content
 * provider. Creation first looks up a visible calendar with at least contributor access and then
 * attaches a zero-minute alert reminder to the new event; update and delete address an event by
 * its id appended to the events URI. Invalid input and provider refusals are logged through
 * AppLogger and reported as null or false; only reminder insertion catches exceptions.
 */
package memo.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

import logging.AppLogger;

/**
 * 系统日历事件的增删改操作。
 * 使用 CalendarContract.Events 写入系统日历，
 * 创建事件前查询 Calendar 表获取可写日历 ID。
 */
public final class CalendarEventProvider {

    private CalendarEventProvider() {}

    /**
     * Returns the id of the first visible calendar that passes the access filter, in the
     * provider's unsorted order, or -1 when nothing matches or the cursor is null.
     */
    private static long queryWritableCalendarId(Context context) {
        // Calendar 表查可写日历（calendar_access_level >= 500 表示用户拥有写权限）
        String[] projection = {CalendarContract.Calendars._ID};
        String selection = CalendarContract.Calendars.VISIBLE + "=1 AND "
                + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL
                + ">=" + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR;
        // try-with-resources closes the cursor on every path, including the early return; a null
        // cursor is simply skipped.
        try (Cursor cursor = context.getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI,
                projection, selection, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long calendarId = cursor.getLong(0);
                AppLogger.info("memo calendar writable query: found=true"
                        + ", calendarId=" + calendarId);
                return calendarId;
            }
        }
        AppLogger.info("memo calendar writable query: found=false, calendarId=-1");
        return -1;
    }

    /** 创建日历事件，返回 eventId 或 null 表示失败。 */
    public static Long createCalendarEvent(Context context, String title,
                                            long startTimeMillis, Long endTimeMillis) {
        long calendarId = queryWritableCalendarId(context);
        AppLogger.info("memo calendar create start: calendarId=" + calendarId
                + ", startMs=" + startTimeMillis
                + ", endMs=" + endTimeMillis);

        // The lookup runs before this check, so it is logged even for bad input. A missing
        // calendar, a null end, or an end not strictly after the start, for example start 1000 and
        // end 1000, all return null.
        if (calendarId < 0 || endTimeMillis == null || endTimeMillis <= startTimeMillis) {
            AppLogger.error("memo calendar create invalid: calendarId=" + calendarId
                    + ", endValid=" + (endTimeMillis != null && endTimeMillis > startTimeMillis));
            return null;
        }

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, startTimeMillis);
        values.put(CalendarContract.Events.DTEND, endTimeMillis);
        // Times are epoch milliseconds tagged with the device's default time zone id.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri uri = context.getContentResolver().insert(
                CalendarContract.Events.CONTENT_URI, values);

        if (uri == null) {
            AppLogger.error("memo calendar create provider returned null: calendarId=" + calendarId);
            return null;
        }

        // parseId reads the numeric last path segment of the returned URI as the new event id.
        long eventId = ContentUris.parseId(uri);
        // 添加提前 0 分钟的提醒。
        try {
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminderValues.put(CalendarContract.Reminders.MINUTES, 0);
            reminderValues.put(CalendarContract.Reminders.METHOD,
                    CalendarContract.Reminders.METHOD_ALERT);
            Uri reminderUri = context.getContentResolver().insert(
                    CalendarContract.Reminders.CONTENT_URI, reminderValues);
            AppLogger.info("memo calendar reminder create: eventId=" + eventId
                    + ", minutes=0"
                    + ", method=ALERT"
                    + ", success=" + (reminderUri != null));
        } catch (Exception e) {
            AppLogger.error("memo calendar reminder create failed: eventId=" + eventId
                    + ", exception=" + e.getClass().getSimpleName());
        }
        return eventId;
    }

    /** 更新系统日历事件时间，返回是否成功。 */
    public static boolean updateCalendarEvent(Context context, long eventId,
                                               String title, long startTimeMillis,
                                               Long endTimeMillis) {
        // Same end-time rule as creation; the calendar id is neither looked up nor changed here.
        if (endTimeMillis == null || endTimeMillis <= startTimeMillis) {
            AppLogger.error("memo calendar update invalid: eventId=" + eventId
                    + ", startMs=" + startTimeMillis
                    + ", endMs=" + endTimeMillis);
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, startTimeMillis);
        values.put(CalendarContract.Events.DTEND, endTimeMillis);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri updateUri = ContentUris.withAppendedId(
                CalendarContract.Events.CONTENT_URI, eventId);
        int rows = context.getContentResolver().update(updateUri, values, null, null);
        AppLogger.info("memo calendar update: eventId=" + eventId
                + ", rows=" + rows
                + ", startMs=" + startTimeMillis
                + ", endMs=" + endTimeMillis);
        // Zero rows, for example when the id no longer exists in the provider, reports failure.
        return rows > 0;
    }

    public static boolean deleteProviderEvent(Context context, Long eventId) {
        if (eventId == null) {
            AppLogger.warn("memo calendar provider delete skipped: eventId=null");
            // A null id leaves nothing to delete and counts as success.
            return true;
        }
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        int rows = context.getContentResolver().delete(uri, null, null);
        boolean success = rows > 0;
        AppLogger.info("memo calendar provider delete: eventId=" + eventId
                + ", uri=" + uri
                + ", rows=" + rows
                + ", deleted=" + success);
        return success;
    }
}
