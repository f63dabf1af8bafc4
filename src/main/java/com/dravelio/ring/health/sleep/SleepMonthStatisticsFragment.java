/*
 * Month version of the sleep period statistics page, laying out one chart bar per day of the
 * selected month. initBinding runs the base setup, then restyles the shared period chart for
 * months and sizes its container. renderPeriodSleepData places each summary into a slot by day of
 * month, builds bars, labels and bubbles for every day, and sets the Y range. It then hands the
 * same day-aligned list to renderFallWakeChart.
 */
package com.dravelio.ring.health.sleep;

import android.view.View;
import android.view.ViewGroup;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.databinding.FragmentSleepPeriodStatisticsBinding;
import com.dravelio.ring.health.sleep.domain.period.SleepDaySummary;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.dravelio.ring.common.component.chart.BarChartEntry;

public class SleepMonthStatisticsFragment extends BaseSleepStatisticsFragment {

    /**
     * Splits minutes into hours and remainder: 455 gives 7, the hour unit, 35, then the minute
     * unit.
     */
    private String formatSleepDuration(int minutes) {
        int hour = minutes / 60;
        int minute = minutes % 60;
        return hour + getString(R.string.hour_h) + minute + getString(R.string.minute_m);
    }

    /**
     * Day 1 of the month maps to slot 0, and day 31 to slot 30.
     */
    private int getIndex(Date date) {
        return DateUtils.getDayOfMonth(date) - 1;
    }

    private void initPeriodDurationChart() {
        binding.sleepHandleView.setVisibility(View.GONE);
        binding.sleepLastWeekSleepTrend.getRoot().setVisibility(View.GONE);
        binding.chartSleepStatus.setMonthStyle(true);
        binding.chartSleepStatus.setPeriodBubbleEnabled(true);
        binding.chartSleepStatus.setConnected(true);
        binding.chartSleepStatus.setPeriodMonthBarWidthDp(6f);
        binding.chartSleepStatus.setPeriodTopRoundedBottomFlat(true);
        binding.chartSleepStatus.setPeriodMonthBarBottomAtBaseline(true);
        binding.chartSleepStatus.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartSleepStatus.setPeriodGridDashed(true);
        binding.chartSleepStatus.setPeriodSelectedLabelColorRes(R.color.sleep_stage_tab_stage);
        binding.chartSleepStatus.setDrawDashLine(true);
        binding.chartSleepStatus.setDrawYLabels(false);
        binding.chartSleepStatus.invalidate();
        // Falls back to the chart's parent when the binding has no dedicated container. That
        // container's height is then set to the chart's suggested height.
        View flPeriodChart = binding.flPeriodChart != null ? binding.flPeriodChart
                : (View) binding.chartSleepStatus.getParent();
        ViewGroup.LayoutParams params = flPeriodChart.getLayoutParams();
        params.height = binding.chartSleepStatus.getSuggestedPeriodChartHeightPx();
        flPeriodChart.setLayoutParams(params);
    }

    @Override
    protected boolean isSamePeriod(Date date1, Date date2) {
        return DateUtils.isSameMonth(date1, date2);
    }

    @Override
    protected SleepPeriod getSleepPeriod() {
        return SleepPeriod.MONTH;
    }

    @Override
    protected boolean isNotDayChart() {
        return true;
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        initPeriodDurationChart();
    }

    @Override
    protected void showDateText() {
        if (binding != null && binding.tvDate != null) {
            binding.tvDate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void renderPeriodSleepData(List<SleepDaySummary> series, boolean isHideSleep) {
        int dayOfMonth = DateUtils.getDaysInMonth(getDate());
        List<String> xLabelList = new ArrayList<>();
        List<BarChartEntry> mockEntries = new ArrayList<>();
        List<MultiColorBarChart.PeriodBubble> bubbleContents = new ArrayList<>();
        SleepDaySummary[] daySlots = new SleepDaySummary[dayOfMonth];
        if (series != null) {
            for (int i = 0; i < series.size(); i++) {
                SleepDaySummary summary = series.get(i);
                // Null summaries, ones without data or a date, and days outside the month are
                // dropped. A later summary for the same day overwrites an earlier one.
                if (summary == null || !summary.hasData() || summary.getDate() == null) {
                    continue;
                }
                int slotIndex = getIndex(summary.getDate());
                if (slotIndex < 0 || slotIndex >= dayOfMonth) {
                    continue;
                }
                daySlots[slotIndex] = summary;
            }
        }

        List<SleepDaySummary> dailyDataList = new ArrayList<>();
        int maxTotal = 0;
        for (int i = 0; i < dayOfMonth; i++) {
            xLabelList.add(String.valueOf(i + 1));
            SleepDaySummary daySummary = daySlots[i];
            dailyDataList.add(daySummary);
            // Every day yields a label, a bar and a bubble slot even without data, so the three
            // lists stay aligned by index. Empty days get no stacks, a total of 0 and a null
            // bubble.
            List inner = daySummary == null
                    ? new ArrayList<>()
                    : SleepPeriodStackBuilder.buildInnerEntries(daySummary, isHideSleep);
            int total = daySummary == null ? 0 : daySummary.getTotalMinutes();
            mockEntries.add(new BarChartEntry(String.valueOf(i), inner, total));
            if (daySummary != null && total > 0) {
                bubbleContents.add(new MultiColorBarChart.PeriodBubble(
                        formatSleepDuration(total),
                        getString(R.string.sleep_time_bubble_label)));
                // Only days with a positive total count toward the Y maximum.
                maxTotal = Math.max(maxTotal, total);
            } else {
                bubbleContents.add(null);
            }
        }

        binding.chartSleepStatus.setXLabelList(xLabelList);
        binding.chartSleepStatus.setPeriodBubbleContents(bubbleContents);
        binding.chartSleepStatus.setChartSleepBeans(mockEntries);
        int minYAxis = 8 * 60; // 周期图 Y 轴最小上限（分钟）
        // The Y range never tops out below 480 minutes: a best night of 420 still gives 480, while
        // 600 gives 600.
        int yAxisMax = Math.max(maxTotal, minYAxis);
        binding.chartSleepStatus.setYRangeAndLabels(0, yAxisMax);
        // The nap row shows only when isHideSleep is true.
        binding.llNap.setVisibility(isHideSleep ? View.VISIBLE : View.GONE);
        // Days without data stay null in this list.
        renderFallWakeChart(dailyDataList, xLabelList);
    }

    @Override
    protected int getCalendarOffsetField() {
        return Calendar.DAY_OF_MONTH;
    }
}
