/*
 * Shows one week of activity as a seven-bar chart for a chosen metric (steps, calories or exercise
 * time), with a total/goal summary and a list of the week's workouts. renderPeriodState receives a
 * PeriodStatisticsState and either keeps or hides the summary, or picks the metric, styles the
 * pills, sets the axis range and goal line, and draws the bars. Touching the chart selects a bar
 * and shows a bubble with its value and date. A version counter drops stale bubble placements, and
 * a delayed runnable on the bubble clears the selection after three seconds. Clearing with reload
 * asks the view model to reload and redraws the date text, and view references are nulled in
 * onDestroyView, which is why many methods check for null first.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.FragmentActivityWeekStatisticsBinding;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;
import com.dravelio.ring.health.activity.ui.detail.DateTextFormatter;
import com.dravelio.ring.health.activity.ui.statistics.ActivityWeekWorkoutAdapter;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.health.workout.gps.GpsBaseWorkOutStatisticsActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkOutDetailsActivity;

import app.statistics.RecordsState;

import axis.WeekdayNameAxisFormatter;

import app.prefs.TrainingGoals;

import workout.WorkoutItem;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Weekly variant of the base top-statistics fragment: its overrides fix seven bars, a day-of-week
 * calendar field, a week bar width and the WEEK workout period.
 */
public class ActivityWeekStatisticsFragment extends ActivityBaseTopStatisticsFragment<FragmentActivityWeekStatisticsBinding> {

    private TextView goalSteps;

    private View selectionLine;
    private View selectionBubble;
    private TextView selectionSteps;
    private TextView selectionDate;
    private View metricsTabs;
    private View stepsShowTitle;
    private View metricStepsPill;
    private View metricCaloriesPill;
    private View metricTimePill;
    private TextView metricStepsTitle;
    private TextView metricCaloriesTitle;
    private TextView metricTimeTitle;

