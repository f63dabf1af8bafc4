/*
 * Shows one calendar month of blood pressure: the month's average, the systolic and diastolic
 * ranges, a classification status and a bar chart with one entry per day, whose two segments span
 * that day's systolic and diastolic minimum to maximum. selectedDate comes from the arguments and
 * drives both the ViewModel's loadMonth request and the chart's day count. The ViewModel's state
 * flows into renderState, which either fills every view or falls back to showEmptyState and
 * showPlaceholder. dayEntries maps a tapped chart index to that day's stats, and tapping a day
 * with readings opens a popup over the chart that a main-thread handler closes after 3 seconds.
 * Every popup path goes through dismissPopup, which keeps the popup, its timer and the chart
 * highlight in step.
 */
package com.dravelio.ring.health.bloodpressure;

import app.bloodpressure.BpReadingState;
import app.text.DateFormatUtils;
import app.stats.MonthlyStats;
import app.stats.MonthlyStatsCalculator;
import com.dravelio.ring.common.component.chart.BarChartEntry;
import provider.AppViewModelFactories;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.databinding.FragmentBloodPressureWeekBinding;
import com.dravelio.ring.databinding.ViewBloodPressureWeekPopupBinding;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureClassification;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureMonthViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BloodPressureMonthFragment extends BaseVbFragment<FragmentBloodPressureWeekBinding> {

    /**
     * Labels and values pair up by index into six grid lines on the 0 to 180 axis, which
     * setupChart and updateChart both apply.
     */
    private static final List<String> yAxisLabels =
            Arrays.asList("0", "60", "90", "120", "150", "180");
    private static final List<Float> yAxisValues =
            Arrays.asList(0f, 60f, 90f, 120f, 150f, 180f);

    private BloodPressureMonthViewModel viewModel;
    /**
     * Runs the auto-dismiss on the main thread, where the popup and chart views live.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance because removeCallbacks matches by identity; a fresh method reference
     * at each call would never cancel the pending dismiss.
     */
    private final Runnable dismissPopupRunnable = this::dismissPopup;
    @Nullable
    private PopupWindow popupWindow;

    private Date selectedDate;
    /**
     * Day stats in the order the chart draws them, so a tapped entry index reads its day directly;
     * it stays empty until a state arrives, so until then every tap only dismisses.
     */
    private List<MonthlyStats.MonthlyDayStats> dayEntries = Collections.emptyList();

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void onDestroyView() {
        // The popup is closed before super so clearHighlight still finds the binding, and the tap
        // listener is removed so the chart no longer calls back into this fragment.
        dismissPopup();
        binding.weekChart.setOnEntryTapListener(null);
        super.onDestroyView();
    }

    // ── Init ──────────────────────────────────────────────────────────────────

    @Override
    protected void initBinding() {
        // The date is read from the arguments only the first time, so a view recreated in the same
        // instance keeps its date; it has to be set before loadData and updateChart, which both
        // read it.
        if (selectedDate == null) {
            selectedDate = getInitialDate();
        }
        setupChart();
        binding.learnAboutSection.getRoot().setOnClickListener(this::onLearnAboutClick);
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this, AppViewModelFactories.bloodPressureMonthFactory())
                .get(BloodPressureMonthViewModel.class);
        // Observed with the view lifecycle, so states only reach renderState while a view exists.
        viewModel.getState().observe(getViewLifecycleOwner(), this::renderState);
    }

    @Override
    protected void loadData() {
        viewModel.loadMonth(selectedDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setVisible(true);
    }

    @Override
    public void onPause() {
        viewModel.setVisible(false);
        // Closing here keeps a popup and its timer from outliving the paused page.
        dismissPopup();
        super.onPause();
    }

    // ── Chart setup ───────────────────────────────────────────────────────────

    private void setupChart() {
        android.view.ViewGroup.LayoutParams params = binding.weekChart.getLayoutParams();
        params.height = dpToPx(176f);
        binding.weekChart.setLayoutParams(params);
        binding.weekChart.setMonthStyle(true);
        binding.weekChart.setPeriodRangeEndpointStyle(true);
        binding.weekChart.setPeriodSelectionGuideEnabled(true);
        binding.weekChart.setParentHorizontalPagingEnabled(false);
        binding.weekChart.setPeriodMonthBarWidthDp(6f);
        binding.weekChart.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.weekChart.setPeriodGridDashed(true);
        binding.weekChart.setPeriodYAxisValues(yAxisValues);
        binding.weekChart.setPeriodSelectedLabelColorRes(R.color.blood_pressure_diastolic);
        binding.weekChart.setYRangeAndLabels(0, 180);
        binding.weekChart.setYLabels(yAxisLabels);
        binding.weekChart.setOnEntryTapListener(this::onEntryTapped);
    }

    // ── Data rendering ────────────────────────────────────────────────────────

    private void renderState(BpReadingState state) {
        // Loading states are ignored so the previous content stays until a result arrives, and a
        // null binding means the view is already gone.
        if (binding == null || state == null || state.isLoading()) return;

        MonthlyStats monthlyStats = state.getRecord();
        // A missing record or any error is shown as an empty month rather than as partial data.
        if (monthlyStats == null || state.getError() != null) {
            showEmptyState();
            return;
        }

        // An open popup refers to an index in the old dayEntries, so it is closed before the list
        // is replaced.
        dismissPopup();
        dayEntries = monthlyStats.getDays();
        String dateRange = formatDateRange(monthlyStats.getFirstDate(), monthlyStats.getEndDate());

        binding.tvWeekAverageLabel.setText(getString(R.string.blood_pressure_average)
                + " " + DateFormatUtils.formatWeekSpan(selectedDate != null ? selectedDate : new Date(), Locale.getDefault()));
        // The chart is redrawn before the hasData check so the month's day grid appears even when
        // no day has readings.
        updateChart(dayEntries);

        if (!monthlyStats.hasData()) {
            showPlaceholder(dateRange);
            return;
        }

        binding.tvWeekAverageSbp.setText(String.valueOf(monthlyStats.getAverageFirst()));
        binding.tvWeekAverageDbp.setText(String.valueOf(monthlyStats.getAverageSecond()));
        binding.tvWeekSbpRange.setText(formatRange(monthlyStats.getMinFirst(), monthlyStats.getMaxFirst()));
        binding.tvWeekDbpRange.setText(formatRange(monthlyStats.getMinSecond(), monthlyStats.getMaxSecond()));
        // The status comes from the month's average systolic and diastolic values, not from single
        // readings.
        showStatus(BloodPressureClassification.classify(monthlyStats.getAverageFirst(), monthlyStats.getAverageSecond()));
        binding.averageSection.tvAverageValue.setText(
                monthlyStats.getAverageFirst() + "/" + monthlyStats.getAverageSecond());
        binding.averageSection.tvAverageRange.setText(dateRange);
        binding.averageSection.bloodPressureAverageView.setValues(
                monthlyStats.getAverageFirst(),
                monthlyStats.getAverageSecond());
    }

    private void showStatus(BloodPressureClassification.Level level) {
        int iconRes;
        int textRes;
        // NORMAL and HIGH_NORMAL get their own icons, while MILD, MODERATE and every other level
        // share one icon and differ only in text; any level not named ends in the default branch
        // with the severe text.
        switch (level) {
            case NORMAL:
                iconRes = R.drawable.bloood_pre_normal;
                textRes = R.string.blood_pressure_status_normal;
                break;
            case HIGH_NORMAL:
                iconRes = R.drawable.bloood_pre_high_normal;
                textRes = R.string.blood_pressure_status_high_normal;
                break;
            case MILD:
                iconRes = R.drawable.blood_pre_mild;
                textRes = R.string.blood_pressure_status_mild;
                break;
            case MODERATE:
                iconRes = R.drawable.blood_pre_mild;
                textRes = R.string.blood_pressure_status_moderate;
                break;
            default:
                iconRes = R.drawable.blood_pre_mild;
                textRes = R.string.blood_pressure_status_severe;
                break;
        }
        binding.ivWeekStatus.setImageResource(iconRes);
        binding.tvWeekStatus.setText(textRes);
        // Made visible here because showPlaceholder hides it for a month without data.
        binding.weekStatusContainer.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        dismissPopup();
        // Falls back to now when no date is set, so the empty state always has a month to label.
        Date referenceDate = selectedDate != null ? selectedDate : new Date();
        Date start = MonthlyStatsCalculator.startOfMonth(referenceDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(MonthlyStatsCalculator.endOfMonth(referenceDate));
        // Steps one calendar day back from the value endOfMonth returns, so the label ends on the
        // day before it.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String dateRange = formatDateRange(start, calendar.getTime());
        binding.tvWeekAverageLabel.setText(getString(R.string.blood_pressure_average)
                + " " + DateFormatUtils.formatWeekSpan(referenceDate, Locale.getDefault()));
        // Cleared so taps on the empty chart fail the bounds check in onEntryTapped and only
        // dismiss.
        dayEntries = Collections.emptyList();
        updateChart(dayEntries);
        showPlaceholder(dateRange);
    }

    private void updateChart(List<MonthlyStats.MonthlyDayStats> data) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(MonthlyStatsCalculator.startOfMonth(selectedDate));
        // The month's real length, 28 to 31, sets the number of entries regardless of how many
        // days the stats list holds.
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<String> xLabels = new ArrayList<>(daysInMonth);
        List<BarChartEntry> entries = new ArrayList<>(daysInMonth);
        for (int dayOfMonth = 1; dayOfMonth <= daysInMonth; dayOfMonth++) {
            boolean isLast = dayOfMonth == daysInMonth;
            // Labels go on day 1, on multiples of 5 and on the last day, but a multiple of 5 that
            // is the second-to-last day is skipped: a 31-day month shows 1, 5, 10, 15, 20, 25, 31
            // and a 30-day month shows 1, 5, 10, 15, 20, 25, 30.
            boolean isFifth = dayOfMonth % 5 == 0 && dayOfMonth != daysInMonth - 1;
            xLabels.add((dayOfMonth == 1 || isFifth || isLast) ? String.valueOf(dayOfMonth) : "");
            // Day N reads list index N-1; days past the end of the list get no bars but still get
            // an entry, so the chart keeps one x position per calendar day.
            MonthlyStats.MonthlyDayStats day = dayOfMonth - 1 < data.size()
                    ? data.get(dayOfMonth - 1)
                    : null;
            List<BarChartEntry.BarSegment> segments = new ArrayList<>(2);
            if (day != null && day.hasData()) {
                segments.add(createBar(day.getMinFirst(), day.getMaxFirst(), R.color.blood_pressure_systolic));
                segments.add(createBar(day.getMinSecond(), day.getMaxSecond(), R.color.blood_pressure_diastolic));
            }
            // Each entry is labeled with its zero-based index, the same position dayEntries uses
            // for that day.
            entries.add(new BarChartEntry(String.valueOf(dayOfMonth - 1), segments, 0f));
        }

        binding.weekChart.setXLabelList(xLabels);
        binding.weekChart.setSecondaryXLabelList(Collections.emptyList());
        binding.weekChart.setChartSleepBeans(entries);
        binding.weekChart.setYRangeAndLabels(0, 180);
        binding.weekChart.setYLabels(yAxisLabels);
        binding.weekChart.animateTo(500);
    }

    private void showPlaceholder(String dateRange) {
        binding.tvWeekAverageSbp.setText("--");
        binding.tvWeekAverageDbp.setText("--");
        binding.tvWeekSbpRange.setText("--");
        binding.tvWeekDbpRange.setText("--");
        binding.weekStatusContainer.setVisibility(View.GONE);
        binding.averageSection.tvAverageValue.setText("--/--");
        binding.averageSection.tvAverageRange.setText(dateRange);
        // Both values are -1 when there is no average to draw.
        binding.averageSection.bloodPressureAverageView.setValues(-1, -1);
    }

    private BarChartEntry.BarSegment createBar(int min, int max, int colorRes) {
        // A segment is given as a start and a length: min 110 and max 135 give a segment starting
        // at 110 with length 25, and both colour arguments get the same resource.
        return new BarChartEntry.BarSegment(min, max - min, colorRes, colorRes);
    }

    // ── Click handling ────────────────────────────────────────────────────────

    private void onLearnAboutClick(View v) {
        // The child fragment manager ties the dialog to this fragment; showLearnDialog itself
        // skips saved state and duplicates.
        BloodPressureLearnDialogFragment.showLearnDialog(getChildFragmentManager());
    }

    private void onEntryTapped(int index) {
        // Out-of-range indices and days without readings close any open popup instead of opening
        // an empty one.
        if (index < 0 || index >= dayEntries.size() || !dayEntries.get(index).hasData()) {
            dismissPopup();
            return;
        }
        showPopup(index, dayEntries.get(index));
    }

    // ── Popup ─────────────────────────────────────────────────────────────────

    private void showPopup(int index,
                           MonthlyStats.MonthlyDayStats day) {
        // Only one popup exists at a time, so the previous one and its timer are cleared first.
        dismissPopup();
        ViewBloodPressureWeekPopupBinding popupBinding =
                ViewBloodPressureWeekPopupBinding.inflate(getLayoutInflater());
        popupBinding.tvSbpRange.setText(formatRange(day.getMinFirst(), day.getMaxFirst()));
        popupBinding.tvDbpRange.setText(formatRange(day.getMinSecond(), day.getMaxSecond()));
        popupBinding.tvDate.setText(new SimpleDateFormat("MM/dd", Locale.getDefault())
                .format(day.getDate()));

        // Measured with unspecified bounds before showing, because its width is needed to centre
        // it over the tapped bar.
        popupBinding.getRoot().measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = popupBinding.getRoot().getMeasuredWidth();

        int[] chartLocation = new int[2];
        binding.weekChart.getLocationOnScreen(chartLocation);
        float entryCenterX = binding.weekChart.xForIndex(index);
        // The popup is centred on the bar, then clamped to the chart's left and right edges: with
        // the chart at x 40, 1000 px wide, a 200 px popup and a bar at 950, the raw 890 is pulled
        // back to 840; a popup wider than the chart is pinned to the chart's left edge by the
        // outer max.
        int rawX = Math.round(chartLocation[0] + entryCenterX - popupWidth / 2f);
        int screenX = Math.max(
                chartLocation[0],
                Math.min(chartLocation[0] + binding.weekChart.getWidth() - popupWidth, rawX));

        popupWindow = new PopupWindow(
                popupBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is not focusable and outside touches do not close it, so taps outside it still
        // reach the chart and can pick another day.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setElevation(dpToPx(4f));
        binding.weekChart.setHighlightedEntryIndex(index);
        // Placed in screen coordinates at the chart's top edge; dismissPopup clears the highlight
        // set just before this.
        popupWindow.showAtLocation(binding.getRoot(), Gravity.TOP | Gravity.LEFT, screenX, chartLocation[1]);
        // Closes itself after 3 seconds unless dismissPopup cancels it first.
        handler.postDelayed(dismissPopupRunnable, 3000L);
    }

    private void dismissPopup() {
        // Can be called repeatedly: it cancels the timer, closes and forgets any popup, and only
        // touches the chart while the binding still exists.
        handler.removeCallbacks(dismissPopupRunnable);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (binding != null) {
            binding.weekChart.clearHighlight();
        }
    }

    // ── Formatting ────────────────────────────────────────────────────────────

    private String formatRange(int min, int max) {
        return min + "-" + max;
    }

    private String formatDateRange(Date startDate, Date endDate) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
        // Joined with an en dash, for example 03/01–03/31.
        return format.format(startDate) + "\u2013" + format.format(endDate);
    }

    private int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private Date getInitialDate() {
        // With no arguments or no stored date the page uses the current date; a stored date is
        // copied because Date is mutable.
        if (getArguments() == null) return new Date();
        Date value = (Date) getArguments().getSerializable("extra_date");
        if (value == null) return new Date();
        return new Date(value.getTime());
    }

    // ── Factory ───────────────────────────────────────────────────────────────

    public static BloodPressureMonthFragment newInstance(Date date) {
        BloodPressureMonthFragment fragment = new BloodPressureMonthFragment();
        Bundle args = new Bundle();
        // A null date becomes now, and a copy is stored so later changes to the caller's Date do
        // not reach the arguments.
        Date target = date != null ? date : new Date();
        args.putSerializable("extra_date", new Date(target.getTime()));
        fragment.setArguments(args);
        return fragment;
    }
}
