/*
 * Month tab (index 2) of the sleep pager, with one statistics page per month, each keyed by a date
 * held in monthEntities at the same position as its fragment. getFragments rebuilds that list from
 * totalDateList, and page selection and getDateAtPosition read it back. setCurrentPager maps a
 * requested date to a page by same month or, failing that, by nearest month, then posts the jump
 * to the pager. The jump updates selectDate, publishes it and closes the pending pager navigation.
 */
package com.dravelio.ring.health.sleep;

import androidx.fragment.app.Fragment;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class SleepMonthPagerFragment extends SleepPagerFragment {

    /**
     * Parallel to the fragment list from getFragments: position i here is page i, so this list
     * must be rebuilt whenever the fragments are.
     */
    List<Date> monthEntities = new ArrayList<>();

    @Override
    protected Date getDateAtPosition(int position) {
        // Out-of-range positions fall back to the current selectDate and do not fail.
        if (position >= 0 && position < monthEntities.size()) {
            return monthEntities.get(position);
        }
        return selectDate;
    }

    @Override
    protected int getSleepPagerTabIndex() {
        return 2;
    }

    private int findNearestMonthPageIndex(Date target) {
        if (monthEntities.isEmpty()) {
            return -1;
        }
        // Both sides go through DateUtils.getMonthCalendar before comparing. Strict less-than
        // keeps the earliest index on ties, and the result is -1 only when there are no pages.
        Date targetTime = DateUtils.getMonthCalendar(target).getTime();
        int bestIndex = 0;
        long bestDelta = Long.MAX_VALUE;
        for (int i = 0; i < monthEntities.size(); i++) {
            Date monthTime = DateUtils.getMonthCalendar(monthEntities.get(i)).getTime();
            long delta = Math.abs(targetTime.getTime() - monthTime.getTime());
            if (delta < bestDelta) {
                bestDelta = delta;
                bestIndex = i;
            }
        }
        return bestIndex;
    }

    private void navigateToMonthPage(int position, Date targetDate) {
        postToPager(pager -> {
            // The post runs later, so the view may already be gone, in which case nothing changes.
            if (binding == null) {
                return;
            }
            int before = pager.getCurrentItem();
            pager.setCurrentItem(position, false);
            AppLogger.info("SleepMonthPagerFragment navigateToMonthPage: targetDate=" + targetDate
                    + ", targetPosition=" + position + ", currentItemBefore=" + before);
            selectDate = targetDate;
            // Called directly so that selectDate is published even if setCurrentItem triggers no
            // selection callback. Only after that is the pending navigation finished and its date
            // cleared.
            onFragmentPageSelected(position);
            finishPendingPagerNavigation();
            clearPendingPagerDate();
        });
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        monthEntities.clear();
        for (int i = 0; i < totalDateList.size(); i++) {
            Date date = totalDateList.get(i);
            Calendar curMonth = DateUtils.getMonthEndCalendar(date);
            // A page is made for each date that is the last day of its month.
            if (DateUtils.isSameDay(date, curMonth.getTime())) {
                BaseSleepStatisticsFragment fragment = new SleepMonthStatisticsFragment();
                fragment.setArguments(date);
                list.add(fragment);
                monthEntities.add(date);
            }
            // Today also gets a page when it is not a month end, so the running month is shown.
            // For example, dates running to the 15th give one page per earlier month end plus one
            // for the 15th.
            if (DateUtils.isSameDay(date, new Date()) && !DateUtils.isSameDay(date, curMonth.getTime())) {
                BaseSleepStatisticsFragment fragment = new SleepMonthStatisticsFragment();
                fragment.setArguments(date);
                list.add(fragment);
                monthEntities.add(date);
            }
        }
        return list;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        if (monthEntities.isEmpty()) {
            return;
        }
        selectDate = monthEntities.get(position);
        publishSleepPagerSelectDate(selectDate);
    }

    @Override
    public void setCurrentPager(Date date) {
        if (shouldDeferSetCurrentPager(date)) {
            return;
        }
        ensureDateVisible(date);
        if (binding == null) {
            shouldDeferSetCurrentPager(date);
            return;
        }
        if (monthEntities.isEmpty()) {
            AppLogger.warn("SleepMonthPagerFragment setCurrentPager: monthEntities empty, retry date=" + date);
            // Pages are not built yet, so this retries once after the pager's queued work. It
            // re-enters only if the view still exists and pages now exist.
            postToPager(pager -> {
                if (binding != null && !monthEntities.isEmpty()) {
                    setCurrentPager(date);
                }
            });
            return;
        }

        for (int i = 0; i < monthEntities.size(); i++) {
            Date month = monthEntities.get(i);
            if (DateUtils.isSameMonth(date, month)) {
                navigateToMonthPage(i, month);
                return;
            }
        }

        Date first = monthEntities.get(0);
        Date last = monthEntities.get(monthEntities.size() - 1);
        AppLogger.warn("SleepMonthPagerFragment setCurrentPager: no match for date=" + date
                + ", monthEntitiesSize=" + monthEntities.size() + ", firstDate=" + first + ", lastDate=" + last);

        // No page shares the month, for example a date before the first page, so this jumps to the
        // page whose month is closest in time.
        int nearestIndex = findNearestMonthPageIndex(date);
        if (nearestIndex >= 0) {
            navigateToMonthPage(nearestIndex, monthEntities.get(nearestIndex));
            return;
        }

        if (DateUtils.isSameMonth(date, last)) {
            navigateToMonthPage(monthEntities.size() - 1, last);
        }
    }
}
