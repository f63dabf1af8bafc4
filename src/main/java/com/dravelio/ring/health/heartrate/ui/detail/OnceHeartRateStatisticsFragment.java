/*
 * Shows one heart rate measurement: its date, its value, the value's place on a zone gradient bar,
 * and a seven-bar chart of recent values. initBinding prepares the chart with seven slots and the
 * zone bar. initViewModel observes the detail ViewModel's state, and loadData requests the record
 * whose id comes from the "extra_id" argument. Each usable state then fills the text, moves the
 * slider and rebuilds the chart, so the chart and bar must be set up before the first state
 * arrives.
 */
package com.dravelio.ring.health.heartrate.ui.detail;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import analytics.Analytics;
import axis.ValueListAxisFormatter;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.ring.common.component.chart.marker.MeasureDateMarkerView;
import com.dravelio.ring.common.component.segmentedbar.formatter.SegmentBarProxy;
import com.dravelio.ring.databinding.FragmentOnceHeartRateBinding;
import app.text.DateFormats;
import app.health.timing.HomeDateFormatter;
import result.SyncResult;
import health.chart.HeartRateChartHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnceHeartRateStatisticsFragment extends BaseDbFragment<FragmentOnceHeartRateBinding> {
    private HeartRateMeasureDetailViewModel viewModel;
    SegmentBarProxy segmentBar = new SegmentBarProxy();

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_once_heart_rate;
    }

    @Override
    protected void initBinding() {
        initChart();
        bindZoneSlider();
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModelProvider().get(HeartRateMeasureDetailViewModel.class);
        viewModel.getState().observe(this, this::bindState);
    }

    @Override
    protected void loadData() {
        requestDetailFromArguments();
    }

    private void requestDetailFromArguments() {
        // With no arguments the id is -1. A Bundle without the key returns 0 from getInt.
        int id = getArguments() != null ? getArguments().getInt("extra_id") : -1;
        viewModel.requestDetail(id);
    }

    private void bindZoneSlider() {
        // Index 0 of the positions is used only by the bar; indices 1 to 4 become the four zone
        // labels, truncated to int, so the array needs at least five entries.
        float[] predefinedPositions = HeartRateChartHelper.getPositionsWithZero();
        int[] predefinedColors = HeartRateChartHelper.getGradientColors(requireContext());
        binding.hrSliderBar.setScalePositions(
                HeartRateChartHelper.getGradientPositions()
        );
        segmentBar.createGradientBarView(binding.hrSliderBar, predefinedPositions, predefinedColors);
        binding.tvLightValue.setText(String.valueOf((int) predefinedPositions[1]));
        binding.tvWeightValue.setText(String.valueOf((int) predefinedPositions[2]));
        binding.tvAerobicValue.setText(String.valueOf((int) predefinedPositions[3]));
        binding.tvAnaerobicValue.setText(String.valueOf((int) predefinedPositions[4]));
        // -1 is the same value bindState passes when there is no reading, so the slider starts as
        // it does for an empty record.
        updateSlider(-1);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().setUserProperty("OnceHeartRateStatisticsFragment", "单次心率详情页");
    }

    private void bindState(@Nullable SyncResult state) {
        // Empty and error states are ignored, so the view keeps its last content and no error is
        // shown.
        if (state == null || state.isEmpty() || state.getError() != null) {
            return;
        }
        Date date = state.getDate() == null ? new Date() : state.getDate();
        HomeDateFormatter.setDateText(requireContext(), binding.tvDate, date);
        binding.tvHrValue.setText(
                state.getCode() > 0 ? String.valueOf(state.getCode()) : getString(R.string.data_blank)
        );
        updateSlider(state.getCode() > 0 ? state.getCode() : -1);

        List<Float> values = new ArrayList<>();
        List<Integer> items = state.getItems();
        for (Integer item : items) {
            // Null slots become zero-height bars so that values stay aligned by index with dates.
            values.add(item == null ? 0f : item.floatValue());
        }
        Date[] dates = state.getDates().toArray(new Date[0]);
        bindChartData(values, dates);
    }

    private void bindChartData(@Nullable List<Float> values, Date[] dates) {
        // A fixed maximum of 220 keeps the bar scale the same between records.
        binding.hearRateLastSevenTime.chartLastSevenTimes.setMaxValue(220f);
        int heartRateColor = ContextCompat.getColor(requireContext(), R.color.function_heart);
        int[] heartRateRangeColors = new int[]{
                heartRateColor,
        };
        binding.hearRateLastSevenTime.chartLastSevenTimes
                .setXAxisValueFormatter(new ValueListAxisFormatter(values));
        binding.hearRateLastSevenTime.chartLastSevenTimes
                .setXAxisLineColor(R.color.function_heart);
        binding.hearRateLastSevenTime.chartLastSevenTimes
                .setXAxisLineWidth(2);
        binding.hearRateLastSevenTime.chartLastSevenTimes
                .setXAxisTextColor(R.color.assist_assist_2_a9);
        String dateFormat = DateFormats.dateFormat(requireContext());
        // The marker uses dates by index, including the null slots that the ViewModel leaves for
        // missing samples.
        binding.hearRateLastSevenTime.chartLastSevenTimes.setMarkerView(
                new MeasureDateMarkerView(requireContext(), dates, dateFormat, heartRateColor));
        binding.hearRateLastSevenTime.chartLastSevenTimes.setBarData(
                true,
                false,
                heartRateRangeColors,
                heartRateColor,
                0.25f,
                values
        );
    }

    private void initChart() {
        binding.hearRateLastSevenTime.chartLastSevenTimes.setVisibility(View.VISIBLE);
        // Seven slots match the seven values and dates that the ViewModel always posts.
        binding.hearRateLastSevenTime.chartLastSevenTimes.setup(7);
    }

    private void updateSlider(int heartRate) {
        segmentBar
                .setSlider(binding.hrSliderBar, heartRate, true);
    }
}
