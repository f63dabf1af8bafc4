/*
 * Turns the shared list of dates into pager pages, one week chart per page. Each page is keyed by
 * a single date, held in pageDates at the same index as its fragment. Navigation to any date looks
 * for the page whose week contains it and moves the pager in a posted task. If no page is found,
 * the pages are rebuilt and the lookup is posted again.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SkinTempWeekPagerFragment extends SkinTempPagerFragment {
    /**
     * Compared with DateUtils.getDayOfWeek. A date with this day value closes a week.
     */
    public static int daysPerWeek = 7;
    /**
     * Parallel to the list getFragments returns, so a pager position maps to its week's key date.
     * It is refilled on every call.
     */
    List<Date> pageDates = new ArrayList<>();

    /**
     * Out-of-range positions fall back to the current selectDate.
     */
    @Override
    protected Date getDateAtPosition(int position) {
        if (position >= 0 && position < pageDates.size()) {
            return pageDates.get(position);
        }
        return selectDate;
    }

    @Override
    public List<Fragment> getFragments() {
        pageDates.clear();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < totalDateList.size(); i++) {
            Date date = totalDateList.get(i);
            int day = DateUtils.getDayOfWeek(date);
            // One page per completed week, keyed by its last day
            if (day == daysPerWeek) {
                BaseSkinTempChartFragment fragment = new SkinTempWeekChartFragment();
                fragment.setArguments(date);
                fragments.add(fragment);
                pageDates.add(date);
            }

            // The current, still incomplete week also gets one page, keyed by its last listed day
            if (DateUtils.isSameWeek(date, new Date()) && day != daysPerWeek
                    && (i == totalDateList.size() - 1
                    || !DateUtils.isSameWeek(totalDateList.get(i + 1), new Date()))) {
                BaseSkinTempChartFragment fragment = new SkinTempWeekChartFragment();
                fragment.setArguments(date);
                fragments.add(fragment);
                pageDates.add(date);
            }
        }
        return fragments;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        if (position >= 0 && position < pageDates.size()) {
            selectDate = pageDates.get(position);
            super.setCurrentPager(selectDate);
        }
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

        for (int i = 0; i < pageDates.size(); i++) {
            Date pageDate = pageDates.get(i);
            if (DateUtils.isInWeekOf(date, pageDate)) {
                final int targetPosition = i;
                final Date targetDate = pageDate;
                postToPager(pager -> {
                    // The posted task runs later, by which time the fragment may be detached, so
                    // it checks again before moving the pager without animation and clearing
                    // pending navigation.
                    if (binding == null || !isAdded() || getView() == null) {
                        return;
                    }
                    pager.setCurrentItem(targetPosition, false);
                    selectDate = targetDate;
                    super.setCurrentPager(targetDate);
                    finishPendingPagerNavigation();
                    clearPendingPagerDate();
                });
                return;
            }
        }

        // No page found yet: rebuild the pages and try again
        refreshViewPager();
        postToPager(pager -> retrySetCurrentPager(date, pager));
    }

    private void retrySetCurrentPager(Date date, ViewPager2 pager) {
        // Retries only while a binding exists; each retry goes through the full lookup again.
        if (binding != null) {
            setCurrentPager(date);
        }
    }
}
