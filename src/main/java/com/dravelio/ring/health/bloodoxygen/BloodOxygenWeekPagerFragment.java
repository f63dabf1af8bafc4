/*
 * Builds one chart page per week for a pager and keeps weekDates parallel to the pages, so
 * positions and dates map both ways. getFragments fills both lists from totalDateList.
 * onFragmentPageSelected and setCurrentPager read them to turn a position into a date or a date
 * into a position. Navigation runs through postToPager callbacks that recheck the binding and
 * attachment before touching the pager.
 */
package com.dravelio.ring.health.bloodoxygen;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DateUtils;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodOxygenWeekPagerFragment extends BloodOxygenPagerFragment{

    public static  int WEEK_END_DAY = 7;
    /**
     * Anchor date of each page, in page order; rebuilt on every getFragments call.
     */
    List<Date> weekDates = new ArrayList<>();

    private void setCurrentPagerAfterRefresh(Date date, ViewPager2 viewPager) {
        if (binding == null) {
            return;
        }
        setCurrentPager(date);
    }

    /**
     * Calls the parent's setCurrentPager, bypassing this class's page lookup, so selecting a page
     * doesn't search and post again.
     */
    private void applySelectedDate(Date date) {
        super.setCurrentPager(date);
    }

    @Override
    protected Date getDateAtPosition(int position) {
        // Out-of-range positions fall back to the current selectDate.
        if (position < 0 || position >= weekDates.size()) {
            return selectDate;
        }
        return weekDates.get(position);
    }

    @Override
    public List getFragments() {
        List fragments = new ArrayList<>();
        // 收集每页对应的日期
        weekDates.clear();
        // A week ending on day 7 gets a page anchored on that date. If the current week's last
        // listed date isn't day 7, that week instead gets one page anchored on its last listed
        // date. Other dates add no page.
        for (int i = 0; i < totalDateList.size(); i++) {
            Date date = totalDateList.get(i);
            int weekday = DateUtils.dayOfWeek(date);
            if (weekday == WEEK_END_DAY) {
                BloodOxygenWeekChartFragment weekFragment = new BloodOxygenWeekChartFragment();
                weekFragment.setArguments(date);
                fragments.add(weekFragment);
                weekDates.add(date);
            }

            // 本周
            if (DateUtils.isSameWeek(date, new Date()) && weekday != WEEK_END_DAY
                    && (i == totalDateList.size() - 1
                    || !DateUtils.isSameWeek(totalDateList.get(i + 1), new Date()))) {
                BloodOxygenWeekChartFragment weekFragment = new BloodOxygenWeekChartFragment();
                weekFragment.setArguments(date);
                fragments.add(weekFragment);
                weekDates.add(date);
            }

        }
        return fragments;
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        int backgroundColor = ContextCompat.getColor(requireContext(), R.color.transparent);
        binding.getRoot().setBackgroundColor(backgroundColor);
        binding.vpStatisticsContent.setBackgroundColor(backgroundColor);
    }

    @Override
    public void onFragmentPageSelected(int position) {
        Date targetDate = null;
        // Positions within weekDates map directly. A position past it but within totalDateList is
        // matched by same day against weekDates, and anything unmatched is ignored.
        if (position >= 0 && position < weekDates.size()) {
            targetDate = weekDates.get(position);
        } else if (position >= 0 && position < totalDateList.size()) {
            Date currentDate = totalDateList.get(position);
            for (Date weekDate : weekDates) {
                if (DateUtils.isSameDay(currentDate, weekDate)) {
                    targetDate = weekDate;
                    break;
                }
            }
        }
        if (targetDate == null) {
            return;
        }
        selectDate = targetDate;
        applySelectedDate(selectDate);
    }


    /**
     * A date selects its own page, or its week's last-day page; any other date refreshes the
     * pager and is retried after posting.
     */
    @Override
    public void setCurrentPager(Date date) {
        if (date == null) {
            return;
        }

        if (shouldDeferSetCurrentPager(date)) {
            return;
        }

        ensureDateVisible(date);
        if (binding == null) {
            return;
        }

        // A date in the current, unfinished week matches only its page's exact anchor day.
        for (int i = 0; i < weekDates.size(); i++) {
            Date weekDate = weekDates.get(i);

            // a past week has one page, its last day
            if (DateUtils.isSameDay(date, weekDate)
                    || DateUtils.dayOfWeek(weekDate) == WEEK_END_DAY && DateUtils.isSameWeek(date, weekDate)) {
                final int targetPosition = i;
                final Date targetDate = weekDate;
                postToPager(viewPager -> {
                    // The callback runs later, so the fragment may have been detached by then.
                    if (binding == null || !isAdded() || getView() == null) {
                        return;
                    }
                    viewPager.setCurrentItem(targetPosition, false);
                    selectDate = targetDate;
                    applySelectedDate(selectDate);
                    finishPendingPagerNavigation();
                    clearPendingPagerDate();
                });

                return;
            }
        }

        // When no page matches, pages are rebuilt and the lookup runs again after posting,
        // provided the binding still exists.
        refreshViewPager();
        postToPager(viewPager -> setCurrentPagerAfterRefresh(date, viewPager));
    }

}
