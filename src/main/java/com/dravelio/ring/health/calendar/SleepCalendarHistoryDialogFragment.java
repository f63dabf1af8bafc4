/*
 * Sleep variant of the health calendar dialog. newInstance stores the initial date under
 * "extra_date", and the overrides supply SleepHistoryViewModel and the key under which the
 * selected date is reported.
 */
package com.dravelio.ring.health.calendar;

import android.os.Bundle;

import java.util.Date;

public final class SleepCalendarHistoryDialogFragment extends BaseHealthCalendarHistoryDialogFragment {
    public static SleepCalendarHistoryDialogFragment newInstance(Date date) {
        SleepCalendarHistoryDialogFragment fragment = new SleepCalendarHistoryDialogFragment();
        Bundle bundle = new Bundle();
        // Date is Serializable, so it goes into the Bundle as is.
        bundle.putSerializable("extra_date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<? extends CalendarHistoryViewModel> getViewModelClass() {
        return SleepHistoryViewModel.class;
    }

    @Override
    protected String getResultKey() {
        return "sleep_calendar_history_date_selected";
    }
}
