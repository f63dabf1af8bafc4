/*
 * Shows the latest single blood oxygen reading on a gauge and in a value row, plus a seven-bar
 * chart of recent readings. initBinding configures the views, initViewModel creates the view
 * model, and loadData observes its state and asks it to load the record whose id comes from the
 * "extra_id" argument. Each state that carries data refreshes the date caption, the latest value
 * and the chart.
 */
package com.dravelio.ring.health.bloodoxygen;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.text.DateFormats;

import app.health.timing.HomeDateFormatter;

import analytics.Analytics;

import app.bloodoxygen.BloodOxygenViewModelFactories;

import axis.PercentListAxisFormatter;

import oncestate.BloodOxygenOnceState;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.ring.common.component.chart.marker.MeasureDateMarkerView;
import com.dravelio.ring.databinding.FragmentBloodOxygenStatisticsBinding;
import com.dravelio.ring.health.WearReminderActivity;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.ui.once.BloodOxygenOnceViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodOxygenStatisticsFragment extends BaseDbFragment<FragmentBloodOxygenStatisticsBinding> {

    private BloodOxygenOnceViewModel onceViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_oxygen_statistics;
    }

    private void observeOnceState() {
        // Without arguments the id is -1; with arguments that lack the key, getInt yields 0.
        // Observing on the view lifecycle stops updates once the view is destroyed.
        int dbId = getArguments() != null ? getArguments().getInt("extra_id") : -1;
        onceViewModel.getState().observe(getViewLifecycleOwner(), this::renderState);
        onceViewModel.loadDay(dbId);
    }

    private void onWearReminderClicked(View view) {
        startActivity(new Intent(requireActivity(), WearReminderActivity.class));
    }

    private void renderState(BloodOxygenOnceState state) {
        // A null state, one flagged complete, or one without a latest measurement draws nothing,
        // so the previous display stays.
        if (state == null || state.isComplete() || state.getData() == null) {
            return;
        }
        BloodOxygenData.Measurement latest = state.getData();
        HomeDateFormatter.setDateText(requireActivity(), binding.includedLayoutData.tvDate, latest.getTime());
        showLatestRecord(latest);
        showLastSevenRecords(state.getItems());
    }

    private void initView() {
        binding.viewLastSevenTimeRecord.tvTrendTitle.setText(R.string.blood_oxygen_in_the_7_times);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setVisibility(View.VISIBLE);
        // Seven slots, matching the arrays built in showLastSevenRecords.
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setup(7);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes
                .setXAxisLineColor(R.color.function_blood_oxygen);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes
                .setXAxisLineWidth(1);
        binding.boDisplayView.setBottomTextColor(R.color.assist_assist_3_d0);

        String[] boArrays = getResources().getStringArray(R.array.bo_percent_array);
        binding.boDisplayView.setBottomText(boArrays);

        String boUnit = getString(R.string.percent_unit);
        binding.includedLayoutData.tvDataPartOneUnit.setText(boUnit);

        // 初始化日期
        HomeDateFormatter.setDateText(requireActivity(),
                binding.includedLayoutData.tvDate,
                new Date());
        binding.tvWearReminder.setOnClickListener(this::onWearReminderClicked);
    }


    /**
     * 显示最新血氧数值的记录
     *
     * @param latest 最新的记录
     */
    private void showLatestRecord(BloodOxygenData.Measurement latest) {
        // The gauge animates to the value while the row shows it as text with the percent unit.
        binding.boDisplayView.setBoAnimated(latest.getValue(), true);
        String percent = getString(R.string.percent_unit);
        binding.includedLayoutData.tvDataPartOneValue.setText(String.valueOf(latest.getValue()));
        binding.includedLayoutData.tvDataPartOneUnit.setText(percent);
    }

    private void renderChart(List<Float> yValues, Date[] timeArrays) {
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setMaxValue(110f);

        int[] colors = new int[]{ContextCompat.getColor(requireContext(), R.color.function_blood_oxygen)};
        // The axis formatter and the marker get values and dates in the same slot order, so the
        // label and marker for a slot describe one reading.
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisValueFormatter(new PercentListAxisFormatter(yValues));
        binding.viewLastSevenTimeRecord.chartLastSevenTimes
                .setXAxisLineColor(R.color.function_blood_oxygen);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes
                .setXAxisLineWidth(1);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes
                .setXAxisTextColor(R.color.assist_assist_2_a9);

        String pattern = DateFormats.dateFormat(requireContext());
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setMarkerView(
                new MeasureDateMarkerView(requireContext(), timeArrays, pattern ,
                        ContextCompat.getColor(requireContext(), R.color.function_blood_oxygen)));
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setBarData(true, false, colors, ContextCompat.getColor(requireContext(), R.color.function_blood_oxygen), 0.25f, yValues);
    }

    private void showLastSevenRecords(List<BloodOxygenData.Measurement> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Items fill from the right: item i goes to slot 6 - i. Example: three items put item 0 in
        // slot 6, item 1 in slot 5 and item 2 in slot 4, while slots 0 to 3 keep value 0f and a
        // null date.
        float[] yValues = new float[7];
        Date[] timeArrays = new Date[7];
        for (int i = 0; i < items.size(); i++) {
            BloodOxygenData.Measurement item = items.get(i);
            yValues[6 - i] = item.getValue();
            timeArrays[6 - i] = item.getTime();
        }

        // setBarData takes a List of Float, so the array is boxed value by value, keeping the zero
        // padding.
        List<Float> yValuesList = new ArrayList<>();
        for (float value : yValues) {
            yValuesList.add(value);
        }
        renderChart(yValuesList, timeArrays);
    }

    @Override
    protected void initBinding() {
        // 初始化视图
        initView();
    }

    @Override
    protected void initViewModel() {
        onceViewModel = new ViewModelProvider(this, BloodOxygenViewModelFactories.onceViewModelFactory()).get(BloodOxygenOnceViewModel.class);
    }

    @Override
    protected void loadData() {
        observeOnceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().setUserProperty("BloodOxygenStatisticsFragment", "单次血氧详情页");
    }
}
