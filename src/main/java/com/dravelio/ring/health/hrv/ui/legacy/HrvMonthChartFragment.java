/*
 * Shows one month of HRV data on a pager page: a min-to-max bar with an average for each day,
 * average, max and min totals, and a trend chart with an optional baseline and comparison text.
 * loadData asks a page-scoped ViewModel for the month of the argument date. Every state then goes
 * through bindState, which fills the page from MonthDays or calls showEmptyState. A tapped bar
 * stays highlighted until a main-thread handler clears it three seconds later.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.text.DateFormatUtils;
import app.hrv.wiring.HrvViewModelFactories;
import app.hrv2.ChartPoint;
import app.hrv2.HrvStatisticsCalculator;
import app.hrv2.MonthDays;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.databinding.FragmentHrvMonthChartStatisticsBinding;
import com.dravelio.ring.health.hrv.domain.HrvDaySummary;
import com.dravelio.ring.health.hrv.ui.statistics.HrvMonthViewModel;
import com.dravelio.ring.health.hrv.ui.statistics.HrvStatisticsEffect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.dravelio.ring.common.component.chart.BarChartEntry;
import com.dravelio.ring.common.component.chart.BaselineChartData;

import statisticsstate.HrvMonthState;

public class HrvMonthChartFragment extends BaseVbFragment<FragmentHrvMonthChartStatisticsBinding> {
    /**
     * Labels for the fixed 0 to 150 Y range, applied again each time chart data is set.
     */
    private static final List<String> yLabels = Arrays.asList("0", "50", "100", "150");
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending highlight reset before a
     * new post or when the view is destroyed.
     */
    private final Runnable redrawRunnable = this::redraw;
    private HrvMonthViewModel viewModel;
    private HrvMonthState lastState;

    @Override
    protected void initBinding() {
        binding.hrvBarChart.setMonthStyle(true);
        binding.hrvBarChart.setPeriodBubbleEnabled(true);
        setChartHeight();
        binding.hrvBarChart.setYRange(0, 150);
        binding.hrvBarChart.setYLabels(yLabels);
        binding.hrvBarChart.setOnEntryTapListener(entryPosition -> onEntryTapped(entryPosition));
        binding.hrvAverageTrend.setOnDaySelectedListener((dayPosition, value) -> onDaySelected(dayPosition, value));
    }

    private void setChartHeight() {
        ViewGroup.LayoutParams layoutParams = binding.hrvBarChart.getLayoutParams();
        layoutParams.height = binding.hrvBarChart.getSuggestedPeriodChartHeightPx();
        binding.hrvBarChart.setLayoutParams(layoutParams);
    }

    @Override
    protected void loadData() {
        // Owned by this fragment, so each month page gets its own ViewModel; the observers stop
        // with the view lifecycle.
        viewModel = new ViewModelProvider(
                this,
                HrvViewModelFactories.monthViewModelFactory()
        ).get(HrvMonthViewModel.class);

        viewModel.getState().observe(getViewLifecycleOwner(), this::bindState);
        viewModel.getEffects().observe(getViewLifecycleOwner(), this::onEffect);
        viewModel.loadMonth(getDate());
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(redrawRunnable);
        super.onDestroyView();
    }

    private Date getDate() {
        // Falls back to the current moment when there are no arguments or no stored date, and this
        // is worked out again on each call.
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    private float valueAt(List<Float> values, int index) {
        // Missing indexes and null entries read as 0, which the chart code treats as no data for
        // that day.
        if (index < 0 || index >= values.size() || values.get(index) == null) {
            return 0.0f;
        }
        return values.get(index);
    }

    private int maxDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void setValueText(TextView textView, float value) {
        // Positive values are rounded, so 42.6 shows as 43; zero or below shows the placeholder.
        textView.setText(value > 0.0f
                ? String.valueOf(Math.round(value))
                : getString(R.string.data_blank));
    }

    private void onEntryTapped(int entryIndex) {
        // Taps on positions without an entry leave any current highlight untouched.
        if (!binding.hrvBarChart.hasEntryAt(entryIndex)) {
            return;
        }
        binding.hrvBarChart.setHighlightedEntryIndex(entryIndex);
        scheduleRedraw();
    }

    private void onDaySelected(int dayPosition, Integer value) {
        showTrendAverage(value);
    }

    private void showTrendAverage(Integer value) {
        binding.tvTrendAverage.setText(isValid(value)
                ? String.valueOf(value)
                : getString(R.string.data_blank));
    }

    private void onEffect(HrvStatisticsEffect effect) {
        // An effect empties the page only when the current state holds no month data; otherwise
        // the shown data stays.
        HrvMonthState state = viewModel.getState().getValue();
        if (effect == null || (state != null && state.getMonthDays() != null)) {
            return;
        }
        showEmptyState();
    }

    private void scheduleRedraw() {
        // Each tap restarts the timer, so the highlight lasts three seconds from the latest tap.
        handler.removeCallbacks(redrawRunnable);
        handler.postDelayed(redrawRunnable, 3_000L);
    }

    // Clears the tapped entry's highlight once the delay has passed.
    private void redraw() {
        if (binding != null) {
            binding.hrvBarChart.clearHighlight();
        }
    }

    private void bindState(HrvMonthState state) {
        // Loading and null states change nothing. Missing month days take precedence over an error
        // and show the empty page; an error alongside month days keeps what is shown and leaves
        // lastState as it was.
        if (state == null || state.isLoading()) {
            return;
        }
        if (state.getMonthDays() == null) {
            showEmptyState();
            return;
        }
        if (state.getError() != null) {
            return;
        }

        MonthDays monthDays = state.getMonthDays();
        HrvStatisticsCalculator.HrvStatistics metadata = monthDays.getMeta();
        binding.tvHrvPeriodTitle.setText(getString(R.string.sleep_average_hrv) + " " +
                DateFormatUtils.formatWeekSpan(getDate(), Locale.getDefault()));
        setValueText(binding.tvHrvAverage, metadata.getAverage());
        setValueText(binding.tvHrvMax, metadata.getMax());
        setValueText(binding.tvHrvMin, metadata.getMin());
        // Rebuilt only when a different MonthDays object arrives, so a repeated state does not
        // restart the bar animation; the totals above update every time.
        if (lastState == null || lastState.getMonthDays() != monthDays) {
            bindChart(monthDays);
            bindSummary(monthDays.getSummary());
        }
        lastState = state;
    }

    private void bindChart(MonthDays monthDays) {
        // Builds every per-day list in step, one item per date from getDays(); index i in each
        // metadata value list is that same day, and short lists read as 0.
        HrvStatisticsCalculator.HrvStatistics metadata = monthDays.getMeta();
        List<Date> rowDateList = monthDays.getDays();
        int count = rowDateList.size();
        List<String> xLabelList = new ArrayList<>(count);
        List<BarChartEntry> chartSleepBeanList = new ArrayList<>(count);
        List<MultiColorBarChart.PeriodBubble> bubbleList = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int day = i + 1;
            // Unlabelled days get an empty string so the labels still line up with the entries.
            xLabelList.add(isLabelVisible(day, count) ? String.valueOf(day) : "");
            float avg = valueAt(metadata.getValues(), i);
            float minValue = valueAt(metadata.getMinValues(), i);
            float maxValue = valueAt(metadata.getMaxValues(), i);
            List<BarChartEntry.BarSegment> segments = new ArrayList<>();
            // A range segment needs both min and max to be positive; it starts at min and is at
            // least 1 tall, so 40 and 65 give a height of 25, and 40 and 40 give 1.
            if (maxValue > 0.0F && minValue > 0.0F) {
                segments.add(new BarChartEntry.BarSegment(
                        minValue,
                        Math.max(1.0F, maxValue - minValue),
                        R.color.function_hr,
                        R.color.function_hr
                ));
            }
            chartSleepBeanList.add(new BarChartEntry(String.valueOf(i), segments, avg));
            Date date = i < rowDateList.size() ? rowDateList.get(i) : null;
            MultiColorBarChart.PeriodBubble bubble = null;
            // The bubble text reads like 40-65 plus the HRV unit, together with the month and day;
            // null is still added so bubbles match entries by index.
            if (minValue > 0.0F && maxValue > 0.0F && date != null) {
                bubble = new MultiColorBarChart.PeriodBubble(
                        Math.round(minValue) + "-" + Math.round(maxValue) + " " + getString(R.string.unit_hrv),
                        DateFormatUtils.formatMonthDay(date, Locale.getDefault())
                );
            }
            bubbleList.add(bubble);
        }
        binding.hrvBarChart.setXLabelList(xLabelList);
        binding.hrvBarChart.setPeriodBubbleContents(bubbleList);
        binding.hrvBarChart.setChartSleepBeans(chartSleepBeanList);
        binding.hrvBarChart.setYRange(0, 150);
        binding.hrvBarChart.setYLabels(yLabels);
        binding.hrvBarChart.animateTo(500);
    }

    private void bindSummary(HrvDaySummary summary) {
        BaselineChartData trendData = buildTrendData(summary);
        // The rounded trend average is kept as the baseline only from 1 to 1499, so 52.4 gives 52
        // and 0 gives no baseline.
        int currentValue = Math.round(summary.getTrendAverage());
        Integer baselineValue = null;
        if (currentValue > 0 && currentValue < 1500) {
            baselineValue = currentValue;
        }
        // The baseline row needs both trend data and a valid baseline; the trend chart receives
        // the baseline, or null, either way.
        boolean showBaseline = trendData.hasData() && baselineValue != null;
        binding.llHrvBaseline.setVisibility(showBaseline ? View.VISIBLE : View.GONE);
        if (showBaseline) {
            binding.tvHrvBaseline.setText(String.valueOf(baselineValue));
        }
        showTrendComparison(summary);
        binding.hrvAverageTrend.setDataWithValue(trendData, baselineValue);
        // Starts the trend average text at the trend value with index 6, the seventh point.
        showTrendAverage(trendData.getValues().get(6));
    }

    private void showTrendComparison(HrvDaySummary summary) {
        // The rounded day average, getAverage(), is the reference average. Zero or below hides the
        // comparison line.
        int yesterdayAverage = Math.round(summary.getAverage());
        if (yesterdayAverage <= 0) {
            binding.tvTrendComparison.setVisibility(View.GONE);
            return;
        }
        int currentValue = Math.round(summary.getTrendAverage());
        binding.tvTrendComparison.setVisibility(View.VISIBLE);
        // The higher and lower texts take the reference, difference and current values, the equal
        // text takes reference and current, and any other comparison shows only the reference
        // average.
        switch (summary.getComparison()) {
            case HIGHER -> binding.tvTrendComparison.setText(getString(
                    R.string.hrv_average_higher,
                    yesterdayAverage,
                    summary.getDifference(),
                    currentValue
            ));
            case LOWER -> binding.tvTrendComparison.setText(getString(
                    R.string.hrv_average_lower,
                    yesterdayAverage,
                    summary.getDifference(),
                    currentValue
            ));
            case EQUAL -> binding.tvTrendComparison.setText(getString(
                    R.string.hrv_average_equal,
                    yesterdayAverage,
                    currentValue
            ));
            default -> binding.tvTrendComparison.setText(getString(
                    R.string.hrv_average_today,
                    yesterdayAverage
            ));
        }
    }

    private BaselineChartData buildTrendData(HrvDaySummary summary) {
        List<Integer> values = new ArrayList<>();
        for (ChartPoint point : summary.getTrend()) {
            Float value = point.getValue();
            // Keeps one slot per trend point; values outside 0 to 1500 exclusive become null gaps,
            // so 63.5 gives 64 while 0 and 1600 give null.
            values.add(value != null && value > 0.0f && value < 1500.0f ? Math.round(value) : null);
        }
        return new BaselineChartData(values, summary.getReferenceDate());
    }

    /**
     * Resets every part that bindState fills: placeholder totals, one empty bar per day of the
     * page's month, no bubbles, hidden comparison and baseline, and an empty trend.
     */
    private void showEmptyState() {
        binding.tvHrvPeriodTitle.setText(getString(R.string.sleep_average_hrv) + " " +
                DateFormatUtils.formatWeekSpan(getDate(), Locale.getDefault()));
        setValueText(binding.tvHrvAverage, 0.0F);
        setValueText(binding.tvHrvMax, 0.0F);
        setValueText(binding.tvHrvMin, 0.0F);

        // Uses the calendar month length, for example 30 bars for a date in April.
        int dayCount = maxDayOfMonth(getDate());
        List<String> xLabels = new ArrayList<>(dayCount);
        List<BarChartEntry> emptyEntries = new ArrayList<>(dayCount);
        for (int i = 0; i < dayCount; i++) {
            int day = i + 1;
            xLabels.add(isLabelVisible(day, dayCount) ? String.valueOf(day) : "");
            emptyEntries.add(new BarChartEntry(String.valueOf(i), new ArrayList<>(), 0.0F));
        }
        binding.hrvBarChart.setXLabelList(xLabels);
        binding.hrvBarChart.clearPeriodBubbles();
        binding.hrvBarChart.setChartSleepBeans(emptyEntries);
        binding.hrvBarChart.setYRange(0, 150);
        binding.hrvBarChart.setYLabels(yLabels);
        binding.tvTrendAverage.setText(R.string.data_blank);
        binding.tvTrendComparison.setVisibility(View.GONE);
        binding.llHrvBaseline.setVisibility(View.GONE);
        binding.hrvAverageTrend.setDataWithValue(
                new BaselineChartData(new ArrayList<>(), getDate()),
                null
        );
        // Clearing lastState makes the next state with month data rebuild the chart even when it
        // carries the same MonthDays object.
        lastState = null;
    }

    private boolean isValid(Integer value) {
        return value != null && value > 0 && value < 1500;
    }

    private boolean isLabelVisible(int day, int dayCount) {
        // Labels day 1, the last day and multiples of 5 up to 25; a 31-day month shows 1, 5, 10,
        // 15, 20, 25 and 31.
        return day == 1 || day == dayCount || (day % 5 == 0 && day <= 25);
    }

    public void setArguments(Date date) {
        // Stores the page date under the key that getDate reads back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        setArguments(bundle);
    }
}
