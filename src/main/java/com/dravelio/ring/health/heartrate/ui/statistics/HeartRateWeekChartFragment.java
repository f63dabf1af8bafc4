/*
 * Shows one week of heart-rate statistics as a seven-bar range chart. Setup creates a statistics
 * view model scoped to this fragment and observes its state for the view's lifetime, then restyles
 * the shared layout into week form and marks the view ready. Requesting data asks the view model
 * for the page's week, and each published state lands in handleWeekState. That method either
 * blanks the chart (loading, error, or a state for another week) or turns each daily point into a
 * bar, a bubble and max/min/average figures. The bar animation is held in a flag until the
 * fragment is resumed.
 */
package com.dravelio.ring.health.heartrate.ui.statistics;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.text.DateFormatUtils;
import app.util.DateUtils;
import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.dravelio.ring.common.component.chart.BarChartEntry;

import state.HeartRateMonthState;

import logging.AppLogger;

import app.model.CounterSet;

import report.AxisScale;

public class HeartRateWeekChartFragment extends BaseHeartRateChartFragment {

    /**
     * Scoped to this fragment instance, so each week page holds its own state rather than sharing
     * one with sibling pages.
     */
    private HeartRateStatisticsViewModel statisticsViewModel;

    /**
     * Seven weekday abbreviation resources in display order. Its length is the point count a state
     * must match, and it stays null until initBinding, which handleWeekState checks.
     */
    protected int[] weekLabelResIds;

    /**
     * True between initBinding and onDestroyView; handleWeekState drops states outside that window
     * so it never writes to an absent binding.
     */
    private boolean viewReady;

