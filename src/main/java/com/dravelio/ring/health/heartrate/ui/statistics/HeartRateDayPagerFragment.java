/*
 * Builds the pager of day heart-rate pages, one HeartRateDayChartFragment per entry in
 * totalDateList. It keeps the selected date published on the app-wide statisticsDateEvent. Jumps
 * to a requested date are posted to the pager, and the fragment is checked again for an attached
 * view before the pager is touched.
 */
package com.dravelio.ring.health.heartrate.ui.statistics;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeartRateDayPagerFragment extends HeartRatePagerFragment {
    @Override
    protected void initBinding() {
        super.initBinding();
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
    }

    @Override
    public List getFragments() {
        List fragments = new ArrayList<>();

        for (int i = 0; i < totalDateList.size(); i++) {
            BaseHeartRateChartFragment fragment = new HeartRateDayChartFragment();
            fragment.setArguments(totalDateList.get(i));
            fragments.add(fragment);
        }

        return fragments;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        // Out-of-range positions are ignored so a stale index cannot read past the date list.
        if (position < 0 || position >= totalDateList.size()) {
            return;
        }
        selectDate = totalDateList.get(position);
        RingApplication.eventViewModel.statisticsDateEvent.setValue(selectDate);
    }

    @Override
    public void setCurrentPager(Date date) {
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }

        // ensureDateVisible runs before the binding check, so it runs even when no view exists.
        ensureDateVisible(date);

        if (binding == null) {
            return;
        }

        // Days match by calendar day, not exact time, and the first match is selected without
        // smooth scrolling. If none matches, the date is republished from the pager's current
        // item.
        for (int i = 0; i < totalDateList.size(); i++) {
            if (DateUtils.isSameDay(date, totalDateList.get(i))) {
                int position = i;
                postToPager(pager -> selectPagerPosition(position, pager));
                return;
            }
        }

        postToPager(this::syncPagerSelection);
    }

    private void selectPagerPosition(int position, ViewPager2 pager) {
        // Checked again because the posted action may run after the view has gone.
        if (binding == null || !isAdded() || getView() == null) {
            return;
        }
        pager.setCurrentItem(position, false);
        onFragmentPageSelected(position);
        finishPendingPagerNavigation();
        clearPendingPagerDate();
    }

    private void syncPagerSelection(ViewPager2 ignored) {
        syncSelectedPageDate();
    }

    private void syncSelectedPageDate() {
        if (binding == null || !isAdded() || getView() == null) {
            return;
        }

        onFragmentPageSelected(binding.vpStatisticsContent.getCurrentItem());
    }
}
