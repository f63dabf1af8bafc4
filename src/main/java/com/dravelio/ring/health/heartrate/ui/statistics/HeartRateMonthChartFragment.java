/*
 * Shows one calendar month of heart-rate data on a bar chart, with one bar per day from that day's
 * minimum to its maximum, a bubble giving the range and date, and labels for the month's highest
 * maximum, lowest minimum and average. initBinding turns the shared chart layout into month mode
 * and then sets bindingReady. initViewModel subscribes renderMonthState to a fragment-scoped
 * statistics view model, and requestChartData asks that model to load the page's date. Each
 * incoming state is drawn either as an empty month grid (while loading, on error, or when the
 * state is for another month) or as real bars. The bar animation is deferred through
 * pendingAnimation until the fragment is resumed.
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.dravelio.ring.common.component.chart.BarChartEntry;

import state.HeartRateMonthState;

import logging.AppLogger;

import app.model.CounterSet;

import report.AxisScale;

public class HeartRateMonthChartFragment extends BaseHeartRateChartFragment {

    /**
     * Obtained with this fragment as owner, so each month page has its own model and its own state
     * stream.
     */
    private HeartRateStatisticsViewModel statisticsViewModel;
    /**
     * True only from the end of initBinding until onDestroyView, and renderMonthState ignores any
     * state that arrives outside that window.
     */
    private boolean bindingReady;
    /**
     * Set after real data is drawn and consumed by the first startPendingAnimation call that finds
     * the fragment resumed, so a page drawn while off screen animates when it resumes.
     */
    private boolean pendingAnimation;

    @Override
    protected boolean isDayMode() {
        return false;
    }

    @Override
    protected int getCalendarOffsetField() {
        return Calendar.DAY_OF_MONTH;
    }

    @Override
    protected void onEntrySelected(int position) {
    }

    @Override
    protected void onHandleReset() {
    }

    /**
     * Restyles the base layout after the base setup runs. It makes the containers transparent,
     * shows only the average label, the daily stats row and the learn card, hides the day-only
     * sections, and sizes the chart frame. bindingReady is set last, so states that arrive during
     * this setup are dropped.
     */
    @Override
    protected void initBinding() {
        super.initBinding();
        binding.chartHeartRate.setMonthStyle(true);
        binding.chartHeartRate.setPeriodBubbleEnabled(true);
        int transparent = ContextCompat.getColor(requireContext(), R.color.transparent);
        binding.nsvContent.setBackgroundColor(transparent);
        binding.rlHrTop.setBackgroundColor(transparent);
        binding.llDataField.setBackgroundColor(transparent);
        binding.flHrChart.setBackgroundColor(transparent);
        binding.viewDataFieldMainData.llDataFieldMainData.setBackgroundColor(transparent);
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
        binding.viewDataFieldMainData.tvDataPartOneValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.function_hr));
        binding.viewDataFieldMainData.tvDataPartOneValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        binding.viewDataFieldMainData.tvDataPartOneUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        binding.viewDataFieldMainData.tvDataPartOneUnit.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary_83));
        // The params object is edited in place and then set back, and that setLayoutParams call is
        // what makes the view lay out again with the new margins.
        ViewGroup.MarginLayoutParams unitParams = (ViewGroup.MarginLayoutParams) binding.viewDataFieldMainData.tvDataPartOneUnit.getLayoutParams();
        unitParams.leftMargin = DensityUtils.dp2px(requireContext(), 8);
        unitParams.bottomMargin = DensityUtils.dp2px(requireContext(), 8);
        binding.viewDataFieldMainData.tvDataPartOneUnit.setLayoutParams(unitParams);
        styleLabels();
        ViewGroup.MarginLayoutParams chartParams = (ViewGroup.MarginLayoutParams) binding.flHrChart.getLayoutParams();
        chartParams.leftMargin = DensityUtils.dp2px(requireContext(), 16);
        chartParams.rightMargin = DensityUtils.dp2px(requireContext(), 16);
        // The frame height comes from the chart itself, so the month bars and bubbles fit the
        // period-style drawing.
        chartParams.height = binding.chartHeartRate.getSuggestedPeriodChartHeightPx();
        binding.flHrChart.setLayoutParams(chartParams);
        ViewGroup.MarginLayoutParams chartViewParams = (ViewGroup.MarginLayoutParams) binding.chartHeartRate.getLayoutParams();
        // The 16dp side margins live on the frame, so the chart's own end margin is cleared to
        // avoid doubling the inset.
        chartViewParams.setMarginEnd(0);
        binding.chartHeartRate.setLayoutParams(chartViewParams);
        bindingReady = true;
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        statisticsViewModel = new ViewModelProvider(this).get(HeartRateStatisticsViewModel.class);
        // The observer is bound to the view lifecycle, so it is detached when the view is
        // destroyed and reattached for a new view.
        statisticsViewModel.getState().observe(getViewLifecycleOwner(), this::renderMonthState);
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown so that a state delivered during destruction does not
        // reach the views.
        bindingReady = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs any animation requested while the page was not resumed.
        startPendingAnimation();
    }

    @Override
    protected void showDateText() {
        String dateText = DateFormatUtils.formatWeekSpan(getDate(), Locale.getDefault());
        binding.tvHrCurrentLabel.setText(getString(R.string.heart_rate_average) + " " + dateText);
    }

    @Override
    protected void requestChartData() {
        // The result returns asynchronously through the observer set up in initViewModel.
        statisticsViewModel.loadMonth(getDate());
    }

    @SuppressWarnings("unchecked")
    private void renderMonthState(HeartRateMonthState state) {
        if (state == null || !bindingReady) {
            return;
        }
        // Number of days in the page's month, for example 30 for April. A valid state must carry
        // exactly this many points.
        int maxEntryCount = DateUtils.getDaysOfMonth(getDate());
        if (state.isLoading()) {
            showEmptyMonth(maxEntryCount);
            return;
        }
        if (state.getError() != null) {
            AppLogger.error("HeartRate month chart state failed", state.getError());
            showEmptyMonth(maxEntryCount);
            return;
        }
        // States come from a shared request stream and may belong to another month. For a February
        // 2024 page the state must start in February 2024 and hold 29 points, or the page falls
        // back to empty.
        if (state.getStartDate() == null || !isSameMonth(state.getStartDate(), getDate()) || state.getPoints().size() != maxEntryCount) {
            AppLogger.warn("HeartRate month chart state does not match current page: date="
                    + getDate() + ", start=" + state.getStartDate() + ", points=" + state.getPoints().size());
            showEmptyMonth(maxEntryCount);
            return;
        }
        List<BarChartEntry> chartList = new ArrayList<>();
        List<MultiColorBarChart.PeriodBubble> bubbleItems = new ArrayList<>();
        List<Float> averageList = new ArrayList<>();
        float highestMax = state.getMaxValue();
        // A negative minimum from the summary is clamped to 0, which the loop below treats as "no
        // minimum yet".
        float lowestMin = Math.max(0, state.getMinValue());

        // Each day's date is the month start plus the point's getFirst offset.
        Calendar periodStart = DateUtils.getMonthStart(getDate());
        for (CounterSet count : (List<CounterSet>) state.getPoints()) {
            List<BarChartEntry.BarSegment> columnList = new ArrayList<>();
            float max = 0;
            float min = 0;
            float avg = 0;
            // Points without a positive second value keep max, min and avg at 0 and get an empty
            // column.
            if (count.hasPositiveSecond()) {
                max = count.getFourth();
                min = count.getThird();
                avg = count.getSecond();
                AppLogger.info("HeartRateMonthChartFragment getHeartRateData index: " + count.getFirst() + " max: " + max + " min: " + min + " average: " + avg);
            }
            // For example, min 58 and max 92 give a segment that starts at 58 with height 34. A
            // day with min equal to max but an average of 70 gets a height of 1, so it stays
            // visible.
            float range = max - min;
            if (range == 0) {
                // Days with only an average still get a minimal bar
                range = avg > 0 ? 1 : 0;
            }
            if (range > 0) {
                columnList.add(new BarChartEntry.BarSegment(min, range, R.color.function_hr, R.color.function_hr));
            }
            averageList.add(avg);
            // The label is the point's index, and the average is truncated to an int for the
            // entry.
            chartList.add(new BarChartEntry("" + count.getFirst(), columnList, (int) avg));

            // The month start is cloned so it is not shifted on every pass. For example, getFirst
            // 4 gives the fifth day of the month.
            Calendar point = (Calendar) periodStart.clone();
            point.add(Calendar.DAY_OF_MONTH, count.getFirst());
            // A null bubble is still added, so the bubble list stays index-aligned with the bar
            // list. Only days with both min and max above 0 get text.
            bubbleItems.add(min > 0 && max > 0
                    ? new MultiColorBarChart.PeriodBubble((int) min + "-" + (int) max + " " + getString(R.string.heart_rate_bpm),
                            DateFormatUtils.formatMonthDay(point.getTime(), Locale.getDefault()))
                    : null);
            if (highestMax < max) {
                highestMax = max;
            }
            // Zero minimums are skipped. For example, starting from 0, day minimums of 0, 61 and
            // 55 leave 55.
            if (min > 0 && (lowestMin <= 0 || lowestMin > min)) {
                lowestMin = min;
            }
        }

        // Empty days contribute a 0 to the list passed to computeAverage.
        computeAverage(averageList);
        binding.tvHrMax.setText(highestMax > 0 ? String.valueOf((int) highestMax) : getString(R.string.data_blank));
        binding.tvHrMin.setText(lowestMin > 0 ? String.valueOf((int) lowestMin) : getString(R.string.data_blank));
        showDateText();
        binding.chartHeartRate.setXLabelList(ChartLabelUtils.buildAxisLabels(maxEntryCount));
        binding.chartHeartRate.setPeriodBubbleContents(bubbleItems);
        binding.chartHeartRate.setChartSleepBeans(chartList);
        // The axis top and its labels both come from one scale built from the highest maximum.
        AxisScale heartRateScale = AxisScale.forMaxValue(highestMax);
        binding.chartHeartRate.setYRangeAndLabels(0, heartRateScale.getMax());
        binding.chartHeartRate.setYLabels(heartRateScale.getLabels());
        binding.chartHeartRate.setMonthStyle(true);
        pendingAnimation = true;
        startPendingAnimation();
    }

    private void startPendingAnimation() {
        if (!pendingAnimation || !isResumed() || binding == null) {
            return;
        }
        pendingAnimation = false;
        binding.chartHeartRate.animateTo(500);
    }

    private boolean isSameMonth(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
                && firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH);
    }

    /**
     * Draws maxEntryCount empty entries labelled 0 to maxEntryCount-1, resets the headline value
     * to 0, shows dashes for max and min, clears the bubbles and uses the scale for a maximum of
     * 0.
     */
    private void showEmptyMonth(int maxEntryCount) {
        List<BarChartEntry> emptyList = new ArrayList<>();
        for (int index = 1; index <= maxEntryCount; index++) {
            emptyList.add(new BarChartEntry(String.valueOf(index - 1), new ArrayList<>(), 0));
        }
        showHeartRateValue(0);
        binding.tvHrMax.setText(R.string.data_blank);
        binding.tvHrMin.setText(R.string.data_blank);
        showDateText();
        binding.chartHeartRate.setXLabelList(ChartLabelUtils.buildAxisLabels(maxEntryCount));
        binding.chartHeartRate.clearPeriodBubbles();
        binding.chartHeartRate.setChartSleepBeans(emptyList);
        AxisScale heartRateScale = AxisScale.forMaxValue(0);
        binding.chartHeartRate.setYRangeAndLabels(0, heartRateScale.getMax());
        binding.chartHeartRate.setYLabels(heartRateScale.getLabels());
        binding.chartHeartRate.setMonthStyle(true);
    }

    /**
     * The max, min and resting rows share the same label, value and unit sizes, and every unit
     * gets an 8dp start gap.
     */
    private void styleLabels() {
        TextView[] labels = {binding.tvHrMaxLabel, binding.tvHrMinLabel, binding.tvHrRestingLabel};
        TextView[] values = {binding.tvHrMax, binding.tvHrMin, binding.tvHrResting};
        TextView[] units = {binding.tvHrMaxUnit, binding.tvHrMinUnit, binding.tvHrRestingUnit};
        for (TextView label : labels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        for (TextView value : values) {
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        }
        for (TextView unit : units) {
            unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) unit.getLayoutParams();
            params.leftMargin = DensityUtils.dp2px(requireContext(), 8);
            unit.setLayoutParams(params);
        }
    }
}
