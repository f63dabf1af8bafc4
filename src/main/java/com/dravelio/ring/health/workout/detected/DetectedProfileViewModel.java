/*
 * Holds the values of one detected workout while it is edited and turns them into list rows. Every
 * getter and setter passes straight through to a single WorkoutDataStore owned by this view model,
 * so the activity's edits and the rows built later read the same values. loadDetectedProfiles
 * snapshots the current start time, end time and workout title into three rows, formatting the two
 * times through the static formatTime.
 */
package com.dravelio.ring.health.workout.detected;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.List;

import com.dravelio.ring.health.workout.store.WorkoutDataStore;

@SuppressLint("StaticFieldLeak")
public class DetectedProfileViewModel extends AndroidViewModel {

    /**
     * Shared store behind every getter and setter; it is created with the view model, so the
     * values last as long as this view model instance.
     */
    WorkoutDataStore workoutStore;

    public DetectedProfileViewModel(@NonNull Application application) {
        super(application);
        workoutStore = new WorkoutDataStore();
    }

    public Float getCalories(){
        return workoutStore.getCalories();
    }

    public Long getEndTime(){
        return workoutStore.getEndTime();
    }

    public int getWorkoutTitle(){
        return workoutStore.getWorkoutTitle();
    }

    public Long getStartTime() {
        return workoutStore.getStartTime();
    }

    public int getStep() {
        return workoutStore.getStep();
    }

    public Long getTimeStamp() {
        return workoutStore.getTimeStamp();
    }

    /**
     * Each call builds a new LiveData whose list is set at once, in the order start time, end
     * time, workout type. LiveData returned by earlier calls is not updated, so callers call again
     * after an edit to get rows with the new values. setValue means this must run on the main
     * thread.
     */
    public LiveData<List<DetectedProfileBean>> loadDetectedProfiles(Context context){
        MutableLiveData<List<DetectedProfileBean>> data = new MutableLiveData<>();
        List<DetectedProfileBean> profileBeans = new ArrayList<>();
        profileBeans.add(createStartTimeBean(context));
        profileBeans.add(createEndTimeBean(context));
        profileBeans.add(createWorkoutTypeBean(context));
        data.setValue(profileBeans);
        return data;
    }

    public int getWorkoutType() {
        return workoutStore.getWorkoutType();
    }

    public void setCalories(float cal){
        workoutStore.setCalories(cal);
    }

    public void setEndTime(Long endTime){
        workoutStore.setEndTime(endTime);
    }

    public void setWorkoutType(int workoutType){
        workoutStore.setWorkoutType(workoutType);
    }

    public void setStartTime(Long startTime) {
        workoutStore.setStartTime(startTime);
    }

    public void setStep(int step) {
        workoutStore.setStep(step);
    }

    public void setTimeStamp(Long timeStamp) {
        workoutStore.setTimeStamp(timeStamp);
    }

    /**
     * 结束时间
     */
    private DetectedProfileBean createEndTimeBean(Context context) {

        DetectedProfileBean detectedProfileBean = new DetectedProfileBean();
        detectedProfileBean.setInfoType(DetectedProfileBean.InfoType.EndTime);
        detectedProfileBean.setTitleRes(R.string.workout_detected_edit_end_time);
        // The end time goes through formatTime, so a missing end shows as the placeholder rather
        // than failing.
        detectedProfileBean.setValue(formatTime(workoutStore.getEndTime()));
        return detectedProfileBean;
    }

    /**
     * 开始时间
     */
    private DetectedProfileBean createStartTimeBean(Context context) {
        DetectedProfileBean detectedProfileBean = new DetectedProfileBean();
        detectedProfileBean.setInfoType(DetectedProfileBean.InfoType.StartTime);
        detectedProfileBean.setTitleRes(R.string.workout_detected_edit_start_time);
        detectedProfileBean.setValue(formatTime(workoutStore.getStartTime()));
        return detectedProfileBean;
    }

    /**
     * 训练类型
     */
    private DetectedProfileBean createWorkoutTypeBean(Context context) {
        DetectedProfileBean detectedProfileBean = new DetectedProfileBean();
        detectedProfileBean.setInfoType(DetectedProfileBean.InfoType.Workout);
        detectedProfileBean.setTitleRes(R.string.workout_detected_edit_type);
        // This row's value is the workout name's string resource, which the adapter shows. Only
        // the two time rows are read back as strings.
        detectedProfileBean.setValue(getWorkoutTitle());
        return detectedProfileBean;
    }

    /**
     * Static, so it needs no view model. A null time returns "--:--" without reaching any store;
     * other values are formatted by a newly made WorkoutDataStore rather than by the instance
     * field.
     */
    public static String formatTime(Long endTimes) {
        if (endTimes == null) return "--:--";
        return new WorkoutDataStore().formatTime(endTimes);
    }

    public void setWorkoutTitle(int workoutTitle) {
        workoutStore.setWorkoutTitle(workoutTitle);
    }
}
