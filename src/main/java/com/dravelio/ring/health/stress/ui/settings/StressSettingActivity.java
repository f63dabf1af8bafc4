/*
 * Shows the all-day stress switch and keeps it in step with the settings view model. initViewModel
 * builds the view model through the stress factory, and initBinding then observes its state and
 * wires the back button and the switch. Flipping the switch writes the setting through the view
 * model; each state change is rendered back onto the switch.
 */
package com.dravelio.ring.health.stress.ui.settings;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityStressSettingBinding;

import app.stress.viewmodel.StressViewModelFactories;

import stresssettings.StressSettingState;

public final class StressSettingActivity extends BaseVbActivity<ActivityStressSettingBinding> {
    /**
     * Stays null until initViewModel runs, so the base class has to call initViewModel before
     * initBinding and loadData.
     */
    private StressSettingViewModel viewModel;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, StressSettingActivity.class);
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.setting_dialog_bg);
    }

    @Override
    protected void initBinding() {
        viewModel.getState().observe(this, this::renderState);
        binding.btnBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.switchAllDayStress.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.setAllDayStress(isChecked);
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this, StressViewModelFactories.settings()).get(StressSettingViewModel.class);
    }

    @Override
    protected void loadData() {
        viewModel.load();
    }

    /**
     * Reloads on every resume so that a change made while the screen was hidden is shown; the load
     * is a plain read, so running it after loadData does no harm.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewModel.load();
    }

    /**
     * Uses setCheckedNoEvent to render the stored value rather than the switch's ordinary checked
     * setter.
     */
    private void renderState(StressSettingState state) {
        binding.switchAllDayStress.setCheckedNoEvent(state.isAllDayEnabled());
    }
}
