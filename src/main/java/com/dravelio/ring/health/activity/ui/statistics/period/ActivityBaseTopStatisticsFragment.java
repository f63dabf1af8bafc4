/*
 * Base fragment for an activity statistics page tied to one date, which it reads from its
 * arguments. It shows that date's totals, a seven-bar comparison chart, a scrubbable steps chart,
 * recent-day goal records and workout records. initBinding builds the views, charts and lists
 * first. loadData then binds both view models, observes their state and effect streams, and starts
 * the loads; each state emission re-renders a section. Dragging on the steps chart or its handle
 * highlights a bar and loads that bar's data. Three seconds after the drag ends, a timer resets
 * the selection and reloads the page state.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.health.timing.ConcentricProgressHelper;
import app.prefs.Gender;
import app.display.DefaultBarChartStyler;
import logging.AppLogger;
import app.statistics.ActivityRecordMapper;
import app.statistics.RecordsState;
import app.statistics.StatsTotals;
import app.statistics.SummaryInfo;
import app.text.DistanceFormatter;
import app.util.DateUtils;
import app.util.DecimalUtils;
import app.util.DensityUtils;
import axis.WeekdayNameAxisFormatter;
import workout.WorkoutItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.CrpBarChart;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;
import com.dravelio.ring.health.activity.ui.page.ActivityPagerFragment;
import com.dravelio.ring.health.activity.ui.page.ActivityPageEffect;
import com.dravelio.ring.health.activity.ui.statistics.ActivityDetailStatisticsViewModel;
import com.dravelio.ring.health.activity.ui.statistics.ActivityRecordsAdapter;
import com.dravelio.ring.health.activity.ui.statistics.ActivityRecordsInfo;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.WorkoutRecordsHomeAdapter;
import com.dravelio.ring.health.workout.gps.GpsBaseWorkOutStatisticsActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkOutDetailsActivity;
import com.dravelio.ring.user.strava.dialog.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses choose the calendar field, bar count, axis formatter and chart mode, and
 * bindViewModels must assign viewModel, because loadData dereferences it right after that call.
 */
public abstract class ActivityBaseTopStatisticsFragment<DB extends ViewDataBinding> extends BaseDbFragment<DB> {

    /**
     * Delay, in seconds, between the end of a chart drag and the reset back to the page's own
     * totals.
     */
    protected static final int DELAY_DISPLAY_TIME = 3;

    ActivityBaseTopStatisticsViewModel viewModel;
    ActivityDetailStatisticsViewModel detailStatisticsViewModel;
    protected PeriodViewHolder views;

    /**
     * Index of the bar highlighted by the last drag, or -1 when nothing is selected; it stops
     * repeated loads while the handle stays over one bar.
     */
    protected int lastSelectedBarIndex = -1;
    /**
     * Pending reset timer from redisplayTotalSteps; a new drag disposes it so the reset cannot
     * fire mid-drag.
     */
    protected Disposable displaySubscribe;

    protected DefaultBarChartStyler chartHelper = new DefaultBarChartStyler();

    /**
     * Recent-records adapter, created in setupRecentRecordsList during initBinding;
     * renderDetailStatistics uses it, so binding must finish before detail states arrive.
     */
    BaseQuickAdapter<ActivityRecordsInfo, BaseViewHolder> adapter;

    /**
     * The order matters: view models are bound, the period chart is styled before the first state
     * is rendered, and observers are attached before loadPeriod and refreshPage start the loads.
     */
    @Override
    protected void loadData() {
        bindViewModels();
        AppLogger.log("initBinding " + getClass());
        // stepSameGroupChart is optional in the layout; when it is null, both chart setup and
        // chart rendering are skipped.
        if (views.stepSameGroupChart != null) {
            setupPeriodChart();
        }
        viewModel.getState().observe(getViewLifecycleOwner(), state -> render(state));
        observeEffects();
        viewModel.loadPeriod(getDate());

        detailStatisticsViewModel.getState().observe(getViewLifecycleOwner(), state -> renderDetailStatistics(state));
        observeDisplayedPage();
        refreshPage();
    }

