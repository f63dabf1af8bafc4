/*
 * Shows one day of blood pressure data: the latest reading with its status and scale range, a list
 * of that day's readings, the daily average bar, and a measure button. State comes from
 * BloodPressureDayViewModel LiveData into renderState, which rebuilds every section on each update
 * and ends in updateControls, which sets the button's enabled state, label, tint and pulse
 * animation. One-off effects arrive on a second LiveData and become a toast or a failure dialog. A
 * measure tap refreshes the device state, checks the connection, may show the wear-help dialog,
 * then calls startMeasurement, which rechecks and vibrates when a new measurement starts. onResume
 * and onPause tell the view model whether the page is visible.
 */
package com.dravelio.ring.health.bloodpressure;

import app.text.Vibrations;

import app.bloodpressure.BpHistoryState;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.databinding.FragmentBloodPressureDayBinding;
import com.dravelio.ring.health.WearHelpDialogs;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureClassification;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureMeasurementStartResult;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureDayViewModel;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureUiEffect;
import com.dravelio.ring.health.MeasureFailureDialogHelper;
import com.dravelio.ring.user.strava.dialog.Toasty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.stats.TimedSample;
import provider.AppViewModelFactories;

public class BloodPressureDayFragment extends BaseVbFragment<FragmentBloodPressureDayBinding> {
    private Date date;
    private BloodPressureDayViewModel viewModel;
    private AnimatorSet pulseAnimator;
    /**
     * -1 means no record id was given; the id is stored as a long but passed in as an int.
     */
    private long id = -1;

