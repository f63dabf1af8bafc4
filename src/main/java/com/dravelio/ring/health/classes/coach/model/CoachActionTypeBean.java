/*
 * Groups a course's actions under one heading. The list starts empty and is filled through the
 * list the getter returns, as CoachCourseBean.convert does.
 */
package com.dravelio.ring.health.classes.coach.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A heading of a course's action list and the actions under it.
 */
public class CoachActionTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String typeTitle;
    private final List<CoachActionBean> actionBeanList = new ArrayList<>();

    public CoachActionTypeBean(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    /**
     * Returns the list itself, so additions by callers change this bean.
     */
    public List<CoachActionBean> getActionBeanList() {
        return actionBeanList;
    }
}
