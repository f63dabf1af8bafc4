/*
 * Lists blood pressure records in labelled groups, driven by the records view model. initViewModel
 * subscribes to the state and effect streams. loadData then asks the view model to load, passing
 * the localized date format. Each finished state either shows the empty view or passes its items
 * to the adapter made in createAdapter. Errors from effects are only logged.
 */
package com.dravelio.ring.health.bloodpressure;

import app.bloodpressure.BpListState;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureRecordsViewModel;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsActivity;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

import logging.AppLogger;

import provider.AppViewModelFactories;

public class BloodPressureRecordsActivity extends BaseHealthMeasureRecordsActivity {

    private BloodPressureRecordsViewModel viewModel;
    private BloodPressureRecordsAdapter adapter;

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this, AppViewModelFactories.bloodPressureRecordsFactory()).get(BloodPressureRecordsViewModel.class);
        viewModel.getState().observe(this, this::onRecordsState);
        viewModel.getEffects().observe(this, effect -> {
            if (effect != null && effect.getError() != null) {
                AppLogger.logError("Blood pressure records error", effect.getError());
            }
        });
    }

    @Override
    protected void loadData() {
        viewModel.loadRecords(getString(R.string.global_date_format));
    }

    @Override
    protected BaseHealthMeasureRecordsAdapter<?, ?> createAdapter() {
        // The reference is kept because onRecordsState writes to it, so createAdapter must have
        // run before a non-empty state arrives.
        adapter = new BloodPressureRecordsAdapter(this);
        return adapter;
    }

    @Override
    protected int getTitleResId() {
        return R.string.blood_pressure_title;
    }

    private void onRecordsState(BpListState state) {
        // Loading states are ignored, so the previously shown content stays until a result
        // arrives.
        if (state == null || state.isLoading()) {
            return;
        }
        // An error is shown the same way as an empty result, and in both cases the adapter's old
        // items are left untouched.
        boolean empty = state.isEmptyResult() || state.getError() != null;
        updateEmptyState(empty);
        if (!empty) {
            adapter.setItems(state.getItems());
        }
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, BloodPressureRecordsActivity.class);
    }
}
