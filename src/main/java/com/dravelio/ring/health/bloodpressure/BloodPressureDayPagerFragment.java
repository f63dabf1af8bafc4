/*
 * Pages blood pressure data by day, with one BloodPressureDayFragment for each date in the base
 * class's totalDateList. The record id from the arguments is kept, and when it is positive the
 * created-at date of the applied state marks the one page that receives it. Page selection and
 * setCurrentPager feed the base class's date navigation.
 */
package com.dravelio.ring.health.bloodpressure;

import android.os.Bundle;

import health.measure.MeasureState;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.stats.DateRangeUtils;

public final class BloodPressureDayPagerFragment extends BloodPressurePagerFragment {
    private long id = -1;
    private Date selectedDate;

    public static BloodPressureDayPagerFragment newInstance(Date date, int id) {
        BloodPressureDayPagerFragment fragment = new BloodPressureDayPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        bundle.putLong("extra_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getPeriodType() {
        return 0;
    }

    @Override
    protected void onStateApplied(MeasureState state) {
        if (id > 0) {
            selectedDate = state.getCreatedAt();
        }
    }

    @Override
    protected List getFragments() {
        // The long id is narrowed to int because newInstance takes an int.
        ArrayList<BloodPressureDayFragment> fragments = new ArrayList<>(totalDateList.size());
        for (Date date : totalDateList) {
            // Only the page for the selected record's day receives the record id.
            int itemId = id > 0 && selectedDate != null && DateUtils.isSameDay(date, selectedDate) ? (int) id : -1;
            fragments.add(BloodPressureDayFragment.newInstance(date, itemId));
        }
        return fragments;
    }

    @Override
    protected void initBinding() {
        if (getArguments() != null) {
            // Read before super.initBinding, so the id is set before the base class's setup runs.
            id = getArguments().getLong("extra_id", -1);
        }
        super.initBinding();
    }

    @Override
    protected void onFragmentPageSelected(int position) {
        // Out-of-range positions are ignored rather than passed to onDateSelected.
        if (position >= 0 && position < totalDateList.size()) {
            onDateSelected(totalDateList.get(position));
        }
    }

    @Override
    public void setCurrentPager(Date date) {
        // A null date is ignored, and shouldDeferSetCurrentPager can postpone the move.
        if (date == null || shouldDeferSetCurrentPager(date)) {
            return;
        }
        // The date is passed through DateRangeUtils.minDate with the current time before it is
        // made visible and navigated to.
        date = DateRangeUtils.minDate(date, new Date());
        ensureDateVisible(date);
        navigateToDate(date);
    }
}
