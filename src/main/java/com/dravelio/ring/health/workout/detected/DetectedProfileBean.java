package com.dravelio.ring.health.workout.detected;

import androidx.annotation.StringRes;

/**
 * One row of the detected-workout edit list. Time rows hold their text; the workout row holds the
 * workout's name resource.
 */
public class DetectedProfileBean {

    public enum InfoType {
        StartTime,
        EndTime,
        Workout
    }

    private InfoType infoType;
    @StringRes
    private int title;
    private Object info;

    public InfoType getInfoType() {
        return infoType;
    }

    public void setInfoType(InfoType infoType) {
        this.infoType = infoType;
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    public void setTitleRes(@StringRes int title) {
        this.title = title;
    }

    public Object getInfo() {
        return info;
    }

    public void setValue(Object info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "DetectedProfileBean{" + infoType + ", " + info + "}";
    }
}