    /**
     * Renders one detail state: the recent-day records grid, the selected day's goal summary, the
     * workout list with its totals, and the period summary hook.
     */
    private void renderDetailStatistics(RecordsState state) {
        List<ActivityRecordsInfo> records = state.getRecords();
        // The records are copied into a new list, so the adapter does not hold the state's own
        // list instance.
        adapter.setNewInstance(new ArrayList<>(records));
        onRecentRecordsLoaded(state);
        ActivityRecordsInfo info = state.getSelectedRecord();
        // With no selected record, the goal summary keeps its previous content and the grid is not
        // scrolled.
        if (info != null) {
            renderRecordsSummary(info);
            views.lastSevenGoalsList.scrollToPosition(state.getSelectedIndex());
        }

        List<WorkoutItem> items = ActivityRecordMapper.toWorkoutItems(getResources(), state.getDayRecords());
        // An empty workout list hides the RecyclerView and shows the empty-state view instead, and
        // vice versa.
        boolean empty = items.isEmpty();
        views.workoutRecordsList.setVisibility(empty ? View.GONE : View.VISIBLE);
        views.workoutEmptyState.setVisibility(empty ? View.VISIBLE : View.GONE);
        renderWorkoutRecords(items);
        renderWorkoutSummary(state.getTotals());
        renderPeriodEffectiveActivity(state.getSummary());
    }

    protected void onRecentRecordsLoaded(RecordsState state) {
    }

    protected void renderPeriodEffectiveActivity(SummaryInfo summary) {
    }

    /**
     * Fills the concentric goal rings from the three completion percents, then the value and goal
     * texts. A zero value shows the blank placeholder rather than "0".
     */
    private void renderRecordsSummary(ActivityRecordsInfo info) {
        ConcentricProgressHelper.setProgress(views.goalProgressView, info.getStepCompletionPercent(),
                info.getCaloriesCompletionPercent(), info.getDurationCompletionPercent(), true);

        if (info.getSteps() == 0) {
            views.workoutSteps.setText(R.string.data_blank);
        } else {
            views.workoutSteps.setText(String.valueOf(info.getSteps()));
        }
        if (info.getCalories() == 0) {
            views.workoutCalories.setText(R.string.data_blank);
        } else {
            // Pattern "0" drops the fraction, so 245.6 kcal is shown without decimals; the exact
            // rounding is up to DecimalUtils.
            String calories = DecimalUtils.formatWithPattern(info.getCalories(), "0");
            views.workoutCalories.setText(calories);
        }
        if (info.getDuration() == 0) {
            views.workoutDuration.setText(R.string.data_blank);
        } else {
            String duration = DecimalUtils.formatFloor(info.getDuration());
            views.workoutDuration.setText(duration);
        }
        // Goal texts are built as "/" + goal + space + unit; for example, a goal of 8000 gives
        // "/8000 " followed by the localized step unit.
        views.stepsGoal.setText("/" + info.getGoalSteps() + " " + getString(R.string.unit_step));
        views.caloriesGoal.setText("/" + info.getGoalCalories() + " " + getString(R.string.unit_calorie));
        views.durationGoal.setText("/" + info.getGoalDuration() + " " + getString(R.string.unit_minute));
        renderPeriodGoals(info);
    }

    protected void renderPeriodGoals(ActivityRecordsInfo info) {
    }

    /**
     * Hook for subclasses to render period summary data.
     */
    protected void renderPeriodState(PeriodStatisticsState state) {
    }

    /**
     * Renders the selected period for the chart section.
     */
    private void render(PeriodStatisticsState state) {
        // The comparison snapshot drives the headline values. The units switch to per-day form
        // only for non-day charts whose comparison and current snapshots are the same object
        // (reference equality, not equals).
        PeriodSnapshot comparisonSnapshot = state.getComparisonPeriod();
        PeriodSnapshot currentSnapshot = state.getCurrentPeriod();
        renderTodaySteps(comparisonSnapshot);
        renderTodayActivityUnit(comparisonSnapshot,
                isNotDayChart() && comparisonSnapshot == currentSnapshot);
        renderPeriodState(state);

        // Chart sections are redrawn only while the state is not complete, and only when the
        // layout has the comparison chart.
        if (!state.isComplete() && views.stepSameGroupChart != null) {
            renderMaleComparison(state.isRefreshing());
            renderChartState(state.getTimeline());
        }
    }

