/*
 * Pager of weekly stress chart pages built from totalDateList, with one StressWeekChartFragment
 * per kept date. getFragments rebuilds dateList alongside the fragments, so index i in dateList is
 * the date of page i. Position lookups, page selection and setCurrentPager all read that list.
 * setCurrentPager scrolls to the page in the same week as the requested date, or rebuilds the
 * pager and retries.
 */
package com.dravelio.ring.health.stress;

import androidx.fragment.app.Fragment;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.stress.data.DateRangeUtils;

public class StressWeekPagerFragment extends StressPagerFragment {
    private final List dateList = new ArrayList();

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected Date getDateAtPosition(int position) {
        // Positions outside the page list fall back to the current selectDate.
        if (position < 0 || position >= dateList.size()) return selectDate;
        return (Date) dateList.get(position);
    }

    @Override
    public List<Fragment> getFragments() {
        // Cleared first so that repeated calls leave dateList in step with the returned fragments.
        dateList.clear();
        List<Fragment> fragments = new ArrayList<>();
        for (Date totalDate : totalDateList) {
            int actualWeekDay = DateUtils.getWeekDay(totalDate);
            // One page per week: keep week-ending dates and today for the current week
            if (actualWeekDay != 7
                    && (!DateUtils.isSameDay(totalDate, new Date()) || actualWeekDay == 7)) {
                continue;
            }
            BaseStressChartFragment fragment = new StressWeekChartFragment();
            fragment.setArguments(totalDate);
            fragments.add(fragment);
            dateList.add(totalDate);
        }
        return fragments;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        if (position < 0 || position >= dateList.size()) {
            return;
        }
        Date currentDate = (Date) dateList.get(position);
        setSelectedDate(currentDate);
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }
        // The requested date is clamped against the current date before the week search.
        Date clampedDate = DateRangeUtils.clampDate(date, new Date());
        ensureDateVisible(clampedDate);
        for (int i = 0; i < dateList.size(); i++) {
            if (DateUtils.isSameWeek(clampedDate, (Date) dateList.get(i))) {
                scrollToPage(i);
                return;
            }
        }
        refreshViewPager();
        // After a refresh, the search runs again with the original date once the pager has
        // processed the change; the binding check skips the retry if the view is gone.
        postToPager(pager -> {
            if (binding == null) {
                return;
            }
            setCurrentPager(date);
        });
    }
}
