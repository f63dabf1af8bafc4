/*
 * Immutable per-record value holder whose Date is copied both on the way in and on the way out, so
 * no caller can change a record's date after construction; the goal fields are boxed and may be
 * null.
 */
package app.statistics;

import java.util.Date;

public final class DayRecord {
    private final long timestamp;
    private final Date date;
    private final int steps;
    private final int calories;
    private final int duration;
    /**
     * Boxed so null can mean absent; ActivityRecordMapper reads a null goalDuration as walking.
     */
    private final Integer goalSteps;
    private final Integer goalCalories;
    private final Integer goalDuration;
    private final boolean checked;

    /**
     * The parameter order differs from the field order (goalSteps, checked, goalCalories,
     * goalDuration), so callers must pass arguments in this order.
     */
    public DayRecord(long timestamp, Date date, int steps, int calories, int duration,
                     Integer goalSteps, boolean checked,
                     Integer goalCalories, Integer goalDuration) {
        this.timestamp = timestamp;
        this.date = copyDate(date);
        this.steps = steps;
        this.calories = calories;
        this.duration = duration;
        this.goalSteps = goalSteps;
        this.checked = checked;
        this.goalCalories = goalCalories;
        this.goalDuration = goalDuration;
    }

    /**
     * A null date stays null; any other date is copied by its millisecond value.
     */
    private static Date copyDate(Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns a fresh copy each time.
     */
    public Date getDate() {
        return copyDate(date);
    }

    public int getSteps() {
        return steps;
    }

    public int getCalories() {
        return calories;
    }

    public int getDuration() {
        return duration;
    }

    public Integer getGoalSteps() {
        return goalSteps;
    }

    public Integer getGoalCalories() {
        return goalCalories;
    }

    public Integer getGoalDuration() {
        return goalDuration;
    }

    public boolean isChecked() {
        return checked;
    }
}
