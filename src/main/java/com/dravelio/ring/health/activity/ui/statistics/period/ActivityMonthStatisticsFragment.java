/*
 * Month variant of the week statistics fragment. It keeps the base flow and swaps in the month
 * view model. It sizes the chart with one bar per day of getDate's month and formats labels and
 * selections by day of month.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import androidx.lifecycle.ViewModelProvider;

import app.statistics.RecordsState;
import app.util.DateUtils;
import axis.MonthDayAxisFormatter;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;
import com.dravelio.ring.health.activity.ui.detail.DateTextFormatter;

import java.util.Calendar;
import java.util.Locale;

public class ActivityMonthStatisticsFragment extends ActivityWeekStatisticsFragment {
    @Override
    protected void initViewModel() {
        // The parent setup runs first, and then the view model is replaced by the month one.
        super.initViewModel();
        viewModel = new ViewModelProvider(this).get(ActivityMonthTopStatisticsViewModel.class);
    }

    @Override
    protected void bindViewModels() {
        binding.setViewModel(viewModel);
        binding.setDetailStatisticsViewModel(detailStatisticsViewModel);
    }

    @Override
    protected int getChartBarCount() {
        // One bar per day of the displayed month, so a 31-day month gives 31 bars.
        return DateUtils.daysInMonth(getDate());
    }

    @Override
    protected float getPeriodBarWidth() {
        return 0.58f;
    }

    @Override
    protected int getBarMaxValue() {
        return 1000;
    }

    @Override
    protected ActivityTopStatisticsCalculator.Period getWorkoutRecordsPeriod() {
        return ActivityTopStatisticsCalculator.Period.MONTH;
    }

    @Override
    protected int getCalendarOffsetField() {
        return Calendar.DAY_OF_MONTH;
    }

    @Override
    protected boolean isNotDayChart() {
        return true;
    }

    @Override
    protected void onRecentRecordsLoaded(RecordsState recordsState) {
        // The goal line is rendered from the records scaled to that month's day count.
        renderGoalSteps(recordsState.getScaledWidth(DateUtils.daysInMonth(getDate())));
    }

    @Override
    protected String formatSelectionDate(int index) {
        // The selected bar index is added as a day offset to getDate, so index 0 formats getDate
        // itself.
        Calendar selectionCalendar = DateUtils.toCalendar(getDate());
        selectionCalendar.add(Calendar.DAY_OF_MONTH, index);
        return DateUtils.formatDate(
                selectionCalendar.getTime(),
                getString(R.string.activity_week_chart_date));
    }

    @Override
    protected void showDateText() {
        // The display date uses the first locale of the current configuration.
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        views.date.setText(DateTextFormatter.formatDisplayDate(
                getDate(),
                2,
                locale,
                ""));
    }

    @Override
    protected ValueFormatter getChartValueFormatter() {
        return new MonthDayAxisFormatter(getDate());
    }
}
