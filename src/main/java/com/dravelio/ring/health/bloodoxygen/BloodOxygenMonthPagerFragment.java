/*
 * Pages a blood-oxygen chart by month, creating a BloodOxygenMonthChartFragment for each month
 * taken from the inherited date list. monthDates is filled alongside the fragment list, so one
 * page position indexes both, and the other methods translate between positions and dates through
 * it. setCurrentPager finds the month page for a date and moves the pager from a posted callback.
 * When no page matches, it rebuilds the pages and retries. Calls that must not repeat that lookup
 * go through setCurrentPagerDirect to the parent's version.
 */
package com.dravelio.ring.health.bloodoxygen;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DateUtils;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodOxygenMonthPagerFragment extends BloodOxygenPagerFragment {

    /**
     * Holds the date of each page, in page order; it is cleared and refilled on every getFragments
     * call.
     */
    List<Date> monthDates = new ArrayList<>();

    @Override
    public List<Fragment> getFragments() {
        ensureInitialHistoryMonth();
        List<Fragment> fragments = new ArrayList<>();
        monthDates.clear();
        for (int i = 0; i < totalDateList.size(); i++) {
            Date currentDate = totalDateList.get(i);
            Date nextMonthDate = DateUtils.endOfMonth(currentDate).getTime();
            // A date counts as a month page when it falls on the end of its own month.
            if (DateUtils.isSameDay(currentDate, nextMonthDate)) {
                BaseBloodOxygenChartFragment monthChartFragment = new BloodOxygenMonthChartFragment();
                monthChartFragment.setArguments(currentDate);
                fragments.add(monthChartFragment);
                monthDates.add(currentDate);
            }
            // The current month gets a page even if its boundary date is not in the list
            if (DateUtils.isSameDay(currentDate, new Date())) {
                if (!DateUtils.isSameDay(currentDate, nextMonthDate)) {
                    BaseBloodOxygenChartFragment monthChartFragment = new BloodOxygenMonthChartFragment();
                    monthChartFragment.setArguments(currentDate);
                    fragments.add(monthChartFragment);
                    monthDates.add(currentDate);
                }
            }
        }
        return fragments;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        Date date = null;
        // A position within monthDates maps directly to its date. Otherwise the position is read
        // as an index into totalDateList, and the page for that date's month is used.
        if (position >= 0 && position < monthDates.size()) {
            date = monthDates.get(position);
        } else if (position >= 0 && position < totalDateList.size()) {
            Date targetDate = totalDateList.get(position);
            for (Date monthDate : monthDates) {
                if (DateUtils.isSameMonth(targetDate, monthDate)) {
                    date = monthDate;
                    break;
                }
            }
        }
        if (date == null) {
            return;
        }
        selectDate = date;
        setCurrentPagerDirect(date);
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        // Both the root and the pager content are made transparent so the host screen's background
        // shows through.
        int transparentColor = ContextCompat.getColor(requireContext(), R.color.transparent);
        binding.getRoot().setBackgroundColor(transparentColor);
        binding.vpStatisticsContent.setBackgroundColor(transparentColor);
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }
        ensureDateVisible(date);
        if (binding == null) {
            return;
        }
        for (int i = 0; i < monthDates.size(); i++) {
            Date itemDate = monthDates.get(i);
            if (DateUtils.isSameMonth(date, itemDate)) {
                final int index = i;
                // The posted callback re-checks that the fragment is still added and has a view,
                // since it may have been detached by the time the post runs.
                postToPager(pager -> {
                    if (binding == null || !isAdded() || getView() == null) {
                        return;
                    }
                    // Passing false jumps to the page without a scroll animation.
                    pager.setCurrentItem(index, false);
                    selectDate = itemDate;
                    // The direct call records the date in the parent without re-entering this
                    // month lookup.
                    setCurrentPagerDirect(itemDate);
                    finishPendingPagerNavigation();
                    clearPendingPagerDate();
                });
                return;
            }
        }
        // Month not paged yet: rebuild the pages and try again
        refreshViewPager();
        // The lookup runs again from a posted callback after the rebuild.
        postToPager(pager -> applyPendingDate(date, pager));
    }

    private void setCurrentPagerDirect(Date date) {
        super.setCurrentPager(date);
    }

    private void applyPendingDate(Date date, ViewPager2 pager) {
        if (binding == null) {
            return;
        }
        setCurrentPager(date);
    }

    @Override
    protected Date getDateAtPosition(int position) {
        if (position < 0 || position >= monthDates.size()) {
            // An out-of-range position falls back to the last selected date instead of failing.
            return selectDate;
        }
        return monthDates.get(position);
    }
}
