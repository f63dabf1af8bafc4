/*
 * Builds week pages for a ViewPager2 from the inherited totalDateList, keeping each week's day 7
 * plus today, and records each page's date in pageDates at the same index as its fragment. A page
 * selection maps back to a date through onDateSelected. setCurrentPager clamps the requested date
 * to today, finds the page in the same week, and selects it in a posted pager call guarded by a
 * navigation id, so only the latest request takes effect.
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

/**
 * ViewPager2 host for blood pressure week navigation.
 */
public final class BloodPressureWeekPagerFragment extends BloodPressurePagerFragment {
    /**
     * Index-aligned with the fragment list returned by getFragments, and rebuilt on each call to
     * it.
     */
    private final List<Date> pageDates = new ArrayList<>();

    public static BloodPressureWeekPagerFragment newInstance(Date date) {
        BloodPressureWeekPagerFragment fragment = new BloodPressureWeekPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getPeriodType() {
        return 1;
    }

    @Override
    protected Date getDateAtPosition(int position) {
        if (position < 0 || position >= pageDates.size()) {
            // Out-of-range positions fall back to the currently selected date instead of throwing.
            return selectDate;
        }
        return pageDates.get(position);
    }

    @Override
    protected List<Fragment> getFragments() {
        // Cleared first so that repeated calls do not append duplicate dates and break the index
        // alignment.
        pageDates.clear();
        List<Fragment> fragments = new ArrayList<>();
        for (Date date : totalDateList) {
            int dayOfWeek = DateUtils.getDayOfWeek(date);
            // Only day 7 of each week and today become pages.
            if (dayOfWeek != 7 && (!DateUtils.isSameDay(date, new Date()) || dayOfWeek == 7)) {
                continue;
            }
            fragments.add(BloodPressureWeekFragment.newInstance(date));
            pageDates.add(date);
        }
        return fragments;
    }

    @Override
    protected void onFragmentPageSelected(int position) {
        if (position >= 0 && position < pageDates.size()) {
            onDateSelected(pageDates.get(position));
        }
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }
        // Future dates are clamped to today, and the first page in the same week is then selected.
        Date selectableDate = DateRangeUtils.minDate(date, new Date());
        ensureDateVisible(selectableDate);
        for (int i = 0; i < pageDates.size(); i++) {
            Date pageDate = pageDates.get(i);
            if (DateUtils.isInSameWeek(selectableDate, pageDate)) {
                // The id is taken before posting; the posted work checks it and does nothing if
                // another navigation has begun since.
                final long navigationId = beginPagerNavigation();
                final int position = i;
                postToPager(viewPager -> selectPageAfterNavigation(navigationId, position, pageDate, viewPager));
                return;
            }
        }
    }

    private void selectPageAfterNavigation(long navigationId, int position, Date date, ViewPager2 pager) {
        if (!isPagerNavigationCurrent(navigationId)) {
            return;
        }
        // Jumps without smooth scrolling, copies the page date into selectDate and reports the
        // selection, then clears the pending date and finishes this navigation id last.
        pager.setCurrentItem(position, false);
        selectDate = new Date(date.getTime());
        onFragmentPageSelected(position);
        clearPendingPagerDate();
        finishPagerNavigation(navigationId);
    }
}
