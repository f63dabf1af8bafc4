/*
 * Shows one day of activity: a 48-bar chart for the chosen metric with a touch-driven selection
 * line and bubble, three goal rings, an effective-activity chart, a row of recent days with a
 * sliding date indicator, achievement cards and a workout list. Inside an ActivityDayPagerFragment
 * it watches the pager's selected-date LiveData and reloads every view model when the day changes
 * within this page's period. Two version counters let deferred pre-draw callbacks drop themselves
 * once a newer request or a reset has happened. resetSelection is the shared path that hides the
 * selection and reloads the chart, and onDestroyView detaches listeners before the view references
 * are cleared.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import android.graphics.DashPathEffect;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;
import com.dravelio.ring.databinding.FragmentActivityDayStatisticsBinding;
import com.dravelio.ring.health.activity.ui.detail.pager.ActivityDayPagerFragment;
import com.dravelio.ring.health.activity.ui.statistics.ActivityDayRecordsAdapter;
import com.dravelio.ring.health.activity.ui.statistics.ActivityDayWorkoutAdapter;
import com.dravelio.ring.health.activity.ui.statistics.ActivityDetailStatisticsViewModel;
import com.dravelio.ring.health.activity.ui.statistics.ActivityRecordsInfo;
import com.dravelio.ring.health.activity.ui.widget.ActivityDaySwipeNestedScrollView;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.gps.GpsBaseWorkOutStatisticsActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkOutDetailsActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import axis.HourAxisFormatter;

import app.statistics.RecordsState;
import app.statistics.SummaryInfo;

import app.sampling.SampleData;

import app.util.DateUtils;

import workout.WorkoutItem;

public class ActivityDayStatisticsFragment
        extends ActivityBaseTopStatisticsFragment<FragmentActivityDayStatisticsBinding> {

    /**
     * Kept apart from the inherited detailStatisticsViewModel so the achievement cards can load a
     * single-day range while the recent-days row loads the pager window.
     */
    private ActivityDetailStatisticsViewModel achievementStatisticsViewModel;

    private View selectionLine;
    private View selectionBubble;
    private View dayDateSelectionIndicator;
    private TextView selectionSteps;
    private TextView selectionTime;
    private TextView totalActivity;
    private TextView effectiveActivity;
    /**
     * Bumped on every selection update and every reset. A deferred positionSelection runs only if
     * its captured number still equals this value, so stale pre-draw callbacks do nothing.
     */
    private int selectionRequestVersion;
    /**
     * Works the same way for the date indicator: positionDateIndicator ignores any request number
     * except the latest, and onDestroyView bumps it so a pending listener does nothing.
     */
    private int dateIndicatorRequestVersion;
    /**
     * -1 means no day is marked. positionDateIndicator animates only when moving from one known
     * index to a different one.
     */
    private int lastDateIndicatorIndex = -1;
    private ConcentricCircleProgressView stepsGoalRing;
    private ConcentricCircleProgressView caloriesGoalRing;
    private ConcentricCircleProgressView timeGoalRing;
    private View metricStepsPill;
    private View metricCaloriesPill;
    private View metricTimePill;
    private TextView metricStepsTitle;
    private TextView metricCaloriesTitle;
    private TextView metricTimeTitle;
    private ImageView metricStepsIcon;
    private ImageView metricCaloriesIcon;
    private ImageView metricTimeIcon;
    private View metricsTabs;
    private View stepsTrendHeader;
    @Nullable
    private ActivityDayWorkoutAdapter workoutAdapter;
    /**
     * Held as one instance so removeCallbacks in removeDismissCallback matches the exact Runnable
     * that postDelayed queued. A fresh method reference each time would never be removed.
     */
    private final Runnable dismissDaySelection = this::dismissSelection;

    /**
     * After a finger lifts inside the chart, the selection bubble stays this long before
     * dismissSelection clears it.
     */
    private static final long SELECTION_DISMISS_DELAY_MS = 3_000L;
    private static final long DATE_INDICATOR_ANIMATION_DURATION_MS = 300L;

    @Override
    protected void initViewModel() {
        // The base setup runs first, then viewModel is replaced with the day-specific subclass
        // from the same provider.
        super.initViewModel();
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(ActivityDayTopStatisticsViewModel.class);
        // Asking for a key gives a separate ActivityDetailStatisticsViewModel instance from any
        // default-key one in this provider, so achievement loads do not overwrite the
        // recent-records state.
        achievementStatisticsViewModel = provider.get(
                "activity_day_achievement_records",
                ActivityDetailStatisticsViewModel.class
        );
    }

    @Override
    protected void initBinding() {
        // The base binding must run first because views, used below for the chart and scroll view,
        // comes from it.
        super.initBinding();
        View content = binding.getRoot();
        selectionLine = ViewCompat.requireViewById(content, R.id.day_selection_line);
        selectionBubble = ViewCompat.requireViewById(content, R.id.day_selection_bubble);
        dayDateSelectionIndicator = ViewCompat.requireViewById(content, R.id.day_date_selection_indicator);
        selectionSteps = ViewCompat.requireViewById(content, R.id.tv_day_selection_steps);
        selectionTime = ViewCompat.requireViewById(content, R.id.tv_day_selection_time);
        totalActivity = ViewCompat.requireViewById(content, R.id.tv_day_total_activity);
        effectiveActivity = ViewCompat.requireViewById(content, R.id.tv_day_effective_activity);
        ViewCompat.requireViewById(content, R.id.valid_activity_volume_info)
                .setOnClickListener(this::onValidActivityInfoClick);
        ViewCompat.requireViewById(content, R.id.understanding_exercise_duration_info)
                .setOnClickListener(this::onExerciseDurationInfoClick);
        stepsGoalRing = ViewCompat.requireViewById(content, R.id.goal_steps_ring);
        caloriesGoalRing = ViewCompat.requireViewById(content, R.id.goal_calories_ring);
        timeGoalRing = ViewCompat.requireViewById(content, R.id.goal_time_ring);
        metricStepsPill = ViewCompat.requireViewById(content, R.id.metric_steps_pill);
        metricCaloriesPill = ViewCompat.requireViewById(content, R.id.metric_calories_pill);
        metricTimePill = ViewCompat.requireViewById(content, R.id.metric_time_pill);
        metricStepsTitle = ViewCompat.requireViewById(content, R.id.tv_metric_steps_title);
        metricCaloriesTitle = ViewCompat.requireViewById(content, R.id.tv_metric_calories_title);
        metricTimeTitle = ViewCompat.requireViewById(content, R.id.tv_metric_time_title);
        metricsTabs = ViewCompat.requireViewById(content, R.id.day_metrics_tabs);
        stepsTrendHeader = ViewCompat.requireViewById(content, R.id.steps_trend_header);
        metricStepsPill.setOnClickListener(this::onStepsPillClick);
        metricCaloriesPill.setOnClickListener(this::onCaloriesPillClick);
        metricTimePill.setOnClickListener(this::onTimePillClick);
        // The workout adapter has to exist before renderWorkoutRecords is first called, or the
        // records are dropped by its null check.
        setupWorkoutList();
        // Chart touches are handled here rather than by the chart's own highlight gestures, so the
        // custom line and bubble follow the finger.
        views.stepsChart.setOnTouchListener(this::onChartTouch);
        // The cast assumes the layout's scroll container is an ActivityDaySwipeNestedScrollView.
        // Horizontal swipes over it change the day, except those that start on the excluded chart.
        ActivityDaySwipeNestedScrollView scrollView = (ActivityDaySwipeNestedScrollView) views.scrollContent;
        scrollView.setSwipeBoundaryView(views.lastSevenGoalsList);
        scrollView.setSwipeExcludedView(views.stepsChart);
        scrollView.setOnDaySwipeListener(this::navigateToDayAt);
        // Starts with the line and bubble hidden. false avoids a view-model reload before any data
        // has been requested.
        resetSelection(false);
    }

    @Override
    protected void initChart() {
        // The bar count, maximum and formatter come from this class's overrides: 48 bars, max 100,
        // and HourAxisFormatter for the x labels.
        chartHelper.setupBarChart(views.stepsChart, getChartBarCount(), getBarMaxValue(), getChartValueFormatter());
        chartHelper.setupYAxis(
                views.stepsChart,
                R.color.activity_day_chart_grid,
                R.color.activity_day_text_secondary
        );
        configureAxes();
        views.stepsChart.animateBars();
        views.stepsChart.setNeedSlideTouchEvent(false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Outside a day pager only the base loading happens, and no date observer or achievement
        // load is set up.
        if (getParentFragment() instanceof ActivityDayPagerFragment) {
            ActivityDayPagerFragment dayPager = (ActivityDayPagerFragment) getParentFragment();
            // Recorded before observing so that the LiveData's first emission of the same day
            // counts as already loaded in onSelectedDateChanged, avoiding a duplicate reload.
            loadedSelectedDate = getDate();
            dayPager.getSelectedDayDateLiveData().observe(
                    getViewLifecycleOwner(),
                    date -> onSelectedDateChanged(dayPager, date)
            );
            achievementStatisticsViewModel.getState().observe(
                    getViewLifecycleOwner(),
                    this::renderAchievements
            );
            // The achievements use a one-day range, start and end both being the current date, so
            // the selected record is that day.
            achievementStatisticsViewModel.loadRecentRange(getDate(), getDate());
        }
    }

    @Override
    protected void initHandleView() {
        // The base handle is hidden because selection is shown by this fragment's own line and
        // bubble.
        views.stepHandleView.setVisibility(View.GONE);
    }

    @Override
    protected Date getDate() {
        if (getParentFragment() instanceof ActivityDayPagerFragment) {
            Date selectedDate = ((ActivityDayPagerFragment) getParentFragment()).getSelectedDayDate();
            Date activeDate = super.getDate();
            // The pager's selected day wins only when it falls in this page's own period. For
            // example, on a neighbouring page whose period does not include the selected day, the
            // page keeps its own date.
            return DateUtils.isInSamePeriod(selectedDate, activeDate) ? selectedDate : activeDate;
        }
        return super.getDate();
    }

    @Override
    protected boolean isNotDayChart() {
        return false;
    }

    @Override
    protected void loadRecentActivityRecords() {
        if (getParentFragment() instanceof ActivityDayPagerFragment) {
            ActivityDayPagerFragment dayPager = (ActivityDayPagerFragment) getParentFragment();
            // The range runs from the shown day to the end of the pager's window for this page.
            // super.getDate() is used so the window is anchored to the page's own date, not the
            // selected day.
            detailStatisticsViewModel.loadRecentRange(getDate(), dayPager.getWindowEndDate(super.getDate()));
            return;
        }
        detailStatisticsViewModel.loadRecentRange(getDate(), getDate());
    }

    @Override
    protected void bindViewModels() {
        binding.setViewModel(viewModel);
        binding.setDetailStatisticsViewModel(detailStatisticsViewModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_day_statistics;
    }

    @Override
    protected int getBarMaxValue() {
        // Passed to setupBarChart in initChart as the chart's initial maximum. renderPeriodState
        // later overrides the maximum with the metric total.
        return 100;
    }

    @Override
    protected int getChartBarCount() {
        // One bar per index from 0 to 47. updateSelectionAt clamps touched indices against this
        // count, and each index is labelled by PeriodFormatter.formatHalfHourRange.
        return 48;
    }

    @Override
    protected int getCalendarOffsetField() {
        return 12;
    }

    @Override
    protected BaseQuickAdapter<ActivityRecordsInfo, BaseViewHolder> createRecentRecordsAdapter() {
        return new ActivityDayRecordsAdapter();
    }

    @Override
    protected boolean canSelectRecentRecord(@Nullable ActivityRecordsInfo record) {
        // A record is selectable only with a date that the pager reports as inside this page's
        // window. Null records, null dates or a missing pager all give false.
        return record != null
                && record.getDate() != null
                && getParentFragment() instanceof ActivityDayPagerFragment
                && ((ActivityDayPagerFragment) getParentFragment()).isDateInWindow(super.getDate(), record.getDate());
    }

    @Override
    protected void onRecentRecordSelected(@Nullable ActivityRecordsInfo record, int position) {
        if (record == null || record.getDate() == null) {
            return;
        }
        if (getParentFragment() instanceof ActivityDayPagerFragment) {
            // The metric tab follows the tapped position only when the pager accepts the date. A
            // date outside the window leaves both the day and the tab unchanged.
            if (((ActivityDayPagerFragment) getParentFragment()).selectDateInWindow(
                    super.getDate(),
                    record.getDate()
            )) {
                detailStatisticsViewModel.selectMetricTab(position);
            }
            return;
        }
        super.onRecentRecordSelected(record, position);
    }

    @Override
    protected void onRecentRecordsLoaded(RecordsState state) {
        // Moves the sliding indicator over the selected day in the recent-days row. An index of -1
        // hides it.
        updateDateIndicator(state.getSelectedIndex());
    }

    @Override
    protected void renderPeriodGoals(ActivityRecordsInfo record) {
        // Each of the three rings gets its own completion percent, colour and endpoint drawable
        // from the same record.
        applyGoalRing(
                stepsGoalRing,
                record.getStepCompletionPercent(),
                R.color.activity_metrics_steps_selected,
                R.drawable.ic_activity_goal_steps_endpoint
        );
        applyGoalRing(
                caloriesGoalRing,
                record.getCaloriesCompletionPercent(),
                R.color.activity_metrics_calories_selected,
                R.drawable.ic_activity_goal_calories_endpoint
        );
        applyGoalRing(
                timeGoalRing,
                record.getDurationCompletionPercent(),
                R.color.activity_metrics_time_selected,
                R.drawable.ic_activity_goal_time_endpoint
        );
    }

    private void applyGoalRing(
            ConcentricCircleProgressView ring,
            float completionPercent,
            int colorResId,
            int endpointResId
    ) {
        // Keeps the ring between empty and full. For example 135 becomes 100 and -5 becomes 0.
        float clampedPercent = Math.max(0F, Math.min(100F, completionPercent));
        SampleData data = new SampleData(clampedPercent, 0);
        data.setSampleCount(colorResId);
        data.setActive(true);
        data.setMaxValue(endpointResId);
        // A single-element list, so each ring draws exactly one progress arc.
        ring.setProgressList(Collections.singletonList(data), true, false);
    }

    @Override
    protected void renderPeriodEffectiveActivity(@Nullable SummaryInfo summaryInfo) {
        // With no summary, both totals show the blank placeholder and the chart is cleared to
        // seven zero bars, so values from a previous day are not left on screen.
        if (summaryInfo == null) {
            totalActivity.setText(R.string.data_blank);
            effectiveActivity.setText(R.string.data_blank);
            renderEmptyChart();
            return;
        }

        NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.getDefault());
        // A zero total shows the blank placeholder instead of "0". Other values use locale
        // grouping, so 12345 may appear as "12,345".
        totalActivity.setText(summaryInfo.getIndex() == 0 ? getString(R.string.data_blank) : numberFormat.format(summaryInfo.getIndex()));
        effectiveActivity.setText(summaryInfo.getStepCount() == 0 ? getString(R.string.data_blank) : numberFormat.format(summaryInfo.getStepCount()));
        int barColor = ContextCompat.getColor(requireContext(), R.color.activity_metrics_steps_selected);
        // The dedicated chart view takes the two series separately. Any other chart type gets
        // their per-index sum as a single bar series.
        if (views.effectiveActivityChart instanceof ActivityEffectiveChartView) {
            ((ActivityEffectiveChartView) views.effectiveActivityChart)
                    .setWeekData(getDate(), summaryInfo.getSegments(), summaryInfo.getLaps());
        } else {
            // Headroom of 10% above the speed value, with 1 as a floor so a zero value still gives
            // a valid scale. For example 50 gives a maximum of 55 and 0 gives 1.
            views.effectiveActivityChart.setMaxValue(Math.max(1F, summaryInfo.getSpeed() * 1.1F));
            views.effectiveActivityChart.setBarData(
                    true,
                    false,
                    new int[]{barColor},
                    barColor,
                    0.25F,
                    sumSeriesValues(summaryInfo.getSegments(), summaryInfo.getLaps())
            );
        }
    }

    /**
     * Always returns seven entries and adds the two series index by index. For example segments
     * [3, null] and laps [2] give [5, 0, 0, 0, 0, 0, 0].
     */
    private List<Float> sumSeriesValues(@Nullable List<Float> segments, @Nullable List<Float> laps) {
        List<Float> values = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            values.add(valueOrZero(segments, i) + valueOrZero(laps, i));
        }
        return values;
    }

    private float valueOrZero(@Nullable List<Float> values, int index) {
        // A null list, a short list, a null entry and a negative value all count as 0. A negative
        // value is clamped by the max.
        return values == null || index >= values.size() || values.get(index) == null
                ? 0F
                : Math.max(0F, values.get(index));
    }

    private void renderEmptyChart() {
        // A mutable list of seven zeros. The same list is passed as both series to the dedicated
        // chart.
        List<Float> values = new ArrayList<>(Collections.nCopies(7, 0F));
        int barColor = ContextCompat.getColor(requireContext(), R.color.activity_metrics_steps_selected);
        if (views.effectiveActivityChart instanceof ActivityEffectiveChartView) {
            ((ActivityEffectiveChartView) views.effectiveActivityChart)
                    .setWeekData(getDate(), values, values);
        } else {
            views.effectiveActivityChart.setMaxValue(1F);
            views.effectiveActivityChart.setBarData(true, false, new int[]{barColor}, barColor, 0.25F, values);
        }
    }

    private void configureAxes() {
        int gridColor = ContextCompat.getColor(requireContext(), R.color.activity_day_chart_grid);
        views.stepsChart.getXAxis().setTextSize(10F);
        views.stepsChart.getXAxis().setAxisLineWidth(0.8F);
        // Values are read from the right axis only. The left axis is turned off so no second scale
        // is drawn.
        views.stepsChart.getAxisLeft().setEnabled(false);
        YAxis rightAxis = views.stepsChart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setAxisLineColor(gridColor);
        rightAxis.setAxisLineWidth(0.8F);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(gridColor);
        rightAxis.setGridLineWidth(0.8F);
        // Dashes of 2 px on and 2 px off for the horizontal grid lines.
        rightAxis.setGridDashedLine(new DashPathEffect(new float[]{2F, 2F}, 0F));
        // With force set to true, exactly four labels are drawn, evenly spaced between the axis
        // minimum and maximum.
        rightAxis.setLabelCount(4, true);
        rightAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.activity_day_text_secondary));
        rightAxis.setTextSize(10F);
        rightAxis.setValueFormatter(
                new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return PeriodFormatter.formatCompactNumber(value);
                    }
                }
        );
    }

    private void onValidActivityInfoClick(View view) {
        showUnderstandingValidActivityDialog();
    }

    private void onExerciseDurationInfoClick(View view) {
        showUnderstandingExerciseDurationDialog();
    }

    private void onStepsPillClick(View view) {
        onMetricSelected(ActivityMetric.STEPS);
    }

    private void onCaloriesPillClick(View view) {
        onMetricSelected(ActivityMetric.CALORIES);
    }

    private void onTimePillClick(View view) {
        onMetricSelected(ActivityMetric.DURATION);
    }

    private void showUnderstandingValidActivityDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();
        // Showing a DialogFragment after state is saved throws, so the tap is ignored then. The
        // tag lookup stops a quick double tap from opening two copies.
        if (fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag("UnderstandingValidActivityDialog") != null) {
            return;
        }
        new UnderstandingValidActivityDialogFragment()
                .show(fragmentManager, "UnderstandingValidActivityDialog");
    }

    private void showUnderstandingExerciseDurationDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();
        // The same guard as for the valid-activity dialog, under a separate tag, so the two
        // dialogs do not block each other.
        if (fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag("UnderstandingExerciseDurationDialog") != null) {
            return;
        }
        new UnderstandingExerciseDurationDialogFragment()
                .show(fragmentManager, "UnderstandingExerciseDurationDialog");
    }

    /**
     * Every event is consumed by returning true, so the chart's own touch handling never sees
     * these gestures.
     */
    private boolean onChartTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeDismissCallback();
                // Stops the surrounding scroll view from taking over the drag, so horizontal
                // finger movement keeps selecting bars.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // No haptic on the first touch. Only movement onto a new bar ticks.
                updateSelectionAt(event.getX(), event.getY(), false);
                return true;
            case MotionEvent.ACTION_MOVE:
                removeDismissCallback();
                // Dragging past any edge of the chart clears the selection at once instead of
                // pinning it to the last bar.
                if (event.getX() < 0 || event.getX() > view.getWidth()
                        || event.getY() < 0 || event.getY() > view.getHeight()) {
                    resetSelection(true);
                } else {
                    updateSelectionAt(event.getX(), event.getY(), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                if (event.getX() < 0 || event.getX() > view.getWidth()
                        || event.getY() < 0 || event.getY() > view.getHeight()) {
                    resetSelection(true);
                } else {
                    updateSelectionAt(event.getX(), event.getY(), false);
                    // A lift inside the chart keeps the selection and starts the 3-second
                    // auto-dismiss.
                    scheduleSelectionDismiss();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                // A cancelled gesture, for example when a parent takes over, keeps whatever
                // selection exists and lets it time out.
                scheduleSelectionDismiss();
                return true;
            case MotionEvent.ACTION_OUTSIDE:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                resetSelection(true);
                return true;
            default:
                return true;
        }
    }

    private void updateSelectionAt(float x, float y, boolean performHaptic) {
        Highlight highlight = views.stepsChart.getHighlightByTouchPoint(x, y);
        // Touches that map to no bar leave the current selection unchanged.
        if (highlight == null) {
            return;
        }
        int index = PeriodFormatter.clampIndex((int) highlight.getX(), getChartBarCount());
        if (index < 0) {
            return;
        }

        views.stepsChart.highlightValue(highlight);
        // The view model and haptics are driven only when the finger reaches a different bar, so
        // small moves within one bar do not repeat work.
        if (index != lastSelectedBarIndex) {
            updateSelectedActivityData(index);
            if (performHaptic) {
                views.stepsChart.performHapticFeedback(
                        HapticFeedbackConstants.CLOCK_TICK,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                );
            }
            lastSelectedBarIndex = index;
        }
        PeriodStatisticsState state = viewModel.getState().getValue();
        // Before the view model has any state, the value is read as steps.
        ActivityMetric metric = state == null ? ActivityMetric.STEPS : state.getMetric();
        selectionSteps.setText(formatMetricValue(metric, metricValueAt(metric, index)));
        selectionTime.setText(formatSelectedDayLabel(index));
        // The header date is replaced by the half-hour range while a bar is selected. showDateText
        // restores it on reset.
        views.date.setText(formatSelectedDayLabel(index));
        int requestVersion = ++selectionRequestVersion;
        // Both views stay hidden until the next pre-draw places them, so they never flash at the
        // previous bar's position.
        selectionLine.setVisibility(View.INVISIBLE);
        selectionBubble.setVisibility(View.INVISIBLE);
        scheduleSelectionPosition(highlight.getXPx(), requestVersion);
    }

    private void scheduleSelectionPosition(float xPx, int requestVersion) {
        // The highlight x is relative to the chart, so the chart's left edge is added to express
        // it in the chart's parent coordinates.
        float lineX = views.stepsChart.getLeft() + xPx;
        // Deferred to pre-draw so the bubble has measured its width for the new text before it is
        // clamped and placed.
        OneShotPreDrawListener.add(selectionBubble, () -> positionSelection(requestVersion, lineX));
    }

    private void positionSelection(int requestVersion, float lineX) {
        // Returns if a newer update or a reset has run since this callback was queued, or if the
        // view was torn down.
        if (requestVersion != selectionRequestVersion
                || selectionBubble == null
                || selectionLine == null
                || views == null) {
            return;
        }

        View bubbleParent = (View) selectionBubble.getParent();
        // PeriodFormatter.clampOffset gets the line x, the bubble width and the parent width, and
        // its result is used as the bubble's target left edge within the parent.
        float clampedBubbleX = PeriodFormatter.clampOffset(
                lineX,
                selectionBubble.getWidth(),
                bubbleParent.getWidth()
        );
        // Translation is relative to the laid-out left edge, so the layout position is subtracted
        // to reach the target.
        selectionBubble.setTranslationX(clampedBubbleX - selectionBubble.getLeft());
        // Centres the line on the bar. For example lineX 200, line width 2 and layout left 10 give
        // a translation of 189.
        selectionLine.setTranslationX(lineX - (selectionLine.getWidth() / 2F) - selectionLine.getLeft());
        updateSelectionLineHeight();
        selectionLine.setVisibility(View.VISIBLE);
        selectionBubble.setVisibility(View.VISIBLE);
    }

    private void postSelectionLineHeight() {
        if (selectionLine == null || views == null) {
            return;
        }
        // Posted so the height is measured after the chart has taken in the new bar data passed
        // just before this call in renderPeriodState.
        selectionLine.post(this::updateSelectionLineHeightNow);
    }

    private void updateSelectionLineHeight() {
        // A chart width of 0 means the chart is not laid out yet, and its content rect would give
        // a wrong bottom.
        if (selectionLine == null || views == null || views.stepsChart.getWidth() <= 0) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) selectionLine.getLayoutParams();
        // The line runs from its top margin down to the bottom of the chart's plotting area. For
        // example chart top 100, content bottom 300 and top margin 40 give a height of 360.
        // Negative results become 0.
        float bottom = views.stepsChart.getTop()
                + views.stepsChart.getViewPortHandler().getContentRect().bottom;
        int height = Math.max(0, Math.round(bottom - params.topMargin));
        // Layout params are set only on change, so repeated selections do not request a layout
        // pass each time.
        if (params.height != height) {
            params.height = height;
            selectionLine.setLayoutParams(params);
        }
    }

    /**
     * Does the same height calculation as updateSelectionLineHeight. It is the form posted from
     * postSelectionLineHeight.
     */
    private void updateSelectionLineHeightNow() {
        if (selectionLine == null || views == null || views.stepsChart.getWidth() <= 0) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) selectionLine.getLayoutParams();
        float bottom = views.stepsChart.getTop()
                + views.stepsChart.getViewPortHandler().getContentRect().bottom;
        int height = Math.max(0, Math.round(bottom - params.topMargin));
        if (params.height != height) {
            params.height = height;
            selectionLine.setLayoutParams(params);
        }
    }

    private void onMetricSelected(ActivityMetric metric) {
        if (viewModel != null) {
            // The metric is set before the reset, because resetSelection(true) reloads the view
            // model, and the reloaded chart then uses the new metric.
            viewModel.setMetric(metric);
        }
        resetSelection(true);
    }

    private void scheduleSelectionDismiss() {
        // Clears any earlier pending dismiss so only one timer is queued at a time.
        removeDismissCallback();
        // When the bubble is already GONE there is nothing to dismiss, so no timer is queued.
        if (selectionBubble != null && selectionBubble.getVisibility() != View.GONE) {
            selectionBubble.postDelayed(dismissDaySelection, SELECTION_DISMISS_DELAY_MS);
        }
    }

    private void dismissSelection() {
        resetSelection(true);
    }

    private void removeDismissCallback() {
        if (selectionBubble != null) {
            selectionBubble.removeCallbacks(dismissDaySelection);
        }
    }

    /**
     * The chart highlight, line and bubble are always cleared. clearHighlight additionally reloads
     * the view model and restores the date header, and it is passed false where no reload is
     * wanted, such as first binding and view teardown.
     */
    private void resetSelection(boolean clearHighlight) {
        removeDismissCallback();
        // Invalidates any positionSelection still waiting on pre-draw, so a hidden selection is
        // not shown again.
        selectionRequestVersion++;
        if (selectionLine != null) {
            selectionLine.setVisibility(View.GONE);
            selectionLine.setTranslationX(0F);
        }
        if (selectionBubble != null) {
            selectionBubble.setVisibility(View.GONE);
            selectionBubble.setTranslationX(0F);
        }
        if (views != null) {
            views.stepsChart.highlightValue(null);
        }
        // -1 makes the next touch on any bar, including the one selected before, count as a new
        // bar.
        lastSelectedBarIndex = -1;
        if (clearHighlight && viewModel != null) {
            viewModel.reload();
            showDateText();
        }
    }

    private void updateDateIndicator(int selectedIndex) {
        if (dayDateSelectionIndicator == null || views == null) {
            return;
        }
        // -1 hides the indicator and invalidates any pending placement, so a delayed callback
        // cannot bring it back.
        if (selectedIndex == -1) {
            dateIndicatorRequestVersion++;
            dayDateSelectionIndicator.animate().cancel();
            dayDateSelectionIndicator.setVisibility(View.INVISIBLE);
            lastDateIndicatorIndex = -1;
            return;
        }
        // PeriodFormatter.isValidSelection gets the current visibility, the last index and the new
        // index, and a false result leaves the indicator where it is.
        if (!PeriodFormatter.isValidSelection(
                dayDateSelectionIndicator.getVisibility() == View.VISIBLE,
                lastDateIndicatorIndex,
                selectedIndex
        )) {
            return;
        }

        final int requestVersion = ++dateIndicatorRequestVersion;
        // First tries to place it at once. Only when the row item is not laid out yet does
        // placement wait for the list's next pre-draw.
        if (positionDateIndicator(selectedIndex, requestVersion)) {
            return;
        }

        OneShotPreDrawListener.add(
                views.lastSevenGoalsList,
                () -> positionDateIndicator(selectedIndex, requestVersion)
        );
    }

    // Returns false only when the item for the index is not laid out yet.
    private boolean positionDateIndicator(int selectedIndex, int requestVersion) {
        // Stale or torn-down requests return true so the caller does not register a pre-draw retry
        // for them.
        if (dayDateSelectionIndicator == null
                || views == null
                || requestVersion != dateIndicatorRequestVersion) {
            return true;
        }
        RecyclerView list = views.lastSevenGoalsList;
        RecyclerView.ViewHolder viewHolder = list.findViewHolderForAdapterPosition(selectedIndex);
        if (viewHolder == null) {
            return false;
        }
        View dayNumber = viewHolder.itemView.findViewById(R.id.tv_day_number);
        // Converts the day number's position into the indicator's translation: list left, plus
        // item left inside the list, plus day number left inside the item, minus the indicator's
        // own layout left. For example 16 + 120 + 8 - 16 = 128.
        float targetTranslationX = list.getLeft()
                + viewHolder.itemView.getLeft()
                + dayNumber.getLeft()
                - dayDateSelectionIndicator.getLeft();
        // Slides only when it is already showing over a different known day. The first placement
        // and re-placement on the same day jump straight to the target.
        boolean animate = dayDateSelectionIndicator.getVisibility() == View.VISIBLE
                && lastDateIndicatorIndex != -1
                && lastDateIndicatorIndex != selectedIndex;

        // Stops a running slide so a new target does not start from a half-finished position.
        dayDateSelectionIndicator.animate().cancel();
        dayDateSelectionIndicator.setVisibility(View.VISIBLE);
        if (animate) {
            dayDateSelectionIndicator.animate()
                    .translationX(targetTranslationX)
                    .setDuration(DATE_INDICATOR_ANIMATION_DURATION_MS)
                    .setInterpolator(AnimationUtils.loadInterpolator(
                            requireContext(),
                            android.R.interpolator.fast_out_slow_in
                    ))
                    .start();
        } else {
            dayDateSelectionIndicator.setTranslationX(targetTranslationX);
        }
        lastDateIndicatorIndex = selectedIndex;
        return true;
    }

    /**
     * The swipe direction is passed unchanged to the pager. Without a pager parent the swipe does
     * nothing.
     */
    private void navigateToDayAt(int direction) {
        if (getParentFragment() instanceof ActivityDayPagerFragment) {
            ((ActivityDayPagerFragment) getParentFragment()).navigateByDay(direction);
        }
    }

    private void renderAchievements(RecordsState state) {
        List<ActivityRecordsInfo> records = state.getRecords();
        ActivityRecordsInfo selectedRecord = state.getSelectedRecord();
        NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.getDefault());
        // The big values come from the selected record only. Without a selected record each shows
        // the blank placeholder, as does any value of 0 or below.
        int steps = selectedRecord == null ? 0 : selectedRecord.getSteps();
        int calories = selectedRecord == null ? 0 : Math.round(selectedRecord.getCalories());
        int duration = selectedRecord == null ? 0 : selectedRecord.getDuration();
        // The numbers 0, 1 and 2 pick steps, calories and duration in hasActivityFor, and match
        // the chart index passed to each achievement chart below.
        boolean hasSteps = hasActivityFor(records, 0);
        boolean hasCalories = hasActivityFor(records, 1);
        boolean hasDuration = hasActivityFor(records, 2);

        views.achievementStepsValue.setText(steps <= 0 ? getString(R.string.data_blank) : numberFormat.format(steps));
        views.achievementCaloriesValue.setText(calories <= 0 ? getString(R.string.data_blank) : numberFormat.format(calories));
        views.achievementDurationValue.setText(duration <= 0 ? getString(R.string.data_blank) : numberFormat.format(duration));
        // The average line appears only when at least one record has a positive value for that
        // metric. Otherwise the tips text is shown.
        views.achievementStepsAverage.setText(
                hasSteps
                        ? getStringWithArg(R.string.activity_day_achievement_steps_description, numberFormat.format(sumSteps(records)), R.string.unit_step)
                        : getString(R.string.achievement_tips)
        );
        views.achievementCaloriesAverage.setText(
                hasCalories
                        ? getStringWithArg(R.string.activity_day_achievement_calories_description, numberFormat.format(sumCalories(records)), R.string.unit_calorie)
                        : getString(R.string.achievement_tips)
        );
        views.achievementDurationAverage.setText(
                hasDuration
                        ? getStringWithArg(R.string.activity_day_achievement_duration_description, numberFormat.format(sumDuration(records)), R.string.unit_minute)
                        : getString(R.string.achievement_tips)
        );

        int selectedIndex = state.getSelectedIndex();
        // Each chart receives the full record list and the selected index, so all three highlight
        // the same day.
        views.achievementStepsChart.setData(
                records,
                selectedIndex,
                0,
                ContextCompat.getColor(requireContext(), R.color.activity_day_steps),
                getString(R.string.unit_step)
        );
        views.achievementCaloriesChart.setData(
                records,
                selectedIndex,
                1,
                ContextCompat.getColor(requireContext(), R.color.activity_day_calories),
                getString(R.string.unit_calorie)
        );
        views.achievementDurationChart.setData(
                records,
                selectedIndex,
                2,
                ContextCompat.getColor(requireContext(), R.color.activity_day_time),
                getString(R.string.unit_minute)
        );
    }

    /**
     * Returns true on the first record with a positive value for the chosen metric. An empty list,
     * or an index other than 0, 1 or 2, gives false.
     */
    private boolean hasActivityFor(List<ActivityRecordsInfo> records, int chartView) {
        for (ActivityRecordsInfo record : records) {
            if (chartView == 1 && record.getCalories() > 0) {
                return true;
            }
            if (chartView == 2 && record.getDuration() > 0) {
                return true;
            }
            if (chartView == 0 && record.getSteps() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds non-negative steps and divides by 7 however many records there are, rounding half up.
     * For example 7000, 8000 and -1 give 15000 / 7 = 2142.86, shown as 2143.
     */
    private int sumSteps(List<ActivityRecordsInfo> records) {
        int total = 0;
        for (ActivityRecordsInfo record : records) {
            total += Math.max(0, record.getSteps());
        }
        return Math.round(total / 7F);
    }

    /**
     * Sums in float so fractional calories are kept until the final rounding over 7.
     */
    private int sumCalories(List<ActivityRecordsInfo> records) {
        float total = 0F;
        for (ActivityRecordsInfo record : records) {
            total += Math.max(0, record.getCalories());
        }
        return Math.round(total / 7F);
    }

    /**
     * Treats negative durations as 0 and averages over 7 in the same way as steps.
     */
    private int sumDuration(List<ActivityRecordsInfo> records) {
        int total = 0;
        for (ActivityRecordsInfo record : records) {
            total += Math.max(0, record.getDuration());
        }
        return Math.round(total / 7F);
    }

    private String getStringWithArg(int resId, String value, int unitResId) {
        // The format receives the formatted number and the resolved unit text as its two
        // arguments.
        return getString(resId, value, getString(unitResId));
    }

    @Override
    protected void renderPeriodState(PeriodStatisticsState state) {
        if (workoutAdapter != null) {
            // The adapter is null after onDestroyView, so state arriving then only skips the
            // workout highlight.
            workoutAdapter.setSelectedMetric(state.getSelectedIndex());
        }
        // Metric tabs appear only for synced data. Otherwise a plain steps header is shown and the
        // chart is forced to steps whatever metric is stored.
        boolean showTabs = state.isSynced();
        if (metricsTabs != null) {
            metricsTabs.setVisibility(showTabs ? View.VISIBLE : View.GONE);
        }
        if (stepsTrendHeader != null) {
            stepsTrendHeader.setVisibility(showTabs ? View.GONE : View.VISIBLE);
        }
        ActivityMetric metric = showTabs ? state.getMetric() : ActivityMetric.STEPS;
        updateMetricTabs(metric);
        int colorResId = metricColorRes(metric);
        int barColor = ContextCompat.getColor(requireContext(), colorResId);
        // The chart maximum is the state's total for the shown metric, replacing the fixed 100 set
        // in initChart.
        views.stepsChart.setMaxValue(state.getTotal(metric));
        views.stepsChart.setBarData(
                true,
                false,
                new int[]{barColor},
                barColor,
                state.getStepsGoal(),
                state.getValues(metric)
        );
        // Bar data changes can move the plotting area's bottom edge, so the selection line is
        // re-measured afterwards.
        postSelectionLineHeight();
    }

    private void updateMetricTabs(ActivityMetric selectedMetric) {
        // The pills are null after teardown, and this guard keeps late state updates from touching
        // them.
        if (metricStepsPill == null) {
            return;
        }
        stylePill(
                metricStepsPill,
                metricStepsTitle,
                selectedMetric == ActivityMetric.STEPS,
                R.drawable.shape_activity_metrics_steps_selected
        );
        stylePill(
                metricCaloriesPill,
                metricCaloriesTitle,
                selectedMetric == ActivityMetric.CALORIES,
                R.drawable.shape_activity_metrics_calories_selected
        );
        stylePill(
                metricTimePill,
                metricTimeTitle,
                selectedMetric == ActivityMetric.DURATION,
                R.drawable.shape_activity_metrics_time_selected
        );
    }

    private void stylePill(
            View pill,
            TextView title,
            boolean selected,
            int selectedBackgroundResId
    ) {
        // The selected pill takes its metric-specific background. The other pills share the plain
        // day-pill shape.
        pill.setBackgroundResource(
                selected ? selectedBackgroundResId : R.drawable.shape_activity_day_pill
        );
        title.setTextColor(
                ContextCompat.getColor(
                        requireContext(),
                        selected
                                ? R.color.activity_metrics_icon_selected
                                : R.color.activity_metrics_text_default
                )
        );
    }

    private int metricColorRes(ActivityMetric metric) {
        // Any metric not listed falls back to the steps colour.
        switch (metric) {
            case CALORIES:
                return R.color.activity_day_calories;
            case DURATION:
                return R.color.activity_day_time;
            case STEPS:
            default:
                return R.color.activity_day_steps;
        }
    }

    private void setupWorkoutList() {
        workoutAdapter = new ActivityDayWorkoutAdapter(getUnitSystem());
        // Vertical scrolling is turned off, so the list does not scroll on its own inside the
        // page's scroll view.
        views.workoutRecordsList.setLayoutManager(
                new LinearLayoutManager(requireContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                }
        );
        views.workoutRecordsList.setAdapter(workoutAdapter);
        workoutAdapter.setOnItemClickListener(this::onWorkoutItemClick);
    }

    @Override
    protected void renderWorkoutRecords(List<WorkoutItem> records) {
        if (workoutAdapter != null) {
            workoutAdapter.setNewInstance(records);
        }
    }

    private void onWorkoutItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        WorkoutItem item = (WorkoutItem) adapter.getItem(position);
        // GPS training types open the GPS statistics screen. Any other type opens the workout
        // details screen.
        if (WorkOutTrainingType.isGpsWorkOut(item.getTrainingType())) {
            startActivity(
                    GpsBaseWorkOutStatisticsActivity.createIntent(
                            requireContext(),
                            item.getId(),
                            item.getType(),
                            true
                    )
            );
            return;
        }

        startActivity(
                PopularWorkOutDetailsActivity.createIntent(
                        requireContext(),
                        item.getId(),
                        item.getTrainingType(),
                        12,
                        true
                )
        );
    }

    private void onSelectedDateChanged(ActivityDayPagerFragment dayPager, Date selectedDate) {
        // Ignores null emissions and days outside this page's period, which belong to a
        // neighbouring page.
        if (selectedDate == null) {
            return;
        }
        Date activeDate = super.getDate();
        if (!DateUtils.isInSamePeriod(selectedDate, activeDate)) {
            return;
        }
        // Reloads only when the calendar day differs from the one already loaded, so repeated
        // emissions of the same day cost nothing.
        if (loadedSelectedDate == null || !DateUtils.isSameDay(selectedDate, loadedSelectedDate)) {
            // A copy is kept because Date is mutable, and a change to the emitted object would
            // otherwise change the comparison baseline.
            loadedSelectedDate = new Date(selectedDate.getTime());
            viewModel.loadPeriod(selectedDate);
            detailStatisticsViewModel.loadEffectiveData(selectedDate);
            // The recent-days range reaches to the pager window end for this page's own date,
            // matching loadRecentActivityRecords.
            detailStatisticsViewModel.loadRecentRange(selectedDate, dayPager.getWindowEndDate(activeDate));
            detailStatisticsViewModel.loadWorkoutRecords(selectedDate, getWorkoutRecordsPeriod());
            achievementStatisticsViewModel.loadRecentRange(selectedDate, selectedDate);
            // Runs after the loads so any selection from the previous day is dropped and the chart
            // reloads for the new day.
            resetSelection(true);
        }
    }

    /**
     * The last day whose data was requested, compared by calendar day in onSelectedDateChanged. It
     * is null until set in loadData.
     */
    private Date loadedSelectedDate;

    @Override
    protected void onDisplayedPage() {
        // A page shown again in the pager starts with no bar selected.
        resetSelection(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // views can be null if the view was never created, and then there is no selection to
        // reset.
        if (views != null) {
            resetSelection(true);
        }
    }

    @Override
    public void onPause() {
        // Clears the selection and its pending dismiss timer before pausing, so no delayed
        // callback fires while the fragment is in the background.
        resetSelection(true);
        super.onPause();
    }

    @Override
    protected void updateSelectedActivityData(int selectedIndex) {
        // Called only when the touched bar index changes, from updateSelectionAt.
        viewModel.selectBar(selectedIndex);
    }

    @Override
    protected void redisplayTotalSteps() {
        resetSelection(true);
    }

    @Override
    protected ValueFormatter getChartValueFormatter() {
        return new HourAxisFormatter();
    }

    @Override
    protected void showDateText() {
        String format = getString(R.string.home_item_date_format);
        // Used when the selection is cleared, to bring back the day's date in place of the
        // half-hour range label.
        views.date.setText(DateUtils.format(DateUtils.toTime(getDate()), format));
    }

    private String formatSelectedDayLabel(int selectedIndex) {
        return PeriodFormatter.formatHalfHourRange(selectedIndex);
    }

    private String formatMetricValue(ActivityMetric metric, float value) {
        switch (metric) {
            case CALORIES:
                // Calories keep one decimal, for example 12.34 shows as "12.3". Steps and duration
                // are rounded to whole numbers, for example 1234.6 shows as "1235".
                return String.format(Locale.getDefault(), "%.1f", value);
            case DURATION:
                return String.valueOf(Math.round(value));
            case STEPS:
            default:
                return String.valueOf(Math.round(value));
        }
    }

    private float metricValueAt(ActivityMetric metric, int index) {
        PeriodStatisticsState state = viewModel.getState().getValue();
        // No state, an out-of-range index or a null entry all give 0. Negative values are clamped
        // to 0.
        if (state == null) {
            return 0F;
        }
        List<Float> values = state.getValues(metric);
        return index >= 0 && index < values.size() && values.get(index) != null
                ? Math.max(0F, values.get(index))
                : 0F;
    }

    @Override
    public void onDestroyView() {
        // false avoids reloading the view model while the view is going away.
        resetSelection(false);
        // Makes any pending date-indicator pre-draw callback stale, so it will not touch the view
        // after teardown.
        dateIndicatorRequestVersion++;
        if (views != null && views.scrollContent instanceof ActivityDaySwipeNestedScrollView) {
            ActivityDaySwipeNestedScrollView scrollView =
                    (ActivityDaySwipeNestedScrollView) views.scrollContent;
            // Listeners on the scroll view are cleared so it keeps no references to this fragment
            // or its chart.
            scrollView.setOnDaySwipeListener(null);
            scrollView.setSwipeExcludedView(null);
            scrollView.setSwipeBoundaryView(null);
        }
        if (dayDateSelectionIndicator != null) {
            dayDateSelectionIndicator.animate().cancel();
        }
        if (views != null && workoutAdapter != null) {
            // Detaching the adapter lets the RecyclerView drop its view holders. The adapter is
            // then nulled so later render calls skip it.
            views.workoutRecordsList.setAdapter(null);
        }
        workoutAdapter = null;
        super.onDestroyView();
        // Cleared after super.onDestroyView, and the null checks in the selection and indicator
        // methods then return early for any late calls.
        selectionLine = null;
        selectionBubble = null;
        dayDateSelectionIndicator = null;
        lastDateIndicatorIndex = -1;
        metricStepsPill = null;
        metricCaloriesPill = null;
        metricTimePill = null;
        metricsTabs = null;
        stepsTrendHeader = null;
        metricStepsTitle = null;
        metricCaloriesTitle = null;
        metricTimeTitle = null;
        metricStepsIcon = null;
        metricCaloriesIcon = null;
        metricTimeIcon = null;
    }
}
