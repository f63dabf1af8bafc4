/*
 * Lists heart-rate measurements grouped by day. The base activity gets its adapter from
 * createAdapter, and loadData subscribes to the view model's LiveData and starts a background
 * load. Each delivered list either switches on the empty state or fills the adapter.
 */
package com.dravelio.ring.health.heartrate.ui.records;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsActivity;
import com.dravelio.ring.health.records.BaseHealthMeasureRecordsAdapter;

import java.util.List;

import app.schedule.model.DatedItems;

public class HeartRateMeasureRecordsActivity extends BaseHealthMeasureRecordsActivity {

    private HeartRateRecordsViewModel viewModel;
    private HeartRateMeasureRecordsAdapter adapter;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, HeartRateMeasureRecordsActivity.class);
    }

    @Override
    protected BaseHealthMeasureRecordsAdapter createAdapter() {
        // The field is kept because showRecords feeds items to it, so createAdapter must run
        // before the first list is delivered.
        adapter = new HeartRateMeasureRecordsAdapter(this);
        return adapter;
    }

    @Override
    protected void loadData() {
        viewModel = new ViewModelProvider(this).get(HeartRateRecordsViewModel.class);
        // The observer is attached before load is called, so the list posted from the background
        // thread reaches this screen.
        viewModel.getRecords().observe(this, this::showRecords);
        viewModel.load();
    }

    private void showRecords(List<DatedItems> records) {
        boolean emptyState = records == null || records.isEmpty();
        updateEmptyState(emptyState);
        // On an empty result the adapter keeps whatever items it already had, and only the empty
        // state changes.
        if (!emptyState) {
            adapter.setItems(records);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.heart_rate_title;
    }
}