    public static BloodPressureDayFragment newInstance(Date date, int id) {
        BloodPressureDayFragment fragment = new BloodPressureDayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        bundle.putLong("extra_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Asks for a device refresh, then checks the current state; startMeasurement repeats both,
     * because it can also run later as the dialog callback.
     */
    private void onMeasureClick(View view) {
        if (viewModel != null) {
            viewModel.refreshDeviceState();
        }
        BpHistoryState state = viewModel == null ? null : viewModel.getState().getValue();
        if (state == null || state.getSource() == null || !state.getSource().isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        // While measuring, the tap goes straight to startMeasurement. Otherwise the wear-help
        // dialog gets startMeasurement as its callback, and it is called directly only when
        // showWearHelpDialog returns false.
        if (state.getSource().isMeasuring() || !WearHelpDialogs.showWearHelpDialog(this, this::startMeasurement)) {
            startMeasurement();
        }
    }

    private void onRecordsClick(View view) {
        Intent intent = new Intent(requireContext(), BloodPressureRecordsActivity.class);
        startActivity(intent);
    }

    private void onLearnClick(View view) {
        BloodPressureLearnDialogFragment.showLearnDialog(getChildFragmentManager());
    }
    @Override
    protected void initBinding() {
        // Relies on the arguments set by newInstance; a missing date falls back to the current
        // time and a missing id to -1.
        Bundle args = getArguments();
        date = (Date) args.getSerializable("extra_date");
        id = args.getLong("extra_id", -1);
        if (date == null) {
            date = new Date();
        }

        binding.btnMeasure.setOnClickListener(this::onMeasureClick);
        binding.singleMeasurementHeader.setOnClickListener(this::onRecordsClick);
        binding.learnAboutSection.getRoot().setOnClickListener(this::onLearnClick);
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so each day page has its own view model; the observers follow
        // the view lifecycle, so renders stop once the view is destroyed.
        viewModel = new ViewModelProvider(this, AppViewModelFactories.bloodPressureFactory()).get(BloodPressureDayViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::renderState);
        viewModel.getEffects().observe(getViewLifecycleOwner(), this::handleEffect);
    }

    @Override
    protected void loadData() {
        viewModel.loadDay(date, id);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setVisible(true);
    }

    @Override
    public void onPause() {
        // Visibility is cleared before super.onPause, mirroring onResume, which sets it after
        // super.
        viewModel.setVisible(false);
        super.onPause();
    }

    private void renderState(BpHistoryState state) {
        // State can arrive while no view is bound, so rendering is skipped then.
        if (binding == null) {
            return;
        }

        TimedSample latest = state.getRecord();
        // No latest record: values show "--", and the time, icon, status and scale range are
        // cleared or hidden.
        if (latest == null) {
            binding.tvCurrentSbp.setText("--");
            binding.tvCurrentDbp.setText("--");
            binding.tvCurrentTime.setText("");
            binding.tvCurrentTime.setVisibility(View.GONE);
            binding.ivCurrentStatus.setVisibility(View.GONE);
            binding.tvCurrentStatus.setText("");
            binding.tvCurrentStatus.setVisibility(View.GONE);
            binding.bloodPressureScale.clearRange();
        } else {
            binding.tvCurrentSbp.setText(String.valueOf(latest.getSystolic()));
            binding.tvCurrentDbp.setText(String.valueOf(latest.getDiastolic()));
            binding.tvCurrentTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(latest.getDate()));
            binding.tvCurrentTime.setVisibility(View.VISIBLE);
            BloodPressureClassification.Level level = state.getLevel();
            // The icon covers only three cases: NORMAL, HIGH_NORMAL, and every other level shares
            // the mild icon; the text below distinguishes five. The level comes from the state
            // here, while list rows classify their own values.
            binding.ivCurrentStatus.setImageResource(level == BloodPressureClassification.Level.NORMAL ? R.drawable.bloood_pre_normal :
                    level == BloodPressureClassification.Level.HIGH_NORMAL ? R.drawable.bloood_pre_high_normal : R.drawable.blood_pre_mild);
            binding.tvCurrentStatus.setText(level == BloodPressureClassification.Level.NORMAL ? R.string.blood_pressure_status_normal :
                    level == BloodPressureClassification.Level.HIGH_NORMAL ? R.string.blood_pressure_status_high_normal :
                            level == BloodPressureClassification.Level.MILD ? R.string.blood_pressure_status_mild :
                                    level == BloodPressureClassification.Level.MODERATE ? R.string.blood_pressure_status_moderate : R.string.blood_pressure_status_severe);
            binding.ivCurrentStatus.setVisibility(View.VISIBLE);
            binding.tvCurrentStatus.setVisibility(View.VISIBLE);
            // The scale takes diastolic first, as the low end, and systolic as the high end.
            binding.bloodPressureScale.setRange(latest.getDiastolic(), latest.getSystolic());
        }

        // The container is cleared before refilling, so repeated renders do not duplicate rows.
        binding.measurementContainer.removeAllViews();
        boolean empty = state.getItems().isEmpty();
        binding.singleMeasurementSection.setVisibility(View.VISIBLE);
        // The section is always shown; an empty list swaps the rows for the empty placeholder.
        binding.singleMeasurementEmpty.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.measurementContainer.setVisibility(empty ? View.GONE : View.VISIBLE);

        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (int i = 0; i < state.getItems().size(); i++) {
            TimedSample item = state.getItems().get(i);
            View itemView = inflater.inflate(R.layout.item_blood_pressure_day_measurement, binding.measurementContainer, false);
            BloodPressureClassification.Level level = BloodPressureClassification.classify(item.getSystolic(), item.getDiastolic());
            TextView textStatus = itemView.findViewById(R.id.tv_status);
            textStatus.setText(level == BloodPressureClassification.Level.NORMAL ? R.string.blood_pressure_status_normal :
                    level == BloodPressureClassification.Level.HIGH_NORMAL ? R.string.blood_pressure_status_high_normal :
                            level == BloodPressureClassification.Level.MILD ? R.string.blood_pressure_status_mild :
                                    level == BloodPressureClassification.Level.MODERATE ? R.string.blood_pressure_status_moderate : R.string.blood_pressure_status_severe);
            // Normal readings use the primary text color, and every other level uses orange.
            textStatus.setTextColor(level == BloodPressureClassification.Level.NORMAL ? ContextCompat.getColor(requireContext(), R.color.text_primary_1b) : 0xFFF27401);
            ((TextView) itemView.findViewById(R.id.tv_value)).setText(item.getSystolic() + "/" + item.getDiastolic());
            // Only the first row in the list shows the tv_new badge.
            itemView.findViewById(R.id.tv_new).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(format.format(item.getDate()));
            binding.measurementContainer.addView(itemView);
        }

        if (state.getDetail() == null) {
            binding.averageSection.tvAverageValue.setText("--/--");
            // -1 for both values hides the average view's segment and markers.
            binding.averageSection.bloodPressureAverageView.setValues(-1, -1);
        } else {
            binding.averageSection.tvAverageValue.setText(state.getDetail().getAverageFirst() + "/" + state.getDetail().getAverageSecond());
            // setValues takes end first, so averageFirst becomes the cyan end marker and
            // averageSecond the blue start marker.
            binding.averageSection.bloodPressureAverageView.setValues(state.getDetail().getAverageFirst(), state.getDetail().getAverageSecond());
        }
        binding.averageSection.tvAverageRange.setText("00:00-24:00");
        updateControls(state);
    }

    /**
     * Only two effect types act: start failures show a toast when the command was not sent and are
     * otherwise silent, and wear failures go to MeasureFailureDialogHelper.
     */
    private void handleEffect(BloodPressureUiEffect effect) {
        if (effect == null) {
            return;
        }
        if (effect.getType() == BloodPressureUiEffect.Type.MEASUREMENT_START_FAILED) {
            if (effect.getStartResult() == BloodPressureMeasurementStartResult.COMMAND_NOT_SENT) {
                Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            }
            return;
        }
        if (effect.getType() == BloodPressureUiEffect.Type.SHOW_WEAR_FAILURE) {
            MeasureFailureDialogHelper.showFailureDialogIfNeeded(this);
        }
    }

    private void updateControls(BpHistoryState state) {
        boolean hasReadyState = state.getSource() != null && state.getSource().isConnected();
        // measuring can only be true when connected, so a stale measuring flag on a disconnected
        // source is ignored.
        boolean measuring = hasReadyState && state.getSource().isMeasuring();
        binding.btnMeasure.setVisibility(View.VISIBLE);
        // Manual measuring is only open for today and outside the quiet window.
        boolean manualLocked = !state.isToday()
                || ManualMeasureController.getInstance().getQuietWindowRemaining(ManualMeasureType.BLOOD_PRESSURE) != 0L;
        // Disconnected: enabled, so a tap shows the send-failure toast. Measuring: enabled, so it
        // can be ended. Connected and idle: enabled only when not locked, e.g. a past day or a
        // running quiet window disables it.
        binding.btnMeasure.setEnabled(!hasReadyState || measuring || !manualLocked);
        binding.icClose.setVisibility(measuring ? View.VISIBLE : View.GONE);
        binding.tvMeasure.setText(measuring
                ? R.string.blood_pressure_measure_end_btn_title
                : R.string.day_measure_text);
        binding.btnMeasure.setContentDescription(binding.tvMeasure.getText());

        // Gray text and icon mark a locked, idle button; otherwise blue, including while measuring
        // on a locked day.
        int actionTintColor = manualLocked && !measuring
                ? ContextCompat.getColor(requireContext(), R.color.text_secondary_83)
                : 0xFF5279FF;
        binding.tvMeasure.setTextColor(actionTintColor);
        if (manualLocked && !measuring) {
            // Flattens the icon to a uniform gray while keeping its alpha.
            float[] grayMatrix = {
                    0, 0, 0, 0, 128,
                    0, 0, 0, 0, 128,
                    0, 0, 0, 0, 128,
                    0, 0, 0, 1, 0
            };
            binding.ivMeasure.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(grayMatrix)));
        } else {
            binding.ivMeasure.clearColorFilter();
        }

        // The icon pulses only while measuring; each render starts or stops it to match.
        if (measuring) {
            startPulse();
        } else {
            stopPulse();
        }
    }

