/*
 * Holds one completed coach session, set once through the constructor and then only read through
 * getters. No setters are declared, and courseId and startTimestamp have no getter in this class.
 */
package com.dravelio.ring.health.classes.coach.model;

import com.dravelio.ring.health.classes.ClassesLanguageBean;

import java.util.List;

/**
 * A finished coach course and its played actions, as stored in a history row's JSON; durations
 * are milliseconds.
 */
public class CoachCoursePlayedBean {
    private int courseId;
    private long startTimestamp;
    private long completedTimestamp;
    private String coverUrl;
    private String courseTitle;
    private List<ClassesLanguageBean> courseNameLanguageList;
    private int courseDuration;
    private int courseKcal;
    private int courseLevel;
    private List<CoachActionPlayedBean> actionPlayedList;

    /**
     * Takes every field in declaration order. Both lists are stored as the references passed in
     * and are not copied, so a caller that later changes them changes what the getters return.
     */
    public CoachCoursePlayedBean(int courseId, long startTimestamp, long completedTimestamp, String coverUrl,
                                 String courseTitle, List<ClassesLanguageBean> courseNameLanguageList,
                                 int courseDuration, int courseKcal, int courseLevel,
                                 List<CoachActionPlayedBean> actionPlayedList) {
        this.courseId = courseId;
        this.startTimestamp = startTimestamp;
        this.completedTimestamp = completedTimestamp;
        this.coverUrl = coverUrl;
        this.courseTitle = courseTitle;
        this.courseNameLanguageList = courseNameLanguageList;
        this.courseDuration = courseDuration;
        this.courseKcal = courseKcal;
        this.courseLevel = courseLevel;
        this.actionPlayedList = actionPlayedList;
    }

    public long getCompletedTimestamp() {
        return completedTimestamp;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public List<ClassesLanguageBean> getCourseNameLanguageList() {
        return courseNameLanguageList;
    }

    public int getCourseDuration() {
        return courseDuration;
    }

    public int getCourseKcal() {
        return courseKcal;
    }

    public int getCourseLevel() {
        return courseLevel;
    }

    /**
     * Hands out the same list instance the constructor received, so changes made through it alter
     * this bean's actions.
     */
    public List<CoachActionPlayedBean> getActionPlayedList() {
        return actionPlayedList;
    }
}
