/*
 * Draws one week of stress data as seven bars on the stress chart, extending
 * BaseStressChartFragment and overriding its period hooks. initBinding sizes the chart container
 * for the week layout. onDisplayedDataChanged turns a StressPeriodSummary into per-day bars, value
 * bubbles, weekday labels and day-of-month labels. It then sets the y range from the largest daily
 * average and draws or clears the weekly average marker. getPeriod, isDayView and
 * getCalendarOffsetField report that this page covers a week rather than a day.
 */
package com.dravelio.ring.health.stress;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravelio.ring.common.component.chart.BarChartEntry;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.databinding.FragmentStressChartStatisticsBinding;
import com.dravelio.ring.health.stress.domain.StressData;

import app.text.DateFormatUtils;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.stress.data.AxisScale;
import app.stress.data.StressDayInfo;
import app.stress.data.StressPeriodSummary;

public class StressWeekChartFragment extends BaseStressChartFragment {

    @Override
    protected void initBinding() {
        super.initBinding();
        binding.chartStress.setWeekStyle(true);
        binding.chartStress.setPeriodBubbleEnabled(true);
        binding.chartStress.setPeriodWeekLabelAreaHeightDp(28f);
        binding.chartStress.setPeriodWeekLabelGapDp(4f);
        binding.chartStress.setPeriodSelectedLabelColorRes(R.color.function_new_stress);
        // Resizes the chart's parent to the height the chart suggests for period mode, after the
        // week label area and gap have been set.
        View chartContainer = (View) binding.chartStress.getParent();
        ViewGroup.LayoutParams params = chartContainer.getLayoutParams();
        params.height = binding.chartStress.getSuggestedPeriodChartHeightPx();
        chartContainer.setLayoutParams(params);
    }

    @Override
    protected void showDateText() {
        String dateRange = DateFormatUtils.formatDateRange(
                getDate(),
                Locale.getDefault()
        );
        final View view = binding.getRoot();
        TextView tvCurrentSleepLabel = view.findViewById(R.id.tv_current_stress_label);
        // The heading reads the average title followed by the locale date range of getDate().
        tvCurrentSleepLabel.setText(getString(R.string.stress_average_title) + " " + dateRange);
    }

    @Override
    protected void onDisplayedDataChanged(StressPeriodSummary summary) {
        List<BarChartEntry> chartEntries = new ArrayList<>();
        List<MultiColorBarChart.PeriodBubble> bubbles = new ArrayList<>();
        List<String> weekLabels = new ArrayList<>();
        List<String> dayLabels = new ArrayList<>();
        // Starts at the first day of the week containing getDate() and moves forward one day per
        // slot, so dayLabels hold seven consecutive day-of-month numbers.
        Calendar calendar = DateUtils.getWeekStart(getDate());
        float max = 0f;
        for (int i = 0; i < 7; i++) {
            // Slots past the summary's size, or every slot when summary is null, count as an
            // average of 0.
            StressDayInfo daySummary = summary != null && i < summary.getSlots().size()
                    ? summary.getSlots().get(i)
                    : null;
            float dailyAverage = daySummary == null ? 0f : daySummary.getAverage();
            List<BarChartEntry.BarSegment> segs = new ArrayList<>();
            // Days without a positive average get an empty segment list and a null bubble, so they
            // draw nothing but keep their x position; only positive days can raise max.
            if (dailyAverage > 0f) {
                int stressColor = getStressColorRes(dailyAverage);
                segs.add(new BarChartEntry.BarSegment(0f, dailyAverage, stressColor, stressColor));
                max = Math.max(max, dailyAverage);
            }
            // The entry value is truncated while the bubble text is rounded: an average of 45.6
            // stores 45 here but shows "46".
            chartEntries.add(new BarChartEntry(String.valueOf(i), segs, (int) dailyAverage));

            bubbles.add(daySummary != null && dailyAverage > 0f
                    ? new MultiColorBarChart.PeriodBubble(String.valueOf(Math.round(dailyAverage)), DateFormatUtils.formatMonthDay(daySummary.getDate(), Locale.getDefault()))
                    : null);

            int[] weekLabelRes = {R.string.unit_week_abbr_1, R.string.unit_week_abbr_2, R.string.unit_week_abbr_3,
                    R.string.unit_week_abbr_4, R.string.unit_week_abbr_5, R.string.unit_week_abbr_6,
                    R.string.unit_week_abbr_7};
            // Weekday labels come from the fixed resource array in index order, independent of the
            // calendar.
            weekLabels.add(getString(weekLabelRes[i]));
            dayLabels.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DATE, 1);
        }
        binding.chartStress.setXLabelList(weekLabels);
        binding.chartStress.setSecondaryXLabelList(dayLabels);
        // Week style, label gap and label area height are set again here along with bar shape and
        // grid settings, so each data update reapplies the full week styling.
        binding.chartStress.setWeekStyle(true);
        binding.chartStress.setPeriodWeekBarWidthDp(12f);
        binding.chartStress.setPeriodTopRoundedBottomFlat(true);
        binding.chartStress.setPeriodWeekBarBottomAtBaseline(true);
        binding.chartStress.setPeriodWeekLabelGapDp(4f);
        binding.chartStress.setPeriodWeekLabelAreaHeightDp(28f);
        binding.chartStress.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartStress.setPeriodGridDashed(true);
        binding.chartStress.setPeriodBubbleContents(bubbles);
        binding.chartStress.setChartSleepBeans(chartEntries);
        // A week with no positive day passes 0 as the maximum.
        setYAxisRange(max);
        showBars(summary);
    }

    @Override
    protected boolean isDayView() {
        return false;
    }

    @Override
    protected StressData.Period getPeriod() {
        return StressData.Period.WEEK;
    }

    @Override
    protected int getCalendarOffsetField() {
        return Calendar.DAY_OF_WEEK;
    }

    private void showBars(StressPeriodSummary summary) {
        // The average marker is drawn only for a positive period average; otherwise any earlier
        // marker is cleared.
        if (summary == null || summary.getAverage() <= 0) {
            binding.chartStress.clearPeriodMarker();
            return;
        }
        binding.chartStress.setPeriodMarker(summary.getAverage(), R.color.function_new_stress);
    }

    private void setYAxisRange(float maxStress) {
        AxisScale axisScale = new AxisScale();
        AxisScale.AxisLayout axis = axisScale.computeAxis(0f, maxStress, 144);
        // Without axis labels the range falls back to 0 to 100.
        if (!axis.hasLabels()) {
            binding.chartStress.setYRange(0, 100);
            return;
        }
        // The top is the axis maximum rounded up, and the labels are passed in the reverse of the
        // order computeAxis produced.
        binding.chartStress.setYRange(0, (int) Math.ceil(axis.getMax()));
        List labels = new ArrayList<>(axis.getLabels());
        Collections.reverse(labels);
        binding.chartStress.setYLabels(labels);
    }

    /**
     * Maps an average to a color band: 25 gives relaxed, 45 normal, 70 medium, 80 or more
     * stressed, and 0 or less the neutral color.
     */
    private int getStressColorRes(float stressScore) {
        if (stressScore <= 0f) {
            return R.color.assist_assist_4_ee;
        } else if (stressScore < 30f) {
            return R.color.stress_ratio_relaxed;
        } else if (stressScore < 60f) {
            return R.color.stress_ratio_normal;
        } else if (stressScore < 80f) {
            return R.color.stress_ratio_medium;
        }
        return R.color.stress_ratio_stressed;
    }
}