    private void startPulse() {
        // Renders repeat often, so a running pulse is kept instead of being restarted.
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            return;
        }
        // Shrinks the icon to 75% and back, 300ms each way, repeating until cancelled.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.ivMeasure, View.SCALE_X, 1f, 0.75f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.ivMeasure, View.SCALE_Y, 1f, 0.75f);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setDuration(300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleX, scaleY);
        pulseAnimator.start();
    }

    /**
     * Cancelling leaves the icon at whatever scale it had reached, so the scale is reset to 1; the
     * binding check covers calls with no view bound.
     */
    private void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (binding != null) {
            binding.ivMeasure.setScaleX(1f);
            binding.ivMeasure.setScaleY(1f);
        }
    }

    /**
     * Rechecks the connection, because this can run later as the wear-help dialog callback after
     * the state has changed.
     */
    private void startMeasurement() {
        if (viewModel == null) {
            return;
        }
        viewModel.refreshDeviceState();
        BpHistoryState state = viewModel.getState().getValue();
        if (state == null || state.getSource() == null || !state.getSource().isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        // Read before startMeasurement, so the vibration fires only when an idle device starts,
        // not when a tap during measuring gets STARTED.
        boolean wasMeasuring = state.getSource().isMeasuring();
        BloodPressureMeasurementStartResult result = viewModel.startMeasurement();
        if (!wasMeasuring && result == BloodPressureMeasurementStartResult.STARTED) {
            Vibrations.getInstance().vibrateShort(requireContext());
        }
    }

    @Override
    public void onDestroyView() {
        // The animator holds the icon view, so it is cancelled and dropped when the view is torn
        // down.
        stopPulse();
        super.onDestroyView();
    }
}