    /**
     * Shows the comparison bars and text, or clears them when no label is available.
     */
    private void renderChartState(PeriodAxisInfo axisInfo) {
        // Without a label, the bars are cleared to seven zeros and the comparison text falls back
        // to "--%".
        if (!axisInfo.hasLabel()) {
            renderChartBars(new ArrayList<>());
            renderOtherPeopleComparison(null);
            return;
        }

        String comparisonText = formatPercentage(axisInfo.getLabel());
        renderChartBars(axisInfo.getItems());
        renderOtherPeopleComparison(comparisonText);
        // Points the chart's highlight listener at the timeline's index after the bars have been
        // set.
        views.stepSameGroupChart.bindHighlightListener(axisInfo.getIndex());
    }

    /**
     * Always passes exactly seven values: missing entries stay 0, nulls and negatives become 0,
     * and entries past the seventh are dropped. For example, [3, null, -2] becomes [3, 0, 0, 0, 0,
     * 0, 0].
     */
    private void renderChartBars(List<Float> items) {
        List<Float> values = new ArrayList<>(Collections.nCopies(7, 0F));
        if (items != null) {
            for (int i = 0; i < Math.min(values.size(), items.size()); i++) {
                Float value = items.get(i);
                values.set(i, value == null ? 0F : Math.max(0F, value));
            }
        }
        int[] colorFillColor = {ContextCompat.getColor(requireActivity(), R.color.function_steps_20)};
        int colorHighlightColor = ContextCompat.getColor(requireActivity(), R.color.function_steps);
        views.stepSameGroupChart.setBarData(true, false, colorFillColor, colorHighlightColor, 0.25F, values);
    }

    private void renderMaleComparison(boolean refreshing) {
        // A stored gender of 0 selects the female label; any other value selects the male label.
        int genderResId = Gender.getGender() == 0 ? R.string.unit_full_female : R.string.unit_full_male;
        String maleComparison = getString(genderResId);
        views.sameAgeGender.setText(getString(R.string.activity_compare_male_users_content, maleComparison));
    }

    private void renderOtherPeopleComparison(String displayText) {
        views.stepComparedPercentage.setText(getString(R.string.activity_compare_other_people_run_content, displayText == null ? "--%" : displayText));
    }

    /**
     * Treats the label as a whole-number percent, divides it by 100 and formats it in the default
     * locale with no fraction digits; "45" becomes 0.45, shown as "45%" in English locales.
     */
    private String formatPercentage(String value) {
        if (value == null) {
            return "--%";
        }
        try {
            NumberFormat format = NumberFormat.getPercentInstance(Locale.getDefault());
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            return format.format(Integer.parseInt(value) / 100.0);
        } catch (NumberFormatException ignored) {
            return value + "%";
        }
    }

    /**
     * Observes the date of the page displayed by the parent pager.
     */
    private void observeDisplayedPage() {
        // Only an ActivityPagerFragment parent publishes the displayed page date; under any other
        // parent, the scroll-to-top and workout reload on page change never happen.
        Fragment parentFragment = getParentFragment();
        if (!(parentFragment instanceof ActivityPagerFragment)) {
            return;
        }
        ((ActivityPagerFragment) parentFragment).getDisplayedPageDate()
                .observe(getViewLifecycleOwner(), date -> onDisplayedDateChanged(date));
    }

    @Override
    public void onDestroyView() {
        AppLogger.log("onDestroyView " + getClass());
        super.onDestroyView();
        // Disposes the pending reset timer so resetChartSelection cannot run against views that no
        // longer exist.
        cancelDisplaySubscribe();
    }

    /**
     * Sets up the effective-activity chart with seven bars, weekday-name x labels and gray label
     * text.
     */
    private void setupStepChart() {
        views.effectiveActivityChart.setup(7);
        views.effectiveActivityChart.setXAxisValueFormatter(new WeekdayNameAxisFormatter(requireActivity(), true));
        views.effectiveActivityChart.setXAxisLineColor(R.color.function_steps);
        views.effectiveActivityChart.setXAxisLineWidth(1);
        int colorGray = ContextCompat.getColor(requireActivity(), R.color.assist_assist_2_a9);
        views.effectiveActivityChart.getXAxis().setTextColor(colorGray);
    }

