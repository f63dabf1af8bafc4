/*
 * Base for the skin-temperature day, week and month pagers. It keeps the start of the loadable
 * date range in step with the activity-wide statistics view model. When that state reports a new
 * end date, the range is reloaded around the current selection. When the visible tab changes its
 * date, it reports the date back to the same view model.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import androidx.lifecycle.ViewModelProvider;

import app.skintemp.ui.SkinTempViewModels;
import app.skintemp4.SkinTempPeriod;
import app.util.DateUtils;

import com.dravelio.ring.health.PagerFragment;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempStatisticsViewModel;

import java.util.Date;

public abstract class SkinTempPagerFragment extends PagerFragment {

    /**
     * Start of the date range the pager can show. It holds its own copy and hands out copies, so
     * callers never share the instance.
     */
    private Date rangeStartDate = new Date();

    private void onStatisticsStateChanged(SkinTempPeriod state) {
        Date nextStartDate = state == null ? null : state.getEndDate();
        // A null state or end date, or an end date on the same day as the current range start,
        // changes nothing. This avoids reloading pages for repeat states.
        if (nextStartDate == null || rangeStartDate != null && DateUtils.isSameDay(nextStartDate, rangeStartDate)) {
            return;
        }
        rangeStartDate = new Date(nextStartDate.getTime());
        reloadDateRange(selectDate);
    }

    @Override
    protected Date getStartDate() {
        return rangeStartDate == null ? new Date() : new Date(rangeStartDate.getTime());
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The view model is scoped to the activity, so all tabs and the activity share one state.
        SkinTempStatisticsViewModel viewModel = new ViewModelProvider(requireActivity(), SkinTempViewModels.statisticsFactory()).get(SkinTempStatisticsViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::onStatisticsStateChanged);
    }

    @Override
    protected void setCurrentPager(Date date) {
        if (date == null) {
            return;
        }
        selectDate = new Date(date.getTime());
        // Only the tab on screen reports its date, so an offscreen period does not move the
        // others to its date.
        if (getActivity() != null && isResumed()) {
            SkinTempStatisticsViewModel viewModel = new ViewModelProvider(requireActivity(), SkinTempViewModels.statisticsFactory()).get(SkinTempStatisticsViewModel.class);
            viewModel.selectStartDate(selectDate);
        }
    }
}
