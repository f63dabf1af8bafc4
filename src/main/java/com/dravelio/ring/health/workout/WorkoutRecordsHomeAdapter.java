/*
 * Renders each WorkoutItem as a home-list row. Duration, calories and heart rate are shown with
 * their unit strings appended, next to the icon and a start time formatted for the 12- or 24-hour
 * setting. Auto-detected records show a detected sign in place of the heart rate.
 */
package com.dravelio.ring.health.workout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;

import app.util.DateUtils;

import app.prefs.TimeFormat;

import workout.WorkoutItem;

public class WorkoutRecordsHomeAdapter  extends BaseQuickAdapter<WorkoutItem, BaseViewHolder> {

    public WorkoutRecordsHomeAdapter() {
        super(R.layout.item_workout_records);
    }

    /**
     * A 12-hour system setting selects home_item_time_a_format; otherwise home_item_time_format is
     * used.
     */
    private String getTimeFormat() {
        // The format is read again on every bind, so a change to the 12-hour setting applies to
        // the next rows bound.
        String timeFormat = getContext().getString(R.string.home_item_time_format);
        if (TimeFormat.is12HourFormat(getContext())) {
            timeFormat = getContext().getString(R.string.home_item_time_a_format);
        }
        return timeFormat;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, WorkoutItem item) {
        helper.setText(R.id.tv_workout_name, item.getName());

        // Each value is followed directly by its unit string with no separator, such as a duration
        // of 30 followed by the minute unit.
        helper.setText(R.id.tv_workout_duration, item.getDuration()+getContext().getString(R.string.unit_minute));
        helper.setText(R.id.tv_workout_calories, item.getCalories()+getContext().getString(R.string.unit_calorie));
        helper.setText(R.id.tv_workout_hr,item.getHeartRate()+getContext().getString(R.string.heart_rate_bpm));
        helper.setImageResource(R.id.iv_workout, item.getIconRes());


        helper.setText(R.id.tv_workout_date, DateUtils.format(item.getStartDate(), getTimeFormat()));

        // Auto-detected rows show the detected sign and hide heart rate. Other items hide the sign
        // and show heart rate again.
        if (item.isDetected()) {
            // Both branches set both views because view holders are recycled; without the else
            // branch a reused row would keep a detected item's state. setVisible(false) keeps the
            // sign's space in the layout, while setGone removes the heart-rate view entirely.
            helper.setVisible(R.id.tv_detected_sign, true);
            helper.setGone(R.id.tv_workout_hr, true);
        } else {
            helper.setVisible(R.id.tv_detected_sign, false);
            helper.setGone(R.id.tv_workout_hr, false);
        }

    }
}
