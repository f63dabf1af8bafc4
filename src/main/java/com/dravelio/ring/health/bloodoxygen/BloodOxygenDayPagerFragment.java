/*
 * Day-level pager that holds one BloodOxygenDayChartFragment per entry of totalDateList and keeps
 * selectDate in line with the visible page. setCurrentPager finds the page for a date and scrolls
 * to it once the pager can take posted work; with no match it only syncs the date from the current
 * page.
 */
package com.dravelio.ring.health.bloodoxygen;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DateUtils;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodOxygenDayPagerFragment extends BloodOxygenPagerFragment {
    private void scrollToPage(int page, ViewPager2 vp) {
        // Posted work can run after the view is gone, so it checks binding, attachment and view
        // first.
        if (binding == null || !isAdded() || getView() == null) {
            return;
        }
        // The jump is not smoothly animated, and onFragmentPageSelected is called directly to
        // update selectDate.
        vp.setCurrentItem(page, false);
        onFragmentPageSelected(page);
        finishPendingPagerNavigation();
        clearPendingPagerDate();
    }

    private void syncPager(ViewPager2 vp) {
        syncSelectedPageDate();
    }

    private void syncSelectedPageDate() {
        if (binding == null || !isAdded() || getView() == null) {
            return;
        }
        onFragmentPageSelected(binding.vpStatisticsContent.getCurrentItem());
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int index = 0; index < totalDateList.size(); index++) {
            BaseBloodOxygenChartFragment fragment = new BloodOxygenDayChartFragment();
            fragment.setArguments(totalDateList.get(index));
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        binding.vpStatisticsContent.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
    }

    @Override
    public void onFragmentPageSelected(int index) {
        // Out-of-range indexes are ignored so totalDateList.get never throws.
        if (index >= 0 && index < totalDateList.size()) {
            selectDate = totalDateList.get(index);
            super.setCurrentPager(selectDate);
        }
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }
        // The date is made visible before searching, so a date outside the list may still be
        // matched.
        ensureDateVisible(date);
        if (binding == null) {
            return;
        }
        for (int index = 0; index < totalDateList.size(); index++) {
            if (DateUtils.isSameDay(date, totalDateList.get(index))) {
                int page = index;
                postToPager(vp -> scrollToPage(page, vp));
                return;
            }
        }
        postToPager(this::syncPager);
    }
}
