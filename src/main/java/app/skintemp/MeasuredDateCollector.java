/*
 * Keeps the start times of daily summaries that have a positive mean, skipping null summaries and
 * null start times, sorts them oldest first, and pairs them with an anchor date.
 */
package app.skintemp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 从每日汇总中抽取真正发生过测量的日期。
 */
public final class MeasuredDateCollector {

    public MeasuredDates collectDates(List<SkinTempDaySummary> summaries) {
        List<Date> result = new ArrayList<>();
        for (SkinTempDaySummary summary : summaries) {
            if (summary != null && summary.getStartTime() != null && summary.getMean() > 0f) {
                result.add(summary.getStartTime());
            }
        }
        result.sort(Comparator.naturalOrder());
        // The anchor is the earliest kept date, or the current time when no day qualifies.
        Date anchor = result.isEmpty() ? new Date() : result.get(0);
        return new MeasuredDates(anchor, result);
    }
}
