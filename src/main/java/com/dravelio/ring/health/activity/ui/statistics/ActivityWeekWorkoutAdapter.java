/*
 * Binds each WorkoutItem to a row of the weekly workout list. Each row shows the name, icon, start
 * date, a detected marker, calories and heart rate. The date is formatted with a pattern read from
 * a string resource at bind time.
 */
package com.dravelio.ring.health.activity.ui.statistics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;

import app.util.DateUtils;
import workout.WorkoutItem;

public final class ActivityWeekWorkoutAdapter extends BaseQuickAdapter<WorkoutItem, BaseViewHolder> {

    // The argument is ignored; the item layout is fixed.
    public ActivityWeekWorkoutAdapter(int layoutResId) {
        super(R.layout.item_activity_week_workout);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkoutItem item) {
        holder.setText(R.id.tv_workout_name, item.getName());
        holder.setImageResource(R.id.iv_workout, item.getIconRes());
        holder.setText(
                R.id.tv_workout_date,
                DateUtils.format(item.getStartDate(), getContext().getString(R.string.activity_week_workout_date_format))
        );
        holder.setVisible(R.id.tv_workout_detected, item.isDetected());
        // Calories and heart rate are shown as plain String.valueOf text, with no unit and no
        // locale number formatting.
        holder.setText(R.id.tv_workout_calories, String.valueOf(item.getCalories()));
        holder.setText(R.id.tv_workout_heart_rate, String.valueOf(item.getHeartRate()));
    }
}
