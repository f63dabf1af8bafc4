package com.dravelio.ring.health.stress;

import androidx.fragment.app.Fragment;

import app.stress.data.DateRangeUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StressMonthPagerFragment extends StressPagerFragment {
    /**
     * Holds the dates of the pages built in getFragments, in the same order, so one position
     * indexes both the page and its date.
     */
    private final List<Date> pageDates = new ArrayList<>();

    @Override
    protected int getPageType() {
        return StressStatisticsActivity.TYPE_MONTH;
    }

    @Override
    protected Date getDateAtPosition(int position) {
        // An out-of-range position falls back to the selected date instead of throwing.
        if (position < 0 || position >= pageDates.size()) {
            return selectDate;
        }
        return pageDates.get(position);
    }

    @Override
    public List<Fragment> getFragments() {
        ensureInitialHistoryMonth();
        // Rebuilt in the same pass as the fragment list so positions stay in step.
        pageDates.clear();
        List<Fragment> fragments = new ArrayList<>();
        for (Date date : totalDateList) {
            Date month = DateUtils.startOfMonth(date).getTime();
            // Keep dates on the computed start, plus today
            if (!DateUtils.isSameDay(date, month) && !DateUtils.isSameDay(date, new Date())) {
                continue;
            }
            StressMonthChartFragment fragment = new StressMonthChartFragment();
            fragment.setArguments(date);
            fragments.add(fragment);
            pageDates.add(date);
        }
        return fragments;
    }

    @Override
    public void onFragmentPageSelected(int position) {
        if (position >= 0 && position < pageDates.size()) {
            setSelectedDate(pageDates.get(position));
        }
    }

    @Override
    public void setCurrentPager(Date date) {
        // A deferred call stops here. The base class has already stored the clamped date as
        // pending.
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }
        // Dates after today are clamped to today before months are compared.
        Date target = DateRangeUtils.clampDate(date, new Date());
        // The month's first day carries its page, so the list has to reach back to it.
        ensureDateVisible(DateUtils.startOfMonth(target).getTime());
        // The month's last page wins: this month has its first day's page and today's, and landing
        // on the first would hand that day to the day tab.
        for (int i = pageDates.size() - 1; i >= 0; i--) {
            if (DateUtils.isSameMonth(target, pageDates.get(i))) {
                scrollToPage(i);
                return;
            }
        }
        // No page exists for that month yet. The pager is rebuilt and the lookup is retried after
        // it is laid out, and the binding check drops the retry once the view is gone.
        refreshViewPager();
        postToPager(pager -> {
            if (binding != null) {
                setCurrentPager(date);
            }
        });
    }
}
