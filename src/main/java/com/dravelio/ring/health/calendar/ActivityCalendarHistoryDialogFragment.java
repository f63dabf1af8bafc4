/*
 * Configures the shared calendar history dialog for activity data. The factory method puts the
 * date into the arguments. The overrides name the view model class and the result key. After the
 * base view is created, the back button's elevation and translation Z are set to zero.
 */
package com.dravelio.ring.health.calendar;

import android.os.Bundle;
import android.view.View;

import com.dravelio.dahalo.R;

import java.util.Date;

public final class ActivityCalendarHistoryDialogFragment extends BaseHealthCalendarHistoryDialogFragment {

    public static ActivityCalendarHistoryDialogFragment newInstance(Date date) {
        ActivityCalendarHistoryDialogFragment fragment =
                new ActivityCalendarHistoryDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class getViewModelClass() {
        return ActivityHistoryViewModel.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This requires the inflated layout to contain R.id.iv_back; zero elevation and
        // translation Z leave the back view with no raised depth.
        View backView = view.findViewById(R.id.iv_back);
        backView.setElevation(0f);
        backView.setTranslationZ(0f);
    }

    @Override
    protected String getResultKey() {
        return "activity_calendar_history_date_selected";
    }
}
