package com.dravelio.ring.health.physiologicalcycle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.databinding.FragmentPhysiologicalGuideSettingBinding;
import com.dravelio.ring.health.physiologicalcycle.event.PhysiologicalSettingFinishEvent;
import com.dravelio.ring.health.physiologicalcycle.event.PhysiologicalToCalenderEvent;

import app.dialogs.DateSelectDialog;
import app.dialogs.PeriodSelectDialog;
import app.period.remind.CycleSettingViewModel;
import app.prefs.RangeOptions;
import app.util.DateUtils;
import calendar2.CalendarReminderManager;

import java.util.Date;
import java.util.List;

/**
 * Guide screen that collects three cycle settings: the last period date, the cycle length and the
 * menstrual length. Tapping a row asks CycleSettingViewModel for a picker request. The view model
 * answers through LiveData, whose observer opens a dialog seeded with the current value. A chosen
 * value is saved, completeness is recomputed from isSettingComplete, and when the settings are
 * complete a finish event is posted on the app-wide event view model. A separate app-wide calendar
 * event saves the settings and schedules reminders, but only once they are complete. Observers are
 * registered in initBinding, and loadData reads the stored settings.
 */
public class PhysiologicalGuideSettingFragment extends BaseVbFragment<FragmentPhysiologicalGuideSettingBinding> {

    /**
     * Mirrors cycleManager.isSettingComplete(). It is refreshed after every save and in loadData,
     * and it gates onCalendarRequested.
     */
    boolean enabled;

    /**
     * A plain instance owned by this fragment object.
     */
    private CycleSettingViewModel cycleManager = new CycleSettingViewModel();


    public static PhysiologicalGuideSettingFragment newInstance() {
        return new PhysiologicalGuideSettingFragment();
    }

    /**
     * Every setter persists one value, recomputes completeness and, once the settings are
     * complete, posts the finish event again on each later save.
     */
    private void setLastDate(Date date) {
        cycleManager.saveLastPeriodDate(date);
        enabled = cycleManager.isSettingComplete();
        refreshEnabled(enabled);
    }

    private void setCycleLength(int value) {
        cycleManager.saveCycleLength(value);
        enabled = cycleManager.isSettingComplete();
        refreshEnabled(enabled);
    }

    private void setMenstrualLength(int value) {
        cycleManager.saveMenstrualLength(value);
        enabled = cycleManager.isSettingComplete();
        refreshEnabled(enabled);
    }

    /**
     * Only a complete state posts an event; an incomplete state never posts false. postValue
     * delivers on the main thread, and several posts made before delivery collapse into the last
     * one.
     */
    private void refreshEnabled(boolean enabled) {
        if (enabled) {
            // Tell the host that the guide settings are complete
            RingApplication.eventViewModel.physiologicalSettingFinishEvent.postValue(new PhysiologicalSettingFinishEvent(true));
        }
    }

    private void setTitles() {
        // The title views belong to the host activity's layout, so the fragment must be attached
        // to a host that has these ids.
        TextView tvTitle = requireActivity().findViewById(R.id.tv_title);
        TextView tvExpandedTitle = requireActivity().findViewById(R.id.tv_expanded_title);
        tvTitle.setText(R.string.physiological_cycle_feature_title);
        tvExpandedTitle.setText(R.string.physiological_cycle_feature_title);
    }

    private void showPeriodSelectDialog(List contents, int currentValue, PeriodSelectDialog.OnPeriodSelectedListener listener) {
        new PeriodSelectDialog(requireContext(), true)
                .setValues(contents).setSelectedPosition(currentValue)
                .setListener(listener).show();
    }

