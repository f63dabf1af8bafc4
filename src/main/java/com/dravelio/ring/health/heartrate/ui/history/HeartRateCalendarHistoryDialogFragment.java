/*
 * Calendar dialog for picking a heart rate date. It gives the shared base dialog a heart rate
 * history ViewModel class and a result key, while newInstance stores the preselected date in the
 * arguments under "extra_date".
 */
package com.dravelio.ring.health.heartrate.ui.history;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.ring.health.calendar.BaseHealthCalendarHistoryDialogFragment;
import com.dravelio.ring.health.calendar.HeartRateHistoryViewModel;

import java.util.Date;

/** Calendar history picker for heart rate dates. */
public final class HeartRateCalendarHistoryDialogFragment extends BaseHealthCalendarHistoryDialogFragment {
    public static HeartRateCalendarHistoryDialogFragment newInstance(@Nullable Date selectedDate) {
        HeartRateCalendarHistoryDialogFragment dialog = new HeartRateCalendarHistoryDialogFragment();
        Bundle args = new Bundle();
        // putSerializable accepts null, so when no date is chosen the key is still stored, with a
        // null value.
        args.putSerializable("extra_date", selectedDate);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull @Override protected Class<HeartRateHistoryViewModel> getViewModelClass() { return HeartRateHistoryViewModel.class; }
    /**
     * A fixed literal; changing it changes the key the base class receives.
     */
    @NonNull @Override protected String getResultKey() { return "heart_rate_calendar_history_date_selected"; }
}
