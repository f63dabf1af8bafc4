/*
 * Builds one day's stacked bar as segments in a fixed order: deep, light, REM, awake, then nap
 * only when asked. Each segment starts where the previous one ended, in minutes.
 */
package com.dravelio.ring.health.sleep;

import androidx.annotation.NonNull;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.domain.period.SleepDaySummary;

import java.util.ArrayList;
import java.util.List;

import com.dravelio.ring.common.component.chart.BarChartEntry;

final class SleepPeriodStackBuilder {
    private SleepPeriodStackBuilder() {
    }

    @NonNull
    static List<BarChartEntry.BarSegment> buildInnerEntries(@NonNull SleepDaySummary day,
                                                            boolean includeNapFunction) {
        List<BarChartEntry.BarSegment> entries = new ArrayList<>();
        // For example, deep 90, light 200, REM 0 and awake 15 give the segments 0+90, 90+200 and
        // 290+15. REM is left out, and a nap would start at 305.
        int start = 0;
        start = append(entries, start, day.getDeepMinutes(), R.color.sleep_stage_restful, R.color.sleep_stage_restful);
        start = append(entries, start, day.getLightMinutes(), R.color.sleep_stage_light, R.color.sleep_stage_light);
        start = append(entries, start, day.getRemMinutes(), R.color.sleep_stage_rem, R.color.sleep_stage_rem);
        start = append(entries, start, day.getAwakeMinutes(), R.color.sleep_stage_awake, R.color.sleep_stage_awake);
        if (includeNapFunction) {
            // The returned start is not needed here because nap is always the last segment.
            append(entries, start, day.getNapMinutes(), R.color.sleep_stage_nap, R.color.sleep_stage_nap);
        }
        return entries;
    }

    private static int append(List<BarChartEntry.BarSegment> entries,
                              int start,
                              int durationMin,
                              int colorResId,
                              int fillColorResId) {
        // A zero or negative duration adds no segment and leaves the start unchanged, so later
        // segments close the gap.
        if (durationMin <= 0) {
            return start;
        }
        entries.add(new BarChartEntry.BarSegment(start, durationMin, colorResId, fillColorResId));
        return start + durationMin;
    }
}
