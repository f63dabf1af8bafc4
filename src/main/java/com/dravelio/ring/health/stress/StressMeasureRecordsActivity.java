/*
 * Lists stress measurement records grouped for display. loadData obtains the records ViewModel
 * from its factory, observes its state and effects, and starts loading. Each settled state either
 * shows the empty view or hands the records to the adapter kept from createAdapter. Query errors
 * arrive as effects and are only logged.
 */
package com.dravelio.ring.health.stress;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsActivity;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;
import com.dravelio.ring.health.stress.ui.records.StressRecordsViewModel;

import app.stress.viewmodel.StressViewModelFactories;

import logging.AppLogger;

import stressrecords.StressRecordsState;

public class StressMeasureRecordsActivity extends BaseHealthMeasureRecordsActivity {

    private StressRecordsViewModel viewModel;

    /**
     * Kept from createAdapter so that onRecordsState can push records into it; it must exist
     * before the first settled state arrives.
     */
    private StressMeasureRecordsAdapter adapter;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, StressMeasureRecordsActivity.class);
    }

    @Override
    protected BaseHealthMeasureRecordsAdapter createAdapter() {
        adapter = new StressMeasureRecordsAdapter(this);
        return adapter;
    }

    @Override
    protected int getTitleResId() {
        return R.string.stress_title;
    }

    @Override
    protected void loadData() {
        viewModel = new ViewModelProvider(
                this,
                StressViewModelFactories.records()
        ).get(StressRecordsViewModel.class);
        viewModel.getState().observe(this, stressRecordsState -> this.onRecordsState(stressRecordsState));
        // Effects carry query failures; they are logged and never shown to the user.
        viewModel.getEffects().observe(this, effect -> {
            if (effect == null) {
                return;
            }
            AppLogger.error("Stress records query failed", effect.getError());
        });
        viewModel.load();
    }

    private void onRecordsState(StressRecordsState state) {
        // Null or still-loading states leave the current display unchanged.
        if (state == null || state.isLoading()) {
            return;
        }
        // With an empty list the adapter's items are not replaced; only the empty state is shown.
        if (state.getRecords().isEmpty()) {
            updateEmptyState(true);
        } else {
            updateEmptyState(false);
            adapter.setItems(state.getRecords());
        }
    }
}
