/*
 * Shows one day of HRV data for the date in the fragment arguments and lets the user start a
 * manual HRV measurement on a connected device. loadData creates the view model and observes three
 * sources: its state, its one-off effects and the app-wide manual measure results. Each state
 * passes through onStateChanged, which fills the value texts, the comparison line, the trend
 * baseline chart, the list of single readings and the measure button. The day chart is redrawn
 * only when a different summary object arrives, which lastSummary tracks. The measuring flag also
 * drives a pulse on the measure icon, which is stopped and reset when measuring ends or the view
 * is destroyed.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import app.text.Vibrations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;
import com.dravelio.ring.databinding.FragmentHrvDayChartStatisticsBinding;
import com.dravelio.ring.databinding.ItemHrvDayMeasureRecordBinding;
import com.dravelio.ring.health.MeasureFailureDialogHelper;
import com.dravelio.ring.health.WearHelpDialogs;
import com.dravelio.ring.health.hrv.domain.HrvDaySummary;
import com.dravelio.ring.health.hrv.ui.statistics.HrvDayViewModel;
import com.dravelio.ring.user.strava.dialog.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.dravelio.ring.common.component.chart.BaselineChartData;

import app.display.TimeFormatter;

import app.hrv.wiring.HrvViewModelFactories;

import app.hrv2.ChartPoint;
import app.hrv2.SingleReading;

import logging.AppLogger;

import statisticsstate.HrvUiState;
import statisticsstate.ManualMeasureEvent;

public class HrvDayChartFragment extends BaseVbFragment<FragmentHrvDayChartStatisticsBinding> {
    /**
     * Null until loadData runs, so each handler that uses it checks it first; a tap or resume
     * before then does nothing through it.
     */
    private HrvDayViewModel viewModel;
    /**
     * Holds the running icon pulse and is null when there is none, which is how
     * startMeasureAnimation knows whether to start one.
     */
    @Nullable
    private AnimatorSet animatorSet;
    /**
     * The summary last drawn into the day chart, compared by reference in onStateChanged. It is
     * cleared in clearValues and onDestroyView so that the next summary is drawn again.
     */
    @Nullable
    private HrvDaySummary lastSummary;

    /**
     * Zero or below counts as no data and shows the blank placeholder; for example 0 shows
     * data_blank and 42 shows 42.
     */
    private void setValueText(@NonNull TextView textView, int value) {
        textView.setText(value > 0 ? String.valueOf(value) : getString(R.string.data_blank));
    }

    /**
     * Returns early while a pulse is running, so repeated states during one measurement don't
     * stack animators. The icon shrinks from full size to 75% and back, each half taking 300 ms,
     * and repeats until cancelled.
     */
    private void startMeasureAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.ivHrvMeasure, View.SCALE_X, 1.0f, 0.75f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.ivHrvMeasure, View.SCALE_Y, 1.0f, 0.75f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setDuration(300);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Cancel leaves the icon at whatever scale it had reached, so the scale is reset to 1
     * afterwards; the binding check skips the reset when no view binding exists.
     */
    private void stopMeasureAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (binding != null) {
            binding.ivHrvMeasure.setScaleX(1.0f);
            binding.ivHrvMeasure.setScaleY(1.0f);
        }
    }

    /**
     * Maps each trend point to a rounded integer, or to null when the value is missing, not above
     * 0, or 1500 or more, so the baseline chart gets gaps instead of such values. For example 48.6
     * becomes 49 and 0 becomes null. The list keeps one entry per trend point, so positions stay
     * aligned with the trend.
     */
    private BaselineChartData buildChartData(@NonNull HrvDaySummary summary) {
        List<Integer> points = new ArrayList<>();
        for (ChartPoint chartPoint : summary.getTrend()) {
            Float value = chartPoint.getValue();
            points.add(value != null && value > 0.0f && value < 1500.0f ? Integer.valueOf(Math.round(value)) : null);
        }
        return new BaselineChartData(points, summary.getReferenceDate());
    }

    /**
     * Calls syncMeasureState before reading the state that the connection check and the measuring
     * flag come from. A missing state or device status counts as not connected.
     */
    private void startManualMeasure() {
        if (viewModel == null) {
            return;
        }
        viewModel.syncMeasureState();

        // 检查设备连接状态
        HrvUiState currentState = viewModel.getState().getValue();
        if (currentState == null || currentState.getDeviceStatus() == null || !currentState.getDeviceStatus().isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }

        // Read before startManualMeasure, so the phone vibrates only when this call started a
        // measurement that was not already running and the result is STARTED.
        boolean measuring = currentState.isMeasuring();
        ManualMeasureStartResult result = viewModel.startManualMeasure();
        if (!measuring && result == ManualMeasureStartResult.STARTED) {
            Vibrations.getInstance().vibrateShort(requireContext());
        }
    }

    /**
     * Falls back to the current time when there are no arguments or no extra_date entry.
     */
    private Date getDate() {
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    /**
     * Fixes the day chart's value range to 0–150 with labels 150, 100, 50 and 0, and enables
     * segmented-day mode with an average line. Picking a segment sets the view model's page to
     * that segment index, and clearing the pick dismisses the notice.
     */
    private void setupChart() {
        binding.chartDayHrv.getXAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDayHrv.getYAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDayHrv.getYAxis().setGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartDayHrv.setShowCircle(false);
        binding.chartDayHrv.setLineStrokeWidth(2f);
        binding.chartDayHrv.setShowShader(false);
        binding.chartDayHrv.setLineColor(R.color.function_hr);
        binding.chartDayHrv.setMinValue(0f);
        binding.chartDayHrv.setMaxValue(150f);
        binding.chartDayHrv.setSegmentedDayYLabels(Arrays.asList("150", "100", "50", "0"));
        binding.chartDayHrv.setSegmentedDayChartPaddingDp(0f, 0f, 0f, 0f);
        binding.chartDayHrv.setSegmentedDayAverageLineEnabled(true);
        binding.chartDayHrv.setSegmentedDayValueUnit(getString(R.string.unit_hrv));
        binding.chartDayHrv.setSegmentedDayModeEnabled(true);
        binding.chartDayHrv.setNoDataStringId(R.string.page_no_data);
        binding.chartDayHrv.setOnSegmentedDaySelectionListener(new ColorsGraphLineChart.SegmentedDaySelectionListener() {
            @Override
            public void onSelected(int segmentIndex, int pointIndex, String segmentLabel) {
                if (viewModel != null) {
                    viewModel.setPage(segmentIndex);
                }
            }

            @Override
            public void onSelectionCleared() {
                if (viewModel != null) {
                    viewModel.dismissNotice();
                }
            }

        });
        // Copies the chart's suggested segmented-day height onto the container, and
        // setLayoutParams applies the changed height.
        ViewGroup.LayoutParams params = binding.flHrvChart.getLayoutParams();
        params.height = binding.chartDayHrv.getSuggestedSegmentedDayChartHeightPx();
        binding.flHrvChart.setLayoutParams(params);
    }

    /**
     * Missing values become 0 entries, so every sample keeps its slot. The sample interval and the
     * summary's formatTime give the chart the time for each slot.
     */
    private void updateChart(@NonNull HrvDaySummary summary) {
        List<ColorsLineShaderEntry> dayValues = new ArrayList<>();
        for (Float value : summary.getValues()) {
            dayValues.add(new ColorsLineShaderEntry(value == null ? 0f : value));
        }
        binding.chartDayHrv.setSegmentedDaySampleIntervalMinutes(summary.getIntervalMinutes());
        binding.chartDayHrv.setSegmentedDayTimeFormatter(summary::formatTime);
        binding.chartDayHrv.setData(dayValues, Boolean.TRUE);
    }

    /**
     * Hides the line when today's rounded average is 0 or less; an average of 0.4 rounds to 0 and
     * hides it. Otherwise the comparison picks the text: higher and lower include the difference,
     * equal shows only the two averages, and any other value shows today's average alone.
     */
    private void updateComparison(@NonNull HrvDaySummary summary) {
        int todayAverage = Math.round(summary.getAverage());
        if (todayAverage <= 0) {
            binding.tvHrvComparison.setVisibility(View.GONE);
            return;
        }
        int trendAverage = Math.round(summary.getTrendAverage());
        binding.tvHrvComparison.setVisibility(View.VISIBLE);
        switch (summary.getComparison()) {
            case HIGHER:
                binding.tvHrvComparison.setText(getString(R.string.hrv_average_higher, todayAverage, summary.getDifference(), trendAverage));
                break;
            case LOWER:
                binding.tvHrvComparison.setText(getString(R.string.hrv_average_lower, todayAverage, summary.getDifference(), trendAverage));
                break;
            case EQUAL:
                binding.tvHrvComparison.setText(getString(R.string.hrv_average_equal, todayAverage, trendAverage));
                break;
            default:
                binding.tvHrvComparison.setText(getString(R.string.hrv_average_today, todayAverage));
                break;
        }
    }

    /**
     * The baseline is the rounded trend average, kept only from 1 to 1499 and otherwise null. The
     * baseline row shows only when there is chart data and a baseline. The trend chart always
     * receives the data together with the baseline, even when it is null, and the average label is
     * set from the value at index 6 of the chart values. A later day selection replaces that label
     * through onDaySelected.
     */
    private void updateBaseline(@NonNull HrvDaySummary summary) {
        BaselineChartData chartData = buildChartData(summary);
        int sevenDayAverage = Math.round(summary.getTrendAverage());
        Integer baseline = sevenDayAverage > 0 && sevenDayAverage < 1500 ? sevenDayAverage : null;
        boolean visible = chartData.hasData() && baseline != null;
        binding.llHrvBaseline.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            binding.tvHrvBaseline.setText(String.valueOf(baseline));
        }
        binding.hrvAverageTrend.setDataWithValue(chartData, baseline);
        updateAverage(chartData.getValues().get(6));
    }

    /**
     * Only a COMMAND_NOT_SENT start result is acted on: it is logged and shown as a toast, and any
     * other effect passes silently.
     */
    private void onMeasureEffect(@Nullable final ManualMeasureEvent event) {
        if (event == null) {
            return;
        }
        if (event.getStartResult() == ManualMeasureStartResult.COMMAND_NOT_SENT) {
            AppLogger.error("HRV measurement start failed: " + event.getStartResult());
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
        }
    }

    /**
     * The results stream is app-wide, so only failed HRV results from the health statistics source
     * pass this filter. Of those, only the not-worn and device-reported failure reasons reach the
     * helper, and the helper decides whether the dialog appears.
     */
    private void onManualMeasureResult(@Nullable final ManualMeasureResult result) {
        if (result == null || result.getSource() != ManualMeasureResult.Source.HEALTH_STATISTICS
                || result.getType() != ManualMeasureType.HRV
            || result.getStatus() != ManualMeasureResult.Status.FAILED) {
            return;
        }
        if (result.getFailureReason() == ManualMeasureResult.FailureReason.NOT_WORN
                || result.getFailureReason() == ManualMeasureResult.FailureReason.DEVICE_REPORTED_FF) {
            MeasureFailureDialogHelper.showFailureDialogIfNeeded(this);
        }
    }

    /**
     * Called by the trend chart when a day is picked; that day's value replaces the average label.
     */
    private void onDaySelected(int pointIndex, @Nullable Integer value) {
        updateAverage(value);
    }

    /**
     * Uses the same 1 to 1499 window as the chart points; null or out-of-range values show the
     * blank placeholder.
     */
    private void updateAverage(@Nullable Integer value) {
        binding.tvHrvAverage.setText(value != null && value > 0 && value < 1500 ? String.valueOf(value) : getString(R.string.data_blank));
    }

    /**
     * Removes the old rows first, so each call rebuilds the list. A null or empty list shows the
     * empty view instead, and in both cases the section stays visible. Row 0 gets the new badge,
     * and every row except the last gets a 12 dp bottom margin converted with screen density; at
     * density 3 that is 36 px.
     */
    private void updateMeasureList(@Nullable final List<SingleReading> readings) {
        binding.llHrvMeasureList.removeAllViews();
        if (readings == null || readings.isEmpty()) {
            binding.llHrvSingleSection.setVisibility(View.VISIBLE);
            binding.llHrvMeasureEmpty.getRoot().setVisibility(View.VISIBLE);
            binding.llHrvMeasureList.setVisibility(View.GONE);
            return;
        }

        binding.llHrvSingleSection.setVisibility(View.VISIBLE);
        binding.llHrvMeasureEmpty.getRoot().setVisibility(View.GONE);
        binding.llHrvMeasureList.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        int itemBottomMargin = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < readings.size(); i++) {
            SingleReading read = readings.get(i);
            // Inflating with the parent but without attaching gives the row layout params from the
            // list container, which the cast to MarginLayoutParams below depends on.
            ItemHrvDayMeasureRecordBinding itemBinding = ItemHrvDayMeasureRecordBinding.inflate(inflater, binding.llHrvMeasureList, false);
            itemBinding.tvHrvMeasureValue.setText(String.valueOf(read.getValue()));
            itemBinding.tvHrvNew.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            itemBinding.tvHrvMeasureTime.setText(TimeFormatter.formatDate(requireContext(), read.getTime()));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemBinding.getRoot().getLayoutParams();
            params.bottomMargin = i < readings.size() - 1 ? itemBottomMargin : 0;
            itemBinding.getRoot().setLayoutParams(params);
            binding.llHrvMeasureList.addView(itemBinding.getRoot());
        }
    }

    /**
     * Puts every value text back to the placeholder, hides the comparison and baseline rows, and
     * empties both charts. It also forgets lastSummary, so the next summary redraws the day chart.
     */
    private void clearValues() {
        setValueText(binding.tvHrvCurrent, 0);
        setValueText(binding.tvHrvMax, 0);
        setValueText(binding.tvHrvMin, 0);
        setValueText(binding.tvHrvAverage, 0);
        binding.tvHrvComparison.setVisibility(View.GONE);
        binding.llHrvBaseline.setVisibility(View.GONE);
        binding.hrvAverageTrend.setDataWithValue(new BaselineChartData(new ArrayList<>(), getDate()), null);
        binding.chartDayHrv.setData(new ArrayList<>(), Boolean.TRUE);
        lastSummary = null;
    }

    /**
     * measuring counts only while a device is connected. sdkBusy is true when the state allows
     * starting and the HRV quiet window has no time left.
     */
    private void updateMeasureButton(@NonNull HrvUiState state) {
        boolean hasDevice = state.getDeviceStatus() != null && state.getDeviceStatus().isConnected();
        boolean measuring = hasDevice && state.isMeasuring();
        boolean sdkBusy = state.canStartMeasurement()
                && ManualMeasureController.getInstance().getQuietWindowRemaining(ManualMeasureType.HRV) == 0L;

        binding.btnHrvMeasure.setVisibility(View.VISIBLE);
        // Disabled only when a device is connected, nothing is measuring and sdkBusy is false.
        // With no device the button stays enabled, so a tap reaches the not-connected toast in
        // onMeasureClick.
        binding.btnHrvMeasure.setEnabled(!(hasDevice && !measuring && !sdkBusy));
        binding.icClose.setVisibility(measuring ? View.VISIBLE : View.GONE);
        binding.tvHrvMeasure.setText(measuring ? R.string.hrv_tap_measure_end_btn_title : R.string.day_measure_text);

        // The label colour and the icon tint follow the same condition: full colour with no filter
        // when sdkBusy or measuring, grey otherwise.
        int measureColor = ContextCompat.getColor(requireContext(),
                sdkBusy || measuring ? R.color.function_hr : R.color.text_secondary_83);
        binding.tvHrvMeasure.setTextColor(measureColor);
        if (sdkBusy || measuring) {
            binding.ivHrvMeasure.clearColorFilter();
        } else {
            // Flat grey tint that keeps the icon's alpha
            ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                    0f, 0f, 0f, 0f, 128f,
                    0f, 0f, 0f, 0f, 128f,
                    0f, 0f, 0f, 0f, 128f,
                    0f, 0f, 0f, 1f, 0f
            });
            binding.ivHrvMeasure.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }

        // The pulse follows the measuring flag on every state, and startMeasureAnimation ignores
        // repeat calls.
        if (measuring) {
            startMeasureAnimation();
        } else {
            stopMeasureAnimation();
        }
    }

    /**
     * The summary card needs four things: a summary, loading finished, no error and a positive
     * trend average. The readings list, current value and button update on every state. Summary
     * fields are filled only when there is a summary. With no summary and loading finished, the
     * screen is cleared; while still loading, what is shown is kept.
     */
    private void onStateChanged(@Nullable HrvUiState state) {
        if (state == null) {
            return;
        }
        HrvDaySummary summary = state.getSummary();
        boolean showSummaryCard = summary != null && !state.isLoading() && state.getError() == null
            && summary.getTrendAverage() > 0F;
        binding.averageCardTitle.setVisibility(showSummaryCard ? View.VISIBLE : View.GONE);
        binding.averageCard.setVisibility(showSummaryCard ? View.VISIBLE : View.GONE);

        List<SingleReading> sessions = summary == null ? new ArrayList<>() : summary.getTopSessions();
        updateMeasureList(sessions);

        setValueText(binding.tvHrvCurrent, state.getCurrentValue());
        Date measureTime = state.getCurrentMeasureTime();
        // Appends the measure time as HH:mm after a space, for example " 08:05"; it appends
        // nothing when there is no time.
        binding.tvHrvCurrentLabel.setText(getString(R.string.hrv_current) + (measureTime == null ? "" : " "
                + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(measureTime)));
        if (summary != null) {
            setValueText(binding.tvHrvMax, Math.round(summary.getMaxValue()));
            setValueText(binding.tvHrvMin, Math.round(summary.getMinValue()));
            updateComparison(summary);
            updateBaseline(summary);
            // Reference comparison, so the chart is not redrawn when only other state fields
            // change.
            if (summary != lastSummary) {
                updateChart(summary);
                lastSummary = summary;
            }
        } else if (!state.isLoading()) {
            clearValues();
        }
        updateMeasureButton(state);
    }

    /**
     * Stores the date under extra_date, the key getDate reads back.
     */
    public void setArguments(Date date) {
        Bundle arg = new Bundle();
        arg.putSerializable("extra_date", date);
        setArguments(arg);
    }

    @Override
    protected void initBinding() {
        // The chart is configured before any data can reach it through loadData. The records
        // header opens the full records screen.
        setupChart();
        binding.hrvAverageTrend.setOnDaySelectedListener(this::onDaySelected);
        binding.btnHrvMeasure.setOnClickListener(this::onMeasureClick);
        binding.llHrvMeasureHeader.setOnClickListener(this::onRecordsClick);
    }

    @Override
    protected void loadData() {
        // Observers use the view lifecycle owner, so LiveData drops them when the view is
        // destroyed and a recreated view does not add duplicates. loadDay runs after all three
        // observers are attached.
        viewModel = new ViewModelProvider(this, HrvViewModelFactories.dayViewModelFactory()).get(HrvDayViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::onStateChanged);
        viewModel.getEffects().observe(getViewLifecycleOwner(), this::onMeasureEffect);
        RingApplication.eventViewModel.manualMeasureResults.observe(getViewLifecycleOwner(),
            this::onManualMeasureResult);
        viewModel.loadDay(getDate());
    }

    /**
     * Stops the pulse and drops lastSummary before the view goes, so a recreated view redraws its
     * chart.
     */
    @Override
    public void onDestroyView() {
        stopMeasureAnimation();
        lastSummary = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Re-syncs the measure state on each return to the screen; before loadData has run there
        // is no view model to sync.
        super.onResume();
        if (viewModel != null) {
            viewModel.syncMeasureState();
        }
    }

    /**
     * Without a view model or a connected device, the tap only shows the toast. While measuring,
     * it goes straight to startManualMeasure. Otherwise the wear help dialog is tried first:
     * startManualMeasure runs at once only when showWearHelpDialog returns false, and when it
     * returns true the method is passed to that helper as its callback.
     */
    private void onMeasureClick(View view) {
        if (viewModel != null) {
            viewModel.syncMeasureState();
        }
        HrvUiState currentState = viewModel == null ? null : viewModel.getState().getValue();
        if (currentState == null || currentState.getDeviceStatus() == null || !currentState.getDeviceStatus().isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        if (currentState.isMeasuring() || !WearHelpDialogs.showWearHelpDialog(this, this::startManualMeasure)) {
            startManualMeasure();
        }
    }

    private void onRecordsClick(View view) {
        startActivity(com.dravelio.ring.health.hrv.ui.legacy.HrvMeasureRecordsActivity.getCallingIntent(requireContext()));
    }

}
