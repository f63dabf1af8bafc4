/*
 * Turns daily values into seven weekday slots for a week chart, along with totals, maxima and the
 * value of a selected day. Each value is kept twice: a main value that drops anything under 10,
 * and a secondary value that drops only negatives. The remainder for each slot is the part of the
 * secondary value above the main one. Everything is returned as an immutable WeekStats built in
 * one pass.
 */
package week.stats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class WeekStatsCalculator {
    /**
     * One day's raw value, which may be null. The date is copied on the way in and on the way out,
     * so callers cannot change it afterwards.
     */
    public static final class DayValue {
        private final Date date;
        private final Integer value;

        public DayValue(Date date, Integer value) {
            this.date = new Date(date.getTime());
            this.value = value;
        }

        public Date getDate() {
            return new Date(date.getTime());
        }

        public Integer getValue() {
            return value;
        }
    }

    /**
     * Immutable result whose lists are copies wrapped as unmodifiable, indexed 0 for Sunday
     * through 6 for Saturday.
     */
    public static final class WeekStats {
        private final List<Float> values;
        private final List<Float> remainders;
        private final int totalValue;
        private final int totalSecondary;
        private final float maxValue;
        private final float maxSecondary;
        private final float selectedValue;

        private WeekStats(List<Float> values,
                          List<Float> remainders,
                          int totalValue,
                          int totalSecondary,
                          float maxValue,
                          float maxSecondary,
                          float selectedValue) {
            this.values = Collections.unmodifiableList(new ArrayList<>(values));
            this.remainders = Collections.unmodifiableList(new ArrayList<>(remainders));
            this.totalValue = totalValue;
            this.totalSecondary = totalSecondary;
            this.maxValue = maxValue;
            this.maxSecondary = maxSecondary;
            this.selectedValue = selectedValue;
        }

        public List<Float> getValues() {
            return values;
        }

        public List<Float> getRemainders() {
            return remainders;
        }

        public int getTotalValue() {
            return totalValue;
        }

        public int getTotalSecondary() {
            return totalSecondary;
        }

        public float getMaxValue() {
            return maxValue;
        }

        public float getMaxSecondary() {
            return maxSecondary;
        }

        public float getSelectedValue() {
            return selectedValue;
        }
    }

    public WeekStats calculate(List<DayValue> days, Date selectedDate) {
        float[] values = new float[7];
        float[] secondary = new float[7];
        float selectedValue = 0f;

        // Slots are chosen by weekday alone, so a later day with the same weekday overwrites an
        // earlier one, even from another week. Weekdays with no entry stay 0.
        for (DayValue day : days) {
            // 主值过滤了10以下的
            int index = dayOfWeekIndex(day.getDate());
            float value = valueOrZero(day.getValue());
            float secondaryValue = clampNonNegative(day.getValue());
            values[index] = value;
            secondary[index] = secondaryValue;
            // The selected value is the filtered main value, so a selected day of 8 gives 0. If no
            // day matches the selected date, it stays 0.
            if (isSameDay(day.getDate(), selectedDate)) {
                selectedValue = value;
            }
        }

        List<Float> weekValues = new ArrayList<>(7);
        List<Float> remainders = new ArrayList<>(7);
        int totalValue = 0;
        int totalSecondary = 0;
        float maxValue = 0f;
        float maxSecondary = 0f;
        // The totals narrow to int at each addition, which is exact for whole values. The maxima
        // start at 0, so they are never negative.
        for (int i = 0; i < 7; i++) {
            float value = values[i];
            totalValue += value;
            float item = secondary[i];
            totalSecondary += item;
            maxValue = Math.max(maxValue, value);
            maxSecondary = Math.max(maxSecondary, item);
            weekValues.add(value);
            // For example, a raw 8 gives main 0 and remainder 8, while a raw 25 gives main 25 and
            // remainder 0.
            remainders.add(Math.max(0f, item - value));
        }

        return new WeekStats(
                weekValues,
                remainders,
                totalValue,
                totalSecondary,
                maxValue,
                maxSecondary,
                selectedValue
        );
    }

    /**
     * Sunday maps to 0 and Saturday to 6 in the default time zone, whatever the locale's first
     * weekday is.
     */
    private int dayOfWeekIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Null values and values below 10 count as 0.
     */
    private float valueOrZero(Integer value) {
        return value == null || value < 10 ? 0f : value;
    }

    /**
     * True for the same calendar day in the default time zone, comparing era, year and day of
     * year.
     */
    private boolean isSameDay(Date day, Date selectedDate) {
        Calendar left = Calendar.getInstance();
        left.setTime(day);
        Calendar right = Calendar.getInstance();
        right.setTime(selectedDate);
        return left.get(Calendar.ERA) == right.get(Calendar.ERA)
                && left.get(Calendar.YEAR) == right.get(Calendar.YEAR)
                && left.get(Calendar.DAY_OF_YEAR) == right.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Null and negative values become 0.
     */
    private float clampNonNegative(Integer value) {
        return value == null ? 0f : Math.max(0, value);
    }
}
