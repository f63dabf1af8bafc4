/*
 * Shows one day of heart-rate data: a line chart of sampled values, the list of manual measurement
 * records for that date, and a button that starts or ends a manual measurement on the connected
 * ring. HeartRateDayViewModel supplies three live streams: records, chart data and device state.
 * Their observers redraw the list, the chart and the button. App-wide events from
 * RingApplication.eventViewModel mostly refresh that state and redraw the button. The chart's
 * default selection is saved on each data load. It is restored whenever the user's touch selection
 * is cleared or the base class rebinds day data.
 */
package com.dravelio.ring.health.heartrate.ui.statistics;

import app.text.Vibrations;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.util.DateUtils;

import com.caltenex.ble.conn.type.CRPTrainingState;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.measure.ManualMeasureResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.component.chart.ColorsGraphLineChart;
import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.databinding.FragmentHeartRateChartStatisticsBinding;
import com.dravelio.ring.databinding.ItemHrMeasureRecordBinding;
import com.dravelio.ring.health.WearHelpDialogs;
import com.dravelio.ring.health.CardState;
import com.dravelio.ring.health.heartrate.ui.day.HeartRateDayViewModel;
import com.dravelio.ring.health.heartrate.ui.records.HeartRateMeasureRecordsActivity;
import com.dravelio.ring.health.MeasureFailureDialogHelper;
import com.dravelio.ring.user.strava.dialog.Toasty;

import report.AxisScale;

import app.timing.HeartRateDayState;
import app.timing.TimeRecord;
import app.display.TimeFormatter;

