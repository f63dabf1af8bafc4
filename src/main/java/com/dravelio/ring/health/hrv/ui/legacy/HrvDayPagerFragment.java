/*
 * Pages through HRV day charts with one HrvDayChartFragment per date in totalDateList, and keeps
 * the selected date matched to the visible page. A page change sets selectDate and updates the
 * statistics date. setCurrentPager jumps to the page for a date without animation and does nothing
 * when that day is already showing.
 */
package com.dravelio.ring.health.hrv.ui.legacy;

import androidx.fragment.app.Fragment;

import com.dravelio.ring.databinding.FragmentPagerBinding;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HrvDayPagerFragment extends HrvPagerFragment {
    /**
     * Compares by calendar day. It returns false when the view, the date or the list is missing,
     * or when the pager position lies outside the list.
     */
    private boolean isCurrentDateSelected(Date date) {
        if (binding == null || date == null || totalDateList == null) {
            return false;
        }
        int currentItem = binding.vpStatisticsContent.getCurrentItem();
        return currentItem >= 0 && currentItem < totalDateList.size() && DateUtils.isSameDay(date, totalDateList.get(currentItem));
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        // Each page gets its date through setArguments(Date), so page i shows entry i of
        // totalDateList.
        for (int i = 0; i < totalDateList.size(); i++) {
            HrvDayChartFragment heartRateDayChartFragment = new HrvDayChartFragment();
            heartRateDayChartFragment.setArguments(totalDateList.get(i));
            list.add(heartRateDayChartFragment);
        }
        return list;
    }

    @Override
    public void onFragmentPageSelected(int pagePos) {
        // Positions outside the list are ignored.
        if (pagePos >= 0 && pagePos < totalDateList.size()) {
            selectDate = totalDateList.get(pagePos);
            updateStatisticsDate(selectDate);
        }
    }

    @Override
    public void setCurrentPager(Date date) {
        if (isCurrentDateSelected(date)) {
            return;
        }
        // The base class runs first, then the pager moves to the first page on the same day, with
        // smooth scrolling off.
        super.setCurrentPager(date);
        if (binding != null) {
            for (int index = 0; index < totalDateList.size(); index++) {
                if (DateUtils.isSameDay(date, totalDateList.get(index))) {
                    binding.vpStatisticsContent.setCurrentItem(index, false);
                    break;
                }
            }
        }
    }
}
