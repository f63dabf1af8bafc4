/*
 * Base pager fragment for activity pages that keeps a sorted list of period anchor dates in
 * totalDateList and extends it on demand around a target date. It reads the start date from the
 * shared ActivityPageViewModel, reloads the date range when that start date changes, and reports
 * the page shown to a LiveData and, for the active tab, to the view model and a fragment result.
 * pageViewModel must be assigned before initBinding, which throws otherwise.
 */
package com.dravelio.ring.health.activity.ui.page;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import logging.AppLogger;
import app.util.DateUtils;
import com.dravelio.ring.health.PagerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class ActivityPagerFragment extends PagerFragment {

    /**
     * Sentinel that stays in place until initBinding records the start date actually used to build
     * the range.
     */
    private static final long MIN_APPLIED_START_DATE = Long.MIN_VALUE;

    protected ActivityPageViewModel pageViewModel;
    private long appliedStartDateMillis = MIN_APPLIED_START_DATE;
    private final MutableLiveData<Date> displayedPageDate = new MutableLiveData<>();

    private void applyStartDate(ActivityPageState state) {
        long startDateMillis = state.getStartDate().getTime();
        // State updates that leave the start date unchanged, such as a date or tab selection, do
        // not rebuild the range.
        if (startDateMillis == appliedStartDateMillis) {
            return;
        }
        appliedStartDateMillis = startDateMillis;
        if (shouldReloadDateRangeOnStartDateChange()) {
            reloadDateRange(state.getSelectedDate());
        }
    }

    private Date shiftDate(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * Lists anchors from startDate up to and including endDate, stepping by amount units of field;
     * a start after the end is clamped to the end, which gives one anchor. For example, with the
     * day field and an amount of 1, the 1st to the 3rd yields the 1st, 2nd and 3rd.
     */
    protected final List<Date> createPeriodAnchors(Date startDate, Date endDate, int field, int amount) {
        Date from = new Date(startDate.getTime());
        Date startLimit = new Date(endDate.getTime());
        if (from.after(startLimit)) {
            from = startLimit;
        }
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        while (!calendar.getTime().after(startLimit)) {
            dates.add(new Date(calendar.getTimeInMillis()));
            calendar.add(field, amount);
        }
        return dates;
    }

    protected final void ensurePeriodVisible(Date anchorDate, int field, int amount) {
        if (anchorDate == null || containsDate(anchorDate)) {
            return;
        }
        if (totalDateList.isEmpty()) {
            totalDateList.add(new Date(anchorDate.getTime()));
            refreshViewPager();
            return;
        }

        Date firstLoadedDate = totalDateList.get(0);
        Date lastLoadedDate = totalDateList.get(totalDateList.size() - 1);
        if (anchorDate.before(firstLoadedDate)) {
            // Fills backward from the anchor to one step before the first loaded date, so no
            // anchor is duplicated.
            Date anchorEnd = shiftDate(firstLoadedDate, field, -amount);
            totalDateList.addAll(0, createPeriodAnchors(anchorDate, anchorEnd, field, amount));
            refreshViewPager();
            return;
        }
        if (anchorDate.after(lastLoadedDate)) {
            // Extends forward from one step after the last loaded date up to the anchor.
            Date anchorStart = shiftDate(lastLoadedDate, field, amount);
            totalDateList.addAll(createPeriodAnchors(anchorStart, anchorDate, field, amount));
            refreshViewPager();
        }
    }

    protected final void ensurePeriodVisibleWithHistory(Date anchorDate, int field, int amount) {
        if (anchorDate == null) {
            return;
        }
        ensurePeriodVisible(anchorDate, field, amount);
        // Also ensures that the period before the anchor is loaded.
        ensurePeriodVisible(shiftDate(anchorDate, field, -amount), field, amount);
    }

    public final LiveData<Date> getDisplayedPageDate() {
        return displayedPageDate;
    }

    @Override
    protected Date getStartDate() {
        if (pageViewModel == null) {
            // Without a view model, this falls back to the fragment's date and then to now.
            Date date = getDate();
            return date == null ? new Date() : date;
        }
        ActivityPageState state = pageViewModel.getState().getValue();
        return state == null ? getDate() : state.getStartDate();
    }

    @Override
    protected void initBinding() {
        if (pageViewModel == null) {
            throw new IllegalStateException("Activity page ViewModel must be initialized first");
        }
        ActivityPageState state = pageViewModel.getState().getValue();
        // The range is built around the selected date before the superclass binds, and the applied
        // start date is recorded afterwards, so the first state emission does not trigger a second
        // reload.
        prepareDateRange(state.getSelectedDate());
        super.initBinding();
        appliedStartDateMillis = pageViewModel.getState().getValue()
                .getStartDate().getTime();
    }

    protected final boolean isCurrentPagerAnchor(Date anchorDate) {
        if (binding == null || anchorDate == null || totalDateList == null || totalDateList.isEmpty()) {
            return false;
        }
        int currentItem = binding.vpStatisticsContent.getCurrentItem();
        // Guards the index because the pager's current item may not be a valid position in
        // totalDateList.
        return currentItem >= 0
                && currentItem < totalDateList.size()
                && DateUtils.isSameDate(anchorDate, totalDateList.get(currentItem));
    }

    public final boolean isPagerReady() {
        return pageViewModel != null && binding != null;
    }

    @Override
    protected void loadData() {
        super.loadData();
        pageViewModel.getState().observe(getViewLifecycleOwner(), this::applyStartDate);
        // A bound reference: the day, week and month pagers share one view model, and the effects'
        // live data refuses one observer instance under several lifecycles.
        pageViewModel.getEffects().observe(getViewLifecycleOwner(), this::logEffect);
        pageViewModel.loadStartDate();
    }

    private void logEffect(ActivityPageEffect effect) {
        AppLogger.error("Activity start date query failed", effect.getError());
    }

    protected final void notifyPageDisplayed(Date pageDate) {
        displayedPageDate.setValue(new Date(pageDate.getTime()));
    }

    protected final List<Date> previousPeriod(Date anchorDate, int field, int amount) {
        return Collections.singletonList(shiftDate(anchorDate, field, -amount));
    }

    protected final void publishPageSelectionResult(Date selectedDate) {
        Bundle result = new Bundle();
        result.putSerializable(
                "activity_selected_date",
                new Date(selectedDate.getTime())
        );
        requireActivity().getSupportFragmentManager().setFragmentResult(
                "activity_page_selection_result",
                result
        );
    }

    protected final void publishPagerSelection(Date pageDate) {
        notifyPageDisplayed(pageDate);
        // The view model rejects updates from a pager whose tab is not active; in that case only
        // the displayed-date LiveData changes and no fragment result is sent.
        if (!pageViewModel.updateDateForTab(getPagerTab(), pageDate)) {
            return;
        }
        publishPageSelectionResult(pageDate);
    }

    protected abstract int getPagerTab();

    protected boolean shouldReloadDateRangeOnStartDateChange() {
        return true;
    }

}
