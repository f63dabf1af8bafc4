/*
 * Lists stored blood-oxygen measurements grouped by date, feeding the records view model's state
 * either into BloodOxygenRecordsAdapter or into the empty view.
 */
package com.dravelio.ring.health.bloodoxygen;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import app.bloodoxygen.BloodOxygenViewModelFactories;
import app.data.Outcome;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.bloodoxygen.ui.records.BloodOxygenRecordsViewModel;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsActivity;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

public class BloodOxygenRecordsActivity extends BaseHealthMeasureRecordsActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, BloodOxygenRecordsActivity.class);
    }

    private BloodOxygenRecordsViewModel viewModel;
    private BloodOxygenRecordsAdapter recordsAdapter;

    @Override
    protected int getTitleResId() {
        return R.string.blood_oxygen_title;
    }

    @Override
    protected void loadData() {
        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModel = new ViewModelProvider(this, BloodOxygenViewModelFactories.recordsViewModelFactory())
                .get(BloodOxygenRecordsViewModel.class);
        viewModel.getState().observe(this, this::onRecordsStateChanged);
        viewModel.loadRecords();
    }

    @Override
    protected BaseHealthMeasureRecordsAdapter createAdapter() {
        // The adapter is kept so state updates can reach it. onRecordsStateChanged relies on
        // createAdapter having run before the first non-empty state arrives.
        recordsAdapter = new BloodOxygenRecordsAdapter(this);
        return recordsAdapter;
    }

    private void onRecordsStateChanged(Outcome state) {
        // A null state, or one reporting isComplete(), leaves the list and the empty view as they
        // are.
        if (state == null || state.isComplete()) {
            return;
        }
        if (state.getItems().isEmpty()) {
            updateEmptyState(true);
            return;
        }
        updateEmptyState(false);
        recordsAdapter.setItems(state.getItems());
    }
}
