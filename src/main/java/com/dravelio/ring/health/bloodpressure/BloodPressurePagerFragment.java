/*
 * Base for the day, week and month blood pressure pagers that keeps each pager's date range in
 * step with the MeasureState of a page view model. The view model is scoped to the host activity,
 * so all pager fragments share one instance with any other holder of that activity's provider.
 * initBinding applies an already synced state before the superclass builds the pager. loadData
 * then observes later states and reloads the range only when no state was applied yet or the last
 * date moved to another day. Date requests that arrive before the binding exists are kept in
 * pendingDate and used as the range target once the binding is created.
 */
package com.dravelio.ring.health.bloodpressure;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DateUtils;

import com.dravelio.ring.health.PagerFragment;
import com.dravelio.ring.health.bloodpressure.ui.statistics.BloodPressurePageViewModel;

import health.measure.MeasureState;

import java.util.Date;

import provider.AppViewModelFactories;

public abstract class BloodPressurePagerFragment extends PagerFragment {
    protected BloodPressurePageViewModel viewModel;
    private Date startDate = new Date();
    /**
     * Set once a synced state has been applied; together with a same-day last date it lets
     * onPageState skip repeated emissions.
     */
    private boolean stateApplied;
    /**
     * Copy of a date requested while the binding was null; initBinding uses it instead of the
     * state's created date, then clears it.
     */
    private Date pendingDate;

    protected final void navigateToDate(Date date) {
        if (shouldDeferSetCurrentPager(date)) {
            return;
        }
        int position = findDatePosition(date);
        if (position < 0 || binding == null) {
            return;
        }
        // The id lets applyPagerNavigation drop this posted work if a newer navigation started
        // before it ran.
        long navigationId = beginPagerNavigation();
        postToPager(pager -> applyPagerNavigation(navigationId, position, date, pager));
    }

    // Ignores navigations that were superseded by a newer request.
    private void applyPagerNavigation(long navigationId, int position, Date date,
                                      ViewPager2 pager) {
        if (!isPagerNavigationCurrent(navigationId)) {
            return;
        }
        pager.setCurrentItem(position, false);
        // Copied so later changes to the caller's Date object cannot move the selection.
        selectDate = new Date(date.getTime());
        onFragmentPageSelected(position);
        clearPendingPagerDate();
        finishPagerNavigation(navigationId);
    }

    @Override
    protected boolean shouldDeferSetCurrentPager(Date date) {
        // Remember the requested date until the binding is created.
        if (binding == null && date != null) {
            // Only the latest deferred date is kept; an earlier one is overwritten.
            pendingDate = new Date(date.getTime());
        }
        return super.shouldDeferSetCurrentPager(date);
    }

    protected abstract int getPeriodType();

    protected final void onDateSelected(Date date) {
        if (date == null) {
            return;
        }
        selectDate = new Date(date.getTime());
        MeasureState state = viewModel.getState().getValue();
        // Forwarded only when the state is synced and its count equals this fragment's period
        // type, so a pager for an inactive segment does not push its date into the shared view
        // model; the local selectDate is updated either way.
        if (state == null || !state.isSynced() || state.getCount() != getPeriodType()) {
            return;
        }
        viewModel.selectDate(selectDate);
    }

    protected void onStateApplied(MeasureState state) {
    }

    @Override
    protected Date getStartDate() {
        // Returns a copy so callers cannot mutate startDate, falling back to the current time when
        // it is null.
        return startDate == null ? new Date() : new Date(startDate.getTime());
    }

    @Override
    protected void initBinding() {
        MeasureState state = viewModel.getState().getValue();
        // The state is applied before super.initBinding, so the start date and range are already
        // set when the superclass builds its views.
        if (state != null && state.isSynced() && state.getLastDate() != null) {
            startDate = state.getLastDate();
            onStateApplied(state);
            Date targetDate = pendingDate;
            // A date deferred by shouldDeferSetCurrentPager takes priority over the state's
            // created date.
            prepareDateRange(targetDate == null ? state.getCreatedAt() : targetDate);
            pendingDate = null;
            stateApplied = true;
        }
        super.initBinding();
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(requireActivity(), AppViewModelFactories.bloodPressurePageFactory()).get(BloodPressurePageViewModel.class);
    }

    @Override
    protected void loadData() {
        super.loadData();
        viewModel.getState().observe(getViewLifecycleOwner(), this::onPageState);
    }

    private void onPageState(MeasureState state) {
        if (state == null || !state.isSynced() || state.getLastDate() == null) {
            return;
        }
        boolean sameDay = DateUtils.isSameDay(startDate, state.getLastDate());
        // Skips reloading when a state was already applied and the last date is still on the same
        // day as startDate.
        if (stateApplied && sameDay) {
            return;
        }
        startDate = state.getLastDate();
        onStateApplied(state);
        stateApplied = true;
        reloadDateRange(state.getCreatedAt());
    }
}
