/*
 * Holds one daily event as a plain bean: a kind from the nested Type enum, an optional training
 * type, and start and end Date values, all set and read through accessors. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.dravelio.ring.health.recovery.model;

import androidx.annotation.Keep;

import java.util.Date;

@Keep
public class DailyEvents {
    private Type type;
    /**
     * Boxed Integer, so it stays null when unset, and toString then prints "null" for it.
     */
    private Integer trainingType;
    private Date startTime;
    private Date endTime;

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Integer getTrainingType() {
        return trainingType;
    }

    public Type getType() {
        return type;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTrainingType(Integer trainingType) {
        this.trainingType = trainingType;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DailyEvents{" +
                "type=" + type +
                ", trainingType=" + trainingType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    public enum Type {
        SLEEP,
        NAP,
        EXERCISE;
    }

}
