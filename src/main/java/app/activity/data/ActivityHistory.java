package app.activity.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

/**
 * Lays stored daily activity rows out as consecutive calendar days, one slot a day, so that a day
 * without a row still shows (as zero against the current goals).
 */
public final class ActivityHistory {

    /** The day's goals; a goal that was never stored counts as 0. */
    public static final class Goal {
        private final int steps;
        private final int calories;
        private final int duration;

        public Goal(Integer steps, Integer calories, Integer duration) {
            this.steps = steps == null ? 0 : steps;
            this.calories = calories == null ? 0 : calories;
            this.duration = duration == null ? 0 : duration;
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
    }

    /** One day's steps, kilocalories and active minutes with its goals. */
    public static final class Day {
        private final Date date;
        private final int steps;
        private final float calories;
        private final int duration;
        private final Goal goal;
        private boolean checked;

        public Day(Date date, Integer steps, Float calories, Integer duration, Goal goal) {
            this.date = date;
            this.steps = steps == null ? 0 : steps;
            this.calories = calories == null ? 0f : calories;
            this.duration = duration == null ? 0 : duration;
            this.goal = goal;
        }

        public Date getDate() {
            return date;
        }

        public int getSteps() {
            return steps;
        }

        public float getCalories() {
            return calories;
        }

        public int getDuration() {
            return duration;
        }

        /** 1 for Sunday to 7 for Saturday. */
        public int getDayOfWeek() {
            return DateUtils.getDayOfWeek(date);
        }

        public Goal getGoal() {
            return goal;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * One slot for each day from first to last (both at any time of their day): the stored day of
     * that date if there is one, else an empty day with the given goals. The slot of the day of
     * checkedDate is checked.
     */
    public List<Day> fill(Date first, Date last, List<Day> stored, Goal emptyGoal, Date checkedDate) {
        List<Day> days = new ArrayList<>();
        Calendar calendar = DateUtils.startOfDayCalendar(first);
        long lastDay = DateUtils.dayKey(last);
        long checkedDay = checkedDate == null ? -1 : DateUtils.dayKey(checkedDate);
        while (DateUtils.dayKey(calendar.getTime()) <= lastDay) {
            Date date = calendar.getTime();
            long key = DateUtils.dayKey(date);
            Day slot = null;
            for (Day day : stored) {
                if (DateUtils.dayKey(day.getDate()) == key) {
                    slot = day;
                    break;
                }
            }
            if (slot == null) {
                slot = new Day(date, 0, 0f, 0, emptyGoal);
            }
            slot.checked = key == checkedDay;
            days.add(slot);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
