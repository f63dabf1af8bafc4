/*
 * A settings screen with one switch for blood oxygen measurement. It renders the view model's
 * state: the card is hidden when the ring does not support the feature, the title and description
 * are chosen for all-day or sleep monitoring, and the switch mirrors the enabled flag. Switch
 * changes go back to the view model, which re-reads the stored setting, and state is refreshed on
 * first load and on every resume.
 */
package com.dravelio.ring.health.bloodoxygen.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityBloodOxygenSettingBinding;

import app.bloodoxygen.BloodOxygenViewModelFactories;

/**
 * 血氧设置
 */
public final class BloodOxygenSettingActivity extends BaseVbActivity<ActivityBloodOxygenSettingBinding> {
    private BloodOxygenSettingViewModel viewModel;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, BloodOxygenSettingActivity.class);
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.setting_dialog_bg);
    }

    @Override
    protected void initViewModel() {
        // The view model is scoped to this activity, so it outlives configuration changes, and it
        // is built through the shared factory that supplies its settings store.
        viewModel = new ViewModelProvider(this, BloodOxygenViewModelFactories.settingViewModelFactory())
                .get(BloodOxygenSettingViewModel.class);
    }

    @Override
    protected void initBinding() {
        viewModel.getState().observe(this, this::renderState);
        // Back is routed through the dispatcher, so any registered back callbacks still run.
        binding.btnBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.switchBloodOxygen.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up capability or setting changes made while the screen
        // was in the background.
        viewModel.refresh();
    }

    @Override
    protected void loadData() {
        viewModel.refresh();
    }

    private void renderState(BloodOxygenSettingState state) {
        // The whole card is hidden, not just disabled, when the capability is NOT_SUPPORTED.
        binding.cardBloodOxygenSetting.setVisibility(state.isSupported() ? View.VISIBLE : View.GONE);
        binding.tvSettingTitle.setText(state.isAllDay()
                ? R.string.other_setting_full_day_blood_oxygen_title
                : R.string.sleep_blood_oxygen_title);
        binding.tvSettingDescription.setText(state.isAllDay()
                ? R.string.other_setting_full_day_blood_oxygen_desc
                : R.string.other_settings_sleep_bloox_oxyen_desc);
        // setCheckedNoEvent is used instead of setChecked. If rendering fired onSwitchChanged,
        // every state update would write the value back through setEnabled.
        binding.switchBloodOxygen.setCheckedNoEvent(state.isEnabled());
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        viewModel.setEnabled(isChecked);
    }
}
