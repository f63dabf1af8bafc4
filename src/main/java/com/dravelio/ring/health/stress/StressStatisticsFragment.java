/*
 * Shows a single stress measurement and the last seven measurements as a bar chart. loadData gets
 * the once view model, observes its state on the view lifecycle and asks it to load the record id
 * from the arguments. Each state change feeds showStressValue, which fills the date, score text
 * and segmented slider. When the state carries records, it also feeds updateChartData, which
 * redraws the seven bars and the date marker. initChart runs from initBinding, so the chart
 * already has seven zero bars before any data arrives.
 */
package com.dravelio.ring.health.stress;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import axis.ValueListAxisFormatter;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.component.chart.marker.MeasureDateMarkerView;
import com.dravelio.ring.common.component.segmentedbar.formatter.SegmentBarProxy;
import com.dravelio.ring.databinding.FragmentStressStatisticsBinding;
import com.dravelio.ring.health.stress.ui.once.StressOnceViewModel;

import app.health.timing.HomeDateFormatter;

import app.text.DateFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.stress.data.StressSample;

import home.stress.StressLevelHelper;

import stressonce.StressOnceState;

import app.stress.viewmodel.StressViewModelFactories;

/**
 * 功能: 压力指标数据
 */
public class StressStatisticsFragment extends BaseVbFragment<FragmentStressStatisticsBinding> {

    /**
     * Shared by every updateSlider call, so the gradient bar and slider are rebuilt through the
     * same proxy on each new value.
     */
    private final SegmentBarProxy segmentBarProxy = new SegmentBarProxy();
    private StressOnceViewModel viewModel;


    // Record id passed in the arguments, or -1 when there are none
    protected int getExtraId() {
        if (getArguments() == null) {
            return -1;
        }
        return getArguments().getInt("extra_id");
    }

    @Override
    protected void initBinding() {
        initChart();
    }

    @Override
    protected void loadData() {
        viewModel = new ViewModelProvider(
                this,
                StressViewModelFactories.once()
        ).get(StressOnceViewModel.class);
        viewModel.getState()
                .observe(getViewLifecycleOwner(), this::onStateChanged);
        int timingMeasureId = getExtraId();
        // A value of -1 marks missing arguments and is sent to the view model as 0L; any other id
        // is widened to long unchanged.
        viewModel.load(timingMeasureId == -1 ? 0L : timingMeasureId);
    }

    private void onStateChanged(StressOnceState state) {
        // Null and forced states are ignored, so the screen keeps what it last showed.
        if (state == null || state.isForced()) return;
        StressSample info = state.getInfo();
        showStressValue(info);
        // An empty record list leaves the chart as it was, but the headline value above has
        // already been refreshed.
        if (!state.getList().isEmpty()) {
            List<Float> stressScores = new ArrayList<>();
            Date[] datesArray = new Date[state.getList().size()];
            // Records arrive newest first; the chart shows them oldest first
            for (int i = state.getList().size() - 1; i >= 0; i--) {
                StressSample item = (StressSample) state.getList().get(i);
                stressScores.add((float) item.getScore());
                // The date index mirrors the score index: for records [c, b, a] with c newest,
                // scores become [a, b, c] and datesArray[0] holds a's time, so bar i and date i
                // describe the same record.
                datesArray[state.getList().size() - 1 - i] = item.getTime();
            }
            updateChartData(stressScores, datesArray);
        }
    }

    private void initChart() {
        // Seven slots with a 0 to 100 value range; the placeholder list gives the axis formatter
        // and the bars seven zeros until real data replaces them.
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setup(7);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setMaxValue(100f);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisLineColor(R.color.function_stress);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisLineWidth(1);
        int color = ContextCompat.getColor(requireActivity(), R.color.function_stress);
        List<Float> defaultValues = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            defaultValues.add(0f);
        }

        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisValueFormatter(new ValueListAxisFormatter(defaultValues));
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisTextColor(R.color.assist_assist_2_a9);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setBarData(true, false, new int[]{color}, color, 0.25f, defaultValues);
    }

    private void updateSlider(int value) {
        int[] stressColors = StressLevelHelper.getStressLevelColors(requireActivity());

        binding.stressSliderBar.setDrawSegmentBg(true);
        // Fixed fractional stops for the bar's scale marks; thresholds and colors come from
        // StressLevelHelper, so the segments follow its level bands.
        binding.stressSliderBar.setScalePositions(new float[]{0.0097f, 0.34103f, 0.67653f, 1.0f});
        segmentBarProxy.createGradientBarView(
                binding.stressSliderBar,
                StressLevelHelper.getStressThresholds(),
                stressColors
        );
        // A missing sample arrives here as -1.
        segmentBarProxy.setSlider(binding.stressSliderBar, value, true);
    }

    public void updateChartData(List<Float> stressValues, Date[] datesArray) {
        int color = ContextCompat.getColor(requireActivity(), R.color.function_stress);
        // The axis formatter always gets exactly seven values: three scores become [s1, s2, s3, 0,
        // 0, 0, 0], and with more than seven only the first seven are kept.
        List<Float> chartValues = new ArrayList<>(7);
        if (stressValues != null) {
            chartValues.addAll(stressValues.subList(0, Math.min(stressValues.size(), 7)));
        }
        while (chartValues.size() < 7) {
            chartValues.add(0f);
        }
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setXAxisValueFormatter(new ValueListAxisFormatter(chartValues));
        // A new marker is built on each update so that it carries this call's dates and the locale
        // date format.
        MeasureDateMarkerView measureDateMarkerView = new MeasureDateMarkerView(
                requireContext(),
                datesArray,
                DateFormats.dateFormat(requireContext()),
                color
        );
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setMarkerView(measureDateMarkerView);
        binding.viewLastSevenTimeRecord.chartLastSevenTimes.setBarData(true, false, new int[]{color}, color, 0.25f, stressValues);
    }

    public void showStressValue(StressSample stressSample) {
        // Without a sample the date shows the current time, the text shows the blank placeholder
        // string and the slider receives -1.
        Date date = stressSample == null ? new Date() : stressSample.getTime();
        int stressScore = stressSample == null ? -1 : stressSample.getScore();
        HomeDateFormatter.setDateText(
                requireActivity(),
                binding.tvDate,
                date
        );
        binding.tvStressValue.setText(stressSample == null ? getString(R.string.data_blank) : String.valueOf(stressScore));
        updateSlider(stressScore);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only on first display.
        Analytics.getInstance().setUserProperty("StressStatisticsFragment", "单次压力详情页");
    }
}
