/*
 * Turns a month's stress summary into a bar chart with one bar per calendar day of the month of
 * getDate(). onDisplayedDataChanged walks the days in order and builds, at the same index, a
 * coloured bar, an optional tap bubble and an x-axis label. Days with no data keep a slot, so all
 * three lists stay aligned. The y-axis is then scaled from the month's highest daily average, and
 * a marker line is drawn at the period average when there is one.
 */
package com.dravelio.ring.health.stress;

import app.text.DateFormatUtils;

import android.view.View;
import android.widget.TextView;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.MultiColorBarChart.PeriodBubble;
import com.dravelio.ring.health.stress.domain.StressData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.dravelio.ring.common.component.chart.BarChartEntry;
import app.stress.data.AxisScale;
import app.stress.data.StressDayInfo;
import app.stress.data.StressPeriodSummary;

public class StressMonthChartFragment extends BaseStressChartFragment {

    @Override
    protected void initBinding() {
        super.initBinding();
        binding.chartStress.setMonthStyle(true);
        binding.chartStress.setPeriodBubbleEnabled(true);
        binding.chartStress.setPeriodSelectedLabelColorRes(R.color.function_new_stress);
        // The chart's direct parent is resized, not the chart, so the parent must exist and be a
        // View.
        View chartContainer = (View) binding.chartStress.getParent();
        android.view.ViewGroup.LayoutParams params = chartContainer.getLayoutParams();
        params.height = binding.chartStress.getSuggestedPeriodChartHeightPx();
        chartContainer.setLayoutParams(params);
    }

    @Override
    protected StressData.Period getPeriod() {
        return StressData.Period.MONTH;
    }

    @Override
    protected boolean isDayView() {
        return false;
    }

    @Override
    protected int getCalendarOffsetField() {
        return Calendar.DAY_OF_MONTH;
    }

    @Override
    protected void showDateText() {
        String dateText = DateFormatUtils.formatWeekSpan(getDate(), Locale.getDefault());
        TextView tvCurrentLabel = binding.getRoot().findViewById(R.id.tv_current_stress_label);
        tvCurrentLabel.setText(getString(R.string.stress_average_title) + " " + dateText);
    }

    @Override
    protected void onDisplayedDataChanged(StressPeriodSummary summary) {
        float maxStressData = 0;
        List<BarChartEntry> barEntries = new ArrayList<>();
        List<PeriodBubble> bubbles = new ArrayList<>();

        int daysInMonth = DateUtils.getDaysInMonth(getDate());
        List<String> xLabelList = new ArrayList<>();
        int labelInterval = 5;

        for (int i = 0; i < daysInMonth; i++) {
            // Slot i is taken as day i + 1. A null summary, or a slot list shorter than the month,
            // gives null, which is then read as zero stress.
            StressDayInfo day = summary != null && i < summary.getSlots().size() ? summary.getSlots().get(i) : null;
            float stress = day == null ? 0f : day.getAverage();
            
            List<BarChartEntry.BarSegment> segmentList = new ArrayList<>();
            // Only positive days get a segment, but every day still adds an entry below, so the
            // bar index keeps matching the day index.
            if (stress > 0) {
                int colorRes = getStressColorRes(stress);
                segmentList.add(new BarChartEntry.BarSegment(
                        0,
                        stress,
                        colorRes,
                        colorRes
                ));
                maxStressData = Math.max(maxStressData, stress);
            }
            
            // The bar value is truncated while the bubble text is rounded: an average of 42.7
            // gives a bar value of 42 and a bubble of "43".
            barEntries.add(new BarChartEntry(String.valueOf(i), segmentList, (int) stress));

            if (day != null && stress > 0) {
                bubbles.add(new PeriodBubble(String.valueOf(Math.round(stress)),
                        DateFormatUtils.formatMonthDay(day.getDate(), Locale.getDefault())));
            } else {
                // The null keeps the bubble list the same length as the bars, so a tap on an empty
                // day finds no bubble.
                bubbles.add(null);
            }

            // With 31 days the labels are 1, 5, 10, 15, 20, 25 and 31. The 25 cap stops 30 being
            // labelled there, and in a 30-day month the last-day case labels it instead.
            if (i == 0 || (((i + 1) % labelInterval == 0 && (i + 1) <= 25) || i == daysInMonth - 1)) {
                xLabelList.add(String.valueOf(i + 1));
            } else {
                xLabelList.add("");
            }
        }

        binding.chartStress.setXLabelList(xLabelList);
        
        binding.chartStress.setMonthStyle(true); // Enable month layout mode
        binding.chartStress.setPeriodMonthBarWidthDp(6f);
        binding.chartStress.setPeriodTopRoundedBottomFlat(true); // Rounded tops, flat bottoms
        binding.chartStress.setPeriodMonthBarBottomAtBaseline(true); // Bar bottoms on the baseline
        binding.chartStress.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartStress.setPeriodGridDashed(true); // Dashed horizontal grid lines

        binding.chartStress.setPeriodBubbleContents(bubbles);
        binding.chartStress.setChartSleepBeans(barEntries);

        // The axis is scaled from the largest positive average, or 0 when no day has data.
        setYAxisRange(maxStressData);

        bindStressBars(summary);
    }

    /**
     * Clears the marker when there is no summary or the average is not positive, so a previous
     * month's marker does not stay on screen.
     */
    private void bindStressBars(StressPeriodSummary summary) {
        if (summary == null || summary.getAverage() <= 0) {
            binding.chartStress.clearPeriodMarker();
            return;
        }
        binding.chartStress.setPeriodMarker(summary.getAverage(), R.color.function_new_stress);
    }

    private void setYAxisRange(float maxStressData) {
        AxisScale axisScale = new AxisScale();
        AxisScale.AxisLayout layout = axisScale.computeAxis(0f, maxStressData, 144);
        // Without labels the range falls back to a fixed 0 to 100, and the y labels are left as
        // they were.
        if (!layout.hasLabels()) {
            binding.chartStress.setYRange(0, 100);
            return;
        }
        binding.chartStress.setYRange(0, (int) Math.ceil(layout.getMax()));
        List<String> yLabels = new ArrayList<>(layout.getLabels());
        // Labels are handed to the chart in the reverse of the order computeAxis returns them.
        Collections.reverse(yLabels);
        binding.chartStress.setYLabels(yLabels);
    }

    /**
     * Bands are half-open: 29.9 is relaxed, 30 to just under 60 is normal, 60 to just under 80 is
     * medium, and 80 or more is stressed. Zero or negative values get a neutral colour.
     */
    private int getStressColorRes(float stress) {
        if (stress <= 0) {
            return R.color.assist_assist_4_ee;
        }
        if (stress < 30) {
            return R.color.stress_ratio_relaxed;
        } else if (stress < 60) {
            return R.color.stress_ratio_normal;
        } else if (stress < 80) {
            return R.color.stress_ratio_medium;
        } else {
            return R.color.stress_ratio_stressed;
        }
    }
}
