/*
 * A calendar history dialog for blood oxygen, built on the shared health calendar base. It
 * supplies the base class with the view model class and the result key it uses, and its factory
 * passes the chosen start date in through the fragment arguments.
 */
package com.dravelio.ring.health.bloodoxygen.ui.history;

import android.os.Bundle;

import com.dravelio.ring.health.calendar.BaseHealthCalendarHistoryDialogFragment;
import com.dravelio.ring.health.calendar.BloodOxygenHistoryViewModel;

import java.util.Date;

public final class BloodOxygenCalendarHistoryDialogFragment extends BaseHealthCalendarHistoryDialogFragment {
    public static BloodOxygenCalendarHistoryDialogFragment newInstance(Date selectedDate) {
        BloodOxygenCalendarHistoryDialogFragment fragment = new BloodOxygenCalendarHistoryDialogFragment();
        Bundle args = new Bundle();
        // The date is stored in the arguments bundle under "extra_date", so it is restored with
        // the fragment after recreation.
        args.putSerializable("extra_date", selectedDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class getViewModelClass() {
        return BloodOxygenHistoryViewModel.class;
    }

    @Override
    protected String getResultKey() {
        // This key is specific to this screen, so whoever listens for the result must use the same
        // string.
        return "blood_oxygen_calendar_history_date_selected";
    }
}
