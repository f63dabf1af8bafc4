/*
 * Shows one week of blood pressure readings as a seven-bar range chart, together with systolic and
 * diastolic averages, ranges and a classification. The week's date comes in through the arguments
 * bundle and is resolved in initBinding, and loadData then asks the view model for that week. The
 * observed state drives onWeekStateChanged, which either fills the summary views and chart or
 * falls back to empty placeholders. Tapping a bar that has data opens a popup over that bar which
 * closes itself after a delay; dismissPopup tears it down before each redraw, on pause and when
 * the view is destroyed.
 */
package com.dravelio.ring.health.bloodpressure;

import app.bloodpressure.BpDateState;
import app.stats.PeriodSummary;
import app.stats.WeekCalculator;
import app.text.DateFormatUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.databinding.FragmentBloodPressureWeekBinding;
import com.dravelio.ring.databinding.ViewBloodPressureWeekPopupBinding;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureClassification;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureWeekViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.dravelio.ring.common.component.chart.BarChartEntry;

import provider.AppViewModelFactories;

/**
 * Blood pressure week chart.
 */
public final class BloodPressureWeekFragment extends BaseVbFragment<FragmentBloodPressureWeekBinding> {
    /**
     * Parallel lists: each label sits at the value with the same index, and both end at 180 to
     * match setYRange(0, 180), so all three must change together.
     */
    private static final List<String> Y_LABELS = Arrays.asList("0", "60", "90", "120", "150", "180");
    private static final List<Float> Y_AXIS_VALUES = Arrays.asList(0f, 60f, 90f, 120f, 150f, 180f);

    /**
     * Bound to the main looper so the delayed auto-dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one field instance so removeCallbacks can cancel exactly the runnable that
     * postDelayed queued.
     */
    private final Runnable dismissRunnable = this::dismissPopup;

    private BloodPressureWeekViewModel viewModel;
    private PopupWindow popupWindow;
    private Date selectedDate;
    /**
     * Per-day records from the last loaded summary, indexed by bar position; it starts empty, so a
     * tap before the first load only dismisses.
     */
    private List<PeriodSummary.PeriodSummaryBuilder> weekRecords = Collections.emptyList();

    public static BloodPressureWeekFragment newInstance(Date date) {
        BloodPressureWeekFragment fragment = new BloodPressureWeekFragment();
        Bundle args = new Bundle();
        // The date is copied, so later changes to the caller's Date object do not reach the
        // arguments; a null date becomes the current time.
        Date safeDate = date == null ? new Date() : new Date(date.getTime());
        args.putSerializable("extra_date", safeDate);
        fragment.setArguments(args);
        return fragment;
    }

    private void dismissPopup() {
        // Pending callbacks are removed first, so an older timer cannot close a popup opened
        // later.
        handler.removeCallbacks(dismissRunnable);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // The binding check lets this run even when no view binding is present.
        if (binding != null) {
            binding.weekChart.clearHighlight();
        }
    }

    private void setupChart() {
        binding.weekChart.setWeekStyle(true);
        binding.weekChart.setPeriodRangeEndpointStyle(true);
        binding.weekChart.setPeriodSelectionGuideEnabled(true);
        binding.weekChart.setParentHorizontalPagingEnabled(false);
        binding.weekChart.setPeriodWeekBarWidthDp(8f);
        binding.weekChart.setPeriodWeekLabelAreaHeightDp(24f);
        binding.weekChart.setPeriodGridLineColorRes(R.color.health_day_chart_grid_line);
        binding.weekChart.setPeriodGridDashed(true);
        binding.weekChart.setPeriodYAxisValues(Y_AXIS_VALUES);
        binding.weekChart.setPeriodSelectedLabelColorRes(R.color.blood_pressure_diastolic);
        binding.weekChart.setYRange(0, 180);
        binding.weekChart.setYLabels(Y_LABELS);
        // The chart reports the tapped bar index, which onEntryTapped uses to index weekRecords.
        binding.weekChart.setOnEntryTapListener(this::onEntryTapped);
    }

    private void onEntryTapped(int position) {
        // A tap outside the list, or on a day whose record has no data, closes any open popup
        // instead; for example, position 3 with hasData false only dismisses.
        if (position >= 0 && position < weekRecords.size() && weekRecords.get(position).hasData()) {
            showEntryPopup(position, weekRecords.get(position));
            return;
        }
        dismissPopup();
    }

