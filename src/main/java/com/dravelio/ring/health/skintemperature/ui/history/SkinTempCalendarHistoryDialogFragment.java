/*
 * Opens the skin temperature calendar history dialog for a given date. It gives the base calendar
 * dialog the history view model class, its factory and the key under which the selected date is
 * returned.
 */
package com.dravelio.ring.health.skintemperature.ui.history;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.skintemp.ui.SkinTempViewModels;

import com.dravelio.ring.health.calendar.BaseHealthCalendarHistoryDialogFragment;

import java.util.Date;

public final class SkinTempCalendarHistoryDialogFragment extends BaseHealthCalendarHistoryDialogFragment {
    /**
     * The date is stored under "extra_date", the same key BaseSkinTempChartFragment writes and
     * reads.
     */
    public static SkinTempCalendarHistoryDialogFragment newInstance(Date date) {
        SkinTempCalendarHistoryDialogFragment fragment = new SkinTempCalendarHistoryDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class getViewModelClass() {
        return SkinTempHistoryViewModel.class;
    }

    @Override
    protected ViewModelProvider.Factory createViewModelFactory() {
        return SkinTempViewModels.historyFactory();
    }

    @Override
    protected String getResultKey() {
        return "skin_temperature_calendar_history_date_selected";
    }
}
