/*
 * Fills the home-screen activity card with a fixed title and icon, today's steps, calories and
 * duration with their goals, and three goal rings. Binding registers observers on the app-wide
 * event view model for new activity data, goal changes and tab selection, and each of them re-runs
 * bindEntity. New data is bound from the posted entity, while goal changes and returning to the
 * today tab reload the current record from a fresh ActivityRepository. Only the initial bind and
 * the today-tab switch animate the rings.
 */
package app.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DecimalUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;
import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.health.TimeViewHolder;

import app.db.proxy.ActivityRepository;
import app.prefs.TrainingGoals;
import app.sampling.SampleData;
import app.text.ActivityCompletion;

import java.util.Collections;
import java.util.Date;

public class ActivityCardHolder extends TimeViewHolder {

    public ActivityCardHolder(Context context, BaseViewHolder holder) {
        super(context, holder);
        setupStaticViews();
    }
    
    /**
     * Runs once from the constructor; bindEntity never sets the recommendation or data-part views
     * hidden here.
     */
    private void setupStaticViews() {
        holder.setText(R.id.tv_type_name, R.string.activity_title);
        holder.setImageResource(R.id.iv_type_img, R.drawable.ic_home_activity);
        holder.setVisible(R.id.tv_recommend_data, false);
        holder.setVisible(R.id.tv_data_part_one_unit, false);
        holder.setVisible(R.id.tv_data_part_two_unit, false);
        holder.setVisible(R.id.tv_data_part_one_value, false);
        holder.setVisible(R.id.tv_data_part_two_value, false);
    }

    @Override
    public void bindViewHolder() {
        // Each observer casts the context to AppCompatActivity, so the holder must be built with
        // an activity context or this throws ClassCastException.
        RingApplication.eventViewModel.activityData.observeInActivity((AppCompatActivity) context, this::updateFromEntity);
        RingApplication.eventViewModel.goalChanged.observeInActivity((AppCompatActivity) context, this::refreshGoalData);
        RingApplication.eventViewModel.tabSelected.observeInActivity((AppCompatActivity) context, this::onTabSelected);
        bindEntity(new ActivityRepository().getCurrentRecord(), holder, true);
    }

    private void updateFromEntity(ActivityEntity entity) {
        bindEntity(entity, holder, false);
    }

    private void refreshGoalData(Boolean unused) {
        bindEntity(new ActivityRepository().getCurrentRecord(), holder, false);
    }

    /**
     * The bundle must not be null, since getInt is called on it directly; other tab ids are
     * ignored.
     */
    private void onTabSelected(Bundle bundle) {
        if (bundle.getInt("extra_tab_item_id") == R.id.navigation_today) {
            bindEntity(new ActivityRepository().getCurrentRecord(), holder, true);
        }
    }

    /**
     * Each text starts as the data_blank placeholder and is replaced only by a strictly positive
     * value, so a null entity or a zero reading both show the placeholder. The time label gets
     * null for a null entity and the current date otherwise. Every caller passes the holder field
     * as the holder argument.
     */
    public void bindEntity(ActivityEntity activityEntity, BaseViewHolder holder, boolean animate) {
        String steps = context.getString(R.string.data_blank);
        String calories = context.getString(R.string.data_blank);
        String time = context.getString(R.string.data_blank);

        if (activityEntity == null) {
            updateTime(null);
        } else {
            int stepValue = activityEntity.getSteps();
            if (stepValue > 0) {
                steps = String.valueOf(stepValue);
            }

            if (activityEntity.getCalories() > 0) {
                calories = DecimalUtils.formatWithPattern(activityEntity.getCalories(), "0");
            }

            if (activityEntity.getTime() > 0) {
                time = DecimalUtils.formatFloor(activityEntity.getTime());
            }
            updateTime(new Date());
        }

        holder.setText(R.id.tv_steps, steps);
        holder.setText(R.id.tv_calories, calories);
        holder.setText(R.id.tv_duration, time);
        // Goal labels are built as a slash, the goal, a space and the unit, e.g. a steps goal of
        // 6000 shows "/6000 " followed by the step unit string.
        holder.setText(R.id.tv_steps_goal, "/" + TrainingGoals.getCurrentStepsGoal() + " " + context.getString(R.string.unit_step));
        holder.setText(R.id.tv_calories_goal, "/" + TrainingGoals.getCurrentCaloriesGoal() + " " + context.getString(R.string.unit_calorie));
        holder.setText(R.id.tv_duration_goal, "/" + TrainingGoals.getCurrentDurationGoal() + " " + context.getString(R.string.unit_minute));

        // Ratios are scaled to percent here and clamped in setRingProgress, e.g. a ratio of 1.35
        // gives 135, drawn as 100.
        float stepsPercent = ActivityCompletion.stepCompletion(activityEntity) * 100;
        float caloriesPercent = ActivityCompletion.calorieCompletion(activityEntity) * 100;
        float timePercent = ActivityCompletion.timeCompletion(activityEntity) * 100;

        ConcentricCircleProgressView stepsView = holder.getView(R.id.goal_steps_ring);
        setRingProgress(stepsView, stepsPercent, R.color.activity_day_steps, R.drawable.ic_activity_goal_steps_endpoint, animate);

        ConcentricCircleProgressView caloriesView = holder.getView(R.id.goal_calories_ring);
        setRingProgress(caloriesView, caloriesPercent, R.color.activity_day_calories, R.drawable.ic_activity_goal_calories_endpoint, animate);

        ConcentricCircleProgressView timeView = holder.getView(R.id.goal_time_ring);
        setRingProgress(timeView, timePercent, R.color.activity_day_time, R.drawable.ic_activity_goal_time_endpoint, animate);
    }

    /**
     * The percentage is clamped to 0..100 (135 becomes 100, -5 becomes 0) and sent as a
     * one-element list. The color resource goes through setSampleCount and the endpoint icon
     * through setMaxValue.
     */
    private void setRingProgress(ConcentricCircleProgressView view,
                                 float percentage,
                                 int colorRes,
                                 int iconRes,
                                 boolean animate) {
        SampleData sampleData = new SampleData(Math.max(0.0F, Math.min(100.0F, percentage)), 0);
        sampleData.setSampleCount(colorRes);
        sampleData.setActive(true);
        sampleData.setMaxValue(iconRes);
        view.setProgressList(Collections.singletonList(sampleData), animate, true);
    }
}
