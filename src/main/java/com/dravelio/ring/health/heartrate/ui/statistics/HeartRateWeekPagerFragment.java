/*
 * Pages heart-rate statistics by week, with one HeartRateWeekChartFragment per entry in weekDates.
 * getFragments rebuilds weekDates in step with the fragment list, so a pager position indexes
 * both. Navigating to a date resolves to the first entry in the same week, moves the pager there
 * without smooth scrolling, and records that entry in selectDate. If no entry matches, the pager
 * is rebuilt and the lookup is retried after the rebuild.
 */
package com.dravelio.ring.health.heartrate.ui.statistics;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DateUtils;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class HeartRateWeekPagerFragment extends HeartRatePagerFragment {
    /**
     * Page dates in pager order, filled only by getFragments; it is a raw List, hence the Date
     * casts on every read.
     */
    List weekDates = new ArrayList<Date>();

    /**
     * Re-enters setCurrentPager once the rebuilt pager runs the posted task, doing nothing if the
     * binding is already gone.
     */
    private void applyPendingPagerDate(Date date, ViewPager2 viewPager) {
        if (binding == null) {
            return;
        }
        setCurrentPager(date);
    }

    @Override
    protected Date getDateAtPosition(int position) {
        // Out-of-range positions fall back to the current selectDate instead of failing.
        if (position < 0 || position >= weekDates.size()) {
            return selectDate;
        }
        return (Date) weekDates.get(position);
    }

    @Override
    public List getFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        weekDates.clear();
        // A date gets a page when its weekday index equals weekAnchorDay, or when it is on or
        // before today. The two tests exclude each other, so no date is added twice, and future
        // dates appear only on the anchor weekday.
        for (int i = 0; i < totalDateList.size(); i++) {
            AppLogger.debug("week:" + weekDates.size() + " totalDateList:" + totalDateList.size());
            Date date = totalDateList.get(i);
            int weekDay = DateUtils.getWeekDayIndex(date);
            if (weekDay == weekAnchorDay) {
                BaseHeartRateChartFragment weekChartFragment = new HeartRateWeekChartFragment();
                weekChartFragment.setArguments(date);
                fragments.add(weekChartFragment);
                weekDates.add(date);

            }
            if (DateUtils.isBeforeOrSameDay(date, new Date()) && weekDay != weekAnchorDay) {
                BaseHeartRateChartFragment weekChartFragment = new HeartRateWeekChartFragment();
                weekChartFragment.setArguments(date);
                fragments.add(weekChartFragment);
                weekDates.add(date);
            }

        }
        return fragments;
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        int transparentColor = ContextCompat.getColor(requireContext(), R.color.transparent);
        binding.getRoot().setBackgroundColor(transparentColor);
        binding.vpStatisticsContent.setBackgroundColor(transparentColor);
    }

    @Override
    public void onFragmentPageSelected(int position) {
        Date date = null;
        // Positions index weekDates first. A position beyond it but inside totalDateList maps
        // through that day's week, and if nothing matches, the selection is left unchanged.
        if (position >= 0 && position < weekDates.size()) {
            date = (Date) weekDates.get(position);
        } else if (position >= 0 && position < totalDateList.size()) {
            // Fall back to the week page that contains the day at this position
            Date dayDate = totalDateList.get(position);
            for (Object weekDate : weekDates) {
                if (DateUtils.isSameWeek(dayDate, (Date) weekDate)) {
                    date = (Date) weekDate;
                    break;
                }
            }
        }
        if (date == null) {
            return;
        }
        selectDate = date;
        applyCurrentPagerDate(date);
    }

    /**
     * Compared with DateUtils.getWeekDayIndex when pages are built; because it is public, static
     * and non-final, any change affects every later getFragments call.
     */
    public static int weekAnchorDay = 7;

    private void applyCurrentPagerDate(Date date) {
        // Calls the base implementation directly, because this class's override would search and
        // post again instead of applying the date.
        super.setCurrentPager(date);
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null) {
            return;
        }
        // The base class may postpone the move; ensureDateVisible runs only when it does not.
        if (shouldDeferSetCurrentPager(date)) {
            return;
        }
        ensureDateVisible(date);
        if (binding == null) {
            return;
        }
        // When several entries share a week, the first one wins.
        for (int i = 0; i < weekDates.size(); i++) {
            Date weekDate = (Date) weekDates.get(i);
            if (DateUtils.isSameWeek(date, weekDate)) {
                int index = i;
                // The posted task rechecks attachment because the fragment may be detached by the
                // time it runs.
                postToPager(viewPager -> {
                    if (binding == null || !isAdded() || getView() == null) {
                        return;
                    }
                    // Jumps without smooth scrolling; selectDate then holds the page's own date,
                    // not the requested day.
                    viewPager.setCurrentItem(index, false);
                    selectDate = weekDate;
                    applyCurrentPagerDate(weekDate);
                    finishPendingPagerNavigation();
                    clearPendingPagerDate();
                });
                return;
            }
        }
        // No page covers the date yet, so the pages are rebuilt and the move is retried after the
        // pager has processed the rebuild.
        refreshViewPager();
        postToPager(viewPager -> applyPendingPagerDate(date, viewPager));
    }
}
