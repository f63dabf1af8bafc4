/*
 * Lets the user set menstrual days, cycle length and last menstrual date, with
 * CycleSettingViewModel holding the values and deciding when a picker opens. Row clicks only
 * notify the view model. A dialog appears when one of its picker LiveData streams emits, and the
 * dialog's choice goes straight back to a view model setter, whose value stream then rewrites the
 * row text. Next saves, reschedules calendar reminders and returns RESULT_OK, which the calendar
 * screen treats as its cue to reload cycles.
 */
package com.dravelio.ring.health.physiologicalcycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.dialogs.DateSelectDialog;
import app.dialogs.PeriodSelectDialog;
import app.period.remind.CycleSettingViewModel;
import app.prefs.RangeOptions;
import app.util.DateUtils;
import app.util.LocaleUtils;

import calendar2.CalendarReminderManager;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityCycleSettingBinding;

import java.util.Date;
import java.util.List;

public class CycleSettingActivity extends BaseVbActivity<ActivityCycleSettingBinding> {
    /**
     * Created with the activity instance, so the shown values live only as long as this screen;
     * loadData fills it from stored settings.
     */
    private final CycleSettingViewModel viewModel = new CycleSettingViewModel();

    private String formatLastMenstrualDate(Date date) {
        return DateUtils.format(date, LocaleUtils.isChinese() ? getString(R.string.year_month_day_format) : getString(R.string.physiological_year_month_day_format));
    }

    /**
     * Chinese locales join number and unit with no space, others with one, so "28" becomes "28" or
     * "28 " followed by the unit string.
     */
    private String formatDays(String days) {
        return days + (LocaleUtils.isChinese() ? "" : " ") + getString(R.string.physiological_unit_days);
    }

    private void onLastMenstrualDateClick(View v) {
        viewModel.selectLastMenstrualDate();
    }

    private void onNextClick(View v) {
        saveAndFinish();
    }

    private void showMenstrualDays(String days) {
        binding.tvSelectedMenstrualDays.setText(formatDays(days));
    }

    private void showCycleDays(String days) {
        binding.tvSelectedCycleDays.setText(formatDays(days));
    }

    private void showLastMenstrualDate(Date date) {
        binding.tvSelectedLastMenstrualDate.setText(formatLastMenstrualDate(date));
    }

    /**
     * Saving comes before rescheduling reminders, and the result is set before finish so it
     * reaches the launching activity; leaving by the back button skips all of this and the caller
     * gets the default RESULT_CANCELED.
     */
    private void saveAndFinish() {
        viewModel.save();
        CalendarReminderManager.scheduleReminders();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showLastMenstrualPicker(Date date) {
        new DateSelectDialog(this).setSelectedDate(date).setListener(viewModel::setLastMenstrualDate).show();
    }

    /**
     * Cycle length picks from the high range and menstrual days from the low range; in both, the
     * int the view model emits is used as the selected position in that list.
     */
    private void showCycleLengthPicker(int selectedValue) {
        showOptionPicker(RangeOptions.getHighValues(), selectedValue,
                viewModel::setCycleLength);
    }

    private void showOptionPicker(List values, int selectedValue,
                                  PeriodSelectDialog.OnPeriodSelectedListener listener) {
        new PeriodSelectDialog(this, true)
                .setValues(values)
                .setSelectedPosition(selectedValue)
                .setListener(listener)
                .show();
    }

    private void showMenstrualDaysPicker(int selectedValue) {
        showOptionPicker(RangeOptions.getLowValues(), selectedValue,
                viewModel::setMenstrualDays);
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, CycleSettingActivity.class);
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.physiological_guide_background);
    }

    @Override
    protected void initBinding() {
        // Back closes without saving or setting a result.
        binding.btnBack.setOnClickListener(v -> finish());
        binding.layoutMenstrualDays.setOnClickListener(v -> viewModel.onMenstrualDaysClick());
        binding.layoutCycleDays.setOnClickListener(v -> viewModel.onCycleDaysClick());
        binding.layoutLastMenstrualDate.setOnClickListener(this::onLastMenstrualDateClick);
        binding.btnNext.setOnClickListener(this::onNextClick);
        // The three picker streams open dialogs; the last three keep the row texts in step with
        // the view model's values.
        viewModel.getCycleLengthPicker().observe(this, this::showCycleLengthPicker);
        viewModel.getMenstrualDaysPicker().observe(this, this::showMenstrualDaysPicker);
        viewModel.getLastMenstrualDatePicker().observe(this, this::showLastMenstrualPicker);
        viewModel.getMenstrualDays().observe(this, this::showMenstrualDays);
        viewModel.getCycleDays().observe(this, this::showCycleDays);
        viewModel.getLastMenstrualDate().observe(this, this::showLastMenstrualDate);
    }

    @Override
    protected void loadData() {
        viewModel.loadSettings();
    }
}
