/*
 * Shows one week of skin temperature as a seven-bar chart, with an average marker, period
 * statistics and a selectable day highlight. fetchChartData gets a period view model, observes its
 * state for the current view lifecycle and selects the fragment's date. Each new state goes to
 * onPeriodStateChanged. It rebuilds the bars only when the state carries a different summary
 * object, but it moves the highlight every time. Tab taps and auto-hide are forwarded to the same
 * view model, whose next state comes back through the observer.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import app.text.DateFormatUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.util.DecimalUtils;

import app.skintemp.ui.SkinTempViewModels;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.BarChartEntry;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.databinding.FragmentSkinTempChartStatisticsBinding;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempPeriodState;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempPeriodViewModel;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SkinTempWeekChartFragment extends BaseSkinTempChartFragment {
    /**
     * Created on the first fetchChartData and kept across view recreations. It is null until then,
     * so shouldScheduleHide and onAutoHide check for null before using it.
     */
    private SkinTempPeriodViewModel viewModel;
    /**
     * Last summary drawn. It is compared by reference, so an equal but new summary object still
     * triggers a rebuild.
     */
    private SkinTempSummary periodSummary;

    /**
     * Returns null for a missing or invalid reading, which keeps the bubble list aligned with the
     * seven days. The first text is the low value, a hyphen, the high value and then the unit with
     * no spaces, each value passed through formatOneDecimal. The second text is the reading's
     * month and day in the default locale.
     */
    private MultiColorBarChart.PeriodBubble createBubble(
            SkinTempSummary.Reading reading,
            String unit) {
        if (reading == null || !reading.isValid()) {
            return null;
        }
        return new MultiColorBarChart.PeriodBubble(
                DecimalUtils.formatOneDecimal(reading.getLow())
                        + "-"
                        + DecimalUtils.formatOneDecimal(reading.getHigh())
                        + unit,
                DateFormatUtils.formatMonthDay(reading.getDate(), Locale.getDefault())
        );
    }

    /**
     * Applies labels, bubbles and styling first, then the marker, bars and Y axis, and finally
     * starts the animation.
     */
    private void bindChart(
            List<BarChartEntry> entries,
            List<String> labels,
            List<String> secondaryLabels,
            List<MultiColorBarChart.PeriodBubble> bubbles,
            SkinTempSummary summary) {
        binding.skinTempBarChart.setXLabelList(labels);
        binding.skinTempBarChart.setSecondaryXLabelList(secondaryLabels);
        binding.skinTempBarChart.setPeriodBubbleContents(bubbles);
        binding.skinTempBarChart.setPeriodWeekBarWidthDp(12f);
        binding.skinTempBarChart.setPeriodTopRoundedBottomFlat(false);
        binding.skinTempBarChart.setPeriodWeekBarBottomAtBaseline(false);
        binding.skinTempBarChart.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.skinTempBarChart.setPeriodGridDashed(true);
        binding.skinTempBarChart.setPeriodSelectedLabelColorRes(R.color.skin_temperature_normal_color);
        // Without an average, the marker is cleared explicitly so a previous week's marker is not
        // left on the chart.
        if (summary != null && summary.hasAverage()) {
            binding.skinTempBarChart.setPeriodMarker(summary.getAverage(), R.color.skin_temperature_normal_color);
        } else {
            binding.skinTempBarChart.clearPeriodMarker();
        }
        binding.skinTempBarChart.setChartSleepBeans(entries);
        if (summary != null) {
            // The axis range and its labels come from the summary; the fixed fallback below spans
            // 34 to 42 in steps of 2.
            binding.skinTempBarChart.setYRange(summary.getMinValue(), summary.getMaxValue());
            binding.skinTempBarChart.setYLabels(summary.getReadings());
        } else {
            // Default axis range when no data is available
            binding.skinTempBarChart.setYRange(34f, 42f);
            binding.skinTempBarChart.setYLabels(Arrays.asList("34", "36", "38", "40", "42"));
        }
        binding.skinTempBarChart.animateTo(500);
    }

    /**
     * Builds one bar that starts at the low value, with a height of high minus low. For example,
     * low 36.2 and high 36.2 give a height of 0.1 instead of 0. A null or invalid reading gets no
     * segments, so no bar is drawn. A null reading also gets a value of 0.
     */
    private BarChartEntry createBarEntry(int index, SkinTempSummary.Reading reading) {
        List<BarChartEntry.BarSegment> segments = new ArrayList<>();
        if (reading != null && reading.isValid()) {
            // Keep a minimal bar height so a zero-width range stays visible
            segments.add(new BarChartEntry.BarSegment(
                    reading.getLow(),
                    Math.max(0.1f, reading.getHigh() - reading.getLow()),
                    R.color.skin_temperature_normal_color,
                    R.color.skin_temperature_normal_color));
        }
        return new BarChartEntry(String.valueOf(index), segments, reading == null ? 0f : reading.getValue());
    }

    /**
     * Fills four parallel lists, one element per weekday index 0 to 6. A non-null summary must
     * supply at least seven values, or get(i) throws IndexOutOfBoundsException.
     */
    private void bindWeekBars(SkinTempSummary summary) {
        List<String> labels = new ArrayList<>();
        List<String> secondaryLabels = new ArrayList<>();
        List<BarChartEntry> entries = new ArrayList<>();
        List<MultiColorBarChart.PeriodBubble> bubbles = new ArrayList<>();
        // Index i selects the weekday abbreviation, so position in the summary values and position
        // on the axis match.
        int[] labelResIds = {
                R.string.unit_week_abbr_1, R.string.unit_week_abbr_2,
                R.string.unit_week_abbr_3, R.string.unit_week_abbr_4,
                R.string.unit_week_abbr_5, R.string.unit_week_abbr_6,
                R.string.unit_week_abbr_7

        };
        for (int i = 0; i < 7; i++) {
            labels.add(getString(labelResIds[i]));
            SkinTempSummary.Reading reading = summary == null ? null : summary.getValues().get(i);
            Calendar calendar = Calendar.getInstance();
            // Days without a reading take their day-of-month label from the fragment's own date.
            calendar.setTime(reading == null ? getDate() : reading.getDate());
            secondaryLabels.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            entries.add(createBarEntry(i, reading));
            // The summary label serves as the unit text. With no summary every reading is null, so
            // the empty unit is never shown.
            bubbles.add(createBubble(reading, summary == null ? "" : summary.getLabel()));
        }
        bindChart(entries, labels, secondaryLabels, bubbles, summary);
    }

    /**
     * Null states are ignored. Statistics and bars are rebuilt only for a changed summary, while
     * the highlight follows the selected index on every state.
     */
    private void onPeriodStateChanged(SkinTempPeriodState state) {
        if (state == null) {
            return;
        }
        SkinTempSummary summary = state.getSummary();
        if (summary != periodSummary) {
            periodSummary = summary;
            // The statistics header is the period-average string, a space, and the date range
            // formatted from the state's date.
            String dateString = DateFormatUtils.formatDateRange(state.getDate(), Locale.getDefault());
            bindPeriodStats(summary, getString(R.string.skin_temperature_period_average) + " " + dateString);
            bindWeekBars(summary);
        }
        highlightEntry(state.getSelectedIndex());
    }

    /**
     * Switches the chart to week style with bubbles, then resizes the chart's parent to the
     * chart's suggested height before any data arrives. The parent must be a View that already has
     * layout params.
     */
    @Override
    protected void initBinding() {
        super.initBinding();
        binding.skinTempBarChart.setWeekStyle(true);
        binding.skinTempBarChart.setPeriodBubbleEnabled(true);
        binding.skinTempBarChart.setPeriodWeekLabelAreaHeightDp(28f);
        binding.skinTempBarChart.setPeriodWeekLabelGapDp(2f);
        binding.skinTempBarChart.setPeriodYAxisAutoWidthEnabled(true);

        View chartContainer = (View) binding.skinTempBarChart.getParent();
        ViewGroup.LayoutParams layoutParams = chartContainer.getLayoutParams();
        layoutParams.height = binding.skinTempBarChart.getSuggestedPeriodChartHeightPx();
        chartContainer.setLayoutParams(layoutParams);
    }

    @Override
    protected void fetchChartData() {
        // The view model is created only on the first call. The observer is attached once per
        // view lifecycle, and every call selects the fragment's date.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, SkinTempViewModels.weekFactory())
                    .get(SkinTempPeriodViewModel.class);
        }
        // Observers from an earlier call with the same view lifecycle are removed first, so each
        // state is handled once.
        viewModel.getState().removeObservers(getViewLifecycleOwner());
        viewModel.getState().observe(getViewLifecycleOwner(), this::onPeriodStateChanged);
        viewModel.selectDate(getDate());
    }

    /**
     * Returns true only if the view model accepts the tab index; it is false before the view model
     * exists.
     */
    @Override
    protected boolean shouldScheduleHide(int index) {
        return viewModel != null && viewModel.selectTab(index);
    }

    @Override
    protected void onAutoHide() {
        if (viewModel != null) {
            viewModel.reset();
        }
    }

    @Override
    protected boolean isDayMode() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away, so the next view draws the first state even when it
        // holds the same summary object.
        periodSummary = null;
        super.onDestroyView();
    }
}
