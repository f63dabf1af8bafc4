/*
 * Holds the shared logic for the day, week and month stress pagers. Each pager uses the
 * StressStatisticsViewModel scoped to the host activity, so every pager and the activity read the
 * same date, tab position and end date. When the end date in the state moves to another day, the
 * page range is rebuilt around pendingDate. pendingDate is the last date requested or selected,
 * clamped to today, and it takes precedence over the state's date. scrollToPage hands its jump to
 * the pager through a navigation token, so a jump is applied only while its token is still
 * current.
 */
package com.dravelio.ring.health.stress;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.stress.data.DateRangeUtils;
import app.stress.viewmodel.StressViewModelFactories;
import app.util.DateUtils;

import com.dravelio.ring.health.PagerFragment;
import com.dravelio.ring.health.stress.ui.statistics.StressStatisticsViewModel;

import java.util.Date;

import stress.StressViewState;

public abstract class StressPagerFragment extends PagerFragment {
    private StressStatisticsViewModel viewModel;
    /**
     * The range anchor defaults to now until the state reports an end date. getStartDate hands out
     * a copy, so callers cannot move it.
     */
    private Date startDate = new Date();
    private Date pendingDate;

    protected abstract int getPageType();

    @Override
    protected Date getStartDate() {
        return startDate == null ? new Date() : new Date(startDate.getTime());
    }

    @Override
    protected void initBinding() {
        Date state = viewModel.getState().getValue().getEndDate();
        if (state != null) {
            startDate = state;
        }
        // A date that was requested before the view existed wins over the view model's date for
        // the first range.
        Date initial = pendingDate == null ? viewModel.getState().getValue().getDate() : pendingDate;
        prepareDateRange(initial);
        super.initBinding();
    }

    @Override
    protected void initViewModel() {
        // Scoping to requireActivity() returns the same instance the activity created, so the
        // factory's date only matters if this call creates it.
        viewModel = new ViewModelProvider(requireActivity(), StressViewModelFactories.statistics(getDate())).get(StressStatisticsViewModel.class);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // which stops updates to a dead binding.
        viewModel.getState().observe(getViewLifecycleOwner(), this::onStateChanged);
    }

    @Override
    protected boolean shouldDeferSetCurrentPager(Date date) {
        // The clamped date is stored even when the base class does not defer, so a later range
        // reload still lands on it.
        pendingDate = DateRangeUtils.clampDate(date, new Date());
        return super.shouldDeferSetCurrentPager(pendingDate);
    }

    private void onStateChanged(StressViewState state) {
        if (state == null) {
            return;
        }
        Date endDate = state.getEndDate();
        // Only a change of day reloads; a new end date on the same day leaves the pages untouched.
        if (endDate != null && !DateUtils.isSameDay(endDate, startDate)) {
            startDate = new Date(endDate.getTime());
            beginPagerNavigation();
            reloadDateRange(pendingDate == null ? state.getDate() : pendingDate);
        }
    }

    protected final void scrollToPage(int position) {
        if (binding == null || position < 0) {
            return;
        }
        long token = beginPagerNavigation();
        postToPager(pager -> applyPagerSelection(token, position, pager));
    }

    /**
     * A token that is no longer current means a newer navigation has started, so this stale jump
     * is dropped. The page is then set without animation and the pending date is cleared.
     */
    private void applyPagerSelection(long token, int position, ViewPager2 pager) {
        if (!isPagerNavigationCurrent(token)) {
            return;
        }
        pager.setCurrentItem(position, false);
        onFragmentPageSelected(position);
        clearPendingPagerDate();
        finishPagerNavigation(token);
    }

    protected final void setSelectedDate(Date date) {
        if (date == null) {
            return;
        }
        pendingDate = selectDate = new Date(date.getTime());
        // Only the pager whose type matches the active tab pushes its date into the view model, so
        // off-screen pagers cannot overwrite the shared date.
        if (viewModel != null && viewModel.getState().getValue().getPosition() == getPageType()) {
            viewModel.onDateChanged(selectDate);
        }
    }
}
