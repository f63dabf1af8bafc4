/*
 * Writes period and ovulation reminders into the device calendar through the CalendarContract
 * content provider, and removes them again. scheduleReminders reads the saved cycle and reminder
 * settings and computes four dates from the last menstrual start and the cycle length. For each
 * reminder type it deletes existing events of that type, then adds a new one if that type is
 * enabled. addReminder finds or creates the app's own calendar, inserts a ten-minute event tagged
 * in its description as "type-number", then attaches an alert reminder. Every URI comes from
 * buildUri, which picks the provider authority on each call.
 */
package calendar2;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.PhysiologicalPeriodEntity;
import com.dravelio.ring.common.db.entity.PhysiologicalRemindEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.db.proxy.PeriodRepository;
import app.db.proxy.PhysiologicalRemindDaoProxy;
import logging.AppLogger;

/**
 * 日历提醒管理类
 */

public class CalendarReminderManager {
    /**
     * Provider authorities; buildUri uses the second only when
     * ColorOsCalendarChecker.isColorOsCalendarNew returns true, and the first otherwise.
     */
    private static String androidCalendarPackage = "com.android.calendar";
    private static String colorOsCalendarPackage = "com.coloros.calendar";

    private static String contentScheme = "content://";

    private static String calendarsPath = "/calendars";
    private static String eventsPath = "/events";
    private static String remindersPath = "/reminders";

    /**
     * Name, account and display values of the app's local calendar; createCalendar writes them
     * into the row and also into the sync-adapter query parameters of the insert URI.
     */
    private static String calendarName = "DaRings";
    private static String accountName = "reminders@calendar.example";
    private static String accountType = "com.dravelio.ring";
    private static String calendarDisplayName = "DaRings";

