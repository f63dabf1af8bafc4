/*
 * Turns DaySummary objects into chart series plus overall average, max and min for a day, week or
 * month. DAY reads slot values from the first summary only. WEEK and MONTH place each summary's
 * average, min and max at its weekday or day-of-month slot. A final pass over the series widens
 * max and min and, outside DAY, derives the average.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.hrv.domain.HrvData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class HrvStatisticsCalculator {
    public HrvStatistics buildStatistics(HrvData.Period period, Date selectedDate, List<DaySummary> summaries) {
        // DAY uses 48 slots, WEEK uses 7, and any other period uses the number of days in the
        // selected date's month, such as 29 for a leap February.
        int count = period == HrvData.Period.DAY
                ? 48
                : period == HrvData.Period.WEEK ? 7 : getMaxDayOfMonth(selectedDate);

        List<Float> values = new ArrayList<>(Collections.nCopies(count, 0f));
        List<Float> minValues = new ArrayList<>(Collections.nCopies(count, 0f));
        List<Float> maxValues = new ArrayList<>(Collections.nCopies(count, 0f));
        float avg = 0;
        float max = 0;
        float min = Float.MAX_VALUE;

        if (period == HrvData.Period.DAY && !summaries.isEmpty()) {
            List<Float> dayValues = summaries.get(0).getValues();
            for (int i = 0; i < count && i < dayValues.size(); i++) {
                Float value = dayValues.get(i);
                values.set(i, validOrZero(value));
            }
            // For DAY, the summary's own average, max and min are used when valid. Invalid ones
            // fall back to 0 for average and max, and to the Float.MAX_VALUE sentinel for min.
            avg = validOrZero(summaries.get(0).getAverage());
            max = isValidValue(summaries.get(0).getMax()) ? summaries.get(0).getMax() : 0;
            min = isValidValue(summaries.get(0).getMin()) ? summaries.get(0).getMin() : Float.MAX_VALUE;
        } else {
            for (DaySummary summary : summaries) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(summary.getDate());
                // WEEK indexes by DAY_OF_WEEK minus 1, so Sunday is slot 0 and Saturday slot 6;
                // MONTH indexes by day of month minus 1. A later summary for the same slot
                // overwrites an earlier one.
                int index = period == HrvData.Period.WEEK
                        ? calendar.get(Calendar.DAY_OF_WEEK) - 1
                        : calendar.get(Calendar.DAY_OF_MONTH) - 1;
                if (index < 0 || index >= values.size()) {
                    continue;
                }

                float average = validOrZero(summary.getAverage());
                float dayMin = isValidValue(summary.getMin()) ? summary.getMin() : 0f;
                float dayMax = isValidValue(summary.getMax()) ? summary.getMax() : 0f;

                values.set(index, average);
                minValues.set(index, dayMin);
                maxValues.set(index, dayMax);
                max = Math.max(max, dayMax);
                // A zero min marks a missing value, so it must not pull the overall min down to 0.
                if (dayMin > 0) {
                    min = Math.min(min, dayMin);
                }
            }
        }

        int validCount = 0;
        float sum = 0;
        // Only positive slots count: week averages of 40, 0 and 60 give validCount 2 and, outside
        // DAY, an average of 50.
        for (Float value : values) {
            if (value == null || value <= 0) {
                continue;
            }
            max = Math.max(max, value);
            min = Math.min(min, value);
            sum += value;
            validCount++;
        }

        if (period != HrvData.Period.DAY) {
            avg = validCount == 0 ? 0 : sum / validCount;
        }
        // When no positive value was seen, the sentinel is reported as 0.
        if (min == Float.MAX_VALUE) {
            min = 0;
        }

        // hasData is true if any slot is positive, or, for DAY, if the summary average alone is
        // valid.
        return new HrvStatistics(values, minValues, maxValues, avg, max, min, validCount > 0 || (period == HrvData.Period.DAY && isValidValue(avg)));
    }

    private int getMaxDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int roundUpAxisMax(float max) {
        int value = Math.round(max);
        // Values up to 150 give 150. Above that, the rounded value goes to the next hundred
        // strictly above it, so 151 gives 200 and 200 gives 300.
        if (value <= 150) {
            return 150;
        }
        return (value / 100 + 1) * 100;
    }

    private float validOrZero(@Nullable Float value) {
        return isValidValue(value) ? value : 0;
    }

    /**
     * NaN fails the greater-than-zero test, so it is treated as invalid too.
     */
    private boolean isValidValue(@Nullable Float value) {
        return value != null && value > 0 && value < 1500;
    }

    public static final class HrvStatistics {
        private final List<Float> values;
        private final List<Float> minValues;
        private final List<Float> maxValues;
        private final float average;
        private final float max;
        private final float min;
        private final boolean hasAnyData;

        HrvStatistics(
                List<Float> values,
                List<Float> minValues,
                List<Float> maxValues,
                float average,
                float max,
                float min,
                boolean hasAnyData
        ) {
            this.values = Collections.unmodifiableList(new ArrayList<>(values));
            this.minValues = Collections.unmodifiableList(new ArrayList<>(minValues));
            this.maxValues = Collections.unmodifiableList(new ArrayList<>(maxValues));
            this.average = average;
            this.max = max;
            this.min = min;
            this.hasAnyData = hasAnyData;
        }

        public boolean hasData() {
            return hasAnyData;
        }

        public List<Float> getValues() {
            return values;
        }

        public List<Float> getMinValues() {
            return minValues;
        }

        public List<Float> getMaxValues() {
            return maxValues;
        }

        public float getAverage() {
            return average;
        }

        public float getMax() {
            return max;
        }

        public float getMin() {
            return min;
        }
    }
}