import com.dravelio.ring.common.component.chart.HeartRateChartData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HeartRateDayChartFragment extends BaseHeartRateChartFragment {

    /**
     * Filled from the chart_day_times string array in initBinding; nothing in this class reads it
     * afterwards.
     */
    protected String[] chartTimeLabels;

    private HeartRateDayViewModel dayViewModel;
    /**
     * Non-null only while the pulse runs. startMeasureAnimation checks it so repeated state
     * updates don't stack animators, and stopMeasureAnimation clears it.
     */
    private AnimatorSet pulseAnimator;
    /**
     * Default time label and sample index taken from the last chart data. refreshChartSelection
     * puts them back after a touch selection ends or day data is rebound.
     */
    private String currentValueText;
    private int selectedIndex;

    @Override
    protected void initBinding() {
        super.initBinding();
        chartTimeLabels = requireContext().getResources().getStringArray(R.array.chart_day_times);
        applyDayChartLayout();
        bindMeasureButton();
        bindHeaderClick();
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();

        ViewModelProvider provider = new ViewModelProvider(this);
        dayViewModel = provider.get(HeartRateDayViewModel.class);

        // All three observers are tied to the view lifecycle, so they stop when the view is
        // destroyed.
        dayViewModel.getRecords().observe(getViewLifecycleOwner(), this::renderMeasureRecords);
        dayViewModel.getChart().observe(getViewLifecycleOwner(), this::onHeartRateDataChanged);
        dayViewModel.getState().observe(getViewLifecycleOwner(), this::onMeasureStateChanged);
    }

    @Override
    protected void loadData() {
        super.loadData();

        dayViewModel.refreshState();

        // Most of these events lead to refreshState followed by a redraw of the measure button.
        // The heart-rate add and update events instead reload the record list, and only when the
        // entity falls on this page's date. The manual measure result may open a failure dialog.
        RingApplication.eventViewModel.measureEnabledEvent.observeEvent(getViewLifecycleOwner(), this::onMeasureEnabledChanged);
        RingApplication.eventViewModel.cardStateEvent.observeEvent(getViewLifecycleOwner(), this::onSyncEventChanged);
        RingApplication.eventViewModel.manualMeasureResult.observe(getViewLifecycleOwner(), this::onManualMeasureResult);
        RingApplication.eventViewModel.countChangeEvent.observeEvent(getViewLifecycleOwner(), this::onCountChanged);
        RingApplication.eventViewModel.bandConnectionChanged.observe(getViewLifecycleOwner(), this::onConnectionChanged);
        RingApplication.eventViewModel.progressEvent.observeEvent(getViewLifecycleOwner(), this::onProgressChanged);
        RingApplication.eventViewModel.trainingStateEvent.observeEvent(getViewLifecycleOwner(), this::onTrainingStateChanged);
        RingApplication.eventViewModel.heartRateAddedEvent.observeEvent(getViewLifecycleOwner(), this::onHeartRateEntityChanged);
        RingApplication.eventViewModel.heartRateUpdatedEvent.observeEvent(getViewLifecycleOwner(), this::onHeartRateEntityChanged);

        dayViewModel.requestRecords(getDate());
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the base class tears down the view, so the infinitely repeating
        // animator stops driving the icon.
        stopMeasureAnimation();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // State and records are re-read on every resume, because either may have changed while
        // another screen, such as the records activity opened from the header, was in front.
        dayViewModel.refreshState();
        dayViewModel.requestRecords(getDate());
        updateMeasureUi();
    }

    @Override
    protected void showDateText() {
        renderDateText(DateUtils.normalizeDate(getDate()));
    }

    @Override
    protected void requestChartData() {
        dayViewModel.requestChart(getDate());
    }

    @Override
    protected boolean isDayMode() {
        return true;
    }

    @Override
    protected int getCalendarOffsetField() {
        return Calendar.MINUTE;
    }

    @Override
    protected void onDayDataBound() {
        // Restores the saved default selection and label after the base class has bound day data.
        refreshChartSelection();
    }

    private void refreshChartSelection() {
        showHeartRateValue(selectedIndex);
        updateCurrentLabel(currentValueText);
    }

    private void startMeasureAnimation() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            return;
        }
        // Each axis shrinks from full size to 75% in 300 ms and, with REVERSE and INFINITE repeat,
        // grows back, so one full beat lasts 600 ms until cancelled.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(binding.ivHrMeasure, View.SCALE_X, 1.0f, 0.75f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(binding.ivHrMeasure, View.SCALE_Y, 1.0f, 0.75f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleXAnimator, scaleYAnimator}) {
            animator.setDuration(300L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleXAnimator, scaleYAnimator);
        pulseAnimator.start();
    }

    private void stopMeasureAnimation() {
        if (pulseAnimator != null) {
            // cancel leaves the icon at whatever scale it had reached, hence the reset to 1.0
            // below. binding is checked because this also runs from onDestroyView.
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (binding != null) {
            binding.ivHrMeasure.setScaleX(1.0f);
            binding.ivHrMeasure.setScaleY(1.0f);
        }
    }

    private void startManualMeasure() {
        // State is refreshed and re-read here rather than passed in, because this method also runs
        // later as the wear-help dialog's callback.
        dayViewModel.refreshState();
        HeartRateDayState state = dayViewModel.getState().getValue();
        if (state == null || !state.isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }

        // Captured before the call so the vibration fires only when a new measurement begins.
        // While a measurement is running, the same call is made without the today-and-connected
        // check of canStartMeasure. Results other than STARTED or COMMAND_NOT_SENT get no feedback
        // here.
        boolean wasMeasuring = state.isMeasuring();
        if (wasMeasuring || canStartMeasure()) {
            ManualMeasureStartResult result = dayViewModel.startManualMeasure();
            if (result == ManualMeasureStartResult.STARTED) {
                if (!wasMeasuring) {
                    Vibrations.getInstance().vibrateShort(requireContext());
                }
                updateMeasureUi();
            } else if (result == ManualMeasureStartResult.COMMAND_NOT_SENT) {
                Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            }
        }
    }

    private void updateMeasureButton(HeartRateDayState state) {
        // The button is hidden when the device is connected and reported as worn. A null state
        // keeps it visible. Hiding it also stops the pulse.
        boolean shouldHideManualMeasureButton = state != null && state.isConnected() && state.isWorn();
        binding.btnHrMeasure.setVisibility(shouldHideManualMeasureButton ? View.GONE : View.VISIBLE);
        if (shouldHideManualMeasureButton) {
            stopMeasureAnimation();
        }
    }

    private boolean canStartMeasure() {
        // A start is only allowed on today's page with a connected device; pages for other dates
        // always return false.
        HeartRateDayState state = dayViewModel.getState().getValue();
        return DateUtils.isToday(getDate())
                && state != null
                && state.connected;
    }

    private int dpToPx(float value) {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Called on every chart data update, so axis range, labels and the selection listener are
     * re-applied each time. The Y range runs from 0 to the scale's max.
     */
    private void configureChart(AxisScale scale) {
        binding.chartDayHeartRate.getXAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDayHeartRate.getYAxis().setLabelColorRes(R.color.text_secondary_83);
        binding.chartDayHeartRate.getYAxis().setGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.chartDayHeartRate.setShowCircle(false);
        binding.chartDayHeartRate.setLineStrokeWidth(2f);
        binding.chartDayHeartRate.setShowShader(false);
        binding.chartDayHeartRate.setLineColor(R.color.function_hr);
        binding.chartDayHeartRate.setMaxValue(scale.getMax());
        binding.chartDayHeartRate.setMinValue(0);
        binding.chartDayHeartRate.setSegmentedDayYLabels(scale.getReversedLabels());
        binding.chartDayHeartRate.setHeartRateChartPaddingDp(0f, 0f, 0f, 0f);
        binding.chartDayHeartRate.setHeartRateAverageLineEnabled(true);
        binding.chartDayHeartRate.setHeartRateDayModeEnabled(true);
        binding.chartDayHeartRate.setNoDataStringId(R.string.page_no_data);
        binding.chartDayHeartRate.setOnHeartRateSelectionListener(new ColorsGraphLineChart.HeartRateSelectionListener() {
            @Override
            public void onSelected(int index, int originalIndex, String label) {
                // The value is looked up by originalIndex, and the header shows the touched
                // point's label. Clearing the touch goes back to the saved default through
                // refreshChartSelection.
                showHeartRateValue(originalIndex);
                updateCurrentLabel(label);
            }

            @Override
            public void onSelectionCleared() {
                refreshChartSelection();
            }
        });
    }

    private void bindHeaderClick() {
        binding.llHrMeasureHeader.setOnClickListener(v -> openMeasureRecords());
    }

    private void applyDayChartLayout() {
        binding.tvHrCurrentLabel.setVisibility(View.VISIBLE);
        binding.llHrDayStats.setVisibility(View.VISIBLE);
        binding.llHrDaySections.setVisibility(View.VISIBLE);
        binding.llHeartRateZone.setVisibility(View.GONE);
        binding.rlHrTop.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        binding.llDataField.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        binding.viewHrBottomStrip.setVisibility(View.GONE);

        binding.viewDataFieldMainData.llDataFieldMainData.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        binding.viewDataFieldMainData.tvDataPartOneValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary_1b));

        // The resting-rate text starts with the blank placeholder; nothing in this class replaces
        // it.
        binding.tvHrRestingDesc.setText(getString(R.string.hr_resting_desc, getString(R.string.data_blank)));

        // The cast needs the chart container's parent to supply margin layout params. Height and
        // top margin come from the chart's own suggested day-mode sizes, and each side margin is
        // 16 dp.
        ViewGroup.MarginLayoutParams chartLayoutParams = (ViewGroup.MarginLayoutParams) binding.flHrChart.getLayoutParams();
        chartLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        chartLayoutParams.height = binding.chartDayHeartRate.getSuggestedHeartRateDayChartHeightPx();
        chartLayoutParams.leftMargin = dpToPx(16f);
        chartLayoutParams.rightMargin = dpToPx(16f);
        chartLayoutParams.topMargin = binding.chartDayHeartRate.getSuggestedHeartRateDayChartTopMarginPx();
        binding.flHrChart.setLayoutParams(chartLayoutParams);
    }

    private void bindMeasureButton() {
        binding.btnHrMeasure.setOnClickListener(this::onMeasureClick);
        // Draws the button once from whatever state is cached now; later changes arrive through
        // the state observer.
        updateMeasureButton(dayViewModel.getState().getValue());
        updateMeasureUi();
    }

    private void openMeasureRecords() {
        startActivity(HeartRateMeasureRecordsActivity.getCallingIntent(requireContext()));
    }

    private void onMeasureClick(View view) {
        // Without a connection a tap only shows the send-failure toast, which is why
        // updateMeasureUi keeps the button enabled while disconnected.
        dayViewModel.refreshState();
        HeartRateDayState state = dayViewModel.getState().getValue();
        if (state == null || !state.isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }

        // A running measurement goes straight to startManualMeasure. Otherwise it is called
        // directly only when showWearHelpDialog returns false. When that returns true, starting is
        // left to the method reference handed to the dialog.
        if (state.isMeasuring() || !WearHelpDialogs.showWearHelpDialog(this, this::startManualMeasure)) {
            startManualMeasure();
        }
    }

    private void onMeasureStateChanged(HeartRateDayState state) {
        updateMeasureButton(state);
        updateMeasureUi();
    }

    private void onMeasureEnabledChanged(Boolean enabled) {
        dayViewModel.refreshState();
        // Only the button's visibility is redrawn here, not its text, colours or animation.
        updateMeasureButton(dayViewModel.getState().getValue());
    }

    private void onSyncEventChanged(CardState cardState) {
        dayViewModel.refreshState();
        updateMeasureUi();
    }

    private void onManualMeasureResult(ManualMeasureResult result) {
        // Only failed heart-rate measurements that came from the health statistics source are
        // handled; successes and results from other sources are ignored.
        if (result == null
                || result.getSource() != ManualMeasureResult.Source.HEALTH_STATISTICS
                || result.getType() != ManualMeasureType.HEART_RATE
                || result.getStatus() != ManualMeasureResult.Status.FAILED) {
            return;
        }
        // Of the failure reasons, only NOT_WORN and DEVICE_REPORTED_FF open the failure dialog,
        // which is given the session id.
        if (result.getFailureReason() == ManualMeasureResult.FailureReason.NOT_WORN
                || result.getFailureReason() == ManualMeasureResult.FailureReason.DEVICE_REPORTED_FF) {
            MeasureFailureDialogHelper.showFailureDialog(this, result.getSessionId());
        }
    }

    private void onCountChanged(Integer count) {
        dayViewModel.refreshState();
        updateMeasureUi();
    }

    private void onConnectionChanged(Boolean connected) {
        dayViewModel.refreshState();
        updateMeasureUi();
    }

    private void onProgressChanged(Integer progress) {
        dayViewModel.refreshState();
        updateMeasureUi();
    }

    private void onTrainingStateChanged(CRPTrainingState trainingState) {
        dayViewModel.refreshState();
        updateMeasureUi();
    }

    private void onHeartRateEntityChanged(HeartRateEntity entity) {
        // Events for other days, or entities without a date, leave this page's records untouched.
        if (entity != null && entity.getDate() != null && DateUtils.isSameDay(entity.getDate(), getDate())) {
            dayViewModel.requestRecords(getDate());
        }
    }

    private void onHeartRateDataChanged(HeartRateChartData data) {
        if (data == null) {
            return;
        }

        List values = new ArrayList();
        float max = 0;
        // Missing samples become 0 rather than being dropped, so entry positions stay aligned with
        // sample indexes: values [null, 72, 95] give entries 0, 72, 95 and max 95.
        for (Float value : data.getValues()) {
            float safeValue = value == null ? 0 : value;
            values.add(new ColorsLineShaderEntry(safeValue));
            max = Math.max(max, safeValue);
        }
        selectedIndex = data.getSelectedIndex();
        // A negative current index leaves the text null, so updateCurrentLabel shows only the
        // prefix.
        currentValueText = data.getCurrentIndex() >= 0 ? data.getTimeLabel(data.getCurrentIndex()) : null;

        // The axis scale is chosen from the highest sample; if every sample is missing, max stays
        // 0.
        AxisScale scale = AxisScale.forMaxValue(max);
        configureChart(scale);
        binding.chartDayHeartRate.setHeartRateSampleIntervalMinutes(data.getSampleIntervalMinutes());
        // Touched positions are formatted through the data object's own time labels.
        binding.chartDayHeartRate.setHeartRateTimeFormatter(data::getTimeLabel);
        binding.chartDayHeartRate.setData(values, true);
        // Runs after setData so the default selection is shown on the freshly loaded data.
        refreshChartSelection();
    }

    private void updateCurrentLabel(String timeLabel) {
        // Null and empty labels both fall back to the bare prefix, as when there is no current
        // sample.
        String prefix = getString(R.string.hr_current_heart_rate);
        binding.tvHrCurrentLabel.setText(timeLabel == null || timeLabel.isEmpty()
                ? prefix
                : prefix + " " + timeLabel);
    }

    private void updateMeasureUi() {
        HeartRateDayState state = dayViewModel.getState().getValue();
        // A single refresh is tried when nothing is cached yet. If the state is still null, every
        // flag below reads as false and the button shows the greyed start text.
        if (state == null) {
            dayViewModel.refreshState();
            state = dayViewModel.getState().getValue();
        }

        updateMeasureButton(state);

        boolean connected = state != null && state.isConnected();
        boolean measuring = connected && state.isMeasuring();
        // Starting also requires the controller's heart-rate quiet window to have fully elapsed,
        // with 0 remaining.
        boolean dateStartable = canStartMeasure()
                && ManualMeasureController.getInstance().getQuietWindowRemaining(ManualMeasureType.HEART_RATE) == 0L;
        boolean startable = dateStartable;
        // Enabled while disconnected so a tap can show the failure toast, and while measuring so
        // it can end the run. Otherwise it is enabled only when a new start is allowed.
        binding.btnHrMeasure.setEnabled(!connected || measuring || startable);
        binding.icClose.setVisibility(measuring ? View.VISIBLE : View.GONE);

        if (measuring) {
            binding.tvHrMeasure.setText(R.string.heart_rate_tap_to_end_heart_rate);
            binding.tvHrMeasure
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.function_hr));
            binding.ivHrMeasure.setColorFilter(null);
            startMeasureAnimation();
        } else {
            binding.tvHrMeasure.setText(R.string.day_measure_text);
            stopMeasureAnimation();
            binding.tvHrMeasure
                    .setTextColor(ContextCompat.getColor(requireContext(),
                            startable ? R.color.function_hr : R.color.assist_assist_15));
            // Grey out the icon while a measurement cannot be started
            binding.ivHrMeasure.setColorFilter(startable
                    ? null
                    : new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    0, 0, 0, 0, 128,
                    0, 0, 0, 0, 128,
                    0, 0, 0, 0, 128,
                    0, 0, 0, 1, 0
            })));
        }
    }

    private void renderMeasureRecords(List<TimeRecord> records) {
        // Null is treated as an empty list, which shows the empty placeholder.
        if (records == null) {
            records = Collections.emptyList();
        }
        // Old rows are removed first so each update rebuilds the list instead of appending to it.
        binding.llHrMeasureList.removeAllViews();
        if (records.isEmpty()) {
            binding.llHrSingleSection.setVisibility(View.VISIBLE);
            binding.llHrMeasureEmpty.getRoot().setVisibility(View.VISIBLE);
            binding.llHrMeasureList.setVisibility(View.GONE);
            return;
        }

        binding.llHrSingleSection.setVisibility(View.VISIBLE);
        binding.llHrMeasureEmpty.getRoot().setVisibility(View.GONE);
        binding.llHrMeasureList.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (int i = 0; i < records.size(); i++) {
            TimeRecord record = records.get(i);
            // Inflated without attaching so the row can be filled in before addView places it in
            // the list.
            ItemHrMeasureRecordBinding itemBinding = ItemHrMeasureRecordBinding.inflate(inflater, binding.llHrMeasureList, false);
            itemBinding.tvHrMeasureValue.setText(String.valueOf(record.getCount()));
            // Only the row at index 0 gets the new tag; which record that is depends on the order
            // the view model delivers.
            itemBinding.tvHrNew.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            itemBinding.tvHrMeasureTime.setText(TimeFormatter.formatDate(requireContext(), record.getDate()));
            binding.llHrMeasureList.addView(itemBinding.getRoot());
        }
    }
}
