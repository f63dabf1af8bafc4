/*
 * Builds one week-chart page for each date in totalDateList that is the week's closing day, plus
 * one for today when today does not close its week, and keeps the dates of those pages in
 * pageDates at the same indices as the returned fragments. Page selection and position lookups
 * read pageDates to map a pager index back to a date. setCurrentPager jumps to the page whose date
 * shares the requested date's week. If no page matches, it rebuilds the pages and then re-enters
 * itself through a posted applyCurrentPager call, so the search runs again on the new pageDates.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import androidx.viewpager2.widget.ViewPager2;


import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HrvWeekPagerFragment extends HrvPagerFragment {
    /**
     * Compared with the value DateUtils.getDayOfWeek returns; a date whose day number equals this
     * constant gets its own page.
     */
    public static int DAYS_IN_WEEK = 7;
    /**
     * Raw list of Date whose index i is the date of page i; getFragments rebuilds it in step with
     * the fragment list.
     */
    List pageDates = new ArrayList();

    @Override
    public List getFragments() {
        List fragments = new ArrayList();
        // Cleared first so that repeated calls do not append duplicates and shift page indices
        // away from the fragment list.
        pageDates.clear();
        // One page per week: dates on the week's last day, plus today for the current week.
        for (int i = 0; i < totalDateList.size(); i++) {
            Date date = totalDateList.get(i);
            int days = DateUtils.getDayOfWeek(date);
            if (days == DAYS_IN_WEEK) {
                HrvWeekChartFragment fragment = new HrvWeekChartFragment();
                fragment.setArguments(date);

                fragments.add(fragment);
                pageDates.add(date);
            }

            // The days check stops a second page for today when today already closes its week: a
            // today with day 7 matches only the first branch, while a today with day 3 matches
            // only this one.
            if (DateUtils.isSameDay(date, new Date()) && days != DAYS_IN_WEEK) {
                HrvWeekChartFragment fragment = new HrvWeekChartFragment();
                fragment.setArguments(date);

                fragments.add(fragment);
                pageDates.add(date);
            }
        }
        return fragments;
    }

    @Override
    public void onFragmentPageSelected(int item) {
        // Out-of-range positions are ignored, leaving selectDate and the statistics date
        // unchanged.
        if (item >= 0 && item < pageDates.size()) {
            Date date = (Date) pageDates.get(item);
            selectDate = date;
            updateStatisticsDate(date);
        }
    }

    @Override
    public void setCurrentPager(Date date) {
        // Returns early for a null date, when the base class defers navigation, or when the
        // current page already shows that week.
        if (date == null || shouldDeferSetCurrentPager(date) || isDateCurrentPage(date)) {
            return;
        }

        ensureDateVisible(date);

        if (binding == null) {
            return;
        }

        // Linear search for the first page in the same week; the index is copied into a final
        // local so the posted lambda can use it.
        for (int i = 0; i < pageDates.size(); i++) {
            Date weekDate = (Date) pageDates.get(i);
            if (DateUtils.isSameWeek(date, weekDate)) {
                int index = i;
                postToPager(pager -> {
                    // Checked again inside the posted action because the view can be gone by the
                    // time it runs.
                    if (binding == null || !isAdded() || getView() == null) {
                        return;
                    }
                    pager.setCurrentItem(index, false);
                    selectDate = weekDate;
                    // The page's own date, not the requested one, is passed to the base class and
                    // stored in selectDate.
                    super.setCurrentPager(weekDate);
                    finishPendingPagerNavigation();
                    clearPendingPagerDate();
                });
                return;
            }
        }

        // No page covers the week: the pages are rebuilt and the lookup is retried after the post.
        refreshViewPager();
        postToPager(pager -> applyCurrentPager(date, pager));
    }

    @Override
    protected Date getDateAtPosition(int position) {
        // Positions outside pageDates fall back to the current selectDate.
        if (position >= 0 && position < pageDates.size()) {
            return (Date) pageDates.get(position);
        }
        return selectDate;
    }

    /**
     * True only when the pager's current item is a valid index whose date lies in the same week as
     * the given date.
     */
    private boolean isDateCurrentPage(Date date) {
        if (binding == null || date == null) {
            return false;
        }

        int currentItem = binding.vpStatisticsContent.getCurrentItem();
        if (currentItem < 0 || currentItem >= pageDates.size()) {
            return false;
        }

        return DateUtils.isSameWeek(date, (Date) pageDates.get(currentItem));
    }

    /**
     * The pager argument is not read; the call only re-enters setCurrentPager while the binding
     * still exists.
     */
    private void applyCurrentPager(Date date, ViewPager2 pager) {
        if (binding == null) {
            return;
        }
        setCurrentPager(date);
    }
}
