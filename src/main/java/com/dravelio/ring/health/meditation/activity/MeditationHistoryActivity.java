/*
 * Lists completed meditation sessions from a history view model scoped to meditation. Each state
 * update replaces the adapter's data with the state's record items. Loading starts with the
 * unfiltered history and is repeated on each resume, so sessions finished meanwhile appear on
 * return.
 */
package com.dravelio.ring.health.meditation.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityMeditationHistoryBinding;
import com.dravelio.ring.health.classes.ClassesViewModelFactories;
import com.dravelio.ring.health.classes.domain.history.HistoryFilter;
import com.dravelio.ring.health.classes.domain.history.HistoryKind;
import com.dravelio.ring.health.classes.ui.history.ClassesHistoryViewModel;
import com.dravelio.ring.health.meditation.adapter.RecentlyCompleteAdapter;

import java.util.ArrayList;

import app.history.state.HistoryState;

/**
 * 冥想历史界面
 */
public class MeditationHistoryActivity extends BaseVbActivity<ActivityMeditationHistoryBinding> {

    private ClassesHistoryViewModel viewModel;

    private final RecentlyCompleteAdapter adapter = new RecentlyCompleteAdapter(this, Boolean.FALSE);

    @Override
    protected void initBinding() {
        // The factory ties this view model to meditation history; observing with this activity as
        // owner delivers state only while the screen is active.
        viewModel = new ViewModelProvider(this, ClassesViewModelFactories.createHistoryFactory(HistoryKind.MEDITATION))
                .get(ClassesHistoryViewModel.class);
        viewModel.getState().observe(this, this::updateHistory);

        binding.bar.ivTitleBack.setOnClickListener(v -> finish());
        binding.rvRecently.setLayoutManager(new LinearLayoutManager(this));

        binding.rvRecently.setHasFixedSize(true);
        binding.rvRecently.setAdapter(adapter);
    }

    private void updateHistory(HistoryState state) {
        // Copies the items into a new list, so the adapter does not hold the state's own list.
        adapter.setNewData(new ArrayList<>(state.getRecords().getItems()));
    }

    @Override
    protected void loadData() {
        viewModel.loadHistory(HistoryFilter.ALL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips reloading if the view model has not been created yet.
        if (viewModel != null) {
            viewModel.reload();
        }
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }
}
