/*
 * Draws one month of skin-temperature readings as a bar chart, with one bar per day.
 * fetchChartData creates a month-scoped view model and observes its state. Each new state redraws
 * the chart, with bars, popup bubbles, an average marker and the y-axis range. If the summary
 * object is the same as last time, the chart is not rebuilt and only the highlighted bar moves.
 * Tab-hide decisions and auto-hide resets are passed to the same view model.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import app.text.DateFormatUtils;
import app.skintemp.ui.SkinTempViewModels;
import app.util.DecimalUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.databinding.FragmentSkinTempChartStatisticsBinding;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempPeriodState;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempPeriodViewModel;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempSummary;

import com.dravelio.ring.common.component.chart.BarChartEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SkinTempMonthChartFragment extends BaseSkinTempChartFragment {

    private SkinTempPeriodViewModel viewModel;
    /**
     * Holds the last summary drawn. It is compared by reference, so a state that carries the same
     * summary object skips the rebuild.
     */
    private SkinTempSummary lastPeriodStats;

    /**
     * Returns null for a missing or invalid reading, so that day has no bubble. A valid reading
     * shows "low-high" plus the unit, and the month and day.
     */
    private MultiColorBarChart.PeriodBubble createBubbleContent(SkinTempSummary.Reading item, String unit) {
        if (item != null && item.isValid()) {
            return new MultiColorBarChart.PeriodBubble(DecimalUtils.formatOneDecimal(item.getLow()) + "-" + DecimalUtils.formatOneDecimal(item.getHigh()) + unit, DateFormatUtils.formatMonthDay(item.getDate(), Locale.getDefault()));
        }
        return null;
    }

    /**
     * A valid reading gives one segment that starts at its low value. The height is at least 0.1,
     * so a reading with low 36.5 and high 36.5 still draws a thin bar. A missing reading gives an
     * empty bar with value 0.
     */
    private BarChartEntry createBarData(int index, SkinTempSummary.Reading item) {
        List<BarChartEntry.BarSegment> segments = new ArrayList<>();
        if (item != null && item.isValid()) {
            int color = R.color.skin_temperature_normal_color;
            segments.add(new BarChartEntry.BarSegment(item.getLow(), Math.max(0.1f, item.getHigh() - item.getLow()), color, color));
        }
        return new BarChartEntry(String.valueOf(index), segments, item == null ? 0.0f : item.getValue());
    }

    /**
     * Uses the calendar's real month length for the fragment's date, so February in a leap year
     * gives 29.
     */
    private int getDaysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate());
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected boolean isDayMode() {
        return false;
    }

    private void renderChart(SkinTempSummary summary) {
        // With no summary yet, the chart shows one empty placeholder bar for each day of the
        // month. Otherwise there is one bar per summary value.
        int count = summary == null ? getDaysInMonth() : summary.getValues().size();
        List<String> xAxis = new ArrayList<>(count);
        List<BarChartEntry> barData = new ArrayList<>(count);
        List<MultiColorBarChart.PeriodBubble> bubbleData = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int itemIndex = i + 1;
            boolean lastItem = itemIndex == count;
            // Labels appear on day 1, on every fifth day and on the last day. A multiple of five
            // just before the last day is dropped so the two labels do not crowd. With 30 days the
            // labels are 1,5,10,15,20,25,30. With 31 days, 30 is skipped and the labels are
            // 1,5,…,25,31.
            boolean label = itemIndex % 5 == 0 && itemIndex != count - 1;
            boolean showLabel = itemIndex == 1 || label || lastItem;
            xAxis.add(showLabel ? String.valueOf(itemIndex) : "");

            SkinTempSummary.Reading reading = summary == null ? null : summary.getValues().get(i);
            barData.add(createBarData(i, reading));
            bubbleData.add(createBubbleContent(reading, summary == null ? "" : summary.getLabel()));
        }

        binding.skinTempBarChart.setXLabelList(xAxis);
        binding.skinTempBarChart.setPeriodBubbleContents(bubbleData);
        binding.skinTempBarChart.setPeriodMonthBarWidthDp(6f);
        binding.skinTempBarChart.setPeriodTopRoundedBottomFlat(false);
        binding.skinTempBarChart.setPeriodMonthBarBottomAtBaseline(false);
        binding.skinTempBarChart.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.skinTempBarChart.setPeriodGridDashed(true);
        binding.skinTempBarChart.setPeriodSelectedLabelColorRes(R.color.skin_temperature_normal_color);

        // The dashed average line is drawn only when the summary has an average. Otherwise any
        // marker from an earlier month is cleared.
        if (summary != null && summary.hasAverage()) {
            binding.skinTempBarChart.setPeriodMarker(summary.getAverage(), R.color.skin_temperature_normal_color);
        } else {
            binding.skinTempBarChart.clearPeriodMarker();
        }
        binding.skinTempBarChart.setChartSleepBeans(barData);
        if (summary != null) {
            binding.skinTempBarChart.setYRange(summary.getMinValue(), summary.getMaxValue());
            binding.skinTempBarChart.setYLabels(summary.getReadings());
        } else {
            binding.skinTempBarChart.setYRange(34.0f, 42.0f);
            binding.skinTempBarChart.setYLabels(Arrays.asList("34", "36", "38", "40", "42"));
        }
        binding.skinTempBarChart.animateTo(500);
    }

    private void onStateChanged(SkinTempPeriodState state) {
        if (state == null) {
            return;
        }
        SkinTempSummary summary = state.getSummary();
        // The selection is highlighted even when the summary is unchanged, so tapping a bar still
        // updates the chart.
        if (summary != lastPeriodStats) {
            lastPeriodStats = summary;
            String currentMonth = DateFormatUtils.formatMonthYear(state.getDate(), Locale.getDefault());
            bindPeriodStats(summary, getString(R.string.skin_temperature_period_average) + " " + currentMonth);
            renderChart(summary);
        }
        highlightEntry(state.getSelectedIndex());
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        // The chart's parent is resized to the chart's suggested height after the month style and
        // bubbles are turned on, because the suggested height may depend on them.
        binding.skinTempBarChart.setMonthStyle(true);
        binding.skinTempBarChart.setPeriodBubbleEnabled(true);
        binding.skinTempBarChart.setPeriodYAxisAutoWidthEnabled(true);
        View chartParent = (View) binding.skinTempBarChart.getParent();
        ViewGroup.LayoutParams layoutParams = chartParent.getLayoutParams();
        layoutParams.height = binding.skinTempBarChart.getSuggestedPeriodChartHeightPx();
        chartParent.setLayoutParams(layoutParams);
    }

    @Override
    protected void fetchChartData() {
        // The view model is created only once per fragment instance. The observer is bound to the
        // current view, replacing any earlier one for that view, and the date is then selected.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, SkinTempViewModels.monthFactory()).get(SkinTempPeriodViewModel.class);
        }
        viewModel.getState().removeObservers(getViewLifecycleOwner());
        viewModel.getState().observe(getViewLifecycleOwner(), this::onStateChanged);
        viewModel.selectDate(getDate());
    }

    @Override
    protected boolean shouldScheduleHide(int index) {
        // Before fetchChartData has created the view model, this always answers false, so no hide
        // is scheduled.
        return viewModel != null && viewModel.selectTab(index);
    }

    @Override
    protected void onAutoHide() {
        if (viewModel != null) {
            viewModel.reset();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the cached summary makes a new view redraw, even if the view model sends back
        // the same summary object.
        lastPeriodStats = null;
        super.onDestroyView();
    }
}
