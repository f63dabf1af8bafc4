/*
 * Builds one day-chart page per date in totalDateList and keeps the selected date in step with the
 * pager.
 */
package com.dravelio.ring.health.stress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.stress.data.DateRangeUtils;

public class StressDayPagerFragment extends StressPagerFragment {

    @Override
    protected int getPageType() {
        return 0;
    }

    @Override
    public List getFragments() {
        List<BaseStressChartFragment> fragments = new ArrayList<>();
        for (Date date : totalDateList) {
            // Each page receives its date through setArguments, which it needs before it is shown.
            BaseStressChartFragment fragment = new StressDayChartFragment();
            fragment.setArguments(date);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void setCurrentPager(Date date) {
        // A null date, or one that shouldDeferSetCurrentPager defers, is ignored. Otherwise the
        // date is clamped against the current date, made visible in the list, and then scrolled
        // to.
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }
        Date targetDate = DateRangeUtils.clampDate(date, new Date());
        ensureDateVisible(targetDate);
        int target = findDatePosition(targetDate);
        scrollToPage(target);
    }

    @Override
    public void onFragmentPageSelected(int position) {
        // Positions outside totalDateList are ignored, so selectDate always refers to a listed
        // date.
        if (position < 0 || position >= totalDateList.size()) {
            return;
        }
        selectDate = totalDateList.get(position);
        setSelectedDate(selectDate);
    }
}