    /**
     * Set when fresh data is drawn and cleared once the animation starts, so data that arrives
     * while the fragment is not resumed still animates on the next onResume.
     */
    private boolean pendingChartAnimation;

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Observing with the view lifecycle owner stops delivery when the view is destroyed and
        // delivers the latest state again to a recreated view.
        statisticsViewModel = new ViewModelProvider(this).get(HeartRateStatisticsViewModel.class);
        statisticsViewModel.getState().observe(getViewLifecycleOwner(),
                state -> handleWeekState(state));
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        // Order matters: index i labels the column that is i days after the page date, matching
        // the day-of-month labels built from the same start.
        weekLabelResIds = new int[]{
                R.string.unit_week_abbr_1,
                R.string.unit_week_abbr_2,
                R.string.unit_week_abbr_3,
                R.string.unit_week_abbr_4,
                R.string.unit_week_abbr_5,
                R.string.unit_week_abbr_6,
                R.string.unit_week_abbr_7
        };
        applyWeekLayoutStyle();
        // Set only after the labels and week styling exist, since handleWeekState reads both.
        viewReady = true;
    }

    /**
     * Turns the shared heart-rate layout into its week form: transparent backgrounds, day-only
     * sections hidden, the average headline enlarged, and the chart frame sized from the chart's
     * own suggested period height.
     */
    private void applyWeekLayoutStyle() {
        binding.chartHeartRate.setWeekStyle(true);
        binding.chartHeartRate.setPeriodBubbleEnabled(true);
        int transparentColor = ContextCompat.getColor(requireContext(), R.color.transparent);
        binding.nsvContent.setBackgroundColor(transparentColor);
        binding.rlHrTop.setBackgroundColor(transparentColor);
        binding.llDataField.setBackgroundColor(transparentColor);
        binding.flHrChart.setBackgroundColor(transparentColor);
        binding.viewDataFieldMainData.llDataFieldMainData.setBackgroundColor(transparentColor);
        binding.tvHrCurrentLabel.setText(R.string.heart_rate_average_title);
        binding.tvHrCurrentLabel.setVisibility(View.VISIBLE);
        binding.tvHrCurrentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        binding.llHrDayStats.setVisibility(View.VISIBLE);
        binding.llHrDaySections.setVisibility(View.GONE);
        binding.flHrLearnCard.setVisibility(View.VISIBLE);
        binding.flHrWeekLearnCard.setVisibility(View.GONE);
        binding.llHrRestingTrendCard.setVisibility(View.GONE);
        binding.llHeartRateZone.setVisibility(View.GONE);
        binding.llHeartRateStateDescription.setVisibility(View.GONE);
        binding.heartRateHandleView.setVisibility(View.GONE);
        binding.viewHrBottomStrip.setVisibility(View.GONE);
        binding.viewDataFieldMainData.tvDataPartOneValue.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.function_hr));
        binding.viewDataFieldMainData.tvDataPartOneValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        binding.viewDataFieldMainData.tvDataPartOneUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        binding.viewDataFieldMainData.tvDataPartOneUnit.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.text_secondary_83));
        // The casts require each parent to supply margin-aware layout params; assigning the params
        // back makes the view lay out again with the new margins.
        ViewGroup.MarginLayoutParams partOneUnitParams =
                (ViewGroup.MarginLayoutParams) binding.viewDataFieldMainData.tvDataPartOneUnit.getLayoutParams();
        partOneUnitParams.leftMargin = DensityUtils.dpToPx(requireContext(), 8);
        partOneUnitParams.bottomMargin = DensityUtils.dpToPx(requireContext(), 8);
        binding.viewDataFieldMainData.tvDataPartOneUnit.setLayoutParams(partOneUnitParams);
        styleSummaryLabels();
        ViewGroup.MarginLayoutParams chartParams =
                (ViewGroup.MarginLayoutParams) binding.flHrChart.getLayoutParams();
        chartParams.leftMargin = DensityUtils.dpToPx(requireContext(), 16);
        chartParams.rightMargin = DensityUtils.dpToPx(requireContext(), 16);
        chartParams.height = binding.chartHeartRate.getSuggestedPeriodChartHeightPx();
        binding.flHrChart.setLayoutParams(chartParams);
        ViewGroup.MarginLayoutParams chartViewParams =
                (ViewGroup.MarginLayoutParams) binding.chartHeartRate.getLayoutParams();
        chartViewParams.setMarginEnd(0);
        binding.chartHeartRate.setLayoutParams(chartViewParams);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so no state handled during teardown touches the view binding.
        viewReady = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        playPendingChartAnimation();
    }

    private void playPendingChartAnimation() {
        // Runs only when a draw is waiting, the fragment is resumed and the binding exists;
        // otherwise the flag stays set for the next onResume.
        if (!pendingChartAnimation || !isResumed() || binding == null) {
            return;
        }
        pendingChartAnimation = false;
        binding.chartHeartRate.animateTo(500);
    }

    /**
     * Draws an empty week: weekday labels with day-of-month numbers counted from the page date,
     * seven empty bars keyed "0" to "6", no bubbles, blank max/min, and a y-axis scaled for a
     * maximum of zero. Loading, error and mismatched states all use it, so bars from an earlier
     * state do not linger.
     */
    private void resetWeekChart() {
        List<String> xLabels = new ArrayList<>();
        List<String> secondLabels = new ArrayList<>();
        List<BarChartEntry> bars = new ArrayList<>();
        Calendar calendar = DateUtils.toCalendar(getDate());
        for (int i = 0; i < weekLabelResIds.length; i++) {
            xLabels.add(getString(weekLabelResIds[i]));
            // Reads the day before advancing, so the first column shows the page date itself;
            // Calendar rolls over month ends, e.g. starting on the 30th of a 31-day month gives
            // 30, 31, 1, 2, 3, 4, 5.
            secondLabels.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            bars.add(new BarChartEntry(String.valueOf(i), new ArrayList<>(), 0.0F));
        }
        showHeartRateValue(0);
        binding.tvHrMax.setText(R.string.data_blank);
        binding.tvHrMin.setText(R.string.data_blank);
        showDateText();
        binding.chartHeartRate.setXLabelList(xLabels);
        binding.chartHeartRate.setSecondaryXLabelList(secondLabels);
        binding.chartHeartRate.clearPeriodBubbles();
        binding.chartHeartRate.setChartSleepBeans(bars);
        AxisScale scale = AxisScale.forMaxValue(0);
        binding.chartHeartRate.setYRangeAndLabels(0, scale.getMax());
        binding.chartHeartRate.setYLabels(scale.getLabels());
        binding.chartHeartRate.setWeekStyle(true);
    }

    /**
     * Draws a state only if it is finished, error-free, for the same week as this page's date, and
     * has exactly one point per weekday label. Every other case resets the chart to empty rather
     * than keeping old data.
     */
    private void handleWeekState(HeartRateMonthState state) {
        if (state == null || !viewReady || weekLabelResIds == null) {
            return;
        }
        if (state.isLoading()) {
            resetWeekChart();
            return;
        }
        if (state.getError() != null) {
            AppLogger.error("HeartRate week chart state failed", state.getError());
            resetWeekChart();
            return;
        }
        // A state for another week, or with a point count other than seven, would misalign bars
        // with the day labels, so it is treated like no data.
        if (state.getStartDate() == null || !DateUtils.isSameWeek(state.getStartDate(), getDate())
                || state.getPoints().size() != weekLabelResIds.length) {
            AppLogger.warning("HeartRate week chart state does not match current page: date=" + getDate()
                    + ", start=" + state.getStartDate() + ", points=" + state.getPoints().size());
            resetWeekChart();
            return;
        }
        List<String> xLabels = new ArrayList<>();
        List<BarChartEntry> bars = new ArrayList<>();
        List<MultiColorBarChart.PeriodBubble> bubbles = new ArrayList<>();
        List<Float> averageValues = new ArrayList<>();
        float max = state.getMaxValue();
        // Seeds from the state's own range; a negative minimum becomes 0, which the loop below
        // treats as no minimum found yet.
        float min = Math.max(0, state.getMinValue());
        Calendar dateCalendar = DateUtils.toCalendar(getDate());
        // Within each point, getFirst is used as the day offset and bar key, getSecond as the
        // average, and getThird and getFourth as the bottom and top of the bar and bubble range.
        for (CounterSet point : (List<CounterSet>) state.getPoints()) {
            List<BarChartEntry.BarSegment> segments = new ArrayList<>();
            float fourth = point.getFourth();
            float third = point.getThird();
            float second = point.getSecond();
            float span = fourth - third;
            // A flat range still gets a minimal bar when there is an average value
            if (span == 0) {
                // Example: third 72, fourth 72, second 72 gives span 1, a bar from 72 to 73; with
                // second 0 the span stays 0 and the day gets no segment.
                span = second > 0 ? 1f : 0f;
            }
            if (span > 0) {
                segments.add(new BarChartEntry.BarSegment(third, span,
                        R.color.function_hr, R.color.function_hr));
            }
            averageValues.add(second);
            // The bar value is the average truncated toward zero, e.g. 71.8 becomes 71.
            bars.add(new BarChartEntry(point.getFirst() + "", segments, (int) second));
            Calendar pointDate = (Calendar) dateCalendar.clone();
            // The bubble date is the page date plus the point's offset, so offset 3 on a page
            // starting on the 10th shows the 13th.
            pointDate.add(Calendar.DAY_OF_MONTH, point.getFirst());
            // A null entry keeps one bubble slot per point while giving days without a positive
            // low and high no bubble.
            bubbles.add(third > 0 && fourth > 0
                    ? new MultiColorBarChart.PeriodBubble(
                    (int) third + "-" + (int) fourth + " " + getString(R.string.heart_rate_bpm),
                    DateFormatUtils.formatMonthDay(pointDate.getTime(), Locale.getDefault()))
                    : null);
            if (max < fourth) {
                max = fourth;
            }
            // Only positive lows count, and a min of 0 means none found yet, so lows 0, 65, 58
            // give 58.
            if (third > 0 && (min <= 0 || min > third)) {
                min = third;
            }
        }
        // Receives every day's average, zeros for empty days included.
        computeAverage(averageValues);
        // Values are truncated; a non-positive result shows the blank placeholder instead.
        binding.tvHrMax.setText(max > 0 ? String.valueOf((int) max) : getString(R.string.data_blank));
        binding.tvHrMin.setText(min > 0 ? String.valueOf((int) min) : getString(R.string.data_blank));
        showDateText();
        // Column labels are rebuilt from the page date forward, the same way as in resetWeekChart,
        // not from the state's start date.
        Calendar labelCalendar = DateUtils.toCalendar(getDate());
        List<String> secondLabels = new ArrayList<>();
        for (int resId : weekLabelResIds) {
            xLabels.add(getString(resId));
            secondLabels.add(String.valueOf(labelCalendar.get(Calendar.DAY_OF_MONTH)));
            labelCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        binding.chartHeartRate.setXLabelList(xLabels);
        binding.chartHeartRate.setSecondaryXLabelList(secondLabels);
        binding.chartHeartRate.setPeriodBubbleContents(bubbles);
        binding.chartHeartRate.setChartSleepBeans(bars);
        // The y-axis always starts at 0; its top and labels come from the largest high seen,
        // whether from the state or from any point.
        AxisScale scale = AxisScale.forMaxValue(max);
        binding.chartHeartRate.setYRangeAndLabels(0, scale.getMax());
        binding.chartHeartRate.setYLabels(scale.getLabels());
        binding.chartHeartRate.setWeekStyle(true);
        // Requests the animation, then tries it at once; if the fragment is not resumed, it waits
        // for onResume.
        pendingChartAnimation = true;
        playPendingChartAnimation();
    }

    /**
     * The three arrays run in parallel per statistic (max, min, resting) but are styled by role:
     * labels at 12sp, values at 28sp, and units at 14sp with an 8dp left margin.
     */
    private void styleSummaryLabels() {
        TextView[] labels = new TextView[]{
                binding.tvHrMaxLabel,
                binding.tvHrMinLabel,
                binding.tvHrRestingLabel
        };
        TextView[] values = new TextView[]{
                binding.tvHrMax,
                binding.tvHrMin,
                binding.tvHrResting
        };
        TextView[] units = new TextView[]{
                binding.tvHrMaxUnit,
                binding.tvHrMinUnit,
                binding.tvHrRestingUnit
        };
        for (TextView label : labels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        for (TextView value : values) {
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        }
        for (TextView unit : units) {
            unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) unit.getLayoutParams();
            params.leftMargin = DensityUtils.dpToPx(requireContext(), 8);
            unit.setLayoutParams(params);
        }
    }

    @Override
    protected void onHandleReset() {

    }

    @Override
    protected void onEntrySelected(int index) {
    }

    @Override
    protected void showDateText() {
        // Replaces the plain title set during styling with the average title followed by a short
        // date range derived from the page date.
        String dateStr = DateFormatUtils.formatDateRangeShort(getDate(), Locale.getDefault());
        binding.tvHrCurrentLabel.setText(getString(R.string.heart_rate_average) + " " + dateStr);
    }

    @Override
    protected void requestChartData() {
        // The result comes back through the observed state into handleWeekState, not as a return
        // value.
        statisticsViewModel.loadWeek(getDate());
    }

    @Override
    protected boolean isDayMode() {
        return false;
    }

    @Override
    protected int getCalendarOffsetField() {
        return 7;
    }
}
