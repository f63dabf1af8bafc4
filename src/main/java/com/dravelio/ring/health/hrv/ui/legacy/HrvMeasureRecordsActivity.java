/*
 * Lists past HRV measure records on the shared health records screen. loadData gets the records
 * view model and observes its list state, which switches between the empty view and the adapter's
 * items. It also logs the error carried by each non-null effect, then requests the records.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.hrv.ui.records.HrvRecordsViewModel;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsActivity;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

import app.hrv.wiring.HrvViewModelFactories;

import logging.AppLogger;

import loadresult.ListState;

public class HrvMeasureRecordsActivity extends BaseHealthMeasureRecordsActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, HrvMeasureRecordsActivity.class);
    }

    private HrvRecordsViewModel viewModel;
    /**
     * Set by createAdapter; onRecordsState writes the items into it.
     */
    HrvMeasureRecordsAdapter adapter = null;

    @Override
    protected int getTitleResId() {
        return R.string.hrv_nav_title;
    }

    @Override
    protected BaseHealthMeasureRecordsAdapter createAdapter() {
        adapter = new HrvMeasureRecordsAdapter(this);
        return adapter;
    }

    /**
     * Returns early for a null state or when isLoaded is true. Otherwise an empty item list shows
     * the empty view, and a non-empty list hides it and passes the items to the adapter.
     */
    private void onRecordsState(@Nullable ListState state) {
        if (state == null || state.isLoaded()) {
            return;
        }
        if (state.getItems().isEmpty()) {
            updateEmptyState(true);
        } else {
            updateEmptyState(false);
            adapter.setItems(state.getItems());
        }
    }

    @Override
    protected void loadData() {
        viewModel = new ViewModelProvider(this, HrvViewModelFactories.recordsViewModelFactory()).get(HrvRecordsViewModel.class);
        // Both observers use the activity as lifecycle owner and are attached before loadRecords
        // asks for data.
        viewModel.getState().observe(this, this::onRecordsState);
        viewModel.getEffects().observe(this, effect -> {
            if (effect != null) {
                AppLogger.log("HRV records effect", effect.getError());
            }
        });
        viewModel.loadRecords();
    }
}
