/*
 * Card tab (index 0) of the sleep pager. It builds one SleepDetailFragment per date in
 * totalDateList, publishes each selected page's date, and moves the pager to a requested day.
 */
package com.dravelio.ring.health.sleep;

import androidx.fragment.app.Fragment;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class SleepCardPagerFragment extends SleepPagerFragment {

    @Override
    protected int getSleepPagerTabIndex() {
        return 0;
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < totalDateList.size(); i++) {
            SleepDetailFragment sleepDetailFragment = new SleepDetailFragment();
            sleepDetailFragment.setArguments(totalDateList.get(i));
            fragments.add(sleepDetailFragment);
        }
        return fragments;
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        // Jumps to the date from getDate once the binding exists.
        setCurrentPager(getDate());
    }

    @Override
    public void onFragmentPageSelected(int position) {
        selectDate = totalDateList.get(position);
        AppLogger.info("SleepCardPagerFragment onFragmentPageSelected selectDate=" + selectDate.toString());
        publishSleepPagerSelectDate(selectDate);
    }

    @Override
    public void setCurrentPager(Date date) {
        // Ignores null dates and dates that shouldDeferSetCurrentPager holds back.
        // ensureDateVisible runs before the search, and only the first same-day match is used.
        if (date == null || shouldDeferSetCurrentPager(date)) return;

        ensureDateVisible(date);
        if (binding != null) {
            for (int i = 0; i < totalDateList.size(); i++) {
                if (DateUtils.isSameDay(date, totalDateList.get(i))) {
                    final int position = i;
                    postToPager(pager -> {
                        // The move runs later, so it first checks the fragment is still attached
                        // with a binding and view. The pager jumps without animation, then the
                        // parent's handling runs.
                        if (binding == null || !isAdded() || getView() == null) return;
                        pager.setCurrentItem(position, false);
                        super.setCurrentPager(date);
                    });
                    break;
                }
            }
        }

    }
}
