/*
 * Builds the month pages of the heart-rate pager from the base class's totalDateList. A page is
 * made for each date that is the first day of its month, and another for today when today is not a
 * first day. monthDates records each page's date in page order, so a pager position maps back to a
 * date. Page changes and external navigation both end in setCurrentPagerDirect, which calls the
 * base setCurrentPager. That base method shares the date app-wide only while the fragment is
 * resumed. setCurrentPager extends the date list back to the month start, then either posts a jump
 * to the matching page or refreshes the pager and tries again.
 */
package com.dravelio.ring.health.heartrate.ui.statistics;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DateUtils;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HeartRateMonthPagerFragment extends HeartRatePagerFragment {

    /**
     * Index i holds the date of fragment i from the last getFragments call.
     */
    List<Date> monthDates = new ArrayList<>();

    @Override
    public List getFragments() {
        ensureInitialHistoryMonth();
        List fragmentList = new ArrayList();
        // Cleared so repeated page builds do not append duplicate dates.
        monthDates.clear();
        for (int i = 0; i < totalDateList.size(); i++) {
            Date date = totalDateList.get(i);
            Date firstMonthDay = DateUtils.getFirstDayOfMonth(date).getTime();
            // For example, 1 March creates a page but 17 March does not.
            if (DateUtils.isSameDay(date, firstMonthDay)) {
                BaseHeartRateChartFragment fragment = new HeartRateMonthChartFragment();
                fragment.setArguments(date);
                fragmentList.add(fragment);
                monthDates.add(date);
            }
            // When today is 17 March, an extra page dated 17 March is added after any earlier
            // pages.
            if (DateUtils.isSameDay(date, new Date()) && !DateUtils.isSameDay(date, firstMonthDay)) {
                BaseHeartRateChartFragment todayFragment = new HeartRateMonthChartFragment();
                todayFragment.setArguments(date);
                fragmentList.add(todayFragment);
                monthDates.add(date);
            }
        }
        return fragmentList;
    }

    @Override
    protected Date getDateAtPosition(int position) {
        // Positions outside the page list fall back to the currently selected date.
        if (position >= 0 && position < monthDates.size()) {
            return monthDates.get(position);
        }
        return selectDate;
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        int transparent = ContextCompat.getColor(requireContext(), R.color.transparent);
        binding.getRoot().setBackgroundColor(transparent);
        binding.vpStatisticsContent.setBackgroundColor(transparent);
    }

    @Override
    public void onFragmentPageSelected(int position) {
        Date date = null;
        if (position >= 0 && position < monthDates.size()) {
            date = monthDates.get(position);
        } else if (position >= 0 && position < totalDateList.size()) {
            Date anchorDate = totalDateList.get(position);
            for (Date monthDate : monthDates) {
                if (isSameMonth(anchorDate, monthDate)) {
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
    public void setCurrentPager(Date date) {
        // A null date or a date the base class defers is ignored here.
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }
        // The month's first day carries its page, so the list has to reach back to it.
        ensureDateVisible(DateUtils.startOfMonth(date).getTime());
        if (binding == null) {
            return;
        }
        // The first page whose date falls in the requested year and month wins.
        for (int i = 0; i < monthDates.size(); i++) {
            Date monthDate = monthDates.get(i);
            if (isSameMonth(date, monthDate)) {
                int targetPosition = i;
                // The jump runs later on the pager, so it checks again that the view still exists.
                postToPager(pager -> {
                    if (binding == null || !isAdded() || getView() == null) {
                        return;
                    }
                    // The jump happens without smooth scrolling, then selection is recorded and
                    // the pending-navigation state is cleared.
                    pager.setCurrentItem(targetPosition, false);
                    selectDate = monthDate;
                    setCurrentPagerDirect(monthDate);
                    finishPendingPagerNavigation();
                    clearPendingPagerDate();
                });
                return;
            }
        }
        // No page matched, so the pages are rebuilt and the lookup runs again once the pager has
        // been posted to.
        refreshViewPager();
        postToPager(pager -> reapplyCurrentPager(date, pager));
    }

    private boolean isSameMonth(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) && firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH);
    }

    /**
     * Calls the base method directly, skipping this class's override, so publishing a date does
     * not trigger another page search.
     */
    private void setCurrentPagerDirect(Date date) {
        super.setCurrentPager(date);
    }

    private void reapplyCurrentPager(Date date, ViewPager2 pager) {
        if (binding == null) {
            return;
        }
        setCurrentPager(date);
    }
}