    private void setupRecentRecordsList() {
        adapter = createRecentRecordsAdapter();
        // Seven columns, so each recent day is one cell of a single row when there are seven
        // records.
        views.lastSevenGoalsList.setLayoutManager(new GridLayoutManager(requireActivity(), 7));
        views.lastSevenGoalsList.setAdapter(adapter);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) views.lastSevenGoalsList.getItemAnimator();
        if (itemAnimator != null) {
            // Turns off change animations, so replacing items with setNewInstance does not run
            // change animations on the cells.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        adapter.setOnItemClickListener((adapter, view, position) -> onRecentRecordClicked(adapter, view, position));
    }

    /**
     * Runs before the first state is observed, so the state may still be null; the max value is
     * then 0 until a later call.
     */
    private void setupPeriodChart() {
        views.stepSameGroupChart.setup(7);
        PeriodStatisticsState state = viewModel.getState().getValue();
        views.stepSameGroupChart.setMaxValue(state == null ? 0F : state.getTimeline().getTotalDays());
        views.stepSameGroupChart.setXAxisLineColor(R.color.function_steps);
        views.stepSameGroupChart.setXAxisLineWidth(1);
        // The comparison chart hides its x-axis labels and starts with placeholder text and seven
        // empty bars.
        views.stepSameGroupChart.getXAxis().setDrawLabels(false);
        renderOtherPeopleComparison(null);
        renderMaleComparison(false);
        renderChartBars(new ArrayList<>());
    }

    protected BaseQuickAdapter<ActivityRecordsInfo, BaseViewHolder> createRecentRecordsAdapter() {
        return new ActivityRecordsAdapter();
    }

    private void onRecentRecordClicked(BaseQuickAdapter adapter, View view, int position) {
        ActivityRecordsInfo item = (ActivityRecordsInfo) adapter.getItem(position);
        // canSelectRecentRecord lets subclasses block a record; by default every click selects,
        // and the position is passed to selectMetricTab.
        if (canSelectRecentRecord(item)) {
            onRecentRecordSelected(item, position);
        }
    }

    protected void onRecentRecordSelected(ActivityRecordsInfo item, int position) {
        detailStatisticsViewModel.selectMetricTab(position);
    }

    protected boolean canSelectRecentRecord(ActivityRecordsInfo item) {
        return true;
    }

    /**
     * Fills the headline distance, calories, duration and steps from a snapshot. Each non-positive
     * value, and every value when the snapshot is null, shows the blank placeholder.
     */
    public void renderTodaySteps(PeriodSnapshot todaySnapshot) {

        if (todaySnapshot != null) {
            AppLogger.log("updateSelectedActivityData : " + todaySnapshot.getDate());
            // Distance is truncated to an int before the check, so a distance of 0.8 counts as 0
            // and is shown blank.
            int distance = (int) todaySnapshot.getDistance();
            int unitSystem = getUnitSystem();
            int step = todaySnapshot.getSteps();
            if (distance > 0) {
                String distanceStr = DistanceFormatter.formatDistance(distance, unitSystem);
                views.distanceValue.setText(distanceStr);
            } else {
                views.distanceValue.setText(R.string.data_blank);
            }
            if (todaySnapshot.getCalories() > 0) {
                String caloriesStr = DecimalUtils.formatWithPattern(todaySnapshot.getCalories(), "0");
                views.kcalValue.setText(caloriesStr);
            } else {
                views.kcalValue.setText(R.string.data_blank);
            }
            if (todaySnapshot.getDuration() > 0) {
                String minStr = DecimalUtils.formatFloor(todaySnapshot.getDuration());
                views.durationValue.setText(minStr);
            } else {
                views.durationValue.setText(R.string.data_blank);
            }
            if (step > 0) {
                String stepStr = String.valueOf(step);
                views.stepsValue.setText(stepStr);
            } else {
                views.stepsValue.setText(R.string.data_blank);
            }

        } else {
            views.distanceValue.setText(R.string.data_blank);
            views.kcalValue.setText(R.string.data_blank);
            views.durationValue.setText(R.string.data_blank);
            views.stepsValue.setText(R.string.data_blank);
        }

    }