    private void onWeekStateChanged(BpDateState state) {
        // Loading states are ignored, so the previous week stays on screen until a result arrives;
        // both a null record and an error fall through to the empty week.
        if (binding == null || state == null || state.isLoading()) {
            return;
        }

        PeriodSummary summary = state.getRecord();
        if (summary == null || state.getError() != null) {
            showEmptyWeek();
            return;
        }

        dismissPopup();
        // weekRecords is replaced before the chart is redrawn, so later taps index into the new
        // week's days.
        weekRecords = summary.getDays();
        String periodLabel = formatDateRange(summary.getFirstDate(), summary.getEndDate());
        binding.tvWeekAverageLabel.setText(
                getString(R.string.blood_pressure_average)
                        + " "
                        + DateFormatUtils.formatDateRangeShort(selectedDate == null ? new Date() : selectedDate, Locale.getDefault())
        );
        // The chart is drawn even when the summary has no data, so an empty week still shows seven
        // labelled bars.
        populateChart(weekRecords);

        if (!summary.hasData()) {
            showPlaceholders(periodLabel);
            return;
        }

        binding.tvWeekAverageSbp.setText(String.valueOf(summary.getAverageFirst()));
        binding.tvWeekAverageDbp.setText(String.valueOf(summary.getAverageSecond()));
        binding.tvWeekSbpRange.setText(formatRange(summary.getMinFirst(), summary.getMaxFirst()));
        binding.tvWeekDbpRange.setText(formatRange(summary.getMinSecond(), summary.getMaxSecond()));
        showClassification(BloodPressureClassification.classify(summary.getAverageFirst(), summary.getAverageSecond()));
        binding.averageSection.tvAverageValue.setText(summary.getAverageFirst() + "/" + summary.getAverageSecond());
        binding.averageSection.tvAverageRange.setText(periodLabel);
        binding.averageSection.bloodPressureAverageView.setValues(summary.getAverageFirst(), summary.getAverageSecond());
    }

    private void showClassification(BloodPressureClassification.Level level) {
        int iconRes;
        int textRes;
        // MILD, MODERATE and the default branch share one icon and differ only in text; the
        // default covers every level not listed.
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
        binding.weekStatusContainer.setVisibility(View.VISIBLE);
    }

    private void showEmptyWeek() {
        dismissPopup();
        Date referenceDate = selectedDate == null ? new Date() : selectedDate;
        // The empty label spans the week start plus 6 days, so it covers seven days inclusive,
        // matching the chart's seven bars.
        Date weekStart = WeekCalculator.getWeekStart(referenceDate);
        Calendar end = Calendar.getInstance();
        end.setTime(weekStart);
        end.add(Calendar.DAY_OF_MONTH, 6);

        String periodLabel = formatDateRange(weekStart, end.getTime());
        binding.tvWeekAverageLabel.setText(
                getString(R.string.blood_pressure_average)
                        + " "
                        + DateFormatUtils.formatDateRangeShort(referenceDate, Locale.getDefault())
        );

        // Clearing the records means a tap on the empty chart cannot open a popup for the previous
        // week's data.
        weekRecords = Collections.emptyList();
        populateChart(weekRecords);
        showPlaceholders(periodLabel);
    }

    private void showPlaceholders(String periodLabel) {
        binding.tvWeekAverageSbp.setText("--");
        binding.tvWeekAverageDbp.setText("--");
        binding.tvWeekSbpRange.setText("--");
        binding.tvWeekDbpRange.setText("--");
        binding.weekStatusContainer.setVisibility(View.GONE);
        binding.averageSection.tvAverageValue.setText("--/--");
        binding.averageSection.tvAverageRange.setText(periodLabel);
        // -1 is passed for both values when there is no average to show.
        binding.averageSection.bloodPressureAverageView.setValues(-1, -1);
    }

    private void populateChart(List<PeriodSummary.PeriodSummaryBuilder> records) {
        List<String> primaryLabels = Arrays.asList(
                getString(R.string.unit_week_abbr_1),
                getString(R.string.unit_week_abbr_2),
                getString(R.string.unit_week_abbr_3),
                getString(R.string.unit_week_abbr_4),
                getString(R.string.unit_week_abbr_5),
                getString(R.string.unit_week_abbr_6),
                getString(R.string.unit_week_abbr_7)
        );
        List<String> secondaryLabels = new ArrayList<>(7);
        List<BarChartEntry> entries = new ArrayList<>(7);
        Calendar dayCursor = Calendar.getInstance();
        // The cursor starts at the week start of selectedDate and advances once per bar, so it
        // stays aligned with the index even when a record supplies its own date.
        dayCursor.setTime(WeekCalculator.getWeekStart(selectedDate));

        for (int index = 0; index < 7; index++) {
            PeriodSummary.PeriodSummaryBuilder record = index < records.size() ? records.get(index) : null;
            // A missing record takes the cursor's date, so the day-of-month labels are still
            // complete when fewer than seven records arrive.
            Date date = record == null ? dayCursor.getTime() : record.getDate();
            Calendar recordDate = Calendar.getInstance();
            recordDate.setTime(date);
            secondaryLabels.add(String.valueOf(recordDate.get(Calendar.DAY_OF_MONTH)));

            List<BarChartEntry.BarSegment> segments = new ArrayList<>(2);
            // Each day with data gets two stacked segments, systolic then diastolic; days without
            // data get an empty segment list.
            if (record != null && record.hasData()) {
                segments.add(createRangeSegment(record.getMinFirst(), record.getMaxFirst(), R.color.blood_pressure_systolic));
                segments.add(createRangeSegment(record.getMinSecond(), record.getMaxSecond(), R.color.blood_pressure_diastolic));
            }
            entries.add(new BarChartEntry(String.valueOf(index), segments, 0f));
            dayCursor.add(Calendar.DAY_OF_MONTH, 1);
        }

        binding.weekChart.setXLabelList(primaryLabels);
        binding.weekChart.setSecondaryXLabelList(secondaryLabels);
        binding.weekChart.setChartSleepBeans(entries);
        binding.weekChart.setYRange(0, 180);
        binding.weekChart.setYLabels(Y_LABELS);
        binding.weekChart.animateTo(500);
    }

