/*
 * Draws one month of blood-oxygen readings as a bar chart with one bar per day of the month.
 * bindSubclassState turns the period summary into a day-indexed array through buildDayValues. From
 * that array it builds three parallel lists: one bar per day spanning that day's minimum to
 * maximum, one tap bubble per day, and the x-axis labels. The chart is restyled on every bind with
 * month-style bars, dashed grid lines and a fixed 85–100% y-axis.
 */
package com.dravelio.ring.health.bloodoxygen;

import android.view.View;
import android.view.ViewGroup;

import app.text.DateFormatUtils;
import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;

import com.dravelio.ring.common.component.chart.BarChartEntry;
import app.health.model.BloodOxygenState;
import health.chart.HeartRateStats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BloodOxygenMonthChartFragment extends BaseBloodOxygenChartFragment {

    @Override
    protected BloodOxygenData.Period getPeriod() {
        return BloodOxygenData.Period.MONTH;
    }

    @Override
    protected int getCalendarOffsetField() {
        return Calendar.DATE;
    }

    @Override
    protected boolean isDayMode() {
        return false;
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        binding.chartBloodOxygen.setMonthStyle(true);
        binding.chartBloodOxygen.setPeriodBubbleEnabled(true);
        // The chart's parent container is resized, not the chart itself, so the chart's suggested
        // period-mode height applies to the area that holds it.
        View chartParent = (View) binding.chartBloodOxygen.getParent();
        ViewGroup.LayoutParams layoutParams = chartParent.getLayoutParams();
        layoutParams.height = binding.chartBloodOxygen.getSuggestedPeriodChartHeightPx();
        chartParent.setLayoutParams(layoutParams);
    }

    @Override
    protected void showDateText() {
        String weekRange = DateFormatUtils.formatWeekSpan(getDate(), Locale.getDefault());
        binding.tvBoPeriodTitle.setText(getString(R.string.blood_oxygen_period_average) + " " + weekRange);
    }

    @Override
    protected void bindSubclassState(BloodOxygenState state) {
        List<String> xDateTimeList = new ArrayList<>();
        List<BarChartEntry> chartSleepBeans = new ArrayList<>();
        List<MultiColorBarChart.PeriodBubble> periodBubbles = new ArrayList<>();
        BloodOxygenData.PeriodSummary periodSummary = state.getData();

        // Slots are zero-based by day of month; a day with no data stays null and yields an
        // all-zero bar and a null bubble.
        HeartRateStats[] dayInfos = buildDayValues(periodSummary);
        Date monthStart = getDate();
        Calendar monthCalendar = DateUtils.toCalendar(monthStart);
        for (int i = 0; i < dayInfos.length; i++) {
            List<BarChartEntry.BarSegment> barSegments = new ArrayList<>();
            float maxRate = 0;
            float minRate = 0;
            float currentRate = 0;
            if (dayInfos[i] != null) {
                // The restingRate slot carries the day's maximum and the maxRate slot carries its
                // minimum, matching how buildDayValues fills them.
                maxRate = dayInfos[i].getRestingRate();
                minRate = dayInfos[i].getMaxRate();
                currentRate = dayInfos[i].getCurrentRate();
            }
            float remainingRate = maxRate - minRate;
            // A day with a single reading still gets a visible bar
            if (remainingRate == 0f) {
                remainingRate = currentRate > 0 ? 1 : 0;
            }
            // The segment starts at the minimum and rises by the range: minimum 94 and maximum 98
            // give a bar from 94 spanning 4, while a single reading of 96 gives a span of 1
            // starting at 96.
            barSegments.add(new BarChartEntry.BarSegment(minRate, remainingRate, R.color.function_blood_oxygen, R.color.blood_oxygen_h));
            chartSleepBeans.add(new BarChartEntry(String.valueOf(i), barSegments, (int) currentRate));
            // Each day's date comes from a fresh clone of the month calendar moved i days forward,
            // so the shared calendar is never shifted between iterations.
            Calendar dayCalendar = (Calendar) monthCalendar.clone();
            dayCalendar.add(Calendar.DATE, i);
            // A null bubble is still added for a day without both bounds, so bubble positions stay
            // aligned with bar positions.
            periodBubbles.add((minRate > 0 && maxRate > 0)
                    ? new MultiColorBarChart.PeriodBubble(
                    (int) minRate + "-" + (int) maxRate + getString(R.string.percent_unit),
                    DateFormatUtils.formatMonthDay(dayCalendar.getTime(), Locale.getDefault()))
                    : null);
        }

        // Label the first day, every fifth day and the last day of the month
        int daysInMonth = DateUtils.getDaysInMonth(getDate());
        for (int day = 1; day <= daysInMonth; day++) {
            boolean isLastDay = day == daysInMonth;
            // A multiple of five just before the last day is left blank so it does not crowd the
            // last label: a 31-day month labels 1, 5, 10, 15, 20, 25 and 31, with 30 blank.
            boolean isAxisOrMonthEnd = day % 5 == 0 && day != daysInMonth - 1;
            if (day == 1 || isAxisOrMonthEnd || isLastDay) {
                xDateTimeList.add(day + "");
            } else {
                xDateTimeList.add("");
            }
        }
        binding.chartBloodOxygen.setXLabelList(xDateTimeList);
        binding.chartBloodOxygen.setPeriodBubbleContents(periodBubbles);
        binding.chartBloodOxygen.setMonthStyle(true);
        binding.chartBloodOxygen.setPeriodMonthBarWidthDp(6);
        binding.chartBloodOxygen.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartBloodOxygen.setPeriodGridDashed(true);
        binding.chartBloodOxygen.setPeriodSelectedLabelColorRes(R.color.blood_oxygen_day_accent);
        binding.chartBloodOxygen.clearHighlight();
        binding.chartBloodOxygen.setChartSleepBeans(chartSleepBeans);
        // The y-axis is fixed at 85–100 whatever the data, with a label at each of its four
        // 5-point steps.
        binding.chartBloodOxygen.setYRange(85, 100);
        binding.chartBloodOxygen.setYLabels(Arrays.asList("85%", "90%", "95%", "100%"));
    }

    // One slot per day of the month, indexed by day of month
    private HeartRateStats[] buildDayValues(BloodOxygenData.PeriodSummary periodSummary) {
        int daysInMonth = DateUtils.getDaysInMonth(getDate());
        HeartRateStats[] dayInfos = new HeartRateStats[daysInMonth];
        // With no summary every slot stays null, so every day draws an empty bar.
        if (periodSummary == null) {
            return dayInfos;
        }
        for (BloodOxygenData.DailyStats item : periodSummary.getValues()) {
            int index = getIndex(item.getDate());
            // An index past the month's length ends the loop, so no later items in the list are
            // read.
            if (daysInMonth <= index) {
                break;
            }
            HeartRateStats info = new HeartRateStats();
            info.setRestingRate(item.getMaximum());
            info.setMaxRate(item.getMinimum());
            info.setCurrentRate(item.getAverage());
            dayInfos[index] = info;
        }
        return dayInfos;
    }

    private int getIndex(Date date) {
        // Day 1 maps to slot 0 and day 31 to slot 30.
        return DateUtils.getDayOfMonth(date) - 1;
    }
}
