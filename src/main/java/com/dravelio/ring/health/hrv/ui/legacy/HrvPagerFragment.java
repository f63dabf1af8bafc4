/*
 * Base for HRV pagers that ties paging to a statistics ViewModel scoped to the activity and shared
 * within it. setCurrentPager and updateStatisticsDate push a date into it. When its state reports
 * a start date in a different month, the stored startDate changes and the date range reloads
 * around selectDate.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import androidx.lifecycle.ViewModelProvider;

import app.hrv.wiring.HrvViewModelFactories;
import app.util.DateUtils;

import com.dravelio.ring.health.PagerFragment;
import com.dravelio.ring.health.hrv.ui.statistics.HrvStatisticsViewModel;

import java.util.Date;

import statisticsstate.HrvStatisticsState;

public abstract class HrvPagerFragment extends PagerFragment {
    private Date startDate = new Date();

    @Override
    protected Date getStartDate() {
        // Returns a copy, so callers get a separate Date from the stored one.
        return startDate == null ? new Date() : new Date(startDate.getTime());
    }

    @Override
    protected void loadData() {
        super.loadData();
        new ViewModelProvider(
                requireActivity(),
                HrvViewModelFactories.statisticsViewModelFactory()
        ).get(HrvStatisticsViewModel.class)
                .getState()
                .observe(getViewLifecycleOwner(), this::onStatisticsState);
    }

    @Override
    protected void setCurrentPager(Date date) {
        if (date != null) {
            selectDate = new Date(date.getTime());
        }
        updateStatisticsDate(date);
    }

    protected final void updateStatisticsDate(Date date) {
        // Skipped when detached, since requireActivity would then throw.
        if (date == null || getActivity() == null) {
            return;
        }
        new ViewModelProvider(
                requireActivity(),
                HrvViewModelFactories.statisticsViewModelFactory()
        ).get(HrvStatisticsViewModel.class).setStartDate(date);
    }

    private void onStatisticsState(HrvStatisticsState state) {
        Date stateStartDate = state == null ? null : state.getStartDate();
        // Start dates within the stored month are ignored, while a start date in another month
        // replaces it and reloads the range.
        if (stateStartDate == null || DateUtils.isSameMonth(stateStartDate, startDate)) {
            return;
        }
        startDate = stateStartDate;
        reloadDateRange(selectDate);
    }
}
