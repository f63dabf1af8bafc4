/*
 * Describes one change that may need activity screens to refresh, and answers whether it touches a
 * given period or run of days. Factories create the four kinds: step and workout changes carry the
 * changed date, a unit-system change carries its new value, and a goal change carries neither. The
 * date is copied on the way in, so later changes to the caller's Date do not alter the event.
 * Every day, week and month comparison uses the default Calendar, so results follow the device's
 * time zone and locale.
 */
package com.dravelio.ring.health.activity.domain.refresh;

import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;

import java.util.Calendar;
import java.util.Date;

public final class ActivityRefreshEvent {

    public enum Type {
        STEPS_CHANGED,
        WORKOUTS_CHANGED,
        GOALS_CHANGED,
        UNIT_SYSTEM_CHANGED
    }

    private final Type type;
    private final Date date;
    /**
     * Non-null only for unit-system events, which store the unit system here.
     */
    private final Integer value;

    private ActivityRefreshEvent(Type type, Date date, Integer value) {
        this.type = type;
        this.date = copyDate(date);
        this.value = value;
    }

    private static Date copyDate(Date source) {
        if (source == null) {
            return null;
        }
        return new Date(source.getTime());
    }

    public static ActivityRefreshEvent stepsChanged(Date date) {
        return new ActivityRefreshEvent(Type.STEPS_CHANGED, date, null);
    }

    public static ActivityRefreshEvent workoutsChanged(Date date) {
        return new ActivityRefreshEvent(Type.WORKOUTS_CHANGED, date, null);
    }

    public static ActivityRefreshEvent goalsChanged() {
        return new ActivityRefreshEvent(Type.GOALS_CHANGED, null, null);
    }

    /**
     * Only step and workout events that have a date can match; DAY and WEEK are checked
     * explicitly, and any other period, including null, falls through to a same-month test.
     */
    public boolean affectsPeriod(ActivityTopStatisticsCalculator.Period period, Date selectedDate) {
        if (type != Type.STEPS_CHANGED && type != Type.WORKOUTS_CHANGED) {
            return false;
        }
        if (date == null) {
            return false;
        }
        if (period == ActivityTopStatisticsCalculator.Period.DAY) {
            return isSameDay(date, selectedDate);
        }
        if (period == ActivityTopStatisticsCalculator.Period.WEEK) {
            return isSameWeek(date, selectedDate);
        }
        return isSameMonth(date, selectedDate);
    }

    /**
     * Counts back from startDate, checking startDate and the dayCount - 1 days before it. For
     * example, a step change on day 8 matches startDate day 10 with dayCount 3 (days 10, 9, 8) but
     * not with dayCount 2. Workout events never match here.
     */
    public boolean affectsDays(Date startDate, int dayCount) {
        if (type != Type.STEPS_CHANGED || date == null || dayCount <= 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        for (int offset = 0; offset < dayCount; offset++) {
            if (isSameDay(date, calendar.getTime())) {
                return true;
            }
            calendar.add(Calendar.DATE, -1);
        }
        return false;
    }

    public Type getType() {
        return type;
    }

    public Integer getValue() {
        return value;
    }

    private boolean isSameDay(Date left, Date right) {
        Calendar leftCalendar = Calendar.getInstance();
        leftCalendar.setTime(left);
        Calendar rightCalendar = Calendar.getInstance();
        rightCalendar.setTime(right);
        // Era and year are compared along with day of year, because day of year alone repeats
        // every year.
        return leftCalendar.get(Calendar.ERA) == rightCalendar.get(Calendar.ERA)
                && leftCalendar.get(Calendar.YEAR) == rightCalendar.get(Calendar.YEAR)
                && leftCalendar.get(Calendar.DAY_OF_YEAR) == rightCalendar.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isSameMonth(Date left, Date right) {
        Calendar leftCalendar = Calendar.getInstance();
        leftCalendar.setTime(left);
        Calendar rightCalendar = Calendar.getInstance();
        rightCalendar.setTime(right);
        return leftCalendar.get(Calendar.ERA) == rightCalendar.get(Calendar.ERA)
                && leftCalendar.get(Calendar.YEAR) == rightCalendar.get(Calendar.YEAR)
                && leftCalendar.get(Calendar.MONTH) == rightCalendar.get(Calendar.MONTH);
    }

    private boolean isSameWeek(Date left, Date right) {
        Date leftWeekStart = startOfWeek(left);
        Date rightWeekStart = startOfWeek(right);
        return leftWeekStart.getTime() == rightWeekStart.getTime();
    }

    private Date startOfWeek(Date source) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(source);
        // With Sunday set as the first day, setting DAY_OF_WEEK moves back to that week's Sunday;
        // e.g. any Wednesday becomes the Sunday three days earlier, at midnight.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static ActivityRefreshEvent unitSystemChanged(int unitSystem) {
        return new ActivityRefreshEvent(Type.UNIT_SYSTEM_CHANGED, null, unitSystem);
    }
}
