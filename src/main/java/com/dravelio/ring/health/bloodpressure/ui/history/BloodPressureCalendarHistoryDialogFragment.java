/*
 * Configures the shared calendar history dialog for blood pressure. The factory method puts the
 * date into the arguments. The overrides supply the view model class, the factory that builds it,
 * and the key under which the base class reports the selected date.
 */
package com.dravelio.ring.health.bloodpressure.ui.history;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.ring.health.calendar.BaseHealthCalendarHistoryDialogFragment;

import java.util.Date;

import provider.AppViewModelFactories;

public final class BloodPressureCalendarHistoryDialogFragment extends BaseHealthCalendarHistoryDialogFragment {

    /**
     * The date is stored under "extra_date" in a new Bundle, and a null date is stored as null.
     */
    public static BloodPressureCalendarHistoryDialogFragment newInstance(Date date) {
        BloodPressureCalendarHistoryDialogFragment fragment =
                new BloodPressureCalendarHistoryDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class getViewModelClass() {
        return BloodPressureHistoryViewModel.class;
    }

    @Override
    protected ViewModelProvider.Factory createViewModelFactory() {
        // A custom factory is needed because BloodPressureHistoryViewModel has only a constructor
        // that takes an AverageRepository.
        return AppViewModelFactories.bloodPressureHistoryFactory();
    }

    @Override
    protected String getResultKey() {
        return "blood_pressure_calendar_history_date_selected";
    }
}
