/*
 * Turns the parent's list of dates into month pages and keeps monthDates in the same order as the
 * pages, so a pager position maps to its page date. Page changes update selectDate and the shared
 * statistics date, and setCurrentPager jumps to the first page in a requested month.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import androidx.fragment.app.Fragment;

import app.util.DateUtils;

import com.dravelio.ring.databinding.FragmentPagerBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HrvMonthPagerFragment extends HrvPagerFragment {
    List<Date> monthDates = new ArrayList<>();

    /**
     * True only when the current pager item's date is the same day as the given date; a missing
     * view, a null date or an out-of-range position gives false.
     */
    private boolean isSelectedPage(Date date) {
        if (binding == null || date == null) {
            return false;
        }
        int selectedPosition = binding.vpStatisticsContent.getCurrentItem();
        if (selectedPosition < 0 || selectedPosition >= monthDates.size()) {
            return false;
        }
        return DateUtils.isSameDay(date, monthDates.get(selectedPosition));
    }

    @Override
    protected Date getDateAtPosition(int position) {
        if (position >= 0 && position < monthDates.size()) {
            return monthDates.get(position);
        }
        // Positions without a page fall back to the selected date.
        return selectDate;
    }

    @Override
    public List<Fragment> getFragments() {
        ensureInitialHistoryMonth();
        List<Fragment> fragments = new ArrayList<>();
        // Rebuilt together with the page list so that index i always names the date of fragment i.
        monthDates.clear();
        for (int i = 0; i < totalDateList.size(); i++) {
            Date date = totalDateList.get(i);
            Date monthFirstDay = DateUtils.getMonthStart(date).getTime();
            // A page is added when the date is in the same month as its month start, or when it is
            // in the current month and fails that test; both paths also add the date to
            // monthDates.
            if (DateUtils.isSameMonth(date, monthFirstDay)) {
                HrvMonthChartFragment monthFragment = new HrvMonthChartFragment();
                monthFragment.setArguments(date);
                fragments.add(monthFragment);
                monthDates.add(date);
            }
            if (DateUtils.isSameMonth(date, new Date()) && !DateUtils.isSameMonth(date, monthFirstDay)) {
                HrvMonthChartFragment monthFragment = new HrvMonthChartFragment();
                monthFragment.setArguments(date);
                fragments.add(monthFragment);
                monthDates.add(date);
            }
        }
        return fragments;
    }

    @Override
    public void onFragmentPageSelected(int currentPosition) {
        if (currentPosition >= 0 && currentPosition < monthDates.size()) {
            selectDate = monthDates.get(currentPosition);
            updateStatisticsDate(selectDate);
        }
    }

    @Override
    public void setCurrentPager(Date date) {
        // Does nothing if that page is already shown or there is no view. The first page of the
        // date's month is shown; a month without a page moves nothing.
        if (isSelectedPage(date) || binding == null) {
            return;
        }
        for (int i = 0; i < monthDates.size(); i++) {
            Date monthDate = monthDates.get(i);
            if (DateUtils.isSameMonth(date, monthDate)) {
                binding.vpStatisticsContent.setCurrentItem(i, false);
                super.setCurrentPager(monthDate);
                return;
            }
        }
    }
}
