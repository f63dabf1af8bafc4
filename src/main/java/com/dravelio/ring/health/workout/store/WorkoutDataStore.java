package com.dravelio.ring.health.workout.store;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The editable fields of one detected workout while its edit screen is open, and the rows of the
 * workout type picker.
 */
public class WorkoutDataStore {

    private Float calories;
    private Long startTime;
    private Long endTime;
    private Long timeStamp;
    private int step;
    private int workoutTitle;
    private int workoutType;

    /**
     * "HH:mm" of the given epoch milliseconds in the default time zone.
     */
    public String formatTime(Long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
    }

    public Float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getWorkoutTitle() {
        return workoutTitle;
    }

    public void setWorkoutTitle(int workoutTitle) {
        this.workoutTitle = workoutTitle;
    }

    public int getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(int workoutType) {
        this.workoutType = workoutType;
    }

    /**
     * One workout type of the picker: its icon and name resources and whether it is selected.
     */
    public static class WorkoutItem {
        private final int iconRes;
        private final int nameRes;
        private boolean selected;

        public WorkoutItem(int iconRes, int nameRes) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
