/*
 * Week variant of the sleep statistics page. It reports a week period and same-week matching to
 * BaseSleepStatisticsFragment, and it restyles the shared chart for seven bars during binding
 * setup. renderPeriodSleepData places each day summary in a slot by its weekday number. One pass
 * over the seven slots then builds labels, stacked bar entries, duration bubbles and the y range,
 * and the same slots go to renderFallWakeChart. The date text is hidden for this period.
 */
package com.dravelio.ring.health.sleep;

import android.view.View;
import android.view.ViewGroup;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.health.sleep.domain.period.SleepDaySummary;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriod;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.dravelio.ring.common.component.chart.BarChartEntry;

public class SleepWeekStatisticsFragment extends BaseSleepStatisticsFragment {
    @Override
    protected boolean isNotDayChart() {
        return true;
    }

    @Override
    protected boolean isSamePeriod(Date targetDate, Date startDate) {
        return DateUtils.isSameWeek(targetDate, startDate);
    }

    @Override
    protected SleepPeriod getSleepPeriod() {
        return SleepPeriod.WEEK;
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        // Chart styling runs after the base setup in super.initBinding.
        initPeriodDurationChart();
    }

    private void initPeriodDurationChart() {
        binding.sleepHandleView.setVisibility(View.GONE);
        binding.sleepLastWeekSleepTrend.getRoot().setVisibility(View.GONE);
        binding.chartSleepStatus.setWeekStyle(true);
        binding.chartSleepStatus.setPeriodBubbleEnabled(true);
        binding.chartSleepStatus.setConnected(true);
        binding.chartSleepStatus.setPeriodWeekBarWidthDp(12f);
        binding.chartSleepStatus.setPeriodTopRoundedBottomFlat(true);
        binding.chartSleepStatus.setPeriodWeekBarBottomAtBaseline(true);
        // 底部标签与柱底之间稍拉开
        binding.chartSleepStatus.setPeriodWeekLabelGapDp(4f);
        binding.chartSleepStatus.setPeriodWeekLabelAreaHeightDp(28f);
        binding.chartSleepStatus.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartSleepStatus.setPeriodGridDashed(true);
        binding.chartSleepStatus.setPeriodSelectedLabelColorRes(R.color.sleep_stage_tab_stage);
        binding.chartSleepStatus.setDrawDashLine(true);
        binding.chartSleepStatus.setDrawYLabels(false);
        binding.chartSleepStatus.invalidate();
        // If flPeriodChart is null, the chart's parent view is resized instead. Either way the
        // frame's height becomes the chart's suggested period height.
        View periodFrame = binding.flPeriodChart != null
                ? binding.flPeriodChart
                : (View) binding.chartSleepStatus.getParent();
        ViewGroup.LayoutParams frameLp = periodFrame.getLayoutParams();
        frameLp.height = binding.chartSleepStatus.getSuggestedPeriodChartHeightPx();
        periodFrame.setLayoutParams(frameLp);
    }

    @Override
    protected void showDateText() {
        // The date text is hidden rather than filled in, and the null checks make this do nothing
        // when there is no binding.
        if (binding != null && binding.tvDate != null) {
            binding.tvDate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void renderPeriodSleepData(List<SleepDaySummary> summaries, boolean hasNap) {
        int[] weekLabels = {
                R.string.unit_week_abbr_1,
                R.string.unit_week_abbr_2,
                R.string.unit_week_abbr_3,
                R.string.unit_week_abbr_4,
                R.string.unit_week_abbr_5,
                R.string.unit_week_abbr_6,
                R.string.unit_week_abbr_7
        };
        List<String> list = new ArrayList<>();
        List<String> secondaryLabelList = new ArrayList<>();
        List<BarChartEntry> chartEntryList = new ArrayList<>();
        List<MultiColorBarChart.PeriodBubble> bubbles = new ArrayList<>();
        // Index i holds the summary whose weekday number is i+1; for example, weekday number 3
        // lands in slot 2. Days without a summary stay null.
        SleepDaySummary[] orderedSummaries = new SleepDaySummary[7];
        if (summaries != null) {
            for (int i = 0; i < summaries.size(); i++) {
                SleepDaySummary summary = summaries.get(i);
                // Summaries without data or without a date are dropped. A later summary with the
                // same weekday replaces an earlier one.
                if (summary == null || !summary.hasData()) {
                    continue;
                }
                if (summary.getDate() == null) {
                    continue;
                }
                int index = getIndex(summary.getDate());
                // Weekday numbers outside 1 to 7 are ignored.
                if (index >= 0 && index < 7) {
                    orderedSummaries[index] = summary;
                }
            }
        }
        List<SleepDaySummary> renderSummaries = new ArrayList<>();
        Calendar layoutCalendar = DateUtils.toCalendar(getDate());
        int maxPeriodSleepMinutes = 0;
        for (int i = 0; i < 7; i++) {
            list.add(getString(weekLabels[i]));
            // Day-of-month labels count forward one per slot from getDate(), and Calendar.add
            // rolls over month ends. A start on the 30th of a 31-day month gives 30, 31, 1, 2, 3,
            // 4, 5.
            secondaryLabelList.add(String.valueOf(layoutCalendar.get(Calendar.DAY_OF_MONTH)));
            SleepDaySummary summary = orderedSummaries[i];
            // Null slots are kept so renderFallWakeChart receives seven entries aligned with the
            // labels.
            renderSummaries.add(summary);
            List entries = summary == null
                    ? new ArrayList<>()
                    : SleepPeriodStackBuilder.buildInnerEntries(summary, hasNap);
            int totalMinutes = summary == null ? 0 : summary.getTotalMinutes();
            chartEntryList.add(new BarChartEntry(String.valueOf(i), entries, totalMinutes));
            // A null bubble for a day with no sleep keeps bubble positions aligned with the bars.
            if (summary == null || totalMinutes <= 0) {
                bubbles.add(null);
            } else {
                bubbles.add(new MultiColorBarChart.PeriodBubble(
                        formatSleepDuration(totalMinutes),
                        getString(R.string.sleep_time_bubble_label)
                ));
                maxPeriodSleepMinutes = Math.max(maxPeriodSleepMinutes, totalMinutes);
            }
            layoutCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        binding.chartSleepStatus.setXLabelList(list);
        binding.chartSleepStatus.setSecondaryXLabelList(secondaryLabelList);
        binding.chartSleepStatus.setPeriodBubbleContents(bubbles);
        binding.chartSleepStatus.setChartSleepBeans(chartEntryList);
        // The axis top is at least 480 minutes: a best day of 420 gives a range of 0 to 480, while
        // 545 gives 0 to 545.
        binding.chartSleepStatus.setYRange(0, Math.max(maxPeriodSleepMinutes, 480));
        binding.llNap.setVisibility(hasNap ? View.VISIBLE : View.GONE);
        renderFallWakeChart(renderSummaries, list);
    }

    @Override
    protected int getCalendarOffsetField() {
        // Returned to the base class as the Calendar field it uses for date offsets.
        return Calendar.DAY_OF_WEEK;
    }

    private String formatSleepDuration(int totalMinutes) {
        // Minutes are not zero-padded: 545 becomes 9, the hour_h string, 5, then the minute_m
        // string.
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return hours + getString(R.string.hour_h) + minutes + getString(R.string.minute_m);
    }

    private int getIndex(Date targetDate) {
        // Maps a weekday number from 1 to 7 onto slots 0 to 6.
        return DateUtils.getWeekdayNumber(targetDate) - 1;
    }
}
