/*
 * Runs a heart rate settings screen with an all-day monitoring switch and its measurement interval
 * row, plus an alert switch and its maximum heart rate row. The activity observes two streams from
 * the view model: a state that it writes back into the widgets, and one-shot effects that it turns
 * into toasts. Each user action first checks that the device is connected. If it is not, the
 * activity shows a toast and, for switches, quietly flips the switch back; otherwise it forwards
 * the change to the view model. `viewModel` is assigned only in `initBinding`, so every other
 * method relies on that having run first.
 */
package com.dravelio.ring.health.heartrate.ui.settings;

import app.text.HealthMetrics;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityHeartRateSettingBinding;

import model.HeartRateSettingState;

import app.dialogs.UserInfoPickerDialog;
import app.dialogs.MaxHrSelectDialog;

public class HeartRateSettingActivity extends BaseVbActivity<ActivityHeartRateSettingBinding> {

    private HeartRateSettingViewModel viewModel;
    /**
     * Index of the chosen measurement interval, used to preselect the picker; it is overwritten
     * from every rendered state and set directly when the user picks a value.
     */
    private int selectedIntervalIndex;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, HeartRateSettingActivity.class);
    }

    @Override
    protected void initBinding() {
        // Fills the alert description with the value from `HealthMetrics.maxHeartRate()`,
        // independent of the maximum the user later chooses.
        binding.tvHeartRateAlertDescription.setText(getString(R.string.hr_setting_alert_description, HealthMetrics.maxHeartRate()));
        viewModel = new ViewModelProvider(this).get(HeartRateSettingViewModel.class);
        viewModel.getState().observe(this, new Observer<HeartRateSettingState>() {
            @Override
            public void onChanged(HeartRateSettingState state) {
                renderState(state);
            }
        });
        // Effects arrive through a separate stream from state, so toasts such as "disconnected"
        // are not tied to a state value.
        viewModel.getEffects().observe(this, new Observer<HeartRateSettingEffect>() {
            @Override
            public void onChanged(HeartRateSettingEffect effect) {
                handleEffect(effect);
            }
        });
        binding.btnBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // Starts at index 0 until the first state from the view model replaces it.
        selectedIntervalIndex = 0;
        // Listeners are attached after the observers. Render code uses `setCheckedNoEvent`, so
        // updating the widgets from state does not call these listeners and start another save.
        binding.switchAllDayHeartRate.setOnCheckedChangeListener(this::onAllDayChanged);
        binding.switchHeartRateAlert.setOnCheckedChangeListener(this::onAlertChanged);
        binding.rowMeasurementInterval.setOnClickListener(this::onIntervalRowClick);
        binding.rowMaximumHeartRate.setOnClickListener(this::onMaximumRowClick);
    }

    @Override
    protected void loadData() {
        // `load` posts a loading placeholder and reads stored settings; `refresh` is queued on the
        // same single-thread executor, so the device sync always runs after that first read.
        viewModel.load();
        viewModel.refresh();
    }

    private void onAlertChanged(CompoundButton buttonView, boolean isChecked) {
        onAlertToggled(isChecked);
    }

    private void onAllDayChanged(CompoundButton buttonView, boolean isChecked) {
        onAllDayToggled(isChecked);
    }

    private void onIntervalRowClick(View view) {
        showIntervalPicker();
    }

    private void onMaximumRowClick(View view) {
        showMaximumPicker();
    }

    private void onAlertToggled(boolean isChecked) {
        if (!ensureConnected()) {
            // Puts the switch back without firing the listener. For example, turning the alert on
            // while disconnected leaves it off and sends nothing to the view model.
            binding.switchHeartRateAlert.setCheckedNoEvent(!isChecked);
            return;
        }
        viewModel.setAlertEnabled(isChecked);
    }

    private void onAllDayToggled(boolean isChecked) {
        if (!ensureConnected()) {
            binding.switchAllDayHeartRate.setCheckedNoEvent(!isChecked);
            return;
        }
        viewModel.setAllDayEnabled(isChecked);
    }

    private void renderState(HeartRateSettingState state) {
        if (state == null) {
            return;
        }
        // The interval index is taken even from a loading state, so the picker preselection stays
        // current during saves.
        selectedIntervalIndex = state.intervalIndex;
        // The view model marks saves as loading too, so both switches stay disabled until the save
        // finishes. The early return keeps the placeholder values out of the widgets.
        if (state.loading) {
            binding.switchAllDayHeartRate.setEnabled(false);
            binding.switchHeartRateAlert.setEnabled(false);
            return;
        }
        binding.switchAllDayHeartRate.setEnabled(true);
        binding.switchHeartRateAlert.setEnabled(true);
        renderMeasurementInterval(state.allDayEnabled);
        renderMaximumHeartRate(state.alertEnabled);
        // A state carrying an error shows a toast each time it is rendered, in addition to any
        // effect-driven toast.
        if (state.error != null) {
            Toast.makeText(this, R.string.hr_setting_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleEffect(HeartRateSettingEffect effect) {
        if (effect == null) {
            return;
        }
        // Only the disconnected and save-failed types produce a toast; the other effect types fall
        // through with no UI action.
        if (effect.getType() == HeartRateSettingEffect.Type.SHOW_DISCONNECTED) {
            Toast.makeText(this, R.string.hr_setting_device_disconnected, Toast.LENGTH_SHORT).show();
        } else if (effect.getType() == HeartRateSettingEffect.Type.SHOW_SAVE_FAILED) {
            Toast.makeText(this, R.string.hr_setting_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void renderMeasurementInterval(boolean enabled) {
        binding.switchAllDayHeartRate.setCheckedNoEvent(enabled);
        // The interval row and its divider are shown only while all-day monitoring is on. The
        // label text is refreshed either way.
        binding.rowMeasurementInterval.setVisibility(enabled ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.dividerMeasurementInterval.setVisibility(enabled ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.tvMeasurementInterval.setText(getString(R.string.hr_setting_interval_value, viewModel.getMeasurementIntervalValue()));
    }

    private void renderMaximumHeartRate(boolean enabled) {
        binding.switchHeartRateAlert.setCheckedNoEvent(enabled);
        binding.rowMaximumHeartRate.setVisibility(enabled ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.dividerMaximumHeartRate.setVisibility(enabled ? android.view.View.VISIBLE : android.view.View.GONE);
        // Reads the view model's latest state rather than a parameter. A missing state, or a
        // maximum of zero or less, shows 160.
        HeartRateSettingState state = viewModel.getState().getValue();
        int maximumHeartRate = state == null || state.maximumHeartRate <= 0 ? 160 : state.maximumHeartRate;
        binding.tvMaximumHeartRate.setText(getString(R.string.hr_setting_maximum_value, maximumHeartRate));
    }

    private boolean ensureConnected() {
        if (viewModel.isConnected()) {
            return true;
        }
        // Both the activity and the view model check the connection; this check adds the toast
        // before any change is requested.
        Toast.makeText(this, R.string.hr_setting_device_disconnected, Toast.LENGTH_SHORT).show();
        return false;
    }

    private void showIntervalPicker() {
        if (!ensureConnected()) {
            return;
        }
        String[] intervalValues = getResources().getStringArray(R.array.heart_rate_interval);
        // Shows the values from the `heart_rate_interval` array with a minute unit, preselecting
        // `selectedIntervalIndex`.
        new UserInfoPickerDialog(this, intervalValues, getString(R.string.unit_minute))
                .setSelectedIndex(selectedIntervalIndex)
                .setListener(this::onIntervalSelected)
                .show();
    }

    private void showMaximumPicker() {
        if (!ensureConnected()) {
            return;
        }
        // Options come from the alert controller. The selected position is whatever
        // `getMaximumHeartRate` maps the current heart rate to.
        new MaxHrSelectDialog(this)
                .setValues(viewModel.getMaximumHeartRateOptions())
                .setSelectedPosition(viewModel.getMaximumHeartRate())
                .setListener(this::onMaximumSelected)
                .show();
    }

    private void onIntervalSelected(String text, int index) {
        // Recorded before the save result arrives; a later state (including a rollback) overwrites
        // it.
        selectedIntervalIndex = index;
        viewModel.setMeasurementInterval(index);
    }

    private void onMaximumSelected(int value) {
        viewModel.setMaximumHeartRate(value);
    }
}
