/*
 * Shows one week of HRV data: average, max and min texts, a seven-slot bar chart of daily
 * min-to-max ranges with tap bubbles, and a baseline trend chart with a selected-day average. The
 * week's date comes from the "extra_date" argument, set by setArguments(Date), or falls back to
 * now, and it is passed to HrvWeekViewModel.loadWeek. The state observer skips loading states,
 * shows an empty layout when there is no summary, and rebuilds the charts only when the summary
 * object changes. A tapped bar stays highlighted for three seconds through a main-thread Handler,
 * and any pending clear is cancelled when the view is destroyed.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import app.text.DateFormatUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.databinding.FragmentHrvWeekChartStatisticsBinding;
import com.dravelio.ring.health.hrv.domain.HrvDaySummary;
import com.dravelio.ring.health.hrv.ui.statistics.HrvStatisticsEffect;
import com.dravelio.ring.health.hrv.ui.statistics.HrvWeekViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.dravelio.ring.common.component.chart.BarChartEntry;
import com.dravelio.ring.common.component.chart.BaselineChartData;

import app.hrv.wiring.HrvViewModelFactories;

import app.hrv2.ChartPoint;
import app.hrv2.HrvStatisticsCalculator;
import app.hrv2.WeekSummary;

import state.HrvWeekState;

public class HrvWeekChartFragment extends BaseVbFragment<FragmentHrvWeekChartStatisticsBinding> {
    /**
     * These labels match the fixed 0 to 150 range that is set again after every chart rebuild.
     */
    private static final List<String> yLabels = Arrays.asList("0", "50", "100", "150");
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance is kept so that removeCallbacks can find and cancel it.
     */
    private final Runnable clearHighlightTask = this::clearChartHighlight;
    private HrvWeekViewModel viewModel;
    /**
     * Used for a reference comparison to skip chart rebuilds. showEmptyState sets it to null so
     * that the next real summary always rebuilds.
     */
    private HrvWeekState lastState;

    /**
     * Each fallback call makes a new Date, so without arguments every caller gets the current time
     * at that moment.
     */
    private Date getDate() {
        if (getArguments() == null) {
            return new Date();
        }

        Date date = (Date) getArguments().getSerializable("extra_date");
        return date != null ? date : new Date();
    }

    /**
     * Missing or null slots read as 0; for example, a five-element list gives 0 for indexes 5 and
     * 6, which makes that day draw no bar.
     */
    private float getValueAt(List<Float> values, int index) {
        if (index < 0 || index >= values.size() || values.get(index) == null) return 0f;
        return values.get(index);
    }

    @Override
    protected void initBinding() {
        binding.hrvBarChart.setWeekStyle(true);
        binding.hrvBarChart.setPeriodBubbleEnabled(true);
        ViewGroup.LayoutParams layoutParams = binding.hrvBarChart.getLayoutParams();
        layoutParams.height = binding.hrvBarChart.getSuggestedPeriodChartHeightPx();
        binding.hrvBarChart.setLayoutParams(layoutParams);
        binding.hrvBarChart.setYRangeAndLabels(0, 150);
        binding.hrvBarChart.setYLabels(yLabels);
        binding.hrvBarChart.setOnEntryTapListener(this::onEntryTapped);
        binding.hrvAverageTrend.setOnDaySelectedListener(this::onDaySelected);
    }

    @Override
    protected void loadData() {
        viewModel = new ViewModelProvider(this, HrvViewModelFactories.weekViewModelFactory())
                .get(HrvWeekViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::onStateUpdated);
        viewModel.getEffects().observe(getViewLifecycleOwner(), this::onEffect);
        viewModel.loadWeek(getDate());
    }

    /**
     * Taps on empty slots are ignored. A new tap moves the highlight and restarts the clear timer.
     */
    private void onEntryTapped(int index) {
        if (!binding.hrvBarChart.hasEntryAt(index)) {
            return;
        }

        binding.hrvBarChart.setHighlightedEntryIndex(index);
        scheduleHighlightClear();
    }

    private void onDaySelected(int index, Integer value) {
        showAverage(value);
    }

    /**
     * An effect blanks the screen only if no week has been shown yet; after data arrives, an error
     * leaves the charts as they are.
     */
    private void onEffect(HrvStatisticsEffect effect) {
        HrvWeekState state = viewModel.getState().getValue();
        if (effect != null && (state == null || state.getWeekSummary() == null)) {
            showEmptyState();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending clear so it cannot run after the view is gone; clearChartHighlight
        // also checks for a null binding.
        handler.removeCallbacks(clearHighlightTask);
        super.onDestroyView();
    }

    private void clearChartHighlight() {
        if (binding != null) {
            binding.hrvBarChart.clearHighlight();
        }
    }

    /**
     * The average is rounded, and values at or below 0 hide the line; for example, 42.4 shows as
     * 42 and a trend of 45.6 as 46. HIGHER and LOWER also pass the difference, EQUAL omits it, and
     * any other comparison uses the plain today text.
     */
    private void showTrendComparison(HrvDaySummary summary) {
        int selectedValue = Math.round(summary.getAverage());
        if (selectedValue <= 0) {
            binding.tvTrendComparison.setVisibility(View.GONE);
            return;
        }

        int trendAverage = Math.round(summary.getTrendAverage());
        binding.tvTrendComparison.setVisibility(View.VISIBLE);
        switch (summary.getComparison()) {
            case HIGHER:
                binding.tvTrendComparison.setText(getString(
                        R.string.hrv_average_higher,
                        selectedValue,
                        summary.getDifference(),
                        trendAverage
                ));
                break;
            case LOWER:
                binding.tvTrendComparison.setText(getString(
                        R.string.hrv_average_lower,
                        selectedValue,
                        summary.getDifference(),
                        trendAverage
                ));
                break;
            case EQUAL:
                binding.tvTrendComparison.setText(getString(
                        R.string.hrv_average_equal,
                        selectedValue,
                        trendAverage
                ));
                break;
            default:
                binding.tvTrendComparison.setText(getString(R.string.hrv_average_today, selectedValue));
                break;
        }
    }

    /**
     * Zero values make setValueText show the blank placeholder. Seven empty labels and entries
     * keep the axis at seven slots.
     */
    private void showEmptyState() {
        binding.tvHrvPeriodTitle.setText(getString(R.string.sleep_average_hrv) + " " +
                DateFormatUtils.formatMonthName(getDate(), Locale.getDefault()));
        setValueText(binding.tvHrvAverage, 0);
        setValueText(binding.tvHrvMax, 0);
        setValueText(binding.tvHrvMin, 0);
        binding.hrvBarChart.setXLabelList(Arrays.asList("", "", "", "", "", "", ""));
        binding.hrvBarChart.setSecondaryXLabelList(Arrays.asList("", "", "", "", "", "", ""));
        binding.hrvBarChart.clearPeriodBubbles();
        List<BarChartEntry> entries = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            entries.add(new BarChartEntry(String.valueOf(i), new ArrayList<>(), 0));
        }

        binding.hrvBarChart.setChartSleepBeans(entries);
        binding.hrvBarChart.setYRangeAndLabels(0, 150);
        binding.hrvBarChart.setYLabels(yLabels);
        binding.tvTrendAverage.setText(R.string.data_blank);
        binding.tvTrendComparison.setVisibility(View.GONE);
        binding.llHrvBaseline.setVisibility(View.GONE);
        binding.hrvAverageTrend.setDataWithValue(new BaselineChartData(new ArrayList<>(), getDate()), null);
        lastState = null;
    }

    /**
     * Checks run in order: loading is skipped, a null summary shows the empty state, and an error
     * with a summary returns before any text changes.
     */
    private void onStateUpdated(HrvWeekState state) {
        if (state == null || state.isLoading()) {
            return;
        }

        WeekSummary summary = state.getWeekSummary();
        if (summary == null) {
            showEmptyState();
            return;
        }

        if (state.getError() != null) {
            return;
        }

        HrvStatisticsCalculator.HrvStatistics statistics = summary.getStatistics();
        binding.tvHrvPeriodTitle.setText(getString(R.string.sleep_average_hrv) + " " +
                DateFormatUtils.formatMonthName(getDate(), Locale.getDefault()));
        setValueText(binding.tvHrvAverage, statistics.getAverage());
        setValueText(binding.tvHrvMax, statistics.getMax());
        setValueText(binding.tvHrvMin, statistics.getMin());

        // Rebuild the chart only when the week data itself changed
        if (lastState == null || lastState.getWeekSummary() != summary) {
            // The comparison is by reference, so a new summary object with equal data still
            // rebuilds, while the same object only refreshes the texts above.
            bindChartData(summary);
            bindSummary(summary.getSummary());
        }
        lastState = state;
    }

    /**
     * The trend average counts only when it rounds to a value strictly between 0 and 1500; for
     * example, 0 or 1500 becomes null and hides the baseline row. The last call reads index 6, so
     * the trend must give at least seven points.
     */
    private void bindSummary(HrvDaySummary summary) {
        BaselineChartData chartData = buildTrendPoints(summary);
        int trendAverage = Math.round(summary.getTrendAverage());
        Integer trendAverageValue = trendAverage > 0 && trendAverage < 1500 ? trendAverage : null;
        boolean showBaseline = chartData.hasData() && trendAverageValue != null;
        binding.llHrvBaseline.setVisibility(showBaseline ? View.VISIBLE : View.GONE);
        if (showBaseline) {
            binding.tvHrvBaseline.setText(String.valueOf(trendAverageValue));
        }

        showTrendComparison(summary);
        binding.hrvAverageTrend.setDataWithValue(chartData, trendAverageValue);
        showAverage(chartData.getValues().get(6));
    }

    /**
     * Each point that is null or outside the range 0 to 1500 (exclusive) becomes a null gap; for
     * example, 63.6 becomes 64 and 0 becomes null.
     */
    private BaselineChartData buildTrendPoints(HrvDaySummary summary) {
        List<Integer> points = new ArrayList<>();
        for (ChartPoint point : summary.getTrend()) {
            Float value = point.getValue();
            points.add(value != null && value > 0 && value < 1500 ? Math.round(value) : null);
        }
        return new BaselineChartData(points, summary.getReferenceDate());
    }

    /**
     * Uses the same open range 0 to 1500 as the trend points; anything else shows the blank
     * placeholder.
     */
    private void showAverage(Integer value) {
        binding.tvTrendAverage.setText(
                value != null && value > 0 && value < 1500
                        ? String.valueOf(value)
                        : getString(R.string.data_blank)
        );
    }

    /**
     * Non-positive values show the blank placeholder; for example, 57.5 rounds to 58.
     */
    private void setValueText(TextView textView, float value) {
        textView.setText(value > 0 ? String.valueOf(Math.round(value)) : getString(R.string.data_blank));
    }

    /**
     * The primary x labels are fixed weekday abbreviations, and the secondary labels are the days
     * of the month from the summary. Each slot's bar starts at min and has a height of max minus
     * min, floored at 1; for example, min 35 and max 80 give a height of 45, and min 40 and max 40
     * give a height of 1. The slot is empty unless both are positive.
     */
    private void bindChartData(WeekSummary summary) {
        HrvStatisticsCalculator.HrvStatistics statistics = summary.getStatistics();
        List<String> xList = Arrays.asList(
                getString(R.string.unit_week_abbr_1),
                getString(R.string.unit_week_abbr_2),
                getString(R.string.unit_week_abbr_3),
                getString(R.string.unit_week_abbr_4),
                getString(R.string.unit_week_abbr_5),
                getString(R.string.unit_week_abbr_6),
                getString(R.string.unit_week_abbr_7)
        );

        List<String> secondaryXList = new ArrayList<>();
        List<Date> days = summary.getDays();
        for (Date day : days) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(day);
            secondaryXList.add(String.valueOf(calendar.get(java.util.Calendar.DAY_OF_MONTH)));
        }
        List<BarChartEntry> beans = new ArrayList<>();
        List<MultiColorBarChart.PeriodBubble> bubbles = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            float average = getValueAt(statistics.getValues(), i);
            float min = getValueAt(statistics.getMinValues(), i);
            float max = getValueAt(statistics.getMaxValues(), i);
            List<BarChartEntry.BarSegment> barSegmentList = new ArrayList<>();
            if (max > 0f && min > 0f) {
                barSegmentList.add(new BarChartEntry.BarSegment(
                        min,
                        Math.max(1f, max - min),
                        R.color.function_hr,
                        R.color.function_hr
                ));
            }

            beans.add(new BarChartEntry(
                    String.valueOf(i),
                    barSegmentList,
                    average
            ));

            // A null bubble keeps the bubble list aligned with the seven slots when a day has no
            // range or no date.
            Date date = i < days.size() ? days.get(i) : null;
            bubbles.add(min > 0f && max > 0f && date != null
                    ? new MultiColorBarChart.PeriodBubble(
                    Math.round(min) + "-" + Math.round(max) + " " + getString(R.string.unit_hrv),
                    DateFormatUtils.formatMonthDay(date, Locale.getDefault())
            )
                    : null);
        }

        binding.hrvBarChart.setXLabelList(xList);
        binding.hrvBarChart.setSecondaryXLabelList(secondaryXList);
        binding.hrvBarChart.setPeriodBubbleContents(bubbles);
        binding.hrvBarChart.setChartSleepBeans(beans);
        binding.hrvBarChart.setYRangeAndLabels(0, 150);
        binding.hrvBarChart.setYLabels(yLabels);
        binding.hrvBarChart.animateTo(500);
    }

    // Clears the tapped bar's highlight after three seconds
    private void scheduleHighlightClear() {
        // Removing the pending clear first makes repeated taps restart the three-second timer
        // instead of stacking clears.
        handler.removeCallbacks(clearHighlightTask);
        handler.postDelayed(clearHighlightTask, 3000);
    }

    /**
     * Stores the date under the key that getDate reads. Fragment arguments must be set before the
     * fragment's state is saved.
     */
    public void setArguments(Date date) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        setArguments(bundle);
    }

}
