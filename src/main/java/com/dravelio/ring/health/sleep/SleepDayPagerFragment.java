/*
 * Manages the day pages of the sleep pager, creating one statistics fragment for each date in the
 * inherited totalDateList and keeping the ViewPager2 position, selectDate and the published
 * selection in step. initBinding prepares the date range from the shared page state's selected
 * date, runs the base binding, then posts a sync that republishes the current page's date if it
 * differs from selectDate. setCurrentPager trims the requested date to the start of its day,
 * records it as pending, and then either defers, finishes at once when the pager is already there,
 * or posts a pager move that clears the pending state when it runs. onFragmentPageSelected maps a
 * position back to its date, stores it in selectDate, publishes it and reports the page as
 * displayed.
 */
package com.dravelio.ring.health.sleep;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.sleep.ui.page.SleepPageUiState;
import com.dravelio.ring.health.sleep.ui.page.SleepPageViewModels;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class SleepDayPagerFragment extends SleepPagerFragment {
    @Override
    protected int getSleepPagerTabIndex() {
        return 0;
    }

    @Override
    public List<Fragment> getFragments() {
        // Fragments are added in totalDateList order, so pager position i always shows
        // totalDateList.get(i); onFragmentPageSelected and setCurrentPager depend on this mapping.
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < totalDateList.size(); i++) {
            SleepDayStatisticsFragment statistics = new SleepDayStatisticsFragment();
            statistics.setArguments(totalDateList.get(i));
            fragmentList.add(statistics);
        }
        return fragmentList;
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null) {
            return;
        }
        // Trimming to the start of the day lets the isSameDay lookups compare whole days; the
        // pending value is a separate Date built from the same millisecond time.
        Date targetDate = DateUtils.startOfDay(date);
        pendingPagerDate = new Date(targetDate.getTime());
        ensureDateVisible(targetDate);
        // When deferred, pendingPagerDate keeps the trimmed date and the pager is not moved.
        if (shouldDeferSetCurrentPager(targetDate)) {
            AppLogger.log("SleepDayPagerFragment setCurrentPager deferred: targetDate=" + targetDate + ", listSize=" + totalDateList.size());
            return;
        }
        ensureDateVisible(targetDate);
        if (binding == null) {
            return;
        }
            boolean foundTargetDate = false;
            for (int i = 0; i < totalDateList.size(); i++) {
                if (DateUtils.isSameDay(targetDate, totalDateList.get(i))) {
                    foundTargetDate = true;
                    int currentItem = binding.vpStatisticsContent.getCurrentItem();
                    // The pager already shows the target page and selectDate is the same day, so
                    // there is nothing to move: the pending state is cleared and the display is
                    // reported directly.
                    if (currentItem == i && DateUtils.isSameDay(targetDate, selectDate)) {
                        clearPendingPagerDate();
                        finishPendingPagerNavigation();
                        notifyPageDisplayed(targetDate);
                        break;
                    }

                    beginPagerNavigation();
                    int targetPosition = i;
                    // The move runs as a posted task, so the current item is read again inside it
                    // instead of reusing currentItem from the loop.
                    postToPager(pager -> {
                        // The fragment may have been detached before the posted task runs
                        if (binding == null || !isAdded() || getView() == null) {
                            return;
                        }
                        int refreshedCurrentItem = pager.getCurrentItem();
                        AppLogger.log("SleepDayPagerFragment setCurrentPager post before setCurrentItem: targetPosition=" + targetPosition
                                + ", currentItemBefore=" + refreshedCurrentItem);
                        setPagerCurrentItem(pager, targetPosition);
                        onFragmentPageSelected(targetPosition);
                        if (refreshedCurrentItem == targetPosition) {
                            notifyPageDisplayed(totalDateList.get(targetPosition));
                        }
                        clearPendingPagerDate();
                        finishPendingPagerNavigation();
                        AppLogger.log("SleepDayPagerFragment setCurrentPager post after setCurrentItem: targetPosition=" + targetPosition
                                + ", currentItemAfter=" + pager.getCurrentItem());
                    });
                    break;
                }
            }
        Date firstDate = totalDateList.isEmpty() ? null : totalDateList.get(0);
        Date lastDate = totalDateList.isEmpty() ? null : totalDateList.get(totalDateList.size() - 1);
        AppLogger.log("SleepDayPagerFragment setCurrentPager diagnostics: targetDate=" + targetDate
                + ", totalDateListSize=" + totalDateList.size()
                + ", firstDate=" + firstDate
                + ", lastDate=" + lastDate
                + ", foundTargetDate=" + foundTargetDate);
        // A date outside totalDateList does not move the pager; the selection is only re-synced to
        // whatever page is showing.
        if (!foundTargetDate) {
            postToPager(pager -> syncSelectedPageDate());
        }
    }

    @Override
    protected void initBinding() {
        StateHolder pageHolder = SleepPageViewModels.find(this);
        if (pageHolder != null) {
            // The state is cast to SleepPageUiState; a missing holder or a null state leaves the
            // date range as it was before the base binding runs.
            SleepPageUiState currentState = (SleepPageUiState) pageHolder.getState().getValue();
            if (currentState != null) {
                prepareDateRange(currentState.getSelectedDate());
            }
        }

        super.initBinding();
        postToPager(pager -> syncSelectedPageDate());
    }

    @Override
    public void onFragmentPageSelected(int position) {
        // Unlike dispatchSameDayPageSelected, this has no range check, so position must be a valid
        // index into totalDateList.
        selectDate = totalDateList.get(position);
        AppLogger.log("SleepDayPagerFragment onFragmentPageSelected: position=" + position + ", selectDate=" + selectDate);
        publishSleepPagerSelectDate(selectDate);
        notifyPageDisplayed(selectDate);
    }

    private void syncSelectedPageDate() {
        // Also does nothing while page selection events are disabled or the view is gone.
        if (binding == null || !isAdded() || getView() == null || !isPageSelectionEventsEnabled()) {
            return;
        }
        int currentItem = binding.vpStatisticsContent.getCurrentItem();
        if (currentItem < 0 || currentItem >= totalDateList.size()) {
            return;
        }
        dispatchSameDayPageSelected(currentItem);
    }

    private void dispatchSameDayPageSelected(int position) {
        if (position < 0 || position >= totalDateList.size()) {
            return;
        }
        // Republishes only when the day differs: for example, if the pager sits at position 3
        // while selectDate still holds position 2's day, position 3 is selected; a matching day
        // publishes nothing.
        if (!DateUtils.isSameDay(totalDateList.get(position), selectDate)) {
            onFragmentPageSelected(position);
        }
    }
}