    /**
     * The distance unit resource is chosen from the truncated distance and the unit system. In
     * per-day mode, "/" plus the every-day string is appended to step and distance, and per-day
     * resources are used for kcal and minutes.
     */
    public void renderTodayActivityUnit(PeriodSnapshot todaySnapshot, boolean scalarCompare) {
        int distance = todaySnapshot == null ? 0 : (int) todaySnapshot.getDistance();
        int unitStrRes = DistanceFormatter.unitResId(distance, getUnitSystem());
        if (scalarCompare) {
            views.stepsUnit.setText(getString(R.string.unit_step) + "/" + getString(R.string.unit_everyday));
            views.distanceUnit.setText(getString(unitStrRes) + "/" + getString(R.string.unit_everyday));
            views.kcalUnit.setText(R.string.activity_unit_kcal_day);
            views.durationUnit.setText(R.string.activity_unit_min_day);
        } else {
            views.stepsUnit.setText(R.string.unit_step);
            views.distanceUnit.setText(unitStrRes);
            views.kcalUnit.setText(R.string.unit_calorie);
            views.durationUnit.setText(R.string.unit_minute);
        }
    }

    /**
     * Builds a new adapter and layout manager on every call, replacing the previous ones. Vertical
     * scrolling is turned off in the layout manager, so the list does not scroll on its own.
     */
    protected void renderWorkoutRecords(List<WorkoutItem> items) {
        BaseQuickAdapter adapter = new WorkoutRecordsHomeAdapter();
        views.workoutRecordsList.setLayoutManager(new LinearLayoutManager(requireActivity()) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        views.workoutRecordsList.setAdapter(adapter);
        adapter.setNewInstance(items);
        adapter.setOnItemClickListener((adapter1, view, position) -> onWorkoutRecordClicked(adapter1, view, position));
    }

    private void onWorkoutRecordClicked(BaseQuickAdapter adapter, View view, int position) {
        WorkoutItem item = (WorkoutItem) adapter.getItem(position);
        // GPS workouts open the GPS statistics screen with the item's type. Other workouts open
        // the details screen with the training type and the fixed argument 12.
        if (WorkOutTrainingType.isGpsWorkOut(item.getTrainingType())) {
            requireActivity().startActivity(GpsBaseWorkOutStatisticsActivity.createIntent(requireActivity(), item.getId(), item.getType(), true));
        } else {
            requireActivity().startActivity(PopularWorkOutDetailsActivity.createIntent(requireActivity(), item.getId(), item.getTrainingType(), 12, true));
        }
    }

    /**
     * Each total is written first; any total equal to 0 is then overwritten with the blank
     * placeholder.
     */
    protected void renderWorkoutSummary(StatsTotals totals) {
        views.workoutRecordsTimes.setText(String.valueOf(totals.getTimes()));
        views.workoutRecordsDuration.setText(String.valueOf(totals.getDuration()));
        views.workoutRecordsKcal.setText(String.valueOf(totals.getKcal()));
        if (totals.getKcal() == 0) {
            views.workoutRecordsKcal.setText(R.string.data_blank);
        }
        if (totals.getDuration() == 0) {
            views.workoutRecordsDuration.setText(R.string.data_blank);
        }
        if (totals.getTimes() == 0) {
            views.workoutRecordsTimes.setText(R.string.data_blank);
        }
    }

    protected void initChart() {
        // Bar count, max value and axis formatter come from the subclass, so one styler serves
        // every period type.
        chartHelper.setupBarChart(views.stepsChart, getChartBarCount(), getBarMaxValue(), getChartValueFormatter());
        chartHelper.setupYAxis(views.stepsChart, R.color.assist_assist_4_ee, R.color.assist_assist_3_d0);
        chartHelper.setupXAxis(views.stepsChart, R.color.function_steps, R.color.assist_assist_3_d0);
        views.stepsChart.animateBars();
        views.stepsChart.setNeedSlideTouchEvent(true);
        views.stepsChart.setOnHandleDrawChangeListener(new CrpBarChart.HandleDragListener() {
            @Override
            public void onStarted() {
                cancelDisplaySubscribe();
            }

            @Override
            public void onDragChange(int newScrollStartX) {
                AppLogger.log("CrpBarChart onDragChange: center = " + newScrollStartX);
                int handleWidth = views.stepHandleView.getWidth() / 2;
                int startX = newScrollStartX - handleWidth;
                int endX = newScrollStartX + handleWidth;
                views.stepHandleView.setRange(startX, endX);
                showScrollHighlight(startX, endX);
            }

            @Override
            public void onCompleted() {
                // Starts the delayed reset; a drag starting within three seconds disposes it
                // through onStarted.
                redisplayTotalSteps();
            }
        });

    }

    /**
     * Wires the draggable handle with the same cycle as the chart: cancel on start, highlight
     * while moving, delayed reset on release.
     */
    protected void initHandleView() {
        views.stepHandleView.setHandleView(R.drawable.handle_sleep);
        views.stepHandleView.setHandleLine(R.drawable.line_handle_sleep);
        views.stepHandleView.setOnHandleDrawChangeListener(new HandleView.OnHandleDrawChangeListener() {
            @Override
            public void onStarted() {
                cancelDisplaySubscribe();
            }

            @Override
            public void onDragChange(int left, int right) {
                AppLogger.log("onDragChange: left = " + left + ",right = " + right);
                views.stepHandleView.setRange(left, right);
                showScrollHighlight(left, right);
            }

            @Override
            public void onCompleted() {
                redisplayTotalSteps();
            }

        });
    }

    /**
     * Highlights the bar under the range's midpoint; for a range of 180 to 220, the chart is
     * probed at x = 200.
     */
    protected void showScrollHighlight(int startX, int endX) {
        int centerX = (startX + endX) / 2;
        Highlight highlight = views.stepsChart.getHighlightByTouchPoint(centerX, 1f);
        // A midpoint outside every bar yields no highlight, and the previous selection stays.
        if (highlight == null) {
            return;
        }
        int index = (int) highlight.getX();
        // Loads data only when the bar changes, so dragging within one bar does not trigger
        // repeated loads.
        if (index != lastSelectedBarIndex) {
            views.stepsChart.highlightValue(highlight);
            updateSelectedActivityData(index);
            updateSelectedDate(index);
            lastSelectedBarIndex = index;
        }
    }

    /**
     * Bar indexes start at 0, while the calendar field is set to index + 1, so bar 0 maps to field
     * value 1. Sunday is set as the first day of the week. Unlike updateSelectedDate, the time of
     * day from getDate is kept.
     */
    protected void updateSelectedActivityData(int index) {
        Calendar c = Calendar.getInstance();
        c.setTime(getDate());
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.set(getCalendarOffsetField(), index + 1);
        Date date = c.getTime();
        viewModel.loadSelectedDay(date);
    }

    /**
     * Clears the bar index so the next drag highlights even the same bar again. It reloads the
     * page state, restores the date text, parks the handle at -20dp..0 and removes the chart
     * highlight.
     */
    private void resetChartSelection(Long tick) {
        lastSelectedBarIndex = -1;
        viewModel.reload();
        showDateText();
        views.stepHandleView.setRange(DensityUtils.dpToPx(requireContext(), -20.0F), 0);
        views.stepsChart.highlightValue(null);
    }

    private void onDisplayedDateChanged(Date displayedDate) {
        // Reacts only when the pager shows the day this fragment was created for: the scroll view
        // goes back to the top and onDisplayedPage runs.
        if (displayedDate != null && DateUtils.isSameDay(displayedDate, getDate())) {
            views.scrollContent.scrollTo(0, 0);
            onDisplayedPage();
        }
    }

    /**
     * Shows the date of a dragged bar, starting from midnight of the page date.
     */
    private void updateSelectedDate(int index) {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.startOfDay(getDate()));
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        if (isNotDayChart()) {
            // Non-day charts map bar index i to field value i + 1, like
            // updateSelectedActivityData.
            c.set(getCalendarOffsetField(), index + 1);
        } else {
            // Day charts set the field to index * 30 instead; for example, bar 2 sets it to 60.
            c.set(getCalendarOffsetField(), index * 30);
        }
        Date date = c.getTime();
        String format = isNotDayChart() ? getString(R.string.global_date_format) : getString(R.string.home_item_date_format);
        views.date.setText(DateUtils.formatDate(date, format));
    }