    private BarChartEntry.BarSegment createRangeSegment(int start, int end, int colorRes) {
        // A segment is stored as a start plus a length; for example, min 110 and max 135 gives
        // BarSegment(110, 25, ...).
        return new BarChartEntry.BarSegment(start, end - start, colorRes, colorRes);
    }

    private void showEntryPopup(int position, PeriodSummary.PeriodSummaryBuilder record) {
        dismissPopup();
        ViewBloodPressureWeekPopupBinding popupBinding = ViewBloodPressureWeekPopupBinding.inflate(getLayoutInflater());
        popupBinding.tvSbpRange.setText(formatRange(record.getMinFirst(), record.getMaxFirst()));
        popupBinding.tvDbpRange.setText(formatRange(record.getMinSecond(), record.getMaxSecond()));
        SimpleDateFormat popupDateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
        popupBinding.tvDate.setText(popupDateFormat.format(record.getDate()));
        // The layout is measured with unspecified bounds so its natural width is known before the
        // popup is shown and positioned.
        popupBinding.getRoot().measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        int popupWidth = popupBinding.getRoot().getMeasuredWidth();

        int[] chartLocation = new int[2];
        binding.weekChart.getLocationOnScreen(chartLocation);
        float entryCenterX = binding.weekChart.xForIndex(position);
        // The popup is centred on the bar, then clamped inside the chart's horizontal span. For
        // example, with the chart at x 0, width 1000, a bar centre of 980 and a popup width of
        // 200, the target 880 is clamped to the maximum of 800.
        int targetLeft = Math.round(chartLocation[0] + entryCenterX - popupWidth / 2f);
        int minLeft = chartLocation[0];
        int maxLeft = chartLocation[0] + binding.weekChart.getWidth() - popupWidth;
        int popupLeft = Math.max(minLeft, Math.min(maxLeft, targetLeft));

        // Not focusable and not dismissed by outside touches, so it closes only through
        // dismissPopup, another tap, or the 3000 ms timer posted below.
        popupWindow = new PopupWindow(
                popupBinding.getRoot(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false
        );
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setElevation(dpToPx(4f));
        binding.weekChart.setHighlightedEntryIndex(position);
        // With TOP|LEFT gravity, the offsets place the popup's top-left corner at popupLeft and
        // the chart's top edge in window coordinates.
        popupWindow.showAtLocation(binding.getRoot(), Gravity.TOP | Gravity.LEFT, popupLeft, chartLocation[1]);
        handler.postDelayed(dismissRunnable, 3000L);
    }

    private int dpToPx(float dp) {
        // Rounds to whole pixels; for example, 4 dp at density 2.75 gives 11 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private String formatRange(int start, int end) {
        return start + "-" + end;
    }

    private String formatDateRange(Date start, Date end) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
        return dateFormat.format(start) + "–" + dateFormat.format(end);
    }

    private Date resolveInitialDate() {
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        // The date is copied, so changes to the returned Date cannot alter the stored argument.
        return date == null ? new Date() : new Date(date.getTime());
    }

    private void onLearnAboutClicked(View view) {
        BloodPressureLearnDialogFragment.showLearnDialog(getChildFragmentManager());
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this, AppViewModelFactories.bloodPressureWeekFactory())
                .get(BloodPressureWeekViewModel.class);
        // The view lifecycle owner stops updates when the view is destroyed, so onWeekStateChanged
        // does not run against a released view.
        viewModel.getState().observe(getViewLifecycleOwner(), this::onWeekStateChanged);
    }

    @Override
    protected void initBinding() {
        // selectedDate is only resolved when unset, so a value the instance already holds is kept
        // when the view is recreated.
        if (selectedDate == null) {
            selectedDate = resolveInitialDate();
        }
        setupChart();
        binding.learnAboutSection.getRoot().setOnClickListener(this::onLearnAboutClicked);
    }

    @Override
    protected void loadData() {
        // This needs viewModel and selectedDate, so it depends on initViewModel and initBinding
        // having run first.
        viewModel.loadWeek(selectedDate);
    }

    @Override
    public void onDestroyView() {
        // The popup is torn down and the tap listener cleared before super, while the binding is
        // still usable.
        dismissPopup();
        binding.weekChart.setOnEntryTapListener(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The view model is marked hidden and the popup closed before the pause proceeds; onResume
        // sets the visibility flag back after super.
        viewModel.setVisible(false);
        dismissPopup();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.setVisible(true);
    }
}
