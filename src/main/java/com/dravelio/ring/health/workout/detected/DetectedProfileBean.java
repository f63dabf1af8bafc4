package com.dravelio.ring.health.workout.detected;

/**
 * One row of the detected workout's edit screen: its title resource and its value ("HH:mm" text
 * for the time rows, the workout name's string resource for the type row).
 */
public class DetectedProfileBean {

    public enum InfoType {
        StartTime,
        EndTime,
        Workout
    }

    private InfoType infoType;
    private int titleRes;
    private Object value;

    public InfoType getInfoType() {
        return infoType;
    }

    public void setInfoType(InfoType infoType) {
        this.infoType = infoType;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