    /**
     * Emits once after DELAY_DISPLAY_TIME seconds and resets the chart on the main thread. The new
     * subscription replaces the reference held in displaySubscribe.
     */
    protected void redisplayTotalSteps() {
        displaySubscribe = Observable.timer(DELAY_DISPLAY_TIME,
                TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((time) -> resetChartSelection(time));
    }

    /**
     * The reference is kept after disposal; calling this again, or on a timer that already fired,
     * is harmless because it only disposes.
     */
    private void cancelDisplaySubscribe() {
        if (displaySubscribe == null) {
            return;
        }
        displaySubscribe.dispose();
    }

    /**
     * Both streams are observed with the view lifecycle, so observers are removed when the view is
     * destroyed.
     */
    private void observeEffects() {
        viewModel.getEffects().observe(getViewLifecycleOwner(), effect -> onViewModelEffect(effect));
        detailStatisticsViewModel.getEffects().observe(getViewLifecycleOwner(), effect -> onDetailEffect(effect));
    }

    private void onViewModelEffect(ActivityPageEffect effect) {
        // The effect's content is not inspected; every effect shows the generic load-failure
        // toast.
        Toasty.showShort(requireContext(), R.string.activity_data_load_failed);
    }

    private void onDetailEffect(ActivityPageEffect effect) {
        Toasty.showShort(requireContext(), R.string.activity_data_load_failed);
    }

    /**
     * Starts three detail loads for the page date: effective activity, recent records
     * (overridable) and workout records for the period from getWorkoutRecordsPeriod.
     */
    public void refreshPage() {
        detailStatisticsViewModel.loadEffectiveData(getDate());
        loadRecentActivityRecords();
        detailStatisticsViewModel.loadWorkoutRecords(getDate(), getWorkoutRecordsPeriod());
    }

    protected void loadRecentActivityRecords() {
        detailStatisticsViewModel.loadRecentDay(getDate());
    }

    /**
     * Stores the page date under "extra_date", the key that getDate reads.
     */
    public void setArguments(Date date) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        setArguments(bundle);
    }

