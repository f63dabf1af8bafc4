/*
 * Reminder settings screen with a master switch, four individual reminder switches (menstrual,
 * ovulation, ovulation day, end of ovulation) and a reminder time row. RemindViewModel drives the
 * screen: its LiveData pushes each switch state and the time into the views, and postRemindStates
 * triggers the first push. Each switch change first checks calendar permission through the
 * calendar2 helper; without it, a permission dialog is shown and the change goes no further. The
 * master switch always ends up as the AND of the four child switches. Switch states are saved and
 * reminders scheduled only in onDestroy, and each onStart runs this package's permission request
 * flow.
 */
package com.dravelio.ring.health.physiologicalcycle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.databinding.ActivityPhysiologcalReminderBinding;

import app.period.remind.RemindViewModel;
import app.util.DateUtils;
import app.timepicker.TimePickerDialog;

import statusbar.StatusBarHelper;
import logging.AppLogger;
import permission.PermissionCallback;

import java.util.Calendar;

public class PhysiologicalReminderActivity extends BaseVbActivity<ActivityPhysiologcalReminderBinding> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Holds the dialog most recently returned by showPermissionDialog; a later denied toggle
     * overwrites it.
     */
    private MaterialDialog permissionDialog;

    /**
     * Assigned in observeViewModel, so that call must come before any other use in initBinding.
     */
    private RemindViewModel viewModel;

    @Override
    protected void initBinding() {
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_bg_f7));
        setupAppBar();
        binding.rlReminderTime.setOnClickListener(v -> onReminderTimeClick());

        // Must precede postRemindStates and the switch listeners, because viewModel is still null
        // until this runs.
        observeViewModel();

        setupSwitchListeners();
        viewModel.postRemindStates();
    }

    private void setupSwitchListeners() {
        // Master switch listener: after the permission check, it copies the new state to all four
        // child switches and then enables or disables reminders as a whole in the view model.
        binding.sbtnAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppLogger.log("hj isChecked =" + isChecked);
                if (!calendar2.CalendarPermissionHelper.hasCalendarPermission(PhysiologicalReminderActivity.this)) {
                    permissionDialog = calendar2.CalendarPermissionHelper.showPermissionDialog(PhysiologicalReminderActivity.this);
                    return;
                }
                // Child switches are set with setCheckedNoEvent rather than setChecked.
                binding.sbtnMenstrualReminder.setCheckedNoEvent(isChecked);
                binding.sbtnOvulationReminder.setCheckedNoEvent(isChecked);
                binding.sbtnOvulationDayReminder.setCheckedNoEvent(isChecked);
                binding.sbtnEndOfOvulation.setCheckedNoEvent(isChecked);

                viewModel.setRemindEnabled(isChecked);
            }
        });
        binding.sbtnMenstrualReminder.setOnCheckedChangeListener(this);
        binding.sbtnOvulationReminder.setOnCheckedChangeListener(this);
        binding.sbtnOvulationDayReminder.setOnCheckedChangeListener(this);
        binding.sbtnEndOfOvulation.setOnCheckedChangeListener(this);
    }

    private void handleTimeUpdate(RemindViewModel.ReminderTime t) {
        displayReminderTime(t);
    }

    private void handleTimePickRequest(RemindViewModel.ReminderTime t) {
        showTimePicker(t);
    }

    private void handleMenstrualChanged(Boolean enabled) {
        setMenstrualChecked(enabled);
    }

    private void handleOvulationChanged(Boolean enabled) {
        setOvulationChecked(enabled);
    }

    private void handleOvulationDayChanged(Boolean enabled) {
        setOvulationDayChecked(enabled);
    }

    private void handleEndOfOvulationChanged(Boolean enabled) {
        setEndOfOvulationChecked(enabled);
    }

    /**
     * The time picker reports Long values, which are narrowed to int before saving.
     */
    private void handleTimeSet(Long hour, Long minute) {
        saveReminderTime(hour.intValue(), minute.intValue());
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Each LiveData is observed with the activity as owner. The default-time stream opens the
     * picker, while the time stream only updates the displayed text.
     */
    private void observeViewModel() {
        viewModel = new RemindViewModel();

        viewModel.getTimeLiveData().observe(
                this,
                this::handleTimeUpdate
        );

        viewModel.getDefaultTimeLiveData().observe(
                this,
                this::handleTimePickRequest
        );

        viewModel.getMenstrualLiveData().observe(
                this,
                this::handleMenstrualChanged
        );

        viewModel.getOvulationLiveData().observe(
                this,
                this::handleOvulationChanged
        );

        viewModel.getOvulationDayLiveData().observe(
                this,
                this::handleOvulationDayChanged
        );

        viewModel.getOvulationEndLiveData().observe(
                this,
                this::handleEndOfOvulationChanged
        );
    }

    /**
     * Reads the live switch states rather than any stored fields, so it must run while the binding
     * still exists; it is called from onDestroy.
     */
    private void saveReminderSettings() {
        boolean menstruation =
                binding.sbtnMenstrualReminder.isChecked();

        boolean ovulation =
                binding.sbtnOvulationReminder.isChecked();

        boolean ovulationDay =
                binding.sbtnOvulationDayReminder.isChecked();

        boolean ovulationEnd =
                binding.sbtnEndOfOvulation.isChecked();

        viewModel.saveRemindSettings(
                menstruation,
                ovulation,
                ovulationDay,
                ovulationEnd
        );
    }

    private void saveReminderTime(int hour, int minute) {
        viewModel.setRemindTime(hour, minute);
    }

    private void setupAppBar() {
        binding.appLayout.appbar.setBackgroundResource(R.color.physiological_guide_background);
        binding.appLayout.toolbarLayout.setBackgroundResource(R.color.physiological_guide_background);
        binding.appLayout.toolbar.setBackgroundResource(R.color.physiological_guide_background);
        binding.appLayout.tvTitle.setText(R.string.physiological_menstrual_Period_reminder_title);
        binding.appLayout.tvExpandedTitle.setText(R.string.physiological_menstrual_Period_reminder_title);
        binding.appLayout.ivTitleBack.setImageResource(R.drawable.ic_arrow_left);

        binding.appLayout.ivTitleBack.setOnClickListener(this::onBackClicked);
        AppBarLinkage appBarLinkage =
                new AppBarLinkage(binding.appLayout.appbar);

        appBarLinkage.bindOffsetListener(
                binding.appLayout.tvTitle,
                binding.appLayout.tvExpandedTitle
        );

        setSupportActionBar(binding.appLayout.toolbar);
    }

    /**
     * The Calendar starts at the current date and time, and only the hour and minute are
     * overwritten before formatting with the hour_minute_24_format resource pattern.
     */
    private void displayTime(int hour, int minute, TextView output) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        String timeStr = DateUtils.format(calendar.getTime(), getString(R.string.hour_minute_24_format));

        output.setText(timeStr);
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PhysiologicalReminderActivity.class);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Child switch listener: after the permission check, the master switch is recomputed as the
     * AND of all four; for example, three on and one off turns the master off. Nothing is saved
     * here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!calendar2.CalendarPermissionHelper.hasCalendarPermission(this)) {
            permissionDialog = calendar2.CalendarPermissionHelper.showPermissionDialog(this);
            return;
        }
        boolean menstruation = binding.sbtnMenstrualReminder.isChecked();
        boolean ovulation = binding.sbtnOvulationReminder.isChecked();
        boolean ovulationDay = binding.sbtnOvulationDayReminder.isChecked();
        boolean ovulationEnd = binding.sbtnEndOfOvulation.isChecked();
        boolean all = menstruation && ovulation && ovulationDay && ovulationEnd;
        binding.sbtnAll.setCheckedNoEvent(all);

    }

    /**
     * Does not open the picker directly. The view model emits a default time, which returns
     * through handleTimePickRequest to showTimePicker.
     */
    public void onReminderTimeClick() {
        viewModel.postDefaultTime();
    }

    /**
     * Setters called from view-model observers update one child switch and then re-derive the
     * master switch.
     */
    public void setEndOfOvulationChecked(boolean checked) {
        binding.sbtnEndOfOvulation.setCheckedNoEvent(checked);
        updateAllSwitch();
    }

    public void setMenstrualChecked(boolean checked) {
        binding.sbtnMenstrualReminder.setCheckedNoEvent(checked);
        updateAllSwitch();
    }

    public void setOvulationDayChecked(boolean checked) {
        binding.sbtnOvulationDayReminder.setCheckedNoEvent(checked);
        updateAllSwitch();
    }

    private void updateAllSwitch() {
        boolean menstruation = binding.sbtnMenstrualReminder.isChecked();
        boolean ovulation = binding.sbtnOvulationReminder.isChecked();
        boolean ovulationDay = binding.sbtnOvulationDayReminder.isChecked();
        boolean ovulationEnd = binding.sbtnEndOfOvulation.isChecked();
        boolean all = menstruation && ovulation && ovulationDay && ovulationEnd;
        binding.sbtnAll.setCheckedNoEvent(all);

    }

    public void setOvulationChecked(boolean checked) {
        binding.sbtnOvulationReminder.setCheckedNoEvent(checked);
        updateAllSwitch();
    }

    public void displayReminderTime(RemindViewModel.ReminderTime t) {
        displayTime(
                t.getHour(),
                t.getMinute(),
                binding.tvReminderTime
        );
    }

    /**
     * The chosen time flows through handleTimeSet and saveReminderTime to viewModel.setRemindTime.
     */
    public void showTimePicker(RemindViewModel.ReminderTime t) {
        new TimePickerDialog(this)
                .setTime(
                        t.getHour(),
                        t.getMinute()
                )
                .setOnTimeSetListener(this::handleTimeSet)
                .show();
    }

    /**
     * Called by CalendarPermissionHelper when a rationale is due. Nothing is shown; proceed is
     * called immediately, which issues the system permission request.
     */
    void showRationale(@NonNull PermissionCallback callback) {
        AppLogger.log("showRationaleForCalendar");
        callback.proceed();
    }

    void onPermissionGranted() {

    }

    /**
     * Saves the switch states before asking the view model to schedule reminders, and does both
     * before super.onDestroy while the views are still available.
     */
    @Override
    protected void onDestroy() {
        saveReminderSettings();
        viewModel.tryScheduleReminders();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the reminder time on every resume, including when returning from another
        // screen.
        viewModel.refreshTime();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. If the permissions are already held, this ends in
        // onPermissionGranted, which does nothing.
        CalendarPermissionHelper.requestPermissions(this);
    }
}
