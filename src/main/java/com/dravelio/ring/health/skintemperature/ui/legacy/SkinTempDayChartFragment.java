/*
 * Shows one day of skin temperature readings: a segmented day chart, a summary of the average,
 * highest and lowest values with a classification, a list of the day's individual readings, and a
 * measure button that starts a measurement on the connected band. fetchChartData creates and
 * observes the view model. Each state it emits goes through onStateChanged, which refreshes the
 * summary, records and button, and rebuilds the chart only when the statistics object changes.
 * Tapping a chart point replaces the summary with that point's value until the selection is
 * cleared. Measuring runs through onMeasureClicked, an optional wear-help dialog and startMeasure,
 * and both entry points check the band connection first.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.display.TimeFormatter;
import app.skintemp.SkinTempState;
import app.skintemp.SkinTempScaleFactory;
import app.skintemp.ui.SkinTempViewModels;
import app.skintemp4.SkinTempUiState;
import app.util.DateUtils;
import app.util.DecimalUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;
import com.dravelio.ring.databinding.FragmentSkinTempChartStatisticsBinding;
import com.dravelio.ring.databinding.ItemSkinTemperatureDayMeasureRecordBinding;
import com.dravelio.ring.health.MeasureFailureDialogHelper;
import com.dravelio.ring.health.WearHelpDialogs;
import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;
import com.dravelio.ring.health.skintemperature.domain.SkinTempMeasurementStartResult;
import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempDayDetails;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempDayViewModel;
import com.dravelio.ring.user.strava.dialog.Toasty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SkinTempDayChartFragment extends BaseSkinTempChartFragment {
    /**
     * Loaded from the chart_day_times resource array each time initBinding runs.
     */
    protected String[] dayTimeLabels;
    /**
     * Created lazily on the first fetchChartData call, so every other method checks it for null
     * before use.
     */
    private SkinTempDayViewModel viewModel;
    /**
     * Non-null only between startPulseAnimation and the next stopPulseAnimation; its running state
     * is what keeps a second pulse from starting.
     */
    private AnimatorSet measureAnimatorSet;
    /**
     * Statistics object last drawn into the chart. onStateChanged compares it by reference to skip
     * rebuilding the chart when the same object is emitted again, and it is cleared with the view
     * so a new view redraws.
     */
    private SkinTempDayDetails lastStatistics;

    /**
     * Turns each value into one chart entry in the same order, so entry indexes match the
     * statistics indexes that showSelectedPoint reads. A null value becomes 0f, which the summary
     * code treats as no reading, and every entry shares the same two-colour shader array.
     */
    @NonNull
    private List buildChartEntries(@NonNull SkinTempDayDetails statistics) {
        List result = new ArrayList<>();
        int[] skinTempLineShader = new int[]{
                ContextCompat.getColor(requireContext(), R.color.function_skin_temperature_line_assist_1_0),
                ContextCompat.getColor(requireContext(), R.color.function_skin_temperature_line_assist_1_1)
        };
        for (Float value : statistics.getValues()) {
            result.add(new ColorsLineShaderEntry(
                    R.color.skin_temperature,
                    value == null ? 0f : value.floatValue(),
                    skinTempLineShader
            ));
        }
        return result;
    }

    /**
     * Styles the chart and sets its y range and labels from a scale for the current unit, falling
     * back to Celsius when no state exists yet. onStateChanged calls this only when a new
     * statistics object arrives, so the unit is read only at those moments.
     */
    private void configureChart() {
        binding.chartDaySkinTemp.getXAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDaySkinTemp.getYAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDaySkinTemp.getYAxis().setGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartDaySkinTemp.setShowCircle(false);
        binding.chartDaySkinTemp.setLineStrokeWidth(2f);
        binding.chartDaySkinTemp.setShowShader(false);
        binding.chartDaySkinTemp.setLineColor(R.color.skin_temperature);

        SkinTempUiState currentState = viewModel == null ? null : viewModel.getState().getValue();
        SkinTempUnit unit = currentState == null ? SkinTempUnit.CELSIUS : currentState.getUnit();
        SkinTempScaleFactory.Scale scale = SkinTempScaleFactory.createScale(0f, 0f, unit);
        binding.chartDaySkinTemp.setMinValue(scale.getMin());
        binding.chartDaySkinTemp.setMaxValue(scale.getMax());
        // Copies the scale labels in reverse order before handing them to the y axis, e.g. [a, b,
        // c] becomes [c, b, a].
        List<String> yLabels = new ArrayList<>(scale.getLabels().size());
        for (int i = scale.getLabels().size() - 1; i >= 0; i--) {
            yLabels.add(scale.getLabels().get(i));
        }
        binding.chartDaySkinTemp.setSegmentedDayYLabels(yLabels);
        binding.chartDaySkinTemp.setSegmentedDayYAxisAutoWidthEnabled(true);
        binding.chartDaySkinTemp.setSegmentedDayChartPaddingDp(0f, 0f, 0f, 0f);
        binding.chartDaySkinTemp.setSegmentedDaySampleIntervalMinutes(30);
        binding.chartDaySkinTemp.setSegmentedDayAverageLineEnabled(true);
        binding.chartDaySkinTemp.setSegmentedDayValueUnit(unit.getSymbol());
        binding.chartDaySkinTemp.setSegmentedDayValueDecimalPlaces(1);
        binding.chartDaySkinTemp.setSegmentedDayModeEnabled(true);
        binding.chartDaySkinTemp.setNoDataStringId(R.string.page_no_data);
        // Selection passes only visibleIndex on, and showSelectedPoint uses it as an index into
        // the statistics values; clearing the selection restores the whole-day summary from the
        // latest state.
        binding.chartDaySkinTemp.setOnSegmentedDaySelectionListener(new ColorsGraphLineChart.SegmentedDaySelectionListener() {
            @Override
            public void onSelected(int visibleIndex, int sourceIndex, String label) {
                showSelectedPoint(visibleIndex);
            }

            @Override
            public void onSelectionCleared() {
                if (viewModel != null) {
                    viewModel.clearSelection();
                }
                SkinTempUiState state = viewModel == null
                        ? null
                        : viewModel.getState().getValue();
                if (state != null && state.getStatistics() != null) {
                    updateSummaryViews(state.getStatistics());
                }
            }
        });
        // Runs after all the segmented-day settings above, so the suggested height is read with
        // them in place.
        ViewGroup.LayoutParams chartLayoutParams = binding.flSkinTempChart.getLayoutParams();
        chartLayoutParams.height = binding.chartDaySkinTemp.getSuggestedSegmentedDayChartHeightPx();
        binding.flSkinTempChart.setLayoutParams(chartLayoutParams);
    }

    /**
     * The two checks are independent, so one effect can show the failure dialog and also the
     * send-failure toast; a null effect does nothing.
     */
    private void handleEffect(@Nullable SkinTempDayViewModel.DayEffect effect) {
        if (effect != null && effect.isCleared()) {
            MeasureFailureDialogHelper.showFailureDialogIfNeeded(this);
        }
        if (effect != null && effect.getResult() == SkinTempMeasurementStartResult.COMMAND_NOT_SENT) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
        }
    }

    /**
     * Refreshes state, then reads the latest value; a missing or disconnected reading ends with a
     * send-failure toast. When isEmptyData is true the wear-help dialog is skipped by
     * short-circuit and measuring starts at once. Otherwise measuring starts now only if
     * showWearHelpDialog returns false, and the onMeasurePermitted callback passed to it can start
     * it later.
     */
    private void onMeasureClicked(View view) {
        if (viewModel != null) {
            viewModel.refreshState();
        }
        SkinTempUiState currentState = viewModel == null
                ? null
                : viewModel.getState().getValue();
        if (currentState == null || currentState.getReading() == null || !currentState.getReading().isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        if (currentState.isEmptyData() || !WearHelpDialogs.showWearHelpDialog(this, this::onMeasurePermitted)) {
            startMeasure();
        }
    }

    /**
     * Callback for the wear-help dialog; it goes through startMeasure so the connection is checked
     * again at that later moment.
     */
    private void onMeasurePermitted() {
        startMeasure();
    }

    /**
     * Opens the activity built by getCallingIntent, the same screen that onHeaderClicked opens.
     */
    private void onHistoryClicked(View view) {
        startActivity(com.dravelio.ring.health.skintemperature.SkinTempMeasureRecordsActivity.getCallingIntent(requireContext()));
    }

    private void onHeaderClicked(View view) {
        startActivity(com.dravelio.ring.health.skintemperature.SkinTempMeasureRecordsActivity.getCallingIntent(requireContext()));
    }

    /**
     * Rebuilds the record list from scratch on each call by removing the old rows first. The
     * section stays visible in both branches, and a null or empty list shows the empty view
     * instead of rows.
     */
    private void updateMeasureRecords(@Nullable List<SkinTempDayDetails.Sample> items, @NonNull String unitLabel) {
        binding.llSkinTempMeasureList.removeAllViews();
        if (items == null || items.isEmpty()) {
            binding.llSkinTempSingleSection.setVisibility(View.VISIBLE);
            binding.llSkinTempMeasureEmpty.getRoot().setVisibility(View.VISIBLE);
            binding.llSkinTempMeasureList.setVisibility(View.GONE);
            return;
        }

        binding.llSkinTempSingleSection.setVisibility(View.VISIBLE);
        binding.llSkinTempMeasureEmpty.getRoot().setVisibility(View.GONE);
        binding.llSkinTempMeasureList.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        int count = items.size();
        for (int i = 0; i < count; i++) {
            SkinTempDayDetails.Sample sample = items.get(i);
            ItemSkinTemperatureDayMeasureRecordBinding recordBinding =
                    ItemSkinTemperatureDayMeasureRecordBinding.inflate(
                            inflater,
                            binding.llSkinTempMeasureList,
                            false
                    );
            recordBinding.tvSkinTempRecordValue.setText(DecimalUtils.formatOneDecimal(sample.getValue()));
            recordBinding.tvSkinTempRecordUnit.setText(unitLabel);
            // Only the first row, in the order given, gets the new marker.
            recordBinding.tvSkinTempRecordNew.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            recordBinding.tvSkinTempRecordTime.setText(TimeFormatter.formatDate(requireContext(), sample.getDate()));

            // Inflating against the list with attachToRoot false gives the row layout params from
            // that parent, which this cast relies on. Rows are spaced 12dp apart and the last has
            // no margin: at density 2.75 that is Math.round(33.0) = 33 px.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recordBinding.getRoot().getLayoutParams();
            params.bottomMargin = i < count - 1
                    ? Math.round(12 * getResources().getDisplayMetrics().density)
                    : 0;
            recordBinding.getRoot().setLayoutParams(params);
            binding.llSkinTempMeasureList.addView(recordBinding.getRoot());
        }
    }

    /**
     * Derives three flags. connected means a reading reports a connection, measuring means
     * connected and isEmptyData, and quietActive means the page is today, data is available and no
     * quiet-window time remains for temperature. The button is disabled only when connected but
     * neither measuring nor quietActive; a disconnected band leaves it enabled, so a tap can show
     * the failure toast.
     */
    private void updateMeasureButton(@NonNull SkinTempUiState state) {
        SkinTempState reading = state.getReading();
        boolean currentOnly = reading != null && reading.isConnected();
        binding.btnSkinTempMeasure.setVisibility(View.VISIBLE);
        boolean measuring = currentOnly && state.isEmptyData();
        boolean quietActive = DateUtils.isToday(getDate())
                && state.hasDataAvailable()
                && ManualMeasureController.getInstance().getQuietWindowRemaining(ManualMeasureType.TEMPERATURE) == 0L;
        binding.btnSkinTempMeasure.setEnabled(!(currentOnly && !measuring && !quietActive));
        binding.icClose.setVisibility(measuring ? View.VISIBLE : View.GONE);
        binding.tvSkinTempMeasure.setText(measuring
                ? R.string.heart_rate_tap_to_end_heart_rate
                : R.string.day_measure_text);
        int textColor = ContextCompat.getColor(
                requireContext(),
                (!quietActive && !measuring)
                        ? R.color.text_secondary_83
                        : R.color.skin_temperature
        );
        binding.tvSkinTempMeasure.setTextColor(textColor);
        // The matrix sets the red, green and blue of every pixel to the constant 128 and keeps
        // alpha, so the icon becomes one flat grey in its own shape.
        if (!quietActive && !measuring) {
            // Grey out the measure icon
            binding.ivSkinTempMeasure.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    0, 0, 0, 0, 128,
                    0, 0, 0, 0, 128,
                    0, 0, 0, 0, 128,
                    0, 0, 0, 1, 0
            })));
        } else {
            binding.ivSkinTempMeasure.clearColorFilter();
        }
        // The pulse runs only while measuring, and starting it again while it runs does nothing.
        if (measuring) {
            startPulseAnimation();
        } else {
            stopPulseAnimation();
        }
    }

    /**
     * Shows the value at the chart index in place of the day summary. An out-of-range index,
     * missing statistics or a value of 0 or less leaves the views unchanged and does not touch the
     * view model. Otherwise the label gets that sample's time, the value and classification come
     * from the same index, and the index is stored with setTabIndex.
     */
    private void showSelectedPoint(int index) {
        SkinTempUiState state = viewModel == null ? null : viewModel.getState().getValue();
        SkinTempDayDetails statistics = state == null ? null : state.getStatistics();
        if (statistics == null || index < 0 || index >= statistics.getValues().size()) {
            return;
        }
        float value = statistics.getValues().get(index);
        if (value <= 0.0f) {
            return;
        }

        String label = getString(R.string.skin_temperature_current) + " "
                + TimeFormatter.formatDate(requireContext(), statistics.dateAt(index));
        binding.tvSkinTempCurrentLabel.setText(label);
        bindValue(binding.tvSkinTempCurrent, binding.tvSkinTempCurrentUnit, value, statistics.getLabel());
        showStatus(statistics.classificationAt(index));
        viewModel.setTabIndex(index);
    }

    /**
     * Summary, records and button are refreshed on every state. Chart configuration and data are
     * reset only when the statistics reference differs from lastStatistics, so a re-emitted object
     * keeps the current chart. Null statistics empty the chart and records, blank the summary and
     * reset lastStatistics, so the next statistics are drawn.
     */
    private void onStateChanged(SkinTempUiState state) {
        if (state == null) {
            return;
        }
        SkinTempDayDetails statistics = state.getStatistics();
        if (statistics != null) {
            updateSummaryViews(statistics);
            updateMeasureRecords(statistics.getReadings(), statistics.getLabel());
            if (statistics != lastStatistics) {
                configureChart();
                binding.chartDaySkinTemp.setData(buildChartEntries(statistics), Boolean.TRUE);
                lastStatistics = statistics;
            }
        } else {
            binding.chartDaySkinTemp.setData(new ArrayList<>(), Boolean.TRUE);
            updateMeasureRecords(new ArrayList<>(), "");
            updateSummaryViews(null);
            lastStatistics = null;
        }
        updateMeasureButton(state);
    }

    /**
     * Resets the current value colour on every call; a null classification hides the status row.
     */
    private void showStatus(@Nullable SkinTempClassification classification) {
        binding.tvSkinTempCurrent.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary_1b));
        if (classification == null) {
            binding.llSkinTempStatus.setVisibility(View.GONE);
            return;
        }
        binding.llSkinTempStatus.setVisibility(View.VISIBLE);
        binding.ivSkinTempStatus.setImageResource(getStatusIconRes(classification));
        binding.tvSkinTempStatus.setText(getClassificationLabelRes(classification));
    }

    /**
     * Fills the summary from the whole day, with the current slot showing the average and its
     * label including the start date when there is one. With null statistics all three values are
     * 0, which bindValue shows as blank, and the status row is hidden.
     */
    private void updateSummaryViews(SkinTempDayDetails statistics) {
        Date date = statistics == null ? null : statistics.getStartDate();
        binding.tvSkinTempCurrentLabel.setText(date == null
                ? getString(R.string.skin_temperature_current)
                : getString(R.string.skin_temperature_current) + " " + TimeFormatter.formatDate(requireContext(), date));
        bindValue(binding.tvSkinTempCurrent, binding.tvSkinTempCurrentUnit, statistics == null ? 0f : statistics.getAverage(), statistics == null ? "" : statistics.getLabel());
        bindValue(binding.tvSkinTempMax, binding.tvSkinTempMaxUnit, statistics == null ? 0f : statistics.getMaxValue(), statistics == null ? "" : statistics.getLabel());
        bindValue(binding.tvSkinTempMin, binding.tvSkinTempMinUnit, statistics == null ? 0f : statistics.getMinValue(), statistics == null ? "" : statistics.getLabel());
        showStatus(statistics == null ? null : statistics.getClassification());
    }

    /**
     * Any value of 0 or less, including the 0 used for missing data, shows the blank placeholder
     * and hides the unit view. Otherwise the value is shown with one decimal next to the unit. The
     * unit view must be a TextView for the cast below.
     */
    private void bindValue(@NonNull TextView valueView, @NonNull View unitView, float value, @NonNull String unit) {
        if (value <= 0f) {
            valueView.setText(R.string.data_blank);
            unitView.setVisibility(View.GONE);
            return;
        }
        valueView.setText(DecimalUtils.formatOneDecimal(value));
        unitView.setVisibility(View.VISIBLE);
        ((TextView) unitView).setText(unit);
    }

    /**
     * Returns early while a set is running, so repeated state updates during a measurement don't
     * stack animators.
     */
    private void startPulseAnimation() {
        if (measureAnimatorSet != null && measureAnimatorSet.isRunning()) {
            return;
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.ivSkinTempMeasure, View.SCALE_X, 1f, 0.75f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.ivSkinTempMeasure, View.SCALE_Y, 1f, 0.75f);

        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            // Each 300 ms run reverses without end, so the icon goes from 1 to 0.75 and back every
            // 600 ms.
            animator.setDuration(300);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
        }

        measureAnimatorSet = new AnimatorSet();
        measureAnimatorSet.playTogether(scaleX, scaleY);
        measureAnimatorSet.start();
    }

    /**
     * Cancelling leaves the icon at whatever scale it had reached, so the scale is reset to 1
     * here. The binding check lets this run when the view may already be gone.
     */
    private void stopPulseAnimation() {
        if (measureAnimatorSet != null) {
            measureAnimatorSet.cancel();
        }
        measureAnimatorSet = null;
        if (binding != null) {
            binding.ivSkinTempMeasure.setScaleX(1f);
            binding.ivSkinTempMeasure.setScaleY(1f);
        }
    }

    /**
     * Also reached later from the wear-help dialog, so it refreshes state and checks the
     * connection again before asking the view model to start.
     */
    private void startMeasure() {
        if (viewModel == null) {
            return;
        }
        // Query the current band state before starting.
        viewModel.refreshState();
        SkinTempUiState state = viewModel.getState().getValue();
        if (state == null || state.getReading() == null || !state.getReading().isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        viewModel.startMeasurement();
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        dayTimeLabels = requireContext().getResources().getStringArray(R.array.chart_day_times);
        binding.btnSkinTempMeasure.setOnClickListener(this::onMeasureClicked);
        binding.ivSkinTempMeasureHistory.setOnClickListener(this::onHistoryClicked);
        binding.llSkinTempMeasureHeader.setOnClickListener(this::onHeaderClicked);
    }

    /**
     * The view model is set up once per fragment instance and its observers once per view. The
     * date is selected again on every fetch.
     */
    @Override
    protected void fetchChartData() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(
                    this,
                    SkinTempViewModels.dayFactory()
            ).get(SkinTempDayViewModel.class);
        }
        // The hasObservers checks stop a second registration when fetchChartData runs again for
        // the same view. Observers tied to the view lifecycle are removed when that view is
        // destroyed, so a new view registers again.
        if (!viewModel.getState().hasObservers()) {
            viewModel.getState().observe(getViewLifecycleOwner(), this::onStateChanged);
        }
        if (!viewModel.getEffects().hasObservers()) {
            viewModel.getEffects().observe(getViewLifecycleOwner(), this::handleEffect);
        }
        viewModel.selectDate(getDate());
    }

    @Override
    protected boolean isDayMode() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stops the pulse and forgets the drawn statistics before the base class tears the view
        // down, so a recreated view rebuilds its chart.
        stopPulseAnimation();
        lastStatistics = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for fresh band state on every resume, and does nothing before fetchChartData has
        // created the view model.
        if (viewModel != null) {
            viewModel.refreshState();
        }
    }
}
