/*
 * Bundles the text fields of one insight with two int codes, a Boolean flag and two time values
 * held in different types. Every setter stores its argument as given, and nothing here checks or
 * links the fields to each other.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * One day's insight: its title, content, suggestion, state and the reminder time set for it.
 */
public class InsightEntity {
    private Long id;
    private String title;
    private String content;
    /**
     * suggest and state are primitive ints and start at 0, while conditionFour and setTime are
     * boxed and start as null, so only those two can be told apart from a real value.
     */
    private int suggest;
    private int state;
    private Boolean conditionFour;
    /**
     * saveTime is a Date but setTime is a Long, so comparing the two needs a conversion on one
     * side.
     */
    private Date saveTime;
    private Long setTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSuggest() {
        return suggest;
    }

    public void setSuggest(int suggest) {
        this.suggest = suggest;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Boolean getConditionFour() {
        return conditionFour;
    }

    public void setConditionFour(Boolean conditionFour) {
        this.conditionFour = conditionFour;
    }

    public Date getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(Date saveTime) {
        this.saveTime = saveTime;
    }

    public Long getSetTime() {
        return setTime;
    }

    public void setSetTime(Long setTime) {
        this.setTime = setTime;
    }

    @Override
    public String toString() {
        return "InsightEntity{" +
                "id=" + id +
                ", title=" + title +
                ", content=" + content +
                ", suggest=" + suggest +
                ", state=" + state +
                ", conditionFour=" + conditionFour +
                ", saveTime=" + saveTime +
                ", setTime=" + setTime +
                '}';
    }
}
