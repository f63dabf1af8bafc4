/*
 * Holds the blood-oxygen view for one start date and period: the loaded period summary, a selected
 * index, a syncing flag and an error, each replaced by building a new instance. Getters derive
 * display values from the summary. For a DAY period, the first daily entry's readings list is
 * treated as equal slices of the day, and the index picks a reading or, when -1, the latest
 * positive one. For other periods the index picks a daily entry's average. The derived getters
 * return 0 or null when no data is loaded.
 */
package app.health.model;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class BloodOxygenState {
    @Nullable
    private final BloodOxygenData.PeriodSummary data;
    private final Date startDate;
    @Nullable
    private final BloodOxygenData.Reading stats;
    /**
     * -1 means no selection; every transition except withIndex resets it to -1.
     */
    private final int index;
    @Nullable
    private final Throwable error;
    private final boolean syncing;
    private final BloodOxygenData.Period period;

    private BloodOxygenState(Date startDate, BloodOxygenData.Period period,
                             @Nullable BloodOxygenData.PeriodSummary data,
                             @Nullable BloodOxygenData.Reading stats, int index, boolean syncing,
                             @Nullable Throwable error) {
        // Date is mutable, so it is copied here and again in getStartDate to keep the state fixed.
        this.startDate = startDate == null ? null : new Date(startDate.getTime());
        this.period = period;
        this.data = data;
        this.stats = stats;
        this.index = index;
        this.syncing = syncing;
        this.error = error;
    }

    public static BloodOxygenState create(Date date, BloodOxygenData.Period period) {
        return new BloodOxygenState(date, period, null, null, -1, false, null);
    }

    /**
     * Scans from the end, skipping null and non-positive entries, which mark slots with no
     * reading; e.g. [96, 97, 0, null] gives 1, and all-empty gives -1.
     */
    private int findLastPositiveIndex(List<Integer> readings) {
        for (int i = readings.size() - 1; i >= 0; i--) {
            Integer value = readings.get(i);
            if (value != null && value > 0) {
                return i;
            }
        }
        return -1;
    }

    public BloodOxygenState withIndex(int index) {
        // Selecting an index also ends syncing but keeps any error.
        return new BloodOxygenState(startDate, period, data, stats, index, false, error);
    }

    public BloodOxygenState withError(@Nullable Throwable error) {
        return new BloodOxygenState(startDate, period, data, stats, -1, false, error);
    }

    @Nullable
    public BloodOxygenData.PeriodSummary getData() {
        return data;
    }

    @Nullable
    public BloodOxygenData.Reading getStats() {
        return stats;
    }

    public Date getStartDate() {
        return startDate == null ? null : new Date(startDate.getTime());
    }

    public boolean isSyncing() {
        return syncing;
    }

    public BloodOxygenState withSyncing() {
        // Entering sync clears the selection and any error while the old data stays visible.
        return new BloodOxygenState(startDate, period, data, stats, -1, true, null);
    }

    public BloodOxygenState reset() {
        return withIndex(-1);
    }

    public int getIndex() {
        return index;
    }

    public BloodOxygenState withData(@Nullable BloodOxygenData.PeriodSummary data,
                                     @Nullable BloodOxygenData.Reading stats) {
        // New data clears the selection, syncing and any error.
        return new BloodOxygenState(startDate, period, data, stats, -1, false, null);
    }

    public int getPrimaryValue() {
        if (data == null || data.getValues().isEmpty()) {
            return 0;
        }
        return data.getValues().get(0).getMaximum();
    }

    public int getSecondaryValue() {
        if (data == null || data.getValues().isEmpty()) {
            return 0;
        }
        return data.getValues().get(0).getMinimum();
    }

    @Nullable
    public Date getTimestamp() {
        // Only DAY periods map an index to a time of day.
        if (data == null || period != BloodOxygenData.Period.DAY) {
            return null;
        }
        if (data.getValues().isEmpty()) {
            return null;
        }
        List<Integer> readings = data.getValues().get(0).getReadings();
        int targetIndex = index < 0 ? findLastPositiveIndex(readings) : index;
        if (targetIndex < 0 || targetIndex >= readings.size()) {
            return null;
        }
        Integer value = readings.get(targetIndex);
        if (value == null || value <= 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // Without a start date the current day is used.
        calendar.setTime(startDate == null ? new Date() : startDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        double totalMinutes = 24.0 * 60.0;
        // The day's 1440 minutes are split evenly across the slots: with 48 readings and
        // targetIndex 10, step = 10 * 1440 / 48 = 300, giving 05:00 on the start date.
        double step = targetIndex * totalMinutes / readings.size();
        calendar.add(Calendar.MINUTE, (int) Math.round(step));
        return calendar.getTime();
    }

    public int getValue() {
        if (data == null) {
            return 0;
        }
        // The selection means different things per period: a slot in the day's readings, or a
        // position in the daily stats list. An out-of-range index falls back to the summary's
        // overall value.
        if (index >= 0) {
            if (period == BloodOxygenData.Period.DAY && !data.getValues().isEmpty()) {
                List<Integer> readings = data.getValues().get(0).getReadings();
                if (index < readings.size()) {
                    Integer value = readings.get(index);
                    // A null slot reads as 0 rather than falling back to the overall value.
                    return value == null ? 0 : value;
                }
                return data.getValue();
            }
            if (index < data.getValues().size()) {
                return data.getValues().get(index).getAverage();
            }
            return data.getValue();
        }
        if (period == BloodOxygenData.Period.DAY) {
            return getLatestValue();
        }
        return data.getValue();
    }

    public int getLatestValue() {
        if (data == null || data.getValues().isEmpty()) {
            return 0;
        }
        List<Integer> readings = data.getValues().get(0).getReadings();
        for (int i = readings.size() - 1; i >= 0; i--) {
            Integer value = readings.get(i);
            if (value != null && value > 0) {
                return value;
            }
        }
        return 0;
    }

    public BloodOxygenData.Period getPeriod() {
        return period;
    }

    public int getMaxValue() {
        if (data == null) {
            return 0;
        }
        int max = 0;
        for (BloodOxygenData.DailyStats stats : data.getValues()) {
            int candidate = stats.getMaximum();
            // Values outside 1..100 are ignored, so empty entries stored as 0 and impossible
            // percentages don't affect the range.
            if (candidate > 0 && candidate <= 100) {
                max = Math.max(max, candidate);
            }
        }
        return max;
    }

    public int getMinValue() {
        if (data == null) {
            return 0;
        }
        int min = Integer.MAX_VALUE;
        for (BloodOxygenData.DailyStats stats : data.getValues()) {
            int candidate = stats.getMinimum();
            if (candidate > 0 && candidate <= 100) {
                min = Math.min(min, candidate);
            }
        }
        // MAX_VALUE left unchanged means no entry qualified, which is reported as 0, the same as
        // the no-data case.
        return min == Integer.MAX_VALUE ? 0 : min;
    }
}
