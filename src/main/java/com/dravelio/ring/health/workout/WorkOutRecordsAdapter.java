/*
 * Binds date-grouped workout records into a grouped list. Each HealthGroupInfo in records becomes
 * a header showing its date, followed by one child row per WorkoutItem. Rows show duration,
 * calories, heart rate and start time, and tapping a row opens either the GPS statistics screen or
 * the popular workout details screen.
 */
package com.dravelio.ring.health.workout;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.HealthGroupInfo;
import com.dravelio.ring.health.RecordsAdapter;
import com.dravelio.ring.health.workout.gps.GpsBaseWorkOutStatisticsActivity;
import com.dravelio.ring.health.workout.popular.PopularWorkOutDetailsActivity;

import java.util.ArrayList;
import java.util.Date;

import app.prefs.TimeFormat;
import app.util.DateUtils;

import logging.AppLogger;

import workout.WorkoutItem;

public class WorkOutRecordsAdapter extends RecordsAdapter {
    /**
     * Raw list of HealthGroupInfo set by setRecords. It is null until then, which getGroupCount
     * treats as no groups.
     */
    protected ArrayList records;

    public WorkOutRecordsAdapter(Context context) {
        super(context);
    }

    private String getTimeFormat() {
        String defaultTimeFormat = mContext.getString(R.string.home_item_time_format);
        // The 12-hour setting picks the "_a" format; otherwise the default format is used.
        if (TimeFormat.is12HourFormat(mContext)) {
            return mContext.getString(R.string.home_item_time_a_format);
        }
        return defaultTimeFormat;
    }

    /**
     * GPS workouts that are not marked detected open the GPS statistics screen with their start
     * date, id and type. Every other item, including detected GPS ones, opens the details screen
     * with its id and training type.
     */
    private void onRecordClick(WorkoutItem workoutItem, Date startDate, View view) {
        AppLogger.log("WorkOutRecordsAdapter click id=" + workoutItem.getId() + " trainingType=" + workoutItem.getTrainingType() + " isDetected=" + workoutItem.isDetected() + " date=" + startDate);
        if (WorkOutTrainingType.isGpsWorkOut(workoutItem.getTrainingType()) && !workoutItem.isDetected()) {
            mContext.startActivity(GpsBaseWorkOutStatisticsActivity.createIntentWithDate(mContext, startDate, workoutItem.getId(), workoutItem.getType(), true));
        } else {
            mContext.startActivity(PopularWorkOutDetailsActivity.createIntent(mContext, workoutItem.getId(), workoutItem.getTrainingType(), 12, true));
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_measure_date, ((HealthGroupInfo) records.get(groupPosition)).getDate());
    }

    /**
     * Stores the given list reference as is, then refreshes all groups and children.
     */
    public void setRecords(ArrayList records) {
        this.records = records;
        notifyDataChanged();
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_workout_records;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without a child list counts as zero children.
        ArrayList trainings = ((HealthGroupInfo) records.get(groupPosition)).getHealthInfo();
        if (trainings == null) {
            return 0;
        }
        return trainings.size();
    }

    @Override
    public int getGroupCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int position) {
        super.onBindChildViewHolder(holder, groupPosition, position);

        WorkoutItem workoutItem = (WorkoutItem) ((HealthGroupInfo) records.get(groupPosition)).getHealthInfo().get(position);

        holder.setText(R.id.tv_workout_name, workoutItem.getName());
        holder.setText(R.id.tv_workout_duration, workoutItem.getDuration() + mContext.getString(R.string.unit_minute));
        holder.setText(R.id.tv_workout_calories, workoutItem.getCalories() + mContext.getString(R.string.unit_calorie));
        holder.setText(R.id.tv_workout_hr, workoutItem.getHeartRate() + mContext.getString(R.string.heart_rate_bpm));
        // The time pattern follows the 12-hour setting each time a row is bound.
        holder.setText(R.id.tv_workout_date, DateUtils.format(workoutItem.getStartDate(), getTimeFormat()));
        holder.setImageResource(R.id.iv_workout, workoutItem.getIconRes());

        // Detected records show the sign, and hide the heart-rate text when it is 0 or lower.
        // Other records always show the heart rate and hide the sign.
        if (workoutItem.isDetected()) {
            holder.setVisible(R.id.tv_detected_sign, true);
            holder.setVisible(R.id.tv_workout_hr, workoutItem.getHeartRate() > 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.setVisible(R.id.tv_detected_sign, false);
            holder.setVisible(R.id.tv_workout_hr, true);
        }

        Date startDate = workoutItem.getStartDate();
        // The listener is set again on every bind, so it always refers to the item currently bound
        // to this holder.
        holder.get(R.id.rl_records).setOnClickListener(v -> onRecordClick(workoutItem, startDate, v));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }
}
