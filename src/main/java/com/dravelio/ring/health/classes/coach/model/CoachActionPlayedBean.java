/*
 * Records how long one action was played within a course run, with its id, index and name. Only
 * the spent time can change after construction, so the same bean can take an updated time while
 * play goes on.
 */
package com.dravelio.ring.health.classes.coach.model;

import com.dravelio.ring.health.classes.ClassesLanguageBean;

import java.util.List;

/**
 * How long one action of a course was played; stored in a history row's JSON.
 */
public class CoachActionPlayedBean {
    private int actionId;
    private int actionIndex;
    private String actionName;
    /**
     * Has no setter or constructor argument, so in beans built by the constructor it stays null.
     */
    private List<ClassesLanguageBean> actionNameLanguageList;
    private long spentTimeMs;

    public CoachActionPlayedBean(int actionId, int actionIndex, String actionName, long spentTimeMs) {
        this.actionId = actionId;
        this.actionIndex = actionIndex;
        this.actionName = actionName;
        this.spentTimeMs = spentTimeMs;
    }

    public int getActionId() {
        return actionId;
    }

    public int getActionIndex() {
        return actionIndex;
    }

    public String getActionName() {
        return actionName;
    }

    public List<ClassesLanguageBean> getActionNameLanguageList() {
        return actionNameLanguageList;
    }

    public long getSpentTimeMs() {
        return spentTimeMs;
    }

    public void setSpentTimeMs(long spentTimeMs) {
        this.spentTimeMs = spentTimeMs;
    }
}
