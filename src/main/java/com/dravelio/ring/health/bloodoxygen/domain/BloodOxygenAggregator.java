package com.dravelio.ring.health.bloodoxygen.domain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Turns stored timed day data into the statistics of a day, week or month: each day's average,
 * maximum and minimum over its valid samples (1 to 100 %), and the period's average over the days
 * that have one.
 */
public final class BloodOxygenAggregator {

    public BloodOxygenData.PeriodSummary buildSummary(BloodOxygenData.Period period, Date date,
                                                      List<BloodOxygenData.DayData> days) {
        List<BloodOxygenData.DailyStats> values = new ArrayList<>();
        int sum = 0;
        int counted = 0;
        if (days != null) {
            for (BloodOxygenData.DayData day : days) {
                if (day == null || day.getDate() == null || !day.hasData()) {
                    continue;
                }
                int max = 0;
                int min = 0;
                int sampleSum = 0;
                int valid = 0;
                for (Integer sample : day.getSamples()) {
                    if (sample == null || sample <= 0 || sample > 100) {
                        continue;
                    }
                    max = Math.max(max, sample);
                    min = min == 0 ? sample : Math.min(min, sample);
                    sampleSum += sample;
                    valid++;
                }
                // The stored average wins when it is valid; otherwise the samples' rounded mean.
                // A timing row hands its average in as the day's first figure (its minimum follows).
                int average = day.getTotalMinutes() > 0 && day.getTotalMinutes() <= 100
                        ? day.getTotalMinutes()
                        : valid == 0 ? 0 : Math.round((float) sampleSum / valid);
                if (valid == 0) {
                    max = average;
                    min = average;
                }
                values.add(new BloodOxygenData.DailyStats(day.getDate(), average, max, min, day.getSamples()));
                if (average > 0) {
                    sum += average;
                    counted++;
                }
            }
        }
        Calendar start = Calendar.getInstance();
        start.setTime(date == null ? new Date() : date);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        if (period == BloodOxygenData.Period.WEEK) {
            // Weeks run Sunday to Saturday, as the week chart's slots do.
            start.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK));
            end.setTime(start.getTime());
            end.add(Calendar.DAY_OF_YEAR, 7);
        } else if (period == BloodOxygenData.Period.MONTH) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            end.setTime(start.getTime());
            end.add(Calendar.MONTH, 1);
        } else {
            end.add(Calendar.DAY_OF_YEAR, 1);
        }
        return new BloodOxygenData.PeriodSummary(period, start.getTime(), end.getTime(),
                counted == 0 ? 0 : Math.round((float) sum / counted), values);
    }
}
