/*
 * Settings screen for all-day HRV measurement and its interval. It gets an HrvSettingViewModel
 * from the shared factory, observes its state and renders the switch, the interval row and the
 * interval text from it. User input goes only to the view model, which writes the setting and
 * refreshes, and the new state then re-renders the screen. initBinding reads viewModel, so
 * initViewModel has to run before it.
 */
package com.dravelio.ring.health.hrv.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityHrvSettingBinding;

import app.dialogs.UserInfoPickerDialog;

import settingstate.HrvSettingState;

import app.hrv.wiring.HrvViewModelFactories;

public final class HrvSettingActivity extends BaseVbActivity<ActivityHrvSettingBinding> {
    private HrvSettingViewModel viewModel;
    /**
     * Index rendered last; it is used both to look up the interval label and to preselect the
     * picker entry.
     */
    private int selectedIntervalIndex;

    /**
     * Factory for the intent that opens this screen; it takes no extras.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, HrvSettingActivity.class);
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.setting_dialog_bg);
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this, HrvViewModelFactories.settingViewModelFactory())
                .get(HrvSettingViewModel.class);
    }

    @Override
    protected void initBinding() {
        viewModel.getState().observe(this, this::renderSettings);
        binding.btnBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.switchAllDayHrv.setOnCheckedChangeListener(this::onAllDayHrvChanged);
        // Row clicks open the picker dialog; the chosen index goes back through the view model
        // instead of updating the row directly.
        binding.rowMeasurementInterval.setOnClickListener(this::onIntervalRowClick);
    }

    @Override
    protected void loadData() {
        viewModel.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against onResume running before initViewModel has set the field; each resume
        // reloads the settings and calls syncSettings.
        if (viewModel != null) {
            viewModel.refresh();
            viewModel.syncSettings();
        }
    }

    private void renderSettings(HrvSettingState state) {
        selectedIntervalIndex = state.getIntervalIndex();
        // Set through setCheckedNoEvent rather than setChecked when applying state to the switch.
        binding.switchAllDayHrv.setCheckedNoEvent(state.isAllDayEnabled());
        // The interval row and its divider are shown only while all-day measurement is enabled.
        binding.rowMeasurementInterval.setVisibility(state.isAllDayEnabled() ? View.VISIBLE : View.GONE);
        binding.dividerMeasurementInterval.setVisibility(state.isAllDayEnabled() ? View.VISIBLE : View.GONE);
        // selectedIntervalIndex indexes heart_rate_interval directly, for example index 2 selects
        // the third label, so an index outside the array throws.
        binding.tvMeasurementInterval.setText(
                getString(
                        R.string.hrv_setting_interval_value,
                        getResources().getStringArray(R.array.heart_rate_interval)[selectedIntervalIndex],
                        getString(R.string.unit_minute)
                )
        );
    }

    private void onAllDayHrvChanged(CompoundButton button, boolean isChecked) {
        viewModel.setAllDayEnabled(isChecked);
    }

    private void onIntervalRowClick(View view) {
        showIntervalDialog();
    }

    private void showIntervalDialog() {
        // Built from the same heart_rate_interval array as the rendered text, so dialog indices
        // match the stored index.
        UserInfoPickerDialog dialog = new UserInfoPickerDialog(
                this,
                getResources().getStringArray(R.array.heart_rate_interval),
                getString(R.string.unit_minute)
        );
        dialog.setSelectedIndex(selectedIntervalIndex)
                .setListener((value, index) -> onIntervalSelected(value, index))
                .show();
    }

    /**
     * Only the index is forwarded; the view model writes it and refreshes, which re-renders the
     * row text.
     */
    private void onIntervalSelected(String value, int index) {
        viewModel.setIntervalIndex(index);
    }
}
