/*
 * Binds workout rows with a name, an icon, a formatted start date, a detected marker, and
 * integer-formatted calories and heart rate.
 */
package com.dravelio.ring.health.activity.ui.statistics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;

import app.util.DateUtils;
import workout.WorkoutItem;

import java.text.NumberFormat;
import java.util.Locale;

public final class ActivityDayWorkoutAdapter extends BaseQuickAdapter<WorkoutItem, BaseViewHolder> {

    private int selectedMetric;

    public ActivityDayWorkoutAdapter(int selectedMetric) {
        super(R.layout.item_activity_day_workout);
        this.selectedMetric = selectedMetric;
    }

    private String getDateFormat() {
        return getContext().getString(R.string.activity_week_workout_date_format);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkoutItem item) {
        holder.setText(R.id.tv_workout_name, item.getName());
        holder.setImageResource(R.id.iv_workout, item.getIconRes());
        // The date pattern comes from a string resource, so each locale can supply its own format.
        holder.setText(R.id.tv_workout_date, DateUtils.format(item.getStartDate(), getDateFormat()));
        holder.setVisible(R.id.tv_workout_detected, item.isDetected());

        // Integer formatting with the default locale adds grouping separators; for example, 1234
        // becomes 1,234 in English.
        NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.getDefault());
        holder.setText(R.id.tv_workout_calories, numberFormat.format(item.getCalories()));
        holder.setText(R.id.tv_workout_heart_rate, numberFormat.format(item.getHeartRate()));
    }

    public void setSelectedMetric(int selectedMetric) {
        // Redraws every row only when the metric actually changes; setting the same value does
        // nothing.
        if (this.selectedMetric == selectedMetric) {
            return;
        }
        this.selectedMetric = selectedMetric;
        notifyDataSetChanged();
    }

}