    private View periodSummary;
    private TextView weekMetricTitle;
    private TextView weekGoalTitle;
    private TextView weekGoalUnit;
    private ImageView metricStepsIcon;
    private ImageView metricCaloriesIcon;
    private ImageView metricTimeIcon;
    /**
     * Weekly steps goal taken from RecordsState.getWeekWidth; when positive it is divided by the
     * bar count to give the per-day goal line, and it is reset to 0 in onDestroyView.
     */
    private int totalGoalSteps;
    /**
     * Date of the last summary that was fully drawn; while non-drawable states arrive for that
     * same day, the summary stays visible instead of being hidden.
     */
    private Date renderedSummaryDate;
    /**
     * Incremented by every clearSelection and selectBarAt; a queued bubble placement runs only if
     * the version it captured is still the current one.
     */
    private int selectionRequestVersion;
    private static final long SELECTION_DISMISS_DELAY_MS = 3000L;
    private static final float WEEK_BAR_WIDTH = 0.36f;
    /**
     * Kept in a field so removeCallbacks receives the same Runnable object that postDelayed
     * queued.
     */
    private final Runnable dismissWeekSelection = this::dismissSelection;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_week_statistics;
    }

    @Override
    protected int getCalendarOffsetField() {
        return Calendar.DAY_OF_WEEK;
    }

    @Override
    protected int getChartBarCount() {
        return 7;
    }

    @Override
    protected int getBarMaxValue() {
        return 1000;
    }

    protected float getPeriodBarWidth() {
        return WEEK_BAR_WIDTH;
    }

    @Override
    protected boolean isNotDayChart() {
        return true;
    }

    @NonNull
    @Override
    protected ValueFormatter getChartValueFormatter() {
        return new WeekdayNameAxisFormatter(requireContext(), true);
    }

    @Override
    protected void initBinding() {
        super.initBinding();
        View root = binding.getRoot();
        periodSummary = ViewCompat.requireViewById(root, R.id.week_period_summary);
        // INVISIBLE rather than GONE keeps the summary's layout space while it waits for a
        // drawable state.
        periodSummary.setVisibility(View.INVISIBLE);
        goalSteps = ViewCompat.requireViewById(root, R.id.tv_week_goal_steps);
        selectionLine = ViewCompat.requireViewById(root, R.id.week_selection_line);
        selectionBubble = ViewCompat.requireViewById(root, R.id.week_selection_bubble);
        selectionSteps = ViewCompat.requireViewById(root, R.id.tv_week_selection_steps);
        selectionDate = ViewCompat.requireViewById(root, R.id.tv_week_selection_date);
        metricStepsPill = ViewCompat.requireViewById(root, R.id.metric_steps_pill);
        metricCaloriesPill = ViewCompat.requireViewById(root, R.id.metric_calories_pill);
        metricTimePill = ViewCompat.requireViewById(root, R.id.metric_time_pill);
        metricStepsTitle = ViewCompat.requireViewById(root, R.id.tv_metric_steps_title);
        metricCaloriesTitle = ViewCompat.requireViewById(root, R.id.tv_metric_calories_title);
        metricTimeTitle = ViewCompat.requireViewById(root, R.id.tv_metric_time_title);
        weekMetricTitle = ViewCompat.requireViewById(root, R.id.tv_week_metric_title);
        weekGoalTitle = ViewCompat.requireViewById(root, R.id.tv_week_goal_title);
        weekGoalUnit = ViewCompat.requireViewById(root, R.id.tv_week_goal_unit);
        metricsTabs = ViewCompat.requireViewById(root, R.id.week_metrics);
        stepsShowTitle = ViewCompat.requireViewById(root, R.id.steps_show_title);
        metricStepsPill.setOnClickListener(this::onStepsPillClick);
        metricCaloriesPill.setOnClickListener(this::onCaloriesPillClick);
        metricTimePill.setOnClickListener(this::onTimePillClick);
        // Chart touches go to onChartTouch, which drives the bar selection, bubble and
        // auto-dismiss.
        views.stepsChart.setOnTouchListener(this::onChartTouch);
        // Passing false hides any selection views without asking the view model to reload.
        clearSelection(false);
    }

    @Override
    protected void initHandleView() {
        // The week page has no step handle; bar selection uses the line and bubble instead.
        views.stepHandleView.setVisibility(View.GONE);
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // Assigned after super, so this fragment-scoped week view model is the one later calls
        // use.
        viewModel = new ViewModelProvider(this).get(ActivityWeekTopStatisticsViewModel.class);
    }

    @Override
    protected void bindViewModels() {
        binding.setViewModel(viewModel);
        binding.setDetailStatisticsViewModel(detailStatisticsViewModel);
    }

    @Override
    protected void initChart() {
        chartHelper.setupBarChart(views.stepsChart, getChartBarCount(), getBarMaxValue(), getChartValueFormatter());
        views.stepsChart.applyCustomStyle();
        // Initial labels in compact form; setAxisRightFormatter replaces this formatter on every
        // drawn state.
        views.stepsChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return PeriodFormatter.formatCompactNumber(value);
            }
        });
        views.stepsChart.animateBars();
        views.stepsChart.setNeedSlideTouchEvent(false);
    }

    @Override
    protected void redisplayTotalSteps() {
        // Redisplaying the total means dropping any selection and reloading the data.
        clearSelection(true);
    }

    @Override
    public void onDestroyView() {
        renderedSummaryDate = null;
        // Must run before the views are nulled: cancelDismissSelection needs selectionBubble to
        // remove the pending runnable.
        clearSelection(false);
        super.onDestroyView();
        goalSteps = null;
        selectionLine = null;
        selectionBubble = null;
        selectionSteps = null;
        selectionDate = null;
        metricsTabs = null;
        stepsShowTitle = null;
        metricStepsPill = null;
        metricCaloriesPill = null;
        metricTimePill = null;
        metricStepsTitle = null;
        metricCaloriesTitle = null;
        metricTimeTitle = null;

        periodSummary = null;
        weekMetricTitle = null;
        weekGoalTitle = null;
        weekGoalUnit = null;
        metricStepsIcon = null;
        metricCaloriesIcon = null;
        metricTimeIcon = null;
        totalGoalSteps = 0;
    }

    @Override
    protected void onDisplayedPage() {
        super.onDisplayedPage();
        // Each time this page is shown it starts with no selection and reloaded data.
        clearSelection(true);
    }

    @Override
    public void onPause() {
        // Runs before super so the pending dismiss is removed while the bubble reference is still
        // set.
        clearSelection(true);
        super.onPause();
    }

    @Override
    protected void onRecentRecordsLoaded(@NonNull RecordsState state) {
        // The weekly goal changes the goal line and summary, so the current state is drawn again
        // with it.
        renderGoalSteps(state.getWeekWidth());
    }

    @Override
    public void renderTodaySteps(@NonNull PeriodSnapshot state) {
    }

    @Override
    public void renderTodayActivityUnit(@NonNull PeriodSnapshot state, boolean initConfig) {
    }

    /**
     * Stores the weekly goal, then redraws if a state exists; viewModel may still be null before
     * initViewModel.
     */
    protected void renderGoalSteps(int goalSteps) {
        this.totalGoalSteps = goalSteps;
        PeriodStatisticsState state = viewModel == null ? null : viewModel.getState().getValue();
        if (state != null) {
            renderPeriodState(state);
        }
    }

    @Override
    protected void renderPeriodState(@Nullable PeriodStatisticsState state) {
        // A state is not drawn when it is null, reports isComplete(), has no period date, or
        // carries an error. The summary is hidden only if no summary was drawn before, or the
        // incoming date is null or falls on a different day. For example, an errored state for the
        // same week keeps the last summary visible.
        if (state == null || state.isComplete() || state.getPeriodDate() == null
            || state.getError() != null) {
            Date incomingDate = state == null ? null : state.getPeriodDate();
            if (this.renderedSummaryDate == null
                || incomingDate == null
                || !DateUtils.isSameDay(this.renderedSummaryDate, incomingDate)) {
                this.renderedSummaryDate = null;
                if (periodSummary != null) {
                    periodSummary.setVisibility(View.INVISIBLE);
                }
            }
            return;
        }
        // Remembering the date lets later non-drawable states for the same day keep the summary.
        this.renderedSummaryDate = state.getPeriodDate();
        // Unsynced data shows steps only: the metric tabs are removed, the steps title is shown,
        // and the metric is forced to STEPS.
        boolean synced = state.isSynced();
        if (metricsTabs != null) {
            metricsTabs.setVisibility(synced ? View.VISIBLE : View.GONE);
        }
        if (stepsShowTitle != null) {
            stepsShowTitle.setVisibility(synced ? View.GONE : View.VISIBLE);
        }
        ActivityMetric metric = synced
            ? state.getMetric()
            : ActivityMetric.STEPS;
        updateSummaryTexts(state, metric);
        if (periodSummary != null) {
            periodSummary.setVisibility(View.VISIBLE);
        }
        updateMetricPills(metric);
        setAxisRightFormatter(metric);
        List<Float> values = state.getValues(metric);
        float target = getMetricGoal(metric);
        int color = ContextCompat.getColor(requireContext(), getMetricColorRes(metric));
        // Axis top comes from the week total and the per-day goal; see computeAxisMax.
        views.stepsChart.setMaxValue(computeAxisMax(state.getTotal(metric), target));
        views.stepsChart.setPeriodGoalLine(target);
        // All bars use the same metric color, and the bar width comes from getPeriodBarWidth.
        views.stepsChart.setBarData(
            true,
            false,
            new int[]{ color },
            color,
            getPeriodBarWidth(),
            values
        );
    }

    @ColorRes
    private int getMetricColorRes(ActivityMetric metric) {
        // Any metric other than CALORIES or DURATION falls to the steps color; the title, unit and
        // goal-title mappings below follow the same pattern.
        switch (metric) {
            case CALORIES:
                return R.color.activity_metrics_calories_selected;
            case DURATION:
                return R.color.activity_metrics_time_selected;
            case STEPS:
            default:
                return R.color.activity_metrics_steps_selected;
        }
    }

    @StringRes
    private int getMetricTitleRes(ActivityMetric metric) {
        switch (metric) {
            case CALORIES:
                return R.string.activity_day_calories_title;
            case DURATION:
                return R.string.activity_day_exercise_title;
            case STEPS:
            default:
                return R.string.training_total_steps;
        }
    }

    @StringRes
    private int getMetricUnitRes(ActivityMetric metric) {
        switch (metric) {
            case CALORIES:
                return R.string.unit_calorie;
            case DURATION:
                return R.string.unit_minute;
            case STEPS:
            default:
                return R.string.unit_step;
        }
    }

    /**
     * Returns 0 when there is no state, the index is outside the list, or the entry is null, and
     * it clamps negative values to 0; viewModel must already be set.
     */
    private float getMetricValueAt(
        int index,
        ActivityMetric metric
    ) {
        PeriodStatisticsState state = viewModel.getState().getValue();
        if (state == null) {
            return 0f;
        }
        List<Float> values = state.getValues(metric);
        if (index < 0
            || index >= values.size()
            || values.get(index) == null) {
            return 0f;
        }
        return Math.max(0, values.get(index));
    }

    @StringRes
    private int getGoalTitleRes(ActivityMetric metric) {
        switch (metric) {
            case CALORIES:
                return R.string.activity_week_goal_calories_title;
            case DURATION:
                return R.string.activity_week_goal_Time_title;
            case STEPS:
            default:
                return R.string.activity_week_goal_step_title;
        }
    }

    /**
     * Steps come from state.sumSteps(). Other metrics are summed here, with null entries skipped
     * and negatives counted as 0: for example [100, null, -5, 200] gives 300.
     */
    private float getMetricTotal(
        @NonNull PeriodStatisticsState state,
        ActivityMetric metric
    ) {
        if (metric == ActivityMetric.STEPS) {
            return state.sumSteps();
        }
        float total = 0;
        for (Float value : state.getValues(metric)) {
            if (value != null) {
                total += Math.max(0, value);
            }
        }
        return total;
    }

    /**
     * Returns the per-day goal that is used for the goal line and the axis.
     */
    private float getMetricGoal(ActivityMetric metric) {
        switch (metric) {
            case CALORIES:
                // 卡路里目标:
                return TrainingGoals.getCurrentCaloriesGoal();
            case DURATION:
                // 时长目标:
                return TrainingGoals.getCurrentDurationGoal();
            case STEPS:
            default: {
                // 根据计算获得
                int bars = getChartBarCount();
                // For example, a weekly goal of 70000 over 7 bars gives a 10000 per-day line; when
                // no weekly goal is set, the stored daily steps goal is used.
                if (totalGoalSteps > 0 && bars > 0) {
                    return (float) totalGoalSteps / bars;
                }
                return TrainingGoals.getCurrentStepsGoal();
            }
        }
    }

    /**
     * The top is the larger of the total and 110% of the goal, so when the total is small the goal
     * line stays below the top. For example, goal 500 and total 300 give 550, while total 4000
     * gives 4000.
     */
    private float computeAxisMax(float total, float goal) {
        return Math.max(total, goal * 1.1f);
    }

    /**
     * Uses the summary views without null checks, so it is called only after initBinding.
     */
    private void updateSummaryTexts(
        @NonNull PeriodStatisticsState state,
        ActivityMetric metric
    ) {
        weekMetricTitle.setText(getMetricTitleRes(metric));
        weekGoalTitle.setText(getGoalTitleRes(metric));
        views.stepsValue.setText(formatMetricText(metric, getMetricTotal(state, metric)));
        weekGoalUnit.setText(getMetricUnitRes(metric));
        views.stepsUnit.setText(getMetricUnitRes(metric));
        float dailyTarget = getMetricGoal(metric);
        // The weekly goal shown is the per-day goal times the bar count, rounded: 10000 × 7 gives
        // 70000. A result of 0 or less shows the blank placeholder.
        int dailyTargetText = Math.round(dailyTarget * getChartBarCount());
        goalSteps.setText(dailyTargetText > 0
            ? formatNumber(dailyTargetText)
            : getString(R.string.data_blank));
    }

    /**
     * Zero or negative steps show the blank placeholder; other metrics show a grouped number
     * clamped at 0.
     */
    private String formatMetricText(ActivityMetric metric, float value) {
        if (metric == ActivityMetric.STEPS) {
            return value <= 0 ? getString(R.string.data_blank) : formatNumber(Math.round(value));
        }
        return formatNumber(Math.round(Math.max(0, value)));
    }

    private String formatMetricValue(
        ActivityMetric metric,
        float value
    ) {
        // Bubble text has no locale grouping: 1234.6 gives "1235" and -3 gives "0".
        return String.valueOf(Math.round(Math.max(0, value)));
    }
    private void updateMetricPills(ActivityMetric metric) {
        // Returns early once onDestroyView has released the pill views.
        if (metricStepsPill == null) {
            return;
        }
        stylePill(
            metricStepsPill,
            metricStepsTitle,
            metric == ActivityMetric.STEPS,
            R.drawable.shape_activity_metrics_steps_selected
        );
        stylePill(
            metricCaloriesPill,
            metricCaloriesTitle,
            metric == ActivityMetric.CALORIES,
            R.drawable.shape_activity_metrics_calories_selected
        );
        stylePill(
            metricTimePill,
            metricTimeTitle,
            metric == ActivityMetric.DURATION,
            R.drawable.shape_activity_metrics_time_selected
        );
    }

    private void setAxisRightFormatter(ActivityMetric metric) {
        // A new formatter for each drawn state captures the metric: steps use the compact form,
        // others use plain rounded integers clamped at 0.
        views.stepsChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(
                float value,
                AxisBase axis
            ) {
                if (metric == ActivityMetric.STEPS) {
                    return PeriodFormatter.formatCompactNumber(value);
                }
                return String.valueOf(Math.max(0, Math.round(value)));
            }
        });
    }

    private void stylePill(
        @NonNull View pill,
        @NonNull TextView title,
        boolean selected,
        @DrawableRes int selectedBackgroundRes
    ) {
        // The selected pill gets its metric-specific background; unselected pills share the
        // default pill shape and text color.
        pill.setBackgroundResource(
            selected
                ? selectedBackgroundRes
                : R.drawable.shape_activity_day_pill
        );
        title.setTextColor(ContextCompat.getColor(
            requireContext(),
            selected
                ? R.color.activity_metrics_icon_selected
                : R.color.activity_metrics_text_default
        ));
    }

    /**
     * Cancels the pending dismiss and bumps the version, so any queued bubble placement is
     * ignored. It then hides and re-centers the line and bubble and clears the chart highlight.
     */
    private void clearSelection(boolean reloadAfterSelection) {
        cancelDismissSelection();
        selectionRequestVersion++;
        if (selectionLine != null) {
            selectionLine.setVisibility(View.GONE);
            selectionLine.setTranslationX(0f);
        }
        if (selectionBubble != null) {
            selectionBubble.setVisibility(View.GONE);
            selectionBubble.setTranslationX(0f);
        }
        if (views != null) {
            views.stepsChart.highlightValue(null);
        }
        // -1 makes the next touch count as a new bar, so that bar's data update and haptic tick
        // fire again.
        lastSelectedBarIndex = -1;

        // Reloading and redrawing the date happen only when asked and once a view model exists.
        if (reloadAfterSelection && viewModel != null) {
            viewModel.reload();
            showDateText();
        }
    }

    private void cancelDismissSelection() {
        if (selectionBubble != null) {
            selectionBubble.removeCallbacks(dismissWeekSelection);
        }
    }

    private void scheduleSelectionDismiss() {
        cancelDismissSelection();
        // Nothing to dismiss if the bubble is gone; the INVISIBLE state set by selectBarAt still
        // counts as shown.
        if (selectionBubble == null || selectionBubble.getVisibility() == View.GONE) {
            return;
        }
        selectionBubble.postDelayed(
            dismissWeekSelection,
            SELECTION_DISMISS_DELAY_MS
        );
    }

    private void dismissSelection() {
        clearSelection(true);
    }

    /**
     * Consumes every event by returning true. On down, the parent is told not to intercept, so
     * drags over the chart are not taken by an enclosing scroll.
     */
    private boolean onChartTouch(
        View view,
        MotionEvent event
    ) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelDismissSelection();
                view.getParent().requestDisallowInterceptTouchEvent(true);
                selectBarAt(event.getX(), event.getY(), false);
                return true;
            case MotionEvent.ACTION_MOVE:
                cancelDismissSelection();
                // Dragging outside the chart bounds clears the selection and reloads; inside, the
                // bar under the finger is selected with a haptic tick on each bar change.
                if (event.getX() < 0
                    || event.getX() > view.getWidth()
                    || event.getY() < 0
                    || event.getY() > view.getHeight()) {
                    clearSelection(true);
                } else {
                    selectBarAt(event.getX(), event.getY(), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                // Lifting inside the chart keeps the selection for three seconds; lifting outside
                // clears it at once.
                if (event.getX() < 0
                    || event.getX() > view.getWidth()
                    || event.getY() < 0
                    || event.getY() > view.getHeight()) {
                    clearSelection(true);
                } else {
                    selectBarAt(event.getX(), event.getY(), false);
                    scheduleSelectionDismiss();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                // A cancelled gesture keeps the current bubble and only starts the dismiss timer.
                scheduleSelectionDismiss();
                return true;
            case MotionEvent.ACTION_OUTSIDE:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                clearSelection(true);
                return true;
            default:
                return true;
        }
    }

    /**
     * Maps a touch point to a bar through the chart's highlight; no highlight means the touch hit
     * no bar and nothing changes.
     */
    private void selectBarAt(float x, float y, boolean haptic) {
        Highlight highlight = views.stepsChart.getHighlightByTouchPoint(x, y);
        if (highlight == null) {
            return;
        }
        int count = getChartBarCount();
        // The highlight x is truncated and clamped to 0..count-1: x 7.0 gives 6 and -0.2 gives 0.
        int selectedBarIndex = Math.max(
            0,
            Math.min(
                count - 1,
                (int) highlight.getX()
            )
        );
        views.stepsChart.highlightValue(highlight);
        // updateSelectedActivityData and the haptic tick run only when the bar changes, while the
        // bubble text below is refreshed on every call.
        if (selectedBarIndex != lastSelectedBarIndex){
            updateSelectedActivityData(selectedBarIndex);
            if (haptic) {
                views.stepsChart.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            }
            lastSelectedBarIndex = selectedBarIndex;
        }
        PeriodStatisticsState state = viewModel.getState().getValue();
        // The metric here comes straight from the state, with STEPS when no state exists.
        ActivityMetric metric = state == null
            ? ActivityMetric.STEPS
            : state.getMetric();
        selectionSteps.setText(formatMetricValue(
            metric,
            getMetricValueAt(selectedBarIndex, metric)
        ));
        selectionDate.setText(formatSelectionDate(selectedBarIndex));
        int requestVersion = ++selectionRequestVersion;
        // INVISIBLE lets the line and bubble be measured and laid out without showing them at
        // their old positions.
        selectionLine.setVisibility(View.INVISIBLE);
        selectionBubble.setVisibility(View.INVISIBLE);
        postBubblePosition(highlight.getXPx(), requestVersion);
    }

    private void postBubblePosition(
        float xPosition,
        int requestVersion
    ) {
        // Converts the touch x into the parent's coordinates by clamping it to the chart width and
        // adding the chart's left edge: left 16, width 280 and x 300 give 296.
        float chartOffset = views.stepsChart.getLeft()
            + Math.max(0, Math.min(
            views.stepsChart.getWidth(),
            xPosition
        ));
        // Placement waits until just before the next draw, after layout, so the bubble's width and
        // left edge are current.
        OneShotPreDrawListener.add(selectionBubble, () -> showSelectionBubble(
            requestVersion,
            chartOffset
        ));
    }

    private void showSelectionBubble(
        int requestVersion,
        float chartOffset
    ) {
        // A newer selection or clear since this placement was queued, or released views, makes it
        // a no-op.
        if (requestVersion != selectionRequestVersion
            || selectionBubble == null
            || selectionLine == null
            || views == null) {
            return;
        }
        View chartParent = (View) selectionBubble.getParent();
        float bubbleOffset = PeriodFormatter.clampOffset(
            chartOffset,
            selectionBubble.getWidth(),
            chartParent.getWidth()
        );
        // Translation is relative to the layout position, so getLeft is subtracted from the
        // clamped target offset.
        selectionBubble.setTranslationX(bubbleOffset - selectionBubble.getLeft());
        // Centers the line on the touch point: offset 296, width 2 and left 0 give a translation
        // of 295.
        selectionLine.setTranslationX(
            chartOffset
                - selectionLine.getWidth() / 2f
                - selectionLine.getLeft()
        );
        selectionLine.setVisibility(View.VISIBLE);
        selectionBubble.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the bar index in days to getDate(): index 3 gives the date three days after it.
     */
    protected String formatSelectionDate(int selectedBarIndex) {
        Calendar calendar = DateUtils.toCalendar(getDate());
        calendar.add(Calendar.DAY_OF_MONTH, selectedBarIndex);
        return DateUtils.format(
            calendar.getTime(),
            getString(R.string.activity_week_chart_date)
        );
    }

    private void selectMetric(ActivityMetric metric) {
        if (viewModel == null) {
            return;
        }
        // Clears without reload before handing the new metric to the view model.
        clearSelection(false);
        viewModel.setMetric(metric);
    }

    private void onStepsPillClick(View view) {
        selectMetric(ActivityMetric.STEPS);
    }

    private void onCaloriesPillClick(View view) {
        selectMetric(ActivityMetric.CALORIES);
    }

    private void onTimePillClick(View view) {
        selectMetric(ActivityMetric.DURATION);
    }

    @Override
    protected void showDateText() {
        // Uses the first locale in the current configuration rather than Locale.getDefault.
        views.date.setText(
            DateTextFormatter.formatDisplayDate(
                getDate(),
                1,
                getResources().getConfiguration().getLocales().get(0),
                ""
            )
        );
    }

    @Override
    protected void renderWorkoutRecords(List<WorkoutItem> recentWorkouts) {
        // A new adapter and layout manager are created on each call.
        BaseQuickAdapter adapter = new ActivityWeekWorkoutAdapter(getUnitSystem());
        // Vertical scrolling is disabled, so the list does not scroll on its own.
        views.workoutRecordsList.setLayoutManager(new LinearLayoutManager(requireContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        views.workoutRecordsList.setAdapter(adapter);
        adapter.setNewInstance(recentWorkouts);
        adapter.setOnItemClickListener(this::onWorkoutRecordClicked);
    }

    @Override
    protected ActivityTopStatisticsCalculator.Period getWorkoutRecordsPeriod() {
        return ActivityTopStatisticsCalculator.Period.WEEK;
    }

    private void onWorkoutRecordClicked(
        BaseQuickAdapter<?, ?> adapter,
        View view,
        int position
    ) {
        // The cast expects every adapter item to be a WorkoutItem.
        WorkoutItem workoutItem = (WorkoutItem) adapter.getItem(position);
        // GPS training types open the GPS statistics screen with the item's type; all others open
        // the details screen with the training type.
        if (WorkOutTrainingType.isGpsWorkOut(
            workoutItem.getTrainingType()
        )) {
            startActivity(GpsBaseWorkOutStatisticsActivity.createIntent(
                requireContext(),
                workoutItem.getId(),
                workoutItem.getType(),
                true
            ));
        } else {
            startActivity(PopularWorkOutDetailsActivity.createIntent(
                requireContext(),
                workoutItem.getId(),
                workoutItem.getTrainingType(),
                12,
                true
            ));
        }
    }

    protected String formatNumber(int value) {
        // Grouped for the default locale: 70000 gives "70,000" in US English.
        return NumberFormat.getIntegerInstance(
            Locale.getDefault()
        ).format(value);
    }
}
