/*
 * Holds one completed class record as plain fields with getters and setters, and can be written
 * with Java serialization. Class identity, text and JSON, cost and timing are stored as given;
 * nothing here parses the JSON or relates the start timestamp to the complete date.
 */
package com.dravelio.ring.common.db.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One finished class: which class, when, and the time and calories it took.
 */
public class ClassesHistoryEntity implements Serializable {
    /**
     * The boxed id, the strings and completeDate can be null; the primitive fields start at 0, so
     * an unset spentKcal reads as 0.
     */
    private Long id;
    private int classesId;
    private int classesType;
    private String classesTitle;
    private String classesIntroduction;
    /**
     * Kept as raw JSON text; parsing it is left to callers.
     */
    private String classesJson;
    private int spentKcal;
    private int spentTime;
    /**
     * A long timestamp, while the finish is a Date, so the two can be compared only after one is
     * converted to the other's form.
     */
    private long startTimestamp;
    /**
     * Date and String are themselves serializable, so every field here is written along with the
     * entity.
     */
    private Date completeDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClassesId() {
        return classesId;
    }

    public void setClassesId(int classesId) {
        this.classesId = classesId;
    }

    public int getClassesType() {
        return classesType;
    }

    public void setClassesType(int classesType) {
        this.classesType = classesType;
    }

    public String getClassesTitle() {
        return classesTitle;
    }

    public void setClassesTitle(String classesTitle) {
        this.classesTitle = classesTitle;
    }

    public String getClassesIntroduction() {
        return classesIntroduction;
    }

    public void setClassesIntroduction(String classesIntroduction) {
        this.classesIntroduction = classesIntroduction;
    }

    public String getClassesJson() {
        return classesJson;
    }

    public void setClassesJson(String classesJson) {
        this.classesJson = classesJson;
    }

    public int getSpentKcal() {
        return spentKcal;
    }

    public void setSpentKcal(int spentKcal) {
        this.spentKcal = spentKcal;
    }

    public int getSpentTime() {
        return spentTime;
    }

    public void setSpentTime(int spentTime) {
        this.spentTime = spentTime;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    @Override
    public String toString() {
        // Includes classesJson in full, so the string grows with the stored JSON.
        return "ClassesHistoryEntity{" +
                "id=" + id +
                ", classesId=" + classesId +
                ", classesType=" + classesType +
                ", classesTitle=" + classesTitle +
                ", classesIntroduction=" + classesIntroduction +
                ", classesJson=" + classesJson +
                ", spentKcal=" + spentKcal +
                ", spentTime=" + spentTime +
                ", startTimestamp=" + startTimestamp +
                ", completeDate=" + completeDate +
                '}';
    }
}
