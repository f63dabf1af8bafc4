/*
 * Builds the month tab of the blood pressure pager: from the inherited totalDateList it keeps a
 * page for each month's first day and one for today, and records each page's date in pageDates at
 * the same position as its fragment. Page selection and getDateAtPosition read pageDates.
 * setCurrentPager maps a date to the last page of its month and moves there through the inherited
 * navigation-id calls, so a newer request overrides an older posted one.
 */
package com.dravelio.ring.health.bloodpressure;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.stats.DateRangeUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BloodPressureMonthPagerFragment extends BloodPressurePagerFragment {

    /**
     * Rebuilt in getFragments along with the fragment list, so index i in both lists refers to the
     * same page.
     */
    private final List<Date> pageDates = new ArrayList<>();

    public static BloodPressureMonthPagerFragment newInstanceWithDate(Date date) {
        BloodPressureMonthPagerFragment fragment = new BloodPressureMonthPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getPeriodType() {
        return 2;
    }

    @Override
    protected Date getDateAtPosition(int position) {
        // Positions outside the built list fall back to the current selectDate.
        if (position < 0 || position >= pageDates.size()) return selectDate;
        return pageDates.get(position);
    }

    @Override
    protected List<Fragment> getFragments() {
        ensureInitialHistoryMonth();
        pageDates.clear();
        List<Fragment> fragments = new ArrayList<>();
        for (Date date : totalDateList) {
            Date monthStart = DateUtils.startOfMonth(date).getTime();
            // With today on the 17th, the current month gets pages for the 1st and the 17th, and
            // every other date is skipped.
            boolean shouldAdd = DateUtils.isSameDay(date, monthStart)
                    || (DateUtils.isSameDay(date, new Date())
                    && !DateUtils.isSameDay(date, monthStart));
            if (!shouldAdd) {
                continue;
            }
            fragments.add(BloodPressureMonthFragment.newInstance(date));
            pageDates.add(date);
        }
        return fragments;
    }

    @Override
    protected void onFragmentPageSelected(int position) {
        if (position < 0 || position >= pageDates.size()) return;
        onDateSelected(pageDates.get(position));
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null || shouldDeferSetCurrentPager(date)) return;
        // Dates after now are capped at now, so they land on the current month.
        Date selected = DateRangeUtils.minDate(date, new Date());
        // The month's first day carries its page, so the list has to reach back to it.
        ensureDateVisible(DateUtils.startOfMonth(selected).getTime());
        // The month's last page wins: this month has its first day's page and today's, and landing
        // on the first would hand that day to the day tab.
        for (int i = pageDates.size() - 1; i >= 0; i--) {
            Date pageDate = pageDates.get(i);
            if (!DateUtils.isSameMonth(selected, pageDate)) {
                continue;
            }
            long navigationId = beginPagerNavigation();
            int position = i;
            Date targetDate = pageDate;
            // The jump is posted to the pager, and navigateToPage drops it if another navigation
            // began after this id was taken.
            postToPager(vp -> navigateToPage(navigationId, position, targetDate, vp));
            return;
        }
    }

    private void navigateToPage(long navigationId, int position, Date targetDate, ViewPager2 vp) {
        if (!isPagerNavigationCurrent(navigationId)) return;
        // Jumps without animation, then calls onFragmentPageSelected directly so the date
        // selection is applied before the pending date and the navigation are cleared.
        vp.setCurrentItem(position, false);
        selectDate = new Date(targetDate.getTime());
        onFragmentPageSelected(position);
        clearPendingPagerDate();
        finishPagerNavigation(navigationId);
    }
}