    /**
     * Inserts a calendar row owned by the app account and returns the row id parsed from the
     * returned URI, or -1 when the provider returns null. The calendar is visible, syncing,
     * owner-access and set to the device's default time zone.
     */
    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, calendarName);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, ContextCompat.getColor(context, R.color.main_main));
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // Calendars rows may only be inserted by a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER=true together with an account name and type that match the
        // inserted values.
        Uri calendarUri = getCalendarsUri(context).buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, values);

        if (result == null) {
            return -1;
        } else {
            return ContentUris.parseId(result);
        }
    }

    /**
     * @param context    context
     * @param title      提醒标题
     * @param remarks    提醒备注（用于删除）
     * @param rule       拼接在备注后的编号
     * @param futureDate 未来时间
     */
    public static boolean addReminder(Context context, String title, String remarks, long rule, long futureDate) {
        // Returns true only when both the event and its reminder row are inserted. It returns
        // false for a null context or when no calendar id can be found or created. If the event
        // insert succeeds but the reminder insert fails, the event stays in the calendar and false
        // is returned.
        if (context == null) {
            return false;
        }
        int calId;
        calId = findOrCreateCalendarId(context);

        if (calId < 0) {
            return false;
        }

        // The Calendar round trip leaves start equal to futureDate; end is start plus 600000 ms,
        // so an 08:00 start ends at 08:10.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(futureDate);
        long start = calendar.getTime().getTime();
        calendar.setTimeInMillis(start + 10 * 60 * 1000); //设置10分钟后，即设置10分钟的活动
        long end = calendar.getTime().getTime();

        // 事件提醒的设定
        ContentValues event = new ContentValues();
        // The description is what the delete methods later search; remarks "ovulation" with rule
        // 131072 is stored as "ovulation-131072".
        event.put("title", title);
        event.put("description", buildDescription(remarks, rule));
        // 插入账户的id
        event.put("calendar_id", calId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // 这个是时区，必须有
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        //添加事件
        Uri newEvent = context.getContentResolver().insert(getEventsUri(context), event);
        if (newEvent == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        // The reminder row links to the event through the id parsed from the event URI; MINUTES 0
        // with METHOD_ALERT fires the alert at the event's start time.
        values.put("event_id", ContentUris.parseId(newEvent));
        // 提前多久提醒(单位是分钟)
        values.put(CalendarContract.Reminders.MINUTES, 0);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(getRemindersUri(context), values);
        AppLogger.log("uri: " + uri);
        return uri != null;
    }

    /**
     * 检查是否有现成的账户，有就直接返回这个账户id，没有就创建一个并返回
     */
    private static int findOrCreateCalendarId(Context context) {
        // After creating a calendar it queries again instead of using the id createCalendar
        // returned, so the result is whichever calendar queryCalendarId lists first.
        int calId = queryCalendarId(context);
        if (calId >= 0) {
            return calId;
        } else {
            // 获取账户id
            long id = createCalendar(context);
            if (id < 0) {
                return -1;
            } else {
                return queryCalendarId(context);
            }
        }
    }

    /**
     * 检查是否已经添加过日历账户，有就返回账户id，没有就返回-1
     */
    private static int queryCalendarId(Context context) {
        // 查询日历账户
        Cursor userCursor = context.getContentResolver().query(getCalendarsUri(context), null, null, null, null);
        if (userCursor == null)//查询返回空值
        {
            if (userCursor != null) {
                userCursor.close();
            }
            return -1;
        }

        try {
            int count = userCursor.getCount();
            // The query has no selection, so this is the id of the first calendar row the provider
            // returns, whatever account owns it; -1 means a null cursor or no calendars at all.
            if (count > 0)//存在现有账户，取第一个账户的id返回
            {
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            userCursor.close();
        }
    }

    /**
     * 删除日历上所有生理期提醒
     */
    public static void deleteAllReminders(Context context) {
        // Scans every event in the provider, across all calendars since the query has no
        // selection, and deletes each one whose description contains any of the four type strings.
        // "ovulation" is a substring of "ovulation_day" and "ovulation_END", so that test alone
        // already matches all three ovulation types. Any event whose description merely contains
        // these words is deleted as well.
        if (context == null) {
            return;
        }
        Uri uri = getEventsUri(context);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    if (!TextUtils.isEmpty(description)) {
                        //生理期的description由buildDescription拼出，包含以下类型之一
                        if (description.contains("Physiological") || description.contains("ovulation") || description.contains("ovulation_day") || description.contains("ovulation_END")) {
                            Uri deleteUri = ContentUris.withAppendedId(uri, cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID)));
                            int rows = context.getContentResolver().delete(deleteUri, null, null);
                            AppLogger.log("deleteRows: " + rows);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * 删除日历上指定类型的生理期提醒
     */
    public static void deleteRemindersByType(Context context, String physiologicalType) {
        // Does the same full scan as deleteAllReminders, but deletes only events whose description
        // text before the first "-" equals physiologicalType exactly.
        if (context == null) {
            return;
        }
        Uri uri = getEventsUri(context);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    // The contains test is only a prefilter. "ovulation" also matches
                    // "ovulation_day-196608", but splitting that on "-" gives "ovulation_day" as
                    // the first part, which fails the equals check. Descriptions without a "-" are
                    // skipped.
                    if (!TextUtils.isEmpty(description) && description.contains(physiologicalType)) {//包含对应的type
                        //"Physiological-65536"==>["Physiological","65536"]
                        String[] split = description.split("-");//通过split获取最前面的type
                        if (split.length >= 2) {
                            String type = split[0];
                            //判断与传进来的要删除的type是否一样
                            if (!TextUtils.isEmpty(type) && physiologicalType.equals(type)) {
                                Uri deleteUri = ContentUris.withAppendedId(uri, cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID)));
                                int rows = context.getContentResolver().delete(deleteUri, null, null);
                                AppLogger.log("deleteRows: " + rows);
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
    }

    private static Uri getEventsUri(Context context) {
        return buildUri(context, eventsPath);
    }

    private static Uri getRemindersUri(Context context) {
        return buildUri(context, remindersPath);
    }

    private static Uri getCalendarsUri(Context context) {
        return buildUri(context, calendarsPath);
    }

    /**
     * Builds the "type-number" tag that the delete methods parse. A remarks value that itself
     * contains "-" would make split[0] differ from it, so deleteRemindersByType could not match
     * that event.
     */
    private static String buildDescription(String remarks, long rule) {
        return remarks + "-" + rule;
    }

    /*
      ============================PHYSIOLOGICAL CALENDAR REMINDER===============================
     */
    //生理期房间内提醒日期计算

    /**
     * 生理期房间内排卵期日期计算
     */
    public static Date getFertileStart(Date lastMenstrualStartDate, int physiologicalPeriod) {
        // The offset goes to DateUtils.addDays with the last menstrual start; a 28-day cycle gives
        // 13. When period - 15 is zero or negative, period - 16 is used instead, so a cycle of 15
        // gives -1.
        int fertileStartDays = physiologicalPeriod - 15; //上次月经第一天起算，排卵期开始日期是用户周期-15天
        if (fertileStartDays <= 0) {
            fertileStartDays = physiologicalPeriod - 16; //如果-15不是正数，则用户周期-16天
        }
        return DateUtils.addDays(lastMenstrualStartDate, fertileStartDays);
    }

    /**
     * 生理期房间内排卵日日期计算
     */
    public static Date getOvulationDate(Date lastMenstrualStartDate, int physiologicalPeriod) {
        // A 28-day cycle gives an offset of 19; cycles of 9 or less use period - 10 instead.
        int ovulationDays = physiologicalPeriod - 9; //同上 不过排卵日期是在用户周期-9天
        if (ovulationDays <= 0) {
            ovulationDays = physiologicalPeriod - 10;
        }
        return DateUtils.addDays(lastMenstrualStartDate, ovulationDays);
    }

    /**
     * 生理期房间内排卵期结束日期计算
     */
    public static Date getFertileEnd(Date lastMenstrualStartDate, int physiologicalPeriod) {
        // A 28-day cycle gives an offset of 8; cycles of 20 or less use period - 21 instead.
        int fertileEndDates = physiologicalPeriod - 20; //上次月经第一天起算，用户周期-20天
        if (fertileEndDates <= 0) {
            fertileEndDates = physiologicalPeriod - 21;
        }
        return DateUtils.addDays(lastMenstrualStartDate, fertileEndDates);
    }

    /**
     * 生理期房间内月经期结束日期计算
     */
    public static Date getPeriodEnd(Date lastMenstrualStartDate, int physiologicalPeriod) {
        //只需用周期天数-1天
        int periodEndDates = physiologicalPeriod - 1;
        // A 28-day cycle gives 27, the day before lastMenstrualStartDate plus one full cycle.
        return DateUtils.addDays(lastMenstrualStartDate, periodEndDates);
    }

    /*
    ===================================以上是提醒时间点计算=======================================
     */

    /**
     * 拼接日历内容提供者的Uri
     *
     * @param path 路径
     */
    private static Uri buildUri(Context context, String path) {
        StringBuilder builder = new StringBuilder(contentScheme);
        if (ColorOsCalendarChecker.isColorOsCalendarNew(context)) {
            builder.append(colorOsCalendarPackage);
        } else {
            builder.append(androidCalendarPackage);
        }
        String uriString = builder.append(path).toString();
        return Uri.parse(uriString);
    }

    public static void scheduleReminders() {
        // Takes no parameters and uses the application context; returns without changes if no
        // period entity or no reminder settings are stored.
        PeriodRepository periodRepository = new PeriodRepository();
        PhysiologicalPeriodEntity physiologicalPeriodEntity = periodRepository.getPeriodEntity();
        PhysiologicalRemindDaoProxy physiologicalRemindDaoProxy = new PhysiologicalRemindDaoProxy();
        PhysiologicalRemindEntity physiologicalRemind = physiologicalRemindDaoProxy.getRemind();
        if (null == physiologicalPeriodEntity || null == physiologicalRemind) {
            return;
        }
        Context context = RingApplication.getAppContext();
        Date startDate = physiologicalPeriodEntity.getLastMenstrualDate();
        int cyclePeriod = physiologicalPeriodEntity.getPhysiologicalPeriod();
        int menstrualPeriod = physiologicalPeriodEntity.getMenstrualPeriod();

        AppLogger.log("startDate: " + startDate);

        //这是每天提醒的固定时间
        int reminderHour = physiologicalRemind.getHour();
        int reminderMin = physiologicalRemind.getMinute();
        // Minutes since midnight, so 20:30 gives 1230; atMinuteOfDay applies it to each computed
        // date.
        int minutes = reminderHour * 60 + reminderMin;

        // Each type takes its date from a different calculation: menstrual from getPeriodEnd,
        // "ovulation" from getFertileEnd, "ovulation_day" from getFertileStart and "ovulation_END"
        // from getOvulationDate.
        Date menstrualReminderTime = DateUtils.atMinuteOfDay(getPeriodEnd(startDate, cyclePeriod), minutes);
        Date ovulationReminderTime = DateUtils.atMinuteOfDay(getFertileEnd(startDate, cyclePeriod), minutes);
        Date ovulationDayReminderTime = DateUtils.atMinuteOfDay(getFertileStart(startDate, cyclePeriod), minutes);
        Date ovulationEndReminderTime = DateUtils.atMinuteOfDay(getOvulationDate(startDate, cyclePeriod), minutes);

        // The four flags are Boolean objects. If any is null, nothing is added or deleted, because
        // unboxing a null in the if tests below would throw.
        if (physiologicalRemind.getMenstrual() == null ||
                physiologicalRemind.getOvulation() == null ||
                physiologicalRemind.getOvulationDay() == null ||
                physiologicalRemind.getOvulationEnd() == null) {
            return;
        }

        //1、月经期提醒
        if (physiologicalRemind.getMenstrual()) {
            // Deleting first leaves this method with at most one event per type: an enabled type
            // is replaced and a disabled one is only removed. The rule number becomes the
            // description suffix, as in "Physiological-65536".
            deleteRemindersByType(context, "Physiological");
            addReminder(context, context.getString(R.string.physiological_menstrual_reminder_title), "Physiological", 65536L, menstrualReminderTime.getTime());
        } else {
            deleteRemindersByType(context, "Physiological");
        }
        //2、排卵期提醒
        if (physiologicalRemind.getOvulation()) {//开启
            deleteRemindersByType(context, "ovulation");
            addReminder(context, context.getString(R.string.physiological_ovulation_reminder_title), "ovulation", 131072L, ovulationReminderTime.getTime());
        } else {
            deleteRemindersByType(context, "ovulation");
        }
        //3、排卵日提醒
        if (physiologicalRemind.getOvulationDay()) {
            deleteRemindersByType(context, "ovulation_day");
            addReminder(context, context.getString(R.string.physiological_ovulation_day_reminder_title), "ovulation_day", 196608L, ovulationDayReminderTime.getTime());
        } else {
            deleteRemindersByType(context, "ovulation_day");
        }
        //4、排卵期结束提醒
        if (physiologicalRemind.getOvulationEnd()) {
            deleteRemindersByType(context, "ovulation_END");
            addReminder(context, context.getString(R.string.physiological_ovulation_end_reminder_title), "ovulation_END", 262144L, ovulationEndReminderTime.getTime());
        } else {
            deleteRemindersByType(context, "ovulation_END");
        }
    }
}