    protected abstract void bindViewModels();

    /**
     * Without arguments or a stored date, returns the current time; each such call creates a new
     * Date, so two calls can differ slightly.
     */
    protected Date getDate() {
        if (getArguments() == null) {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    protected abstract int getCalendarOffsetField();

    protected abstract int getChartBarCount();

    protected abstract int getBarMaxValue();

    protected abstract ValueFormatter getChartValueFormatter();

    /**
     * Uses the period state's selected index as the unit system and falls back to 0 before the
     * view model or its first state exists.
     */
    protected int getUnitSystem() {
        return viewModel == null || viewModel.getState().getValue() == null
                ? 0
                : viewModel.getState().getValue().getSelectedIndex();
    }

    protected abstract boolean isNotDayChart();

    protected abstract void showDateText();

    /**
     * Default on page display: reloads workout records only.
     */
    protected void onDisplayedPage() {
        detailStatisticsViewModel.loadWorkoutRecords(getDate(), getWorkoutRecordsPeriod());
    }

    /**
     * Subclasses can widen the workout-record range; the default covers a single day.
     */
    protected ActivityTopStatisticsCalculator.Period getWorkoutRecordsPeriod() {
        return ActivityTopStatisticsCalculator.Period.DAY;
    }

    @Override
    protected void initBinding() {
        AppLogger.log("initBinding " + getClass());
        // Everything else in this fragment reads its views through this holder, so it must be
        // created first.
        views = new PeriodViewHolder(binding.getRoot());
        initHandleView();
        initChart();
        renderTodaySteps(null);
        // Renders blank headline values with the unit mode from isNotDayChart until the first
        // state arrives.
        renderTodayActivityUnit(null, isNotDayChart());
        setupStepChart();
        setupRecentRecordsList();
        showDateText();
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        AppLogger.log("initViewModel " + getClass());
        // Scoped to this fragment, so each page instance gets its own detail view model.
        detailStatisticsViewModel = new ViewModelProvider(this).get(ActivityDetailStatisticsViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until both the view model and views exist, that is, before binding and loadData
        // have run. Later resumes reload the period so returning to the page shows fresh data.
        if (viewModel != null && views != null) {
            AppLogger.log("refresh activity intraday statistics on resume: date=" + getDate());
            viewModel.loadPeriod(getDate());
        }
    }
}
