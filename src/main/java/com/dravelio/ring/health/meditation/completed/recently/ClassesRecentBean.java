/*
 * Holds one recently played class as read back from stored JSON: id, type, per-language titles and
 * introductions, thumbnail and duration. It has no setters and no constructor taking values, so
 * every field keeps its Java default unless a reflective parser fills it.
 */
package com.dravelio.ring.health.meditation.completed.recently;

import com.dravelio.ring.health.classes.ClassesLanguageBean;

import java.util.List;

/**
 * One entry of the recent-classes list kept in shared preferences, as ClassesHistoryStore writes
 * it.
 */
public class ClassesRecentBean {
    private int classId;
    private int classesType;
    /**
     * Null rather than empty when the stored entry has no titles, since the field has no
     * initializer.
     */
    private List<ClassesLanguageBean> titleLanguageList;
    private String thumbUrl;
    private int classDuration;
    private List<ClassesLanguageBean> introduceList;

    public int getClassId() {
        return classId;
    }

    public int getClassesType() {
        return classesType;
    }

    public List<ClassesLanguageBean> getTitleLanguageList() {
        return titleLanguageList;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getClassDuration() {
        return classDuration;
    }

    public List<ClassesLanguageBean> getIntroduceList() {
        return introduceList;
    }
}
