/*
 * Draws one day's stress samples as a segmented line chart. initBinding first applies styling and
 * a default 20–60 axis. onDisplayedDataChanged then turns the first reading's samples into chart
 * entries, adopts their sample interval, and sets the Y range and labels from AxisScale's fixed
 * layout, falling back to the defaults when that layout has no labels. The remaining overrides
 * report a day period with minute calendar offsets and show no date text.
 */
package com.dravelio.ring.health.stress;

import android.view.ViewGroup;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;
import com.dravelio.ring.databinding.FragmentStressChartStatisticsBinding;
import com.dravelio.ring.health.stress.domain.StressData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.stress.data.AxisScale;
import app.stress.data.DailyStressSamples;
import app.stress.data.StressPeriodSummary;

public class StressDayChartFragment extends BaseStressChartFragment {

    /**
     * The default range and labels set here are repeated in the fallback branch of
     * onDisplayedDataChanged; change both together.
     */
    private void configureChart() {
        binding.chartDayStress.getXAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDayStress.getYAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDayStress.getYAxis().setGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartDayStress.setShowCircle(false);
        binding.chartDayStress.setLineStrokeWidth(2.0f);
        binding.chartDayStress.setShowShader(false);
        binding.chartDayStress.setLineColor(R.color.function_new_stress);
        binding.chartDayStress.setMinValue(20.0f);
        binding.chartDayStress.setMaxValue(60.0f);
        binding.chartDayStress.setSegmentedDayYLabels(Arrays.asList("60", "40", "20"));
        binding.chartDayStress.setSegmentedDayYAxisWidthDp(34.0f);
        binding.chartDayStress.setSegmentedDayChartPaddingDp(0.0f, 0.0f, 0.0f, 0.0f);

        binding.chartDayStress.setSegmentedDaySampleIntervalMinutes(30);
        binding.chartDayStress.setSegmentedDayAverageLineEnabled(true);
        binding.chartDayStress.setSegmentedDayValueUnit("");
        binding.chartDayStress.setSegmentedDayModeEnabled(true);
        binding.chartDayStress.setNoDataStringId(R.string.page_no_data);

        // The container is sized after the chart is configured, using the chart's own suggested
        // height for segmented day mode.
        ViewGroup.LayoutParams layoutParams = binding.flStressDayChart.getLayoutParams();
        layoutParams.height = binding.chartDayStress.getSuggestedSegmentedDayChartHeightPx();
        binding.flStressDayChart.setLayoutParams(layoutParams);
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        configureChart();
    }

    @Override
    protected StressData.Period getPeriod() {
        return StressData.Period.DAY;
    }

    @Override
    protected boolean isDayView() {
        return true;
    }

    @Override
    protected void showDateText() {
    }

    @Override
    protected int getCalendarOffsetField() {
        return Calendar.MINUTE;
    }

    @Override
    protected void onDisplayedDataChanged(StressPeriodSummary periodSummary) {
        List<ColorsLineShaderEntry> dataList = new ArrayList<>();
        // A null summary or a missing first reading gives an empty entry list, and the axis falls
        // back to the 20–60 defaults.
        DailyStressSamples samples = periodSummary == null ? null : periodSummary.getFirstReading();
        if (samples != null) {
            // The interval comes from the data, replacing the 30-minute value set in
            // configureChart.
            binding.chartDayStress.setSegmentedDaySampleIntervalMinutes(samples.getSampleIntervalMinutes());
            for (Float value : samples.getSamples()) {
                // Null samples become 0 so each sample keeps its slot. For example, samples [30,
                // null, 45] become entries 30, 0, 45.
                dataList.add(new ColorsLineShaderEntry(value == null ? 0.0f : value));
            }
        }
        // The axis is computed from the raw samples, nulls included, not from the zero-filled
        // entries.
        AxisScale.AxisLayout axisLayout = new AxisScale().computeFixedAxis(
                samples == null ? Collections.emptyList() : samples.getSamples()
        );
        if (axisLayout.hasLabels()) {
            binding.chartDayStress.setMinValue(axisLayout.getMin());
            binding.chartDayStress.setMaxValue(axisLayout.getMax());
            binding.chartDayStress.setSegmentedDayYLabels(axisLayout.getLabels());
        } else {
            binding.chartDayStress.setMinValue(20.0f);
            binding.chartDayStress.setMaxValue(60.0f);
            binding.chartDayStress.setSegmentedDayYLabels(Arrays.asList("60", "40", "20"));
        }
        binding.chartDayStress.setData(dataList, true);
    }
}
