/*
 * Builds weekly or monthly summaries from dated history entries. buildWeekly and buildMonthly pick
 * a midnight start and a day count. buildSeries then maps each entry to a day index, reduces its
 * values with summarize, and combines the per-day results into a period-wide average, maximum and
 * minimum. Days without usable data stay null in the day list and zero in the counters.
 */
package report;

import app.model.CounterSet;
import app.model.DaySummary;
import app.model.HistoryEntry;
import app.model.PeriodSummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportBuilder {
    /**
     * Expects start to be truncated to midnight already, since daysBetween steps from it in whole
     * days.
     */
    private PeriodSummary buildSeries(Calendar start, int dayCount, List<HistoryEntry> history) {
        ArrayList<DaySummary> days = new ArrayList<>();
        List<CounterSet> counters = new ArrayList<>();
        // Pre-fills one slot per day, so indexes 0 to dayCount-1 are always valid and empty days
        // still get a zero CounterSet.
        for (int index = 0; index < dayCount; index++) {
            days.add(null);
            counters.add(new CounterSet(index, 0, 0, 0));
        }

        // Keyed by day index, so when several entries map to one day, the last one with usable
        // values replaces the earlier ones.
        Map<Integer, DaySummary> byIndex = new HashMap<>();
        if (history != null) {
            for (HistoryEntry entry : history) {
                if (entry == null || entry.getDate() == null) {
                    continue;
                }
                int dayIndex = daysBetween(start.getTime(), entry.getDate());
                // Entries before the start, after the last day, or not lining up with a day get an
                // index outside the range and are dropped.
                if (dayIndex < 0 || dayIndex >= dayCount) {
                    continue;
                }
                DaySummary summary = summarize(entry.getValues());
                // An entry whose values are all rejected is skipped and does not overwrite an
                // earlier summary for that day.
                if (summary != null) {
                    byIndex.put(dayIndex, summary);
                }
            }
        }

        for (Map.Entry<Integer, DaySummary> entry : byIndex.entrySet()) {
            int dayIndex = entry.getKey();
            DaySummary summary = entry.getValue();
            days.set(dayIndex, summary);
            int average = summary.getAverage();
            int max = summary.getMaximum();
            int min = summary.getMinimum();
            // Values go in as index, average, min, max, while summarize builds DaySummary as
            // average, max, min.
            counters.set(dayIndex, new CounterSet(dayIndex, average, min, max));
        }

        int valueCount = 0;
        long valueSum = 0L;
        int maxValue = 0;
        int minValue = Integer.MAX_VALUE;
        // Period totals use only days with a positive average.
        for (DaySummary summary : days) {
            if (summary == null || summary.getAverage() <= 0) {
                continue;
            }
            // Summed in a long so that many large daily averages cannot overflow.
            valueSum += (long) summary.getAverage();
            valueCount++;
            maxValue = Math.max(maxValue, summary.getMaximum());
            // Zero minima are left out so they cannot pull the period minimum down to zero.
            // Integer.MAX_VALUE marks that no minimum was found and is reported as 0.
            if (summary.getMinimum() > 0) {
                minValue = Math.min(minValue, summary.getMinimum());
            }
        }

        // The last day of the range is start plus dayCount-1 days; a Sunday start with 7 days ends
        // on Saturday.
        Calendar end = (Calendar) start.clone();
        end.add(java.util.Calendar.DAY_OF_MONTH, dayCount - 1);
        // With no usable days, the average, maximum and minimum all come out as 0.
        if (valueCount == 0) {
            return new PeriodSummary(start.getTime(), end.getTime(), days, counters, 0, maxValue, minValue == Integer.MAX_VALUE ? 0 : minValue);
        }
        // Integer division truncates: daily averages of 70 and 71 give 141 / 2 = 70.
        return new PeriodSummary(
            start.getTime(),
            end.getTime(),
            days,
            counters,
            (int) (valueSum / (long) valueCount),
            maxValue,
            minValue == Integer.MAX_VALUE ? 0 : minValue
        );
    }

    private static void truncateToDay(Calendar calendar) {
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
    }

    // Whole days from start to the day of end, or -1 when they don't line up.
    private static int daysBetween(Date start, Date end) {
        // start is used as given. Callers pass a truncated start, so both sides sit at local
        // midnight.
        Calendar cursor = Calendar.getInstance();
        cursor.setTime(start);
        Calendar target = Calendar.getInstance();
        target.setTime(end);
        truncateToDay(target);
        int count = 0;
        // Stepping by DAY_OF_MONTH keeps local midnight across daylight-saving changes. The count
        // check stops the walk after 32 steps, so distant dates finish quickly.
        while (cursor.before(target) && count <= 31) {
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
            count++;
        }
        // A start on the 1st and an entry on the 5th at 14:00 give 4. For an entry before the
        // start, the loop never runs and this check passes only if the entry falls on the start
        // day.
        if (cursor.get(java.util.Calendar.YEAR) == target.get(java.util.Calendar.YEAR)
                && cursor.get(java.util.Calendar.DAY_OF_YEAR) == target.get(java.util.Calendar.DAY_OF_YEAR)) {
            return count;
        }
        return -1;
    }

    // Only values between 0 and 1500 (exclusive) are counted.
    public DaySummary summarize(List<Integer> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        int count = 0;
        long sum = 0L;
        int max = 0;
        int min = Integer.MAX_VALUE;
        for (Integer value : values) {
            // Nulls and values outside 1 to 1499 are ignored. For example, [60, 61, 0, 2000] gives
            // an average of 121 / 2 = 60, max 61 and min 60.
            if (value == null || value <= 0 || value >= 1500) {
                continue;
            }
            sum += value;
            count++;
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        // When every value is rejected, no summary is returned, and buildSeries treats that as an
        // empty day.
        if (count == 0) {
            return null;
        }
        return new DaySummary((int) (sum / (long) count), max, min);
    }

    public PeriodSummary buildMonthly(Date anchorDate, List<HistoryEntry> history) {
        Calendar calendar = Calendar.getInstance();
        // A null anchor means the current moment.
        calendar.setTime(anchorDate == null ? new Date() : anchorDate);
        // Moves to the first day of the anchor's month at midnight; getActualMaximum then gives 28
        // to 31 days.
        calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
        truncateToDay(calendar);
        return buildSeries(calendar, calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH), history);
    }

    public PeriodSummary buildWeekly(Date anchorDate, List<HistoryEntry> history) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(anchorDate == null ? new Date() : anchorDate);
        // The week start is set before choosing Sunday, so the Sunday found is the one on or
        // before the anchor, not the following one in Monday-first locales.
        calendar.setFirstDayOfWeek(java.util.Calendar.SUNDAY);
        calendar.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.SUNDAY);
        truncateToDay(calendar);
        return buildSeries(calendar, 7, history);
    }
}