    private void initView() {

        setTitles();


        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.llPhysiologicalCycle.setOnClickListener(this::onCycleItemClick);

        binding.llPhysiologicalMenstrual.setOnClickListener(this::onMenstrualItemClick);

        binding.llPhysiologicalLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editLastDate();
            }
        });
    }

    /**
     * Thin adapters used as method references by the observers registered in initBinding.
     */
    private void handleCalendarEvent(PhysiologicalToCalenderEvent physiologicalToCalenderEvent) {
        onCalendarRequested(physiologicalToCalenderEvent);
    }

    private void handleMenstrualLengthChange(Integer value) {
        showMenstrualLengthPicker(value);
    }

    private void handleCycleDaysChange(String value) {
        showCycleDays(value);
    }

    private void handleCycleLengthChange(Integer value) {
        showCycleLengthPicker(value);
    }

    private void handleMenstrualDaysChange(String value) {
        showMenstrualDays(value);
    }

    private void handleLastDatePicker(Date value) {
        showLastDatePicker(value);
    }

    private void handleLastDate(Date value) {
        showLastDate(value);
    }

    private void onCycleItemClick(View view) {
        editCycleLength();
    }

    private void onMenstrualItemClick(View view) {
        editMenstrualLength();
    }

    /**
     * A chosen date goes through setLastDate, which saves it and re-checks completeness.
     */
    private void onLastDatePicked(Date value) {
        setLastDate(value);
    }

    /**
     * Does not open a dialog directly. The view model's last-date-picker LiveData then triggers
     * showLastDatePicker.
     */
    public void editLastDate() {
        cycleManager.requestLastDatePicker();

    }


    public void editMenstrualLength() {
        cycleManager.requestMenstrualLengthPicker();
    }

    public void editCycleLength() {
        cycleManager.requestCycleLengthPicker();
    }

    /**
     * Ignored until all settings are complete. Settings are saved before reminders are scheduled.
     */
    public void onCalendarRequested(PhysiologicalToCalenderEvent physiologicalToCalenderEvent) {
        if (enabled) {
            cycleManager.saveSettings();
            CalendarReminderManager.scheduleReminders();
        }
    }

    public void showLastDate(Date date) {
        // Formatted with the localized pattern from the global_date_format resource.
        String dateStr = DateUtils.format(
                date, getString(R.string.global_date_format));

        binding.tvPhysiologicalLastDays.setText(dateStr);
    }

    public void showMenstrualDays(String days) {
        // Appends the unit string directly with no separator.
        days += getString(R.string.physiological_unit_days);
        binding.tvPhysiologicalMenstrualDays.setText(days);
    }

    public void showCycleDays(String value) {
        String days = value;
        days += getString(R.string.physiological_unit_days);
        binding.tvPhysiologicalCycleDays.setText(days);
    }

    public void showLastDatePicker(Date selectedDate) {
        new DateSelectDialog(requireContext())
                .setSelectedDate(selectedDate)
                .setListener(this::onLastDatePicked)
                .show();
    }

    public void showCycleLengthPicker(int currentValue) {
        // Cycle options come from getHighValues() (15 to 90 days) and menstrual options from
        // getLowValues() (1 to 15). The listener passes on the chosen value.
        showPeriodSelectDialog(RangeOptions.getHighValues(), currentValue, this::setCycleLength);
    }

    public void showMenstrualLengthPicker(int currentValue) {
        showPeriodSelectDialog(RangeOptions.getLowValues(), currentValue, new PeriodSelectDialog.OnPeriodSelectedListener() {
            @Override
            public void onValueSelected(int position) {
                // The int the dialog reports is forwarded unchanged as the menstrual length.
                setMenstrualLength(position);
            }
        });
    }


    @Override
    protected void initBinding() {
        initView();

        // Observers use the view lifecycle owner, so they stop when the view is destroyed and
        // receive the latest value when a new view is created.
        RingApplication.eventViewModel.physiologicalToCalenderEvent.observe(getViewLifecycleOwner(), new Observer<PhysiologicalToCalenderEvent>() {
            @Override
            public void onChanged(PhysiologicalToCalenderEvent physiologicalToCalenderEvent) {
                handleCalendarEvent(physiologicalToCalenderEvent);
            }
        });


        cycleManager.getMenstrualLengthPicker().observe(getViewLifecycleOwner(), this::handleMenstrualLengthChange);
        cycleManager.getCycleDaysText().observe(getViewLifecycleOwner(), this::handleCycleDaysChange);
        cycleManager.getCycleLengthPicker().observe(getViewLifecycleOwner(), this::handleCycleLengthChange);
        cycleManager.getMenstrualDaysText().observe(getViewLifecycleOwner(), this::handleMenstrualDaysChange);
        cycleManager.getLastDatePicker().observe(getViewLifecycleOwner(), this::handleLastDatePicker);
        cycleManager.getLastDate().observe(getViewLifecycleOwner(), this::handleLastDate);


    }

    @Override
    protected void loadData() {
        // Stored settings are loaded first so completeness reflects saved data; if they are
        // already complete, the finish event is posted immediately.
        cycleManager.loadSettings();
        enabled = cycleManager.isSettingComplete();
        if (enabled) {
            refreshEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
