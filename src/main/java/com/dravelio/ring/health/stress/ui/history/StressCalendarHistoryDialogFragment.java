/*
 * Provides the stress-specific settings for the shared health calendar history dialog: a factory
 * that passes in the starting date, the view model class to use, and the key for the result.
 */
package com.dravelio.ring.health.stress.ui.history;

import android.os.Bundle;

import com.dravelio.ring.health.calendar.BaseHealthCalendarHistoryDialogFragment;
import com.dravelio.ring.health.calendar.StressHistoryViewModel;

import java.util.Date;

public final class StressCalendarHistoryDialogFragment extends BaseHealthCalendarHistoryDialogFragment {

    /**
     * The date is stored in the fragment arguments under "extra_date", and Android keeps those
     * arguments when it recreates the fragment.
     */
    public static StressCalendarHistoryDialogFragment createForDate(Date initialDate) {
        StressCalendarHistoryDialogFragment fragment = new StressCalendarHistoryDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_date", initialDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses a raw Class, so no type check ties the returned class to the base view model type.
     */
    @Override
    protected Class getViewModelClass() {
        return StressHistoryViewModel.class;
    }

    @Override
    protected String getResultKey() {
        return "stress_calendar_history_date_selected";
    }
}
