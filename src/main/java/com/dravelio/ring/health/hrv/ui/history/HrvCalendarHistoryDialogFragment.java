/*
 * Opens the shared calendar history dialog for HRV. newInstance stores the start date under
 * "extra_date", and the base class is given the HRV history view model class and the key for the
 * selected-date result.
 */
package com.dravelio.ring.health.hrv.ui.history;

import android.os.Bundle;

import com.dravelio.ring.health.calendar.BaseHealthCalendarHistoryDialogFragment;
import com.dravelio.ring.health.calendar.HrvHistoryViewModel;

import java.util.Date;

public final class HrvCalendarHistoryDialogFragment extends BaseHealthCalendarHistoryDialogFragment {

    public static HrvCalendarHistoryDialogFragment newInstance(Date date) {
        HrvCalendarHistoryDialogFragment fragment = new HrvCalendarHistoryDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class getViewModelClass() {
        return HrvHistoryViewModel.class;
    }

    @Override
    protected String getResultKey() {
        // Result key the base dialog uses for the date the user picks.
        return "hrv_calendar_history_date_selected";
    }

}
