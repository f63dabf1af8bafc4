/*
 * Pages through skin-temperature months, with one SkinTempMonthChartFragment per month.
 * getFragments builds the pages from the inherited date list. It fills monthDates in step with the
 * fragment list, so a page position indexes both. Page changes and outside requests both go
 * through setCurrentPager, which finds the page for the month. If no page exists yet, it widens
 * the date range and retries.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SkinTempMonthPagerFragment extends SkinTempPagerFragment {

    /**
     * Each entry is the date given to the fragment at the same position in the list returned by
     * getFragments.
     */
    List<Date> monthDates = new ArrayList<>();

    @Override
    protected Date getDateAtPosition(int position) {
        // An out-of-range position falls back to the current selectDate instead of throwing.
        return position >= 0 && position < monthDates.size() ? monthDates.get(position) : selectDate;
    }

    @Override
    public List getFragments() {
        ensureInitialHistoryMonth();
        monthDates.clear();
        List fragmentList = new ArrayList<>();
        // A page is added for every first-of-month date in the list. A page is also added for
        // today when today is not the first, and that page is keyed to today.
        for (int i = 0; i < totalDateList.size(); i++) {
            Date date = totalDateList.get(i);
            Date startOfMonth = DateUtils.startOfMonth(date).getTime();
            if (DateUtils.isSameDay(date, startOfMonth)) {
                SkinTempMonthChartFragment fragment = new SkinTempMonthChartFragment();
                fragment.setArguments(date);
                fragmentList.add(fragment);
                monthDates.add(date);
            }
            if (DateUtils.isSameDay(date, new Date()) && !DateUtils.isSameDay(date, startOfMonth)) {
                SkinTempMonthChartFragment fragment = new SkinTempMonthChartFragment();
                fragment.setArguments(date);
                fragmentList.add(fragment);
                monthDates.add(date);
            }
        }
        return fragmentList;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        // Positions without a matching month date are ignored, so selectDate keeps its value.
        if (position >= 0 && position < monthDates.size()) {
            selectDate = monthDates.get(position);
            super.setCurrentPager(selectDate);
        }
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }
        // The month's first day carries its page, so the list has to reach back to it.
        ensureDateVisible(DateUtils.startOfMonth(date).getTime());
        if (binding == null) {
            return;
        }
        // The first page in the same month as the date is chosen. The switch is posted to the
        // pager, and the callback checks again that the view still exists before it moves.
        for (int i = 0; i < monthDates.size(); i++) {
            Date monthDate = monthDates.get(i);
            if (DateUtils.isSameMonth(date, monthDate)) {
                final int monthIndex = i;
                postToPager(pager -> {
                    if (binding == null || !isAdded() || getView() == null) return;
                    pager.setCurrentItem(monthIndex, false);
                    selectDate = monthDate;
                    super.setCurrentPager(monthDate);
                    finishPendingPagerNavigation();
                    clearPendingPagerDate();
                });
                return;
            }
        }
        // No page matches the month yet, so the pager is rebuilt. The request is repeated once the
        // pager has processed the rebuild.
        refreshViewPager();
        postToPager(pager -> {
            if (binding != null) {
                setCurrentPager(date);
            }
        });
    }
}
