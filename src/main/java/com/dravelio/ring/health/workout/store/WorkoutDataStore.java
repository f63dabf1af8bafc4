package com.dravelio.ring.health.workout.store;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The editable fields of one detected workout while its edit screen is open, and the clock-time
 * format ("HH:mm") that the edit rows and intensity use.
 */
public class WorkoutDataStore {
    private Float calories;
    private Long startTime;
    private Long endTime;
    private Long timeStamp;
    private int step;
    private int workoutType;
    private int workoutTitle;

    /**
     * One entry of the workout-type picker: its icon and name resources.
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

        public int getName() {
            return nameRes;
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

    public String formatTime(long time) {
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

    public int getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(int workoutType) {
        this.workoutType = workoutType;
    }

    public int getWorkoutTitle() {
        return workoutTitle;
    }

    public void setWorkoutTitle(int workoutTitle) {
        this.workoutTitle = workoutTitle;
    }
}
