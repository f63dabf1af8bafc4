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

/**
 * Shows workout records as date groups with one row per workout. records holds HealthGroupInfo
 * entries whose info list holds WorkoutItem.
 */
public class WorkOutRecordsAdapter extends RecordsAdapter {
    protected ArrayList records;

    public WorkOutRecordsAdapter(Context context) {
        super(context);
    }

    private String getTimeFormat() {
        String defaultTimeFormat = a_5.getString(R.string.home_item_time_format);
        // The 12-hour setting picks the "_a" format; otherwise the default format is used.
        if (TimeFormat.is12HourFormat(a_5)) {
            return a_5.getString(R.string.home_item_time_a_format);
        }
        return defaultTimeFormat;
    }

    private void onRecordClick(WorkoutItem workoutItem, Date startDate, View view) {
        AppLogger.log("WorkOutRecordsAdapter click id=" + workoutItem.getId() + " trainingType=" + workoutItem.getTrainingType() + " isDetected=" + workoutItem.isDetected() + " date=" + startDate);
        // Only GPS workouts that were not detected open GPS statistics. Detected GPS workouts and
        // all other types open the popular-workout details.
        if (WorkOutTrainingType.isGpsWorkOut(workoutItem.getTrainingType()) && !workoutItem.isDetected()) {
            a_5.startActivity(GpsBaseWorkOutStatisticsActivity.createIntentWithDate(a_5, startDate, workoutItem.getId(), workoutItem.getType(), true));
        } else {
            a_5.startActivity(PopularWorkOutDetailsActivity.createIntent(a_5, workoutItem.getId(), workoutItem.getTrainingType(), 12, true));
        }
    }

    @Override
    public void A(BaseViewHolder holder, int groupPosition) {
        holder.e(R.id.tv_measure_date, ((HealthGroupInfo) records.get(groupPosition)).getDate());
    }

    public void setRecords(ArrayList records) {
        this.records = records;
        x();
    }

    @Override
    public int e(int viewType) {
        return R.layout.item_workout_records;
    }

    @Override
    public int h(int groupPosition) {
        // A group without a list counts as having no rows.
        ArrayList trainings = ((HealthGroupInfo) records.get(groupPosition)).getHealthInfo();
        if (trainings == null) {
            return 0;
        }
        return trainings.size();
    }

    @Override
    public int l() {
        // Returns 0 until setRecords supplies data.
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    @Override
    public void y(BaseViewHolder holder, int groupPosition, int position) {
        super.y(holder, groupPosition, position);

        WorkoutItem workoutItem = (WorkoutItem) ((HealthGroupInfo) records.get(groupPosition)).getHealthInfo().get(position);

        holder.e(R.id.tv_workout_name, workoutItem.getName());
        holder.e(R.id.tv_workout_duration, workoutItem.getDuration() + a_5.getString(R.string.unit_minute));
        holder.e(R.id.tv_workout_calories, workoutItem.getCalories() + a_5.getString(R.string.unit_calorie));
        holder.e(R.id.tv_workout_hr, workoutItem.getHeartRate() + a_5.getString(R.string.heart_rate_bpm));
        holder.e(R.id.tv_workout_date, DateUtils.format(workoutItem.getStartDate(), getTimeFormat()));
        holder.c(R.id.iv_workout, workoutItem.getIconRes());

        // For detected records, the heart-rate view is hidden unless the rate is above 0. Other
        // records always keep it.
        if (workoutItem.isDetected()) {
            holder.h(R.id.tv_detected_sign, true);
            holder.g(R.id.tv_workout_hr, workoutItem.getHeartRate() > 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.h(R.id.tv_detected_sign, false);
            holder.h(R.id.tv_workout_hr, true);
        }

        Date startDate = workoutItem.getStartDate();
        // Captures this item and its date for the click, so each row opens its own record.
        holder.a(R.id.rl_records).setOnClickListener(v -> onRecordClick(workoutItem, startDate, v));
    }

    @Override
    public void z(BaseViewHolder holder, int groupPosition) {

    }
}
