/*
 * Converts the server's course detail into the serializable course used by the detail screen,
 * player and history, and exposes its fields. convert copies the scalar fields, records the name
 * under the current server language code, and puts all actions into one action type titled with
 * the course name. A bean from convert therefore holds exactly one action type, and one name
 * entry.
 */
package com.dravelio.ring.health.classes.coach.model;

import com.dravelio.ring.health.classes.ClassesLanguageBean;
import com.dravelio.ring.health.classes.coach.model.net.ActionDetailResp;
import com.dravelio.ring.health.classes.coach.model.net.CoachCourseDetailResp;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A coach course as the detail, player and history use it; durations are milliseconds.
 */
public class CoachCourseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private String description;
    private String coverUrl;
    private List<ClassesLanguageBean> nameLanguageList = new ArrayList<>();
    /**
     * Copied from total_time without any unit change; the detail screen passes it to
     * TimeFormatter.formatMinutes.
     */
    private int totalDuration;
    private int kcal;
    private int level;
    private String courseZipUrl;
    private String categoryIdListStr;
    private List<CoachActionTypeBean> actionTypeBeanList = new ArrayList<>();

    /**
     * The server's course; its actions, in the server's order, form one type under the course's
     * name.
     */
    public static CoachCourseBean convert(CoachCourseDetailResp resp) {
        CoachCourseBean bean = new CoachCourseBean();
        bean.id = resp.getId();
        bean.title = resp.getName();
        // Only one language entry is added: the current server language code paired with the name
        // as received.
        bean.nameLanguageList.add(new ClassesLanguageBean(ServerLanguageUtil.getLanguageCode(), resp.getName()));
        bean.description = resp.getDescription();
        bean.coverUrl = resp.getThumbnail();
        bean.totalDuration = resp.getTotal_time();
        bean.kcal = resp.getKcal();
        bean.level = resp.getLevel();
        bean.courseZipUrl = resp.getZip_url();
        bean.categoryIdListStr = resp.getKey();
        CoachActionTypeBean type = new CoachActionTypeBean(resp.getName());
        // Without actions the course still gets one type with an empty list, so flattening it
        // gives an empty list rather than null.
        if (resp.getActions() != null) {
            for (ActionDetailResp action : resp.getActions()) {
                type.getActionBeanList().add(CoachActionBean.convert(action));
            }
        }
        bean.actionTypeBeanList.add(type);
        return bean;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<ClassesLanguageBean> getNameLanguageList() {
        return nameLanguageList;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getKcal() {
        return kcal;
    }

    public int getLevel() {
        return level;
    }

    public String getCourseZipUrl() {
        return courseZipUrl;
    }

    public String getCategoryIdListStr() {
        return categoryIdListStr;
    }

    /**
     * Returns the live list that getActionList walks type by type to build the play order.
     */
    public List<CoachActionTypeBean> getActionTypeBeanList() {
        return actionTypeBeanList;
    }
}
