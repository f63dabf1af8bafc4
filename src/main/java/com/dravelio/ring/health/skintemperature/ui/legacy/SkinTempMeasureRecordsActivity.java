/*
 * Fills the base records screen's adapter from a view model that loadData creates, observes and
 * loads once. Each later resume reloads the records, while the first resume is skipped because
 * loadData has just loaded them.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import androidx.lifecycle.ViewModelProvider;

import app.period.model.LoadResult;
import app.skintemp.ui.SkinTempViewModels;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsActivity;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;
import com.dravelio.ring.health.skintemperature.ui.records.SkinTempRecordsViewModel;

import logging.AppLogger;

/**
 * Lists the recorded skin temperature measurements.
 */
public class SkinTempMeasureRecordsActivity extends BaseHealthMeasureRecordsActivity {
    /**
     * Kept from createAdapter so handleRecordsState can fill it; it must exist before the first
     * non-empty result arrives.
     */
    private SkinTempMeasureRecordsAdapter adapter;
    private SkinTempRecordsViewModel viewModel;
    /**
     * False until the first onResume, which only sets it.
     */
    private boolean hasResumed;

    private void refreshRecords() {
        if (viewModel != null) {
            viewModel.load();
        }
    }

    /**
     * Null or still-refreshing results are ignored, and an error is logged while the list and
     * empty state stay as they were. An empty result only switches on the empty state; a non-empty
     * one hides it and hands the items to the adapter.
     */
    private void handleRecordsState(LoadResult result) {
        if (result == null || result.isRefreshing()) {
            return;
        }
        if (result.getError() != null) {
            AppLogger.error("Skin temperature records query failed", result.getError());
            return;
        }
        if (result.getItems().isEmpty()) {
            updateEmptyState(true);
            return;
        }
        updateEmptyState(false);
        adapter.setItems(result.getItems());
    }

    @Override
    protected void loadData() {
        viewModel = new ViewModelProvider(
                this,
                SkinTempViewModels.recordsFactory()
        ).get(SkinTempRecordsViewModel.class);
        viewModel.getState().observe(this, this::handleRecordsState);
        // Effects are logged with the same message as errors in the state.
        viewModel.getEffects().observe(this, effect -> {
            if (effect != null) {
                AppLogger.error("Skin temperature records query failed", effect.getError());
            }
        });
        viewModel.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasResumed) {
            refreshRecords();
            return;
        }
        hasResumed = true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.skin_temperature_title;
    }

    @Override
    protected BaseHealthMeasureRecordsAdapter createAdapter() {
        adapter = new SkinTempMeasureRecordsAdapter(this);
        return adapter;
    }
}
