/*
 * Shows a month calendar of cycle days and a tip text, driven by CycleCalendarViewModel's LiveData
 * streams. The arrow buttons only ask the view model to move; scrolling happens when it emits on
 * its month-change stream, which ends in selectDate. Month changes reported by the calendar view
 * feed back into the view model, which emits a new title. Scheme data is reloaded for the
 * calendar's whole range on every resume and after the settings screen returns RESULT_OK, and each
 * new batch of scheme dates jumps the view back to today's month.
 */
package com.dravelio.ring.health.physiologicalcycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import app.period.remind.CycleCalendarViewModel;
import app.util.DateUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityPhysiologcalCalendarBinding;

import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhysiologicalCalendarActivity extends BaseVbActivity<ActivityPhysiologcalCalendarBinding> implements CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener {
    private CycleCalendarViewModel viewModel;
    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the activity reaches STARTED; its callback reloads cycle data.
     */
    private final ActivityResultLauncher<Intent> settingLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onCycleSettingResult);

    /**
     * Lets the anonymous year-month listener reach the private scrollToMonth.
     */
    static void scrollCalendarTo(PhysiologicalCalendarActivity activity, int year, int month) {
        activity.scrollToMonth(year, month);
    }

    /**
     * Asks for cycles across the full range the calendar view can show, not only the visible
     * month.
     */
    private void loadDateRange() {
        Calendar minRange = binding.cvPhysiologcal.getMinRangeCalendar();
        Calendar maxRange = binding.cvPhysiologcal.getMaxRangeCalendar();
        viewModel.loadCycles(this, minRange, maxRange);
    }

    private void loadMonthEvents(int year, int month) {
        viewModel.updateYearMonthTitle(this, year, month);
    }

    private void bindCalendarListeners() {
        binding.cvPhysiologcal.setOnMonthChangeListener(this);
        binding.cvPhysiologcal.setOnCalendarSelectListener(this);
    }

    private void bindClickListeners() {
        binding.ivTitleBack.setOnClickListener(this::onBackClick);
        binding.tvTitleToday.setOnClickListener(this::onTodayClick);
        binding.tvYearMonth.setOnClickListener(this::onYearMonthClick);
        binding.ivLastMonth.setOnClickListener(this::onLastMonthClick);
        binding.ivNextMonth.setOnClickListener(this::onNextMonthClick);
        binding.rlReminderMode.setOnClickListener(this::onReminderClick);
        binding.rlCycleSetting.setOnClickListener(this::onCycleSettingClick);
    }

    private void onCycleSettingClick(View v) {
        openCycleSetting();
    }

    private void onBackClick(View v) {
        finishPage();
    }

    private void onTodayClick(View v) {
        goToToday();
    }

    private void onYearMonthClick(View v) {
        showYearMonthPicker();
    }

    private void onLastMonthClick(View v) {
        goToPreviousMonth();
    }

    private void onNextMonthClick(View v) {
        goToNextMonth();
    }

    private void onReminderClick(View v) {
        openReminderMode();
    }

    private void onSchemeDatesChanged(Map dates) {
        setSchemeDates(dates);
    }

    private void onYearMonthChanged(String title) {
        setYearMonthText(title);
    }

    private void onPhaseChanged(CycleCalendarViewModel.YearMonth yearMonth) {
        onDateSelected(yearMonth.getYear(), yearMonth.getMonth());
    }

    /**
     * Only a save on the settings screen reloads here; leaving that screen by back returns without
     * RESULT_OK.
     */
    private void onCycleSettingResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            loadDateRange();
        }
    }

    /**
     * Jumps to day 1 of the month without animation or selection.
     */
    private void scrollToMonth(int year, int month) {
        binding.cvPhysiologcal.scrollToCalendar(year, month, 1);
    }

    /**
     * Today's day number only exists in months long enough to hold it: if today is the 31st and
     * the target month has 30 days, the view scrolls to day 1 unselected; otherwise it scrolls to
     * the same day number and marks it selected.
     */
    private void selectDate(int year, int month) {
        if (viewModel.getDaysInMonth(year, month) < viewModel.getTodayIndex()) {
            binding.cvPhysiologcal.scrollToCalendar(year, month, 1, true);
        } else {
            binding.cvPhysiologcal.scrollToCalendar(year, month, viewModel.getTodayIndex(), true);
            binding.cvPhysiologcal.setSelected(true);
        }
    }

    /**
     * Reads the calendar's current year and month, pushes them into the view model and asks for
     * the matching title.
     */
    private void refreshCurrentMonth() {
        int year = binding.cvPhysiologcal.getCurYear();
        int month = binding.cvPhysiologcal.getCurMonth();
        viewModel.setYearMonth(year, month);
        loadMonthEvents(year, month);
    }

    /**
     * The Today shortcut is hidden only while the shown month is the current month of the current
     * year.
     */
    private void updateTodayVisibility(int year, int month) {
        Date date = new Date();
        int today = DateUtils.getMonth(date);
        if (year == DateUtils.getYear(date) && month == today) {
            binding.tvTitleToday.setVisibility(View.GONE);
        } else {
            binding.tvTitleToday.setVisibility(View.VISIBLE);
        }
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PhysiologicalCalendarActivity.class);
    }

    private void initView() {
        // In right-to-left locales the arrow images swap so previous still points backward in
        // reading direction.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            binding.ivLastMonth.setImageResource(R.drawable.ic_continue_right);
            binding.ivNextMonth.setImageResource(R.drawable.ic_continue_left);
        } else {
            binding.ivLastMonth.setImageResource(R.drawable.ic_continue_left);
            binding.ivNextMonth.setImageResource(R.drawable.ic_continue_right);
        }
        bindClickListeners();
    }

    public PhysiologicalCalendarActivity() {
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    public void finishPage() {
        finish();
    }

    public void openCycleSetting() {
        Intent intent = CycleSettingActivity.getCallingIntent(this);
        settingLauncher.launch(intent);
    }

    public void showYearMonthPicker() {
        // The picker starts from the selected day's year and month; the choice is applied through
        // scrollCalendarTo.
        Calendar calendar = binding.cvPhysiologcal.getSelectedCalendar();
        int year = calendar.getYear();
        int month = calendar.getMonth();
        new YearMonthPickerDialog(this)
                .setYear(year)
                .setMonth(month)
                .setOnYearMonthSetListener(new YearMonthPickerDialog.OnYearMonthSetListener() {
                    @Override
                    public void onYearMonthSet(int year, int month) {
                        PhysiologicalCalendarActivity.scrollCalendarTo(
                                PhysiologicalCalendarActivity.this, year, month);
                    }
                })
                .show();
    }

    public void goToPreviousMonth() {
        viewModel.previousMonth();
    }

    public void goToNextMonth() {
        viewModel.nextMonth();
    }

    public void openReminderMode() {
        startActivity(PhysiologicalReminderActivity.getCallingIntent(this));
    }

    /**
     * Scrolls to the current date first, then reads year and month back from the view so the view
     * model matches what is shown.
     */
    public void goToToday() {
        binding.cvPhysiologcal.scrollToCurrent(true);
        int year = binding.cvPhysiologcal.getCurYear();
        int month = binding.cvPhysiologcal.getCurMonth();
        viewModel.setYearMonth(year, month);
    }

    /**
     * Every run of decimal digits in the tip, in any script, is enlarged and recoloured; for a tip
     * like "in 12 days" both spans cover "12". The 32sp size is converted to pixels because this
     * AbsoluteSizeSpan constructor takes pixels.
     */
    public void showCyclePhase(String tip) {
        SpannableString spannableString = new SpannableString(tip);
        Matcher matcher = Pattern.compile("\\p{Nd}+").matcher(tip);
        int textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics()));
        int color = ContextCompat.getColor(this, R.color.physiological_prediction_text);
        while (matcher.find()) {
            spannableString.setSpan(new AbsoluteSizeSpan(textSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.tvCyclePhase.setText(spannableString);
    }

    public void onDateSelected(int year, int month) {
        selectDate(year, month);
    }

    /**
     * A new scheme map needs update() to redraw; afterwards the view returns to today's month,
     * leaving whatever month was open.
     */
    public void setSchemeDates(Map dates) {
        binding.cvPhysiologcal.setSchemeDate(dates);
        binding.cvPhysiologcal.update();
        goToToday();
    }

    public void setYearMonthText(String text) {
        binding.tvYearMonth.setText(text);
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isCancel) {
        Date date = new Date();
        // Ignore selections outside the current month of the current year
        if (calendar.getMonth() != DateUtils.getMonth(date) || calendar.getYear() != DateUtils.getYear(date)) {
            return;
        }
        viewModel.onDateSelected(this, calendar);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Called for swipes and programmatic scrolls alike, so the view model's month, the Today
        // shortcut and the title all follow the calendar view.
        viewModel.resetYearMonth(year, month);
        updateTodayVisibility(year, month);
        loadMonthEvents(year, month);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }


    @Override
    protected void initBinding() {
        // The view model is created first because initView and refreshCurrentMonth use it.
        viewModel = new CycleCalendarViewModel();
        initView();
        bindCalendarListeners();
        refreshCurrentMonth();
    }

    @Override
    protected void loadData() {
        // Observers are tied to this activity's lifecycle, so emissions reach the views only while
        // it is started.
        viewModel.getCalendarDataLiveData().observe(this, this::onSchemeDatesChanged);
        viewModel.getYearMonthLiveData().observe(this, this::onYearMonthChanged);
        viewModel.getTipLiveData().observe(this, this::showCyclePhase);
        viewModel.getMonthChangeLiveData().observe(this, this::onPhaseChanged);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the calendar after returning from any screen opened
        // here.
        loadDateRange();
    }
}
