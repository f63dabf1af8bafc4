/*
 * Turns stored skin temperature reports into chart models for the statistics screen: a day view
 * built from half-hour readings, and a week or month view with one reading per calendar day.
 * Stored values are in Celsius. Each is converted to the requested unit when it is copied into a
 * model, while classifications are computed from the Celsius value. The two period builders share
 * startOfPeriod to pick the first day and then step forward one day at a time. The empty variant
 * produces the same day list filled with zeros. All calendars use the default time zone and
 * locale.
 */
package com.dravelio.ring.health.skintemperature.ui.statistics;

import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;
import com.dravelio.ring.health.skintemperature.domain.SkinTempData;
import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;

import app.skintemp.SkinTempMeasurement;
import app.skintemp.SkinTempPeriodStats;
import app.skintemp.SkinTempReport;
import app.skintemp.SkinTempScaleFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class SkinTempChartBuilder {

    private SkinTempChartBuilder() {
    }

    /**
     * Truncates to local midnight so that labels and day comparisons do not carry the report's
     * time of day.
     */
    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    static SkinTempDayDetails buildDayChart(SkinTempReport stats, SkinTempUnit unit) {
        List<Float> values = new ArrayList<>();
        List<SkinTempClassification> classifications = new ArrayList<>();
        List<Date> labels = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(stats.getDate());
        clearTime(calendar);
        // Readings are consecutive half-hour slots starting at midnight of the report's day.
        for (Float raw : stats.getReadings()) {
            // A null reading is treated as zero. Any zero or negative value then counts as no
            // measurement: it is shown as 0 and gets a null classification.
            float value = raw == null ? 0f : raw;
            float shown = value <= 0f ? 0f : unit.fromCelsius(value);
            values.add(shown);
            classifications.add(value <= 0f ? null : SkinTempClassification.fromCelsius(value));
            // Each label is taken before the 30-minute step, so the first reading is labelled
            // midnight and the third 01:00.
            labels.add(calendar.getTime());
            calendar.add(Calendar.MINUTE, 30);
        }
        List<SkinTempDayDetails.Sample> samples = new ArrayList<>();
        // Segments are converted to the unit but not filtered, unlike the readings above, so a
        // zero segment value still goes through fromCelsius.
        for (SkinTempMeasurement segment : stats.getSegments()) {
            samples.add(new SkinTempDayDetails.Sample(
                    segment.getSeq(),
                    unit.fromCelsius(segment.getValue()),
                    segment.getMeasuredAt()));
        }
        // The average is kept in Celsius so it can be classified, and a converted copy is passed
        // for display.
        float averageCelsius = stats.getAverage();
        return new SkinTempDayDetails(
                values,
                classifications,
                labels,
                samples,
                unit.fromCelsius(averageCelsius),
                stats.getPeakTime(),
                unit.fromCelsius(stats.getMinimum()),
                unit.fromCelsius(stats.getPeak()),
                unit.fromCelsius(stats.getVariance()),
                averageCelsius > 0f ? SkinTempClassification.fromCelsius(averageCelsius) : null,
                unit.getSymbol()
        );
    }

    static SkinTempSummary buildEmptyPeriodChart(Date date, SkinTempData.Period period, SkinTempUnit unit) {
        List<SkinTempSummary.Reading> days = new ArrayList<>();
        Calendar calendar = startOfPeriod(date, period);
        // A week always has 7 days; otherwise the length comes from the month of the start
        // calendar, so a 30-day month yields 30 entries.
        int total = period == SkinTempData.Period.WEEK ? 7 : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < total; i++) {
            days.add(new SkinTempSummary.Reading(calendar.getTime(), 0f, 0f, 0f));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // With no data, the scale is built from a zero range.
        SkinTempScaleFactory.Scale scale = SkinTempScaleFactory.createScale(0f, 0f, unit);
        return new SkinTempSummary(date, days, 0f, 0f, 0f, null, scale.getMin(), scale.getMax(), scale.getLabels(), unit.getSymbol());
    }

    /**
     * Linear search that matches on year and day-of-year in the default time zone, ignoring time
     * of day. It returns the first matching snapshot, or null when none matches.
     */
    private static SkinTempPeriodStats.Snapshot findDayEntry(List<SkinTempPeriodStats.Snapshot> dailyStats, Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        for (SkinTempPeriodStats.Snapshot stats : dailyStats) {
            Calendar c = Calendar.getInstance();
            c.setTime(stats.getDate());
            if (c.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
                return stats;
            }
        }
        return null;
    }

    static SkinTempSummary buildPeriodChart(SkinTempPeriodStats stats, SkinTempUnit unit) {
        List<SkinTempSummary.Reading> days = new ArrayList<>();
        Calendar calendar = startOfPeriod(stats.getDate(), stats.getPeriod());
        int total = stats.getPeriod() == SkinTempData.Period.WEEK ? 7 : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < total; i++) {
            Date day = calendar.getTime();
            // Called once per day, so the cost grows with days times snapshots; days with no
            // snapshot get zero mean, minimum and maximum.
            SkinTempPeriodStats.Snapshot match = findDayEntry(stats.getItems(), day);
            if (match == null) {
                days.add(new SkinTempSummary.Reading(day, 0f, 0f, 0f));
            } else {
                days.add(new SkinTempSummary.Reading(
                        day,
                        unit.fromCelsius(match.getMean()),
                        unit.fromCelsius(match.getMinimum()),
                        unit.fromCelsius(match.getMaximum())));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The scale receives the period's Celsius minimum and maximum together with the unit, not
        // the converted values.
        SkinTempScaleFactory.Scale scale =
                SkinTempScaleFactory.createScale(stats.getMinimum(), stats.getMaximum(), unit);
        // The mean is classified only when positive, matching the day chart's rule for averages.
        float meanCelsius = stats.getMean();
        return new SkinTempSummary(
                stats.getDate(),
                days,
                unit.fromCelsius(meanCelsius),
                unit.fromCelsius(stats.getMinimum()),
                unit.fromCelsius(stats.getMaximum()),
                meanCelsius > 0f ? SkinTempClassification.fromCelsius(meanCelsius) : null,
                scale.getMin(),
                scale.getMax(),
                scale.getLabels(),
                unit.getSymbol()
        );
    }

    // Weeks start on Sunday; any other period starts on the first day of the month.
    private static Calendar startOfPeriod(Date date, SkinTempData.Period period) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        clearTime(calendar);
        if (period == SkinTempData.Period.WEEK) {
            // With Sunday as the first day of the week, setting DAY_OF_WEEK moves back to the
            // Sunday of the same week, so a Wednesday steps back three days.
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }
}
