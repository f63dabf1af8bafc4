/*
 * Shows one day of blood-oxygen data: a segmented line chart of the day's readings, current, max
 * and min values with a status badge, a list of single measurement records, and a button for a
 * manual measurement. loadData builds a BloodOxygenDayViewModel scoped to this fragment, observes
 * its state and effect streams, and selects this page's date. renderState redraws the record list,
 * the button and its pulse animation on every state emission, while the bindState overrides fill
 * the stats and chart. selectedIndex and measuring are shared between the chart selection
 * listener, updateVisibility and bindState. Button taps sync the measurement state before they
 * read it.
 */
package com.dravelio.ring.health.bloodoxygen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.display.TimeFormatter;
import app.bloodoxygen3.BloodOxygenState;
import app.util.DensityUtils;
import app.text.Vibrations;
import app.bloodoxygen.BloodOxygenViewModelFactories;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;
import com.dravelio.ring.databinding.ItemBloodOxygenDayMeasureRecordBinding;
import com.dravelio.ring.health.MeasureFailureDialogHelper;
import com.dravelio.ring.health.WearHelpDialogs;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementStartResult;
import com.dravelio.ring.health.bloodoxygen.ui.BloodOxygenUiEffect;
import com.dravelio.ring.health.bloodoxygen.ui.day.BloodOxygenDayUiState;
import com.dravelio.ring.health.bloodoxygen.ui.day.BloodOxygenDayViewModel;
import com.dravelio.ring.user.strava.dialog.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class BloodOxygenDayChartFragment extends BaseBloodOxygenChartFragment {
    /**
     * Held so that a second start can be refused while a pulse runs and so that stopPulseAnimation
     * can cancel it; null when no pulse has been started or after a stop.
     */
    private AnimatorSet animatorSet;
    private BloodOxygenDayViewModel dayViewModel;
    /**
     * Segment index picked on the chart, or -1 for no selection; the chart listener sets it and
     * updateVisibility can reset it.
     */
    private int selectedIndex = -1;
    /**
     * Copy of the state's isNotMeasuring flag from the previous render, so updateVisibility can
     * spot the moment it turns true; bindState also reads it.
     */
    private boolean measuring;

    @Override
    protected void initBinding() {
        super.initBinding();
        configureChart();
        binding.btnBoDayMeasure.setOnClickListener(this::onMeasureClick);
        binding.llBoDayMeasureHeader.setOnClickListener(this::onRecordsClick);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The factory is passed with this fragment as owner, so each day page gets its own view
        // model.
        dayViewModel = new ViewModelProvider(this, BloodOxygenViewModelFactories.dayViewModelFactory())
                .get(BloodOxygenDayViewModel.class);
        // Observers are tied to the view lifecycle, so no rendering happens after the view is
        // destroyed.
        dayViewModel.getState().observe(getViewLifecycleOwner(), this::renderState);
        dayViewModel.getEffects().observe(getViewLifecycleOwner(), this::handleEffect);
        // Selecting the date is what starts loading for this page; it comes after observers are
        // attached.
        dayViewModel.selectDate(getDate());
    }

    @Override
    public void onDestroyView() {
        // The animation is stopped while binding is still present, so the icon scale can be reset.
        stopPulseAnimation();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // dayViewModel stays null until loadData has run.
        if (dayViewModel != null) {
            // Brings the measurement state up to date when the page becomes visible again.
            dayViewModel.syncMeasurementState();
        }
    }

    @Override
    protected BloodOxygenData.Period getPeriod() {
        return BloodOxygenData.Period.DAY;
    }

    @Override
    protected boolean isDayMode() {
        return true;
    }

    @Override
    protected void showDateText() {
    }

    @Override
    protected int getCalendarOffsetField() {
        return 12;
    }

    private void configureChart() {
        binding.chartDayBloodOxygen.getXAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDayBloodOxygen.getYAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDayBloodOxygen.getYAxis().setGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartDayBloodOxygen.setShowCircle(false);
        binding.chartDayBloodOxygen.setLineStrokeWidth(2.0f);
        binding.chartDayBloodOxygen.setShowShader(false);
        binding.chartDayBloodOxygen.setLineColor(R.color.blood_oxygen_day_accent);
        // The 85 to 100 range matches the four Y labels below, so readings under 85 fall below the
        // lowest label.
        binding.chartDayBloodOxygen.setMinValue(85f);
        binding.chartDayBloodOxygen.setMaxValue(100f);
        binding.chartDayBloodOxygen.setSegmentedDayYLabels(Arrays.asList("100%", "95%", "90%", "85%"));
        binding.chartDayBloodOxygen.setSegmentedDayYAxisWidthDp(34f);
        binding.chartDayBloodOxygen.setSegmentedDayChartPaddingDp(0f, 0f, 0f, 0f);
        binding.chartDayBloodOxygen.setSegmentedDaySampleIntervalMinutes(30);
        binding.chartDayBloodOxygen.setSegmentedDayAverageLineEnabled(true);
        binding.chartDayBloodOxygen.setSegmentedDayValueUnit(getString(R.string.percent_unit));
        binding.chartDayBloodOxygen.setSegmentedDayModeEnabled(true);
        binding.chartDayBloodOxygen.setNoDataStringId(R.string.page_no_data);
        // Chart selection is mirrored into selectedIndex before the base class reacts, so
        // updateVisibility later knows whether a selection must be cleared.
        binding.chartDayBloodOxygen.setOnSegmentedDaySelectionListener(new ColorsGraphLineChart.SegmentedDaySelectionListener() {
            @Override
            public void onSelected(int segmentIndex, int slotIndex, String label) {
                selectedIndex = segmentIndex;
                onDayHighlighted(segmentIndex);
            }

            @Override
            public void onSelectionCleared() {
                selectedIndex = -1;
                clearSelection();
            }
        });

        // The container takes the chart's suggested height up front; updateVisibility may later
        // shrink it while a measurement runs.
        ViewGroup.LayoutParams layoutParams = binding.flBoDayChart.getLayoutParams();
        layoutParams.height = binding.chartDayBloodOxygen.getSuggestedSegmentedDayChartHeightPx();
        binding.flBoDayChart.setLayoutParams(layoutParams);
    }

    private void onMeasureClick(View view) {
        // Syncing first means the state read below reflects the latest measurement status rather
        // than a stale emission.
        if (dayViewModel != null) {
            dayViewModel.syncMeasurementState();
        }
        BloodOxygenDayUiState state = dayViewModel == null ? null : dayViewModel.getState().getValue();
        // A missing state, missing measurement or disabled measurement shows the send-failure
        // toast and stops here.
        if (state == null || state.getMeasurement() == null || !state.getMeasurement().isEnabled()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        // A running measurement skips the wear-help dialog; otherwise startMeasurement runs at
        // once only when showWearHelpDialog returns false, and when it returns true starting is
        // left to the callback passed to it.
        if (state.isSingleMeasurementInProgress() || !WearHelpDialogs.showWearHelpDialog(this, this::startMeasurement)) {
            startMeasurement();
        }
    }

    private void onRecordsClick(View view) {
        startActivity(BloodOxygenRecordsActivity.getCallingIntent(requireContext()));
    }

    private void handleEffect(BloodOxygenUiEffect effect) {
        if (effect == null) {
            return;
        }
        // Only a COMMAND_NOT_SENT start result gives feedback; every other start result is ignored
        // here.
        if (effect.getType() == BloodOxygenUiEffect.Type.MEASUREMENT_START_RESULT) {
            if (effect.getStartResult() == BloodOxygenMeasurementStartResult.COMMAND_NOT_SENT) {
                Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            }
            return;
        }
        if (effect.getType() == BloodOxygenUiEffect.Type.SHOW_WEAR_FAILURE) {
            MeasureFailureDialogHelper.showFailureDialogIfNeeded(this);
            return;
        }
        // Any other effect is only logged, and only when it carries an error.
        if (effect.getError() != null) {
            AppLogger.logError("Blood oxygen day load failed", effect.getError());
        }
    }

    private void renderState(BloodOxygenDayUiState state) {
        if (state == null) {
            return;
        }
        // Records are rendered before the measurement checks, so the list updates even when
        // measurement is absent or disabled.
        renderMeasureList(state.getRecords());

        BloodOxygenState measurement = state.getMeasurement();
        boolean enabled = measurement != null && measurement.isEnabled();
        updateVisibility(state);
        binding.btnBoDayMeasure.setVisibility(View.VISIBLE);

        boolean inProgress = enabled && state.isSingleMeasurementInProgress();
        // quietBlocked needs an active measurement today and a quiet window of exactly 0 remaining
        // for the blood-oxygen type.
        boolean quietBlocked = state.hasActiveMeasurementToday()
                && ManualMeasureController.getInstance().getQuietWindowRemaining(ManualMeasureType.BLOOD_OXYGEN) == 0L;
        binding.btnBoDayMeasure.setEnabled(enabled || inProgress || quietBlocked);
        binding.icClose.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        binding.tvBoDayMeasure.setText(inProgress ? R.string.heart_rate_tap_to_end_heart_rate : R.string.day_measure_text);

        // Accent text and an unfiltered icon mark the button as active when a measurement runs or
        // quietBlocked holds; otherwise the ColorMatrix below flattens the icon's colour channels
        // to one fixed value while keeping its alpha.
        int textColor = quietBlocked || inProgress
                ? ContextCompat.getColor(requireContext(), R.color.blood_oxygen_day_accent)
                : ContextCompat.getColor(requireContext(), R.color.text_secondary_83);
        binding.tvBoDayMeasure.setTextColor(textColor);
        if (quietBlocked || inProgress) {
            binding.ivBoDayMeasure.clearColorFilter();
        } else {
            binding.ivBoDayMeasure.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    0, 0, 0, 0, 128,
                    0, 0, 0, 0, 128,
                    0, 0, 0, 0, 128,
                    0, 0, 0, 1, 0
            })));
        }

        // Called on every render; startPulseAnimation refuses to start a second set while one is
        // running.
        if (inProgress) {
            startPulseAnimation();
        } else {
            stopPulseAnimation();
        }
    }

    private void renderMeasureList(List<BloodOxygenData.Measurement> records) {
        // The list is rebuilt from scratch on each render, so old rows never pile up.
        binding.llBoDayMeasureList.removeAllViews();
        boolean empty = records == null || records.isEmpty();
        binding.llBoDaySingleSection.setVisibility(View.VISIBLE);
        binding.llBoDayMeasureEmpty.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.llBoDayMeasureList.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // The 12dp gap is converted with screen density, for example 12 times 2.0 gives 24px.
        int spacing = Math.round(12f * getResources().getDisplayMetrics().density);
        for (int i = 0; i < records.size(); i++) {
            BloodOxygenData.Measurement record = records.get(i);
            // Inflating with the list as parent but without attaching gives the root
            // MarginLayoutParams, which the cast below relies on.
            ItemBloodOxygenDayMeasureRecordBinding itemBinding = ItemBloodOxygenDayMeasureRecordBinding.inflate(
                    inflater,
                    binding.llBoDayMeasureList,
                    false
            );
            itemBinding.tvBloodOxygenMeasureValue.setText(String.valueOf(record.getValue()));
            // Only the first record, index 0, shows the new tag.
            itemBinding.tvBloodOxygenNew.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            itemBinding.tvBloodOxygenMeasureTime.setText(
                    TimeFormatter.formatDate(requireContext(), record.getTime())
            );
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) itemBinding.getRoot().getLayoutParams();
            // Every row except the last gets the gap below it; with three records the margins are
            // 12dp, 12dp and 0.
            layoutParams.bottomMargin = i < records.size() - 1 ? spacing : 0;
            itemBinding.getRoot().setLayoutParams(layoutParams);
            binding.llBoDayMeasureList.addView(itemBinding.getRoot());
        }
    }

    private void updateVisibility(BloodOxygenDayUiState state) {
        boolean waitingSingleMeasure = state.isNotMeasuring();
        // Selection is cleared only on the switch into the waiting state, and only when a segment
        // is selected, not on every render in that state.
        if (waitingSingleMeasure && !measuring && selectedIndex >= 0) {
            selectedIndex = -1;
            clearSelection();
        }
        measuring = waitingSingleMeasure;
        binding.chartDayBloodOxygen.setVisibility(waitingSingleMeasure ? View.GONE : View.VISIBLE);
        binding.llBoDaySingleProgress.setVisibility(waitingSingleMeasure ? View.VISIBLE : View.GONE);
        binding.llBoDayExtremes.setVisibility(waitingSingleMeasure ? View.GONE : View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = binding.flBoDayChart.getLayoutParams();
        // While waiting the chart area collapses to 24dp, otherwise it returns to the chart's
        // suggested height.
        int targetHeight = waitingSingleMeasure
                ? DensityUtils.dpToPx(requireContext(), 24f)
                : binding.chartDayBloodOxygen.getSuggestedSegmentedDayChartHeightPx();
        // Layout params are reapplied only when the height changes, which avoids a layout request
        // on every render.
        if (layoutParams.height != targetHeight) {
            layoutParams.height = targetHeight;
            binding.flBoDayChart.setLayoutParams(layoutParams);
        }
    }

    private void renderStatus(int value) {
        // NONE hides the status row; every other status sets icon, text and colour, and anything
        // not NORMAL or LOW is shown as too low.
        BloodOxygenDayUiState.ValueStatus status = BloodOxygenDayUiState.statusFor(value);
        if (status == BloodOxygenDayUiState.ValueStatus.NONE) {
            binding.llBoDayStatus.setVisibility(View.GONE);
            return;
        }
        binding.llBoDayStatus.setVisibility(View.VISIBLE);
        int icon;
        int text;
        int color;
        if (status == BloodOxygenDayUiState.ValueStatus.NORMAL) {
            icon = R.drawable.ic_normal;
            text = R.string.blood_oxygen_day_normal;
            color = R.color.blood_oxygen_day_accent;
        } else if (status == BloodOxygenDayUiState.ValueStatus.LOW) {
            icon = R.drawable.ic_low;
            text = R.string.blood_oxygen_day_low;
            color = R.color.blood_oxygen_day_low;
        } else {
            icon = R.drawable.ic_to_low;
            text = R.string.blood_oxygen_day_too_low;
            color = R.color.blood_oxygen_day_alert;
        }
        int resolvedColor = ContextCompat.getColor(requireContext(), color);
        binding.ivBoDayStatus.clearColorFilter();
        binding.ivBoDayStatus.setImageResource(icon);
        binding.tvBoDayStatus.setText(text);
        binding.tvBoDayStatus.setTextColor(resolvedColor);
    }

    private void setStatText(TextView valueView, View unitView, int value) {
        // Zero or negative values show the blank placeholder and hide the unit; for example 0
        // shows the blank text with no percent sign.
        valueView.setText(value > 0 ? String.valueOf(value) : getString(R.string.data_blank));
        unitView.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
    }

    private void startPulseAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        // Both axes shrink from 1 to 0.75 over 300ms and reverse without end, so one full pulse
        // lasts 600ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.ivBoDayMeasure, View.SCALE_X, 1f, 0.75f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.ivBoDayMeasure, View.SCALE_Y, 1f, 0.75f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setDuration(300L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    private void stopPulseAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // Cancelling leaves the icon at whatever scale it had reached, so the scale is reset by
        // hand when binding exists.
        if (binding != null) {
            binding.ivBoDayMeasure.setScaleX(1f);
            binding.ivBoDayMeasure.setScaleY(1f);
        }
    }

    private void startMeasurement() {
        if (dayViewModel == null) {
            return;
        }
        // Synced again because the wear-help dialog callback may run some time after the tap.
        dayViewModel.syncMeasurementState();
        BloodOxygenDayUiState state = dayViewModel.getState().getValue();
        if (state == null || state.getMeasurement() == null || !state.getMeasurement().isEnabled()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        // Captured before the call because the call can change the in-progress state; a tap during
        // a running measurement still calls startMeasurement but never vibrates.
        boolean starting = !state.isSingleMeasurementInProgress();
        BloodOxygenMeasurementStartResult result = dayViewModel.startMeasurement();
        if (starting && result == BloodOxygenMeasurementStartResult.STARTED) {
            Vibrations.getInstance().vibrateShort(requireContext());
        }
    }

    @Override
    protected void bindState(app.health.model.BloodOxygenState state) {
        int value = state.getValue();
        Date timestamp = state.getTimestamp();
        // Without a selected point the current reading comes from the daily stats.
        if ((measuring || state.getIndex() < 0) && state.getStats() != null) {
            value = state.getStats().getValue();
            timestamp = state.getStats().getTime();
        }
        // The progress bar always uses the stats value, even when a selected point drives the
        // current value.
        BloodOxygenData.Reading thermometerReading = state.getStats();
        binding.boDayValueProgress.setValue(thermometerReading == null ? null : thermometerReading.getValue());
        setStatText(binding.tvBoDayCurrent, binding.tvBoDayCurrentUnit, value);
        setStatText(binding.tvBoDayMax, binding.tvBoDayMaxUnit, state.getPrimaryValue());
        setStatText(binding.tvBoDayMin, binding.tvBoDayMinUnit, state.getSecondaryValue());
        // The current label gets the formatted time appended only when a timestamp exists.
        binding.tvBoDayCurrentLabel.setText(timestamp == null
                ? getString(R.string.blood_oxygen_day_current)
                : getString(R.string.blood_oxygen_day_current)
                + " "
                + TimeFormatter.formatDate(requireContext(), timestamp));
        renderStatus(value);
    }

    @Override
    protected void bindSubclassState(app.health.model.BloodOxygenState state) {
        List<ColorsLineShaderEntry> entries = new ArrayList<>();
        BloodOxygenData.PeriodSummary summary = state.getData();
        // Only the first DailyStats of the summary feeds the chart; with no summary or no values
        // an empty list is set.
        if (summary != null && !summary.getValues().isEmpty()) {
            BloodOxygenData.DailyStats dayStats = summary.getValues().get(0);
            for (Integer reading : dayStats.getReadings()) {
                // Null readings become 0f so each slot keeps its place in the series.
                entries.add(new ColorsLineShaderEntry(reading == null ? 0f : reading));
            }
        }
        binding.chartDayBloodOxygen.setData(entries, true);
    }
}
