/*
 * Base pager for sleep screens. It tracks the earliest available day, which is where the page
 * range starts, and the day of the page shown now, which is exposed as LiveData. It also pushes
 * its selected date into the app-wide selectedDate, but only while its tab is active.
 * prepareNavigation sets the target day and clears the shown day, and setCurrentPager publishes
 * the date and completes pending navigation. setFirstAvailableDate reloads the range toward the
 * pending, selected or current date only when the day changes.
 */
package com.dravelio.ring.health.sleep;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.DateUtils;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.health.PagerFragment;

import java.util.Date;

import logging.AppLogger;

public abstract class SleepPagerFragment extends PagerFragment {
    /**
     * Null until a first available day is set, and until then the range starts at getDate().
     */
    private Date firstAvailableDate;
    /**
     * Holds the start-of-day millis last applied. MIN_VALUE means nothing has been applied yet.
     */
    private long appliedFirstAvailableDateMillis = Long.MIN_VALUE;
    private final MutableLiveData<Date> displayedPageDate = new MutableLiveData<>();

    public final LiveData<Date> getDisplayedPageDate() {
        return displayedPageDate;
    }

    @Override
    protected Date getStartDate() {
        if (firstAvailableDate == null) {
            return getDate();
        }
        // Returns a copy, so callers cannot change the stored day.
        return new Date(firstAvailableDate.getTime());
    }

    public final boolean isActiveSleepPagerTab() {
        return shouldPublishSelectDate();
    }

    public final boolean isSelectedDate(Date date) {
        Date selected = getSelectedDate();
        return date != null && selected != null && DateUtils.isSameDay(selected, date);
    }

    protected final void notifyPageDisplayed(Date date) {
        if (date == null) {
            return;
        }
        Date current = displayedPageDate.getValue();
        // A page on the same day as the current value does not emit again, so observers see one
        // update per day.
        if (current != null && DateUtils.isSameDay(current, date)) {
            return;
        }
        displayedPageDate.setValue(new Date(date.getTime()));
    }

    /**
     * Normalizes the target date and clears the displayed page date before routing to it.
     */
    public final void prepareNavigation(Date date) {
        if (date == null) {
            return;
        }
        Date normalized = DateUtils.startOfDay(date);
        pendingPagerDate = new Date(normalized.getTime());
        selectDate = new Date(normalized.getTime());
        // Clearing the value makes the next notifyPageDisplayed emit even for the same day as
        // before.
        displayedPageDate.setValue(null);
    }

    protected void publishSleepPagerSelectDate(Date date) {
        // Inactive tabs return early, so they never overwrite the shared selection.
        if (!shouldPublishSelectDate() || date == null) {
            return;
        }
        Date currentSelectedDate = RingApplication.eventViewModel.selectedDate.getValue();
        // The same day is not set again, which avoids a redundant emission to every observer.
        if (currentSelectedDate != null && DateUtils.isSameDay(currentSelectedDate, date)) {
            return;
        }
        RingApplication.eventViewModel.selectedDate.setValue(date);
    }

    @Override
    protected void setCurrentPager(Date date) {
        AppLogger.log("SleepPagerFragment setCurrentPager date=" + date.toString());
        publishSleepPagerSelectDate(date);
        finishPendingPagerNavigation();
    }

    public final void setFirstAvailableDate(Date date) {
        if (date == null) {
            return;
        }
        Date normalizedFirstAvailableDate = DateUtils.startOfDay(date);
        long firstAvailableDateMillis = normalizedFirstAvailableDate.getTime();
        // Repeated calls for the same day do nothing.
        if (firstAvailableDateMillis == appliedFirstAvailableDateMillis) {
            return;
        }
        if (firstAvailableDate != null && DateUtils.isSameDay(firstAvailableDate, date)) {
            appliedFirstAvailableDateMillis = firstAvailableDateMillis;
            return;
        }
        this.firstAvailableDate = new Date(firstAvailableDateMillis);
        appliedFirstAvailableDateMillis = firstAvailableDateMillis;
        // The target day is chosen in this order: the pending navigation day, then selectDate,
        // then the currently selected date.
        Date targetDate = pendingPagerDate != null ? pendingPagerDate : selectDate;
        if (targetDate == null) {
            targetDate = getSelectedDate();
        }
        reloadDateRange(targetDate);
    }

    /**
     * Publishes the selected date only while this pager's tab is active in its host.
     */
    protected boolean shouldPublishSelectDate() {
        // A host parent fragment is asked first, then a host activity. With no host, the pager
        // always publishes.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof SleepPagerHost) {
            return ((SleepPagerHost) parentFragment).isSleepPagerTabActive(getSleepPagerTabIndex());
        }
        Object activity = getActivity();
        if (activity instanceof SleepPagerHost) {
            return ((SleepPagerHost) activity).isSleepPagerTabActive(getSleepPagerTabIndex());
        }
        return true;
    }

    protected abstract int getSleepPagerTabIndex();
}
