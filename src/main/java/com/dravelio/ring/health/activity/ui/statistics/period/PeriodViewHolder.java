/*
 * Keeps final references to the views of the period statistics layout for the rest of the screen's
 * code to read. The first group is fetched with ViewCompat.requireViewById, which throws
 * IllegalArgumentException when an ID is absent, so a layout missing any of them fails when the
 * holder is built rather than later. The achievement and same-group comparison views are fetched
 * with findViewById and are null when the layout lacks them, so code that reads those fields must
 * check for null first.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.CrpBarChart;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

/** 周期统计页面的控件引用，在构造时一次查找。 */
final class PeriodViewHolder {
    final NestedScrollView scrollContent;
    /**
     * The steps, distance, calories and duration readouts each come as a value view and a unit
     * view, so the number and its unit can be set on their own.
     */
    final TextView stepsValue;
    final TextView stepsUnit;
    final TextView date;
    final TextView distanceValue;
    final TextView distanceUnit;
    final TextView kcalValue;
    final TextView kcalUnit;
    final TextView durationValue;
    final TextView durationUnit;
    /**
     * Two fields share the CrpBarChart type, the steps chart and the effective activity chart,
     * with the step handle view looked up between them.
     */
    final CrpBarChart stepsChart;
    final HandleView stepHandleView;
    final CrpBarChart effectiveActivityChart;
    /**
     * Both lists are RecyclerViews; each needs an adapter and layout manager set elsewhere before
     * it shows anything.
     */
    final RecyclerView lastSevenGoalsList;
    final ConcentricCircleProgressView goalProgressView;
    final TextView workoutSteps;
    final TextView workoutCalories;
    final TextView workoutDuration;
    final TextView stepsGoal;
    final TextView caloriesGoal;
    final TextView durationGoal;
    final RecyclerView workoutRecordsList;
    /**
     * Looked up apart from the workout record list, so callers can switch between the list and
     * this empty view.
     */
    final View workoutEmptyState;
    final TextView workoutRecordsTimes;
    final TextView workoutRecordsDuration;
    final TextView workoutRecordsKcal;
    /**
     * May be null, because these come from findViewById.
     */
    final TextView achievementStepsValue;
    final TextView achievementStepsAverage;
    final TextView achievementCaloriesValue;
    final TextView achievementCaloriesAverage;
    final TextView achievementDurationValue;
    final TextView achievementDurationAverage;
    /**
     * The three achievement charts may also be null when the layout has no achievement section.
     */
    final ActivityAchievementChartView achievementStepsChart;
    final ActivityAchievementChartView achievementCaloriesChart;
    final ActivityAchievementChartView achievementDurationChart;
    /**
     * The same-group comparison views are optional too and are null when absent.
     */
    final TextView stepComparedPercentage;
    final TextView sameAgeGender;
    final CrpBarChart stepSameGroupChart;

    /**
     * view must be the root that contains every required ID; it is only searched here and never
     * stored.
     */
    PeriodViewHolder(View view) {
        scrollContent = ViewCompat.requireViewById(view, R.id.nsv_content);
        stepsValue = ViewCompat.requireViewById(view, R.id.tv_steps_value);
        stepsUnit = ViewCompat.requireViewById(view, R.id.tv_steps_unit);
        date = ViewCompat.requireViewById(view, R.id.tv_date);
        distanceValue = ViewCompat.requireViewById(view, R.id.tv_distance_value);
        distanceUnit = ViewCompat.requireViewById(view, R.id.tv_distance_unit);
        kcalValue = ViewCompat.requireViewById(view, R.id.tv_kcal_value);
        kcalUnit = ViewCompat.requireViewById(view, R.id.tv_kcal_unit);
        durationValue = ViewCompat.requireViewById(view, R.id.tv_duration_value);
        durationUnit = ViewCompat.requireViewById(view, R.id.tv_duration_unit);
        stepsChart = ViewCompat.requireViewById(view, R.id.steps_statistics_chart);
        stepHandleView = ViewCompat.requireViewById(view, R.id.step_handle_view);
        effectiveActivityChart = ViewCompat.requireViewById(view, R.id.effective_activity_chart);
        lastSevenGoalsList = ViewCompat.requireViewById(view, R.id.rcv_last_seven_goals);
        goalProgressView = ViewCompat.requireViewById(view, R.id.goal_progress_view);
        workoutSteps = ViewCompat.requireViewById(view, R.id.tv_steps);
        workoutCalories = ViewCompat.requireViewById(view, R.id.tv_calories);
        workoutDuration = ViewCompat.requireViewById(view, R.id.tv_duration);
        stepsGoal = ViewCompat.requireViewById(view, R.id.tv_steps_goal);
        caloriesGoal = ViewCompat.requireViewById(view, R.id.tv_calories_goal);
        durationGoal = ViewCompat.requireViewById(view, R.id.tv_duration_goal);
        workoutRecordsList = ViewCompat.requireViewById(view, R.id.rcv_workout_records);
        workoutEmptyState = ViewCompat.requireViewById(view, R.id.workout_empty_state);
        workoutRecordsTimes = ViewCompat.requireViewById(view, R.id.tv_workout_records_times);
        workoutRecordsDuration = ViewCompat.requireViewById(view, R.id.tv_workout_records_duration);
        workoutRecordsKcal = ViewCompat.requireViewById(view, R.id.tv_workout_records_kcal);
        // From here on a missing view gives null instead of an exception.
        achievementStepsValue = view.findViewById(R.id.tv_achievement_steps_value);
        achievementStepsAverage = view.findViewById(R.id.tv_achievement_steps_average);
        achievementCaloriesValue = view.findViewById(R.id.tv_achievement_calories_value);
        achievementCaloriesAverage = view.findViewById(R.id.tv_achievement_calories_average);
        achievementDurationValue = view.findViewById(R.id.tv_achievement_duration_value);
        achievementDurationAverage = view.findViewById(R.id.tv_achievement_duration_average);
        achievementStepsChart = view.findViewById(R.id.achievement_steps_chart);
        achievementCaloriesChart = view.findViewById(R.id.achievement_calories_chart);
        achievementDurationChart = view.findViewById(R.id.achievement_duration_chart);
        stepComparedPercentage = view.findViewById(R.id.tv_step_compared_percentage);
        sameAgeGender = view.findViewById(R.id.tv_same_age_gender);
        stepSameGroupChart = view.findViewById(R.id.step_same_group_compared_chart);
    }
}
