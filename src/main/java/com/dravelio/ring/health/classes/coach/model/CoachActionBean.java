package com.dravelio.ring.health.classes.coach.model;

import com.dravelio.ring.health.classes.coach.model.net.ActionDetailResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One action of a coach course as the player and the lists use it; durations are milliseconds.
 */
public class CoachActionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private String description;
    private String coverUrl;
    private String videoUrl;
    private long actionDurationMs;
    private int repeatCount;
    private long restDuration;

    /** The server gives seconds; the bean keeps milliseconds. */
    static CoachActionBean convert(ActionDetailResp resp) {
        CoachActionBean bean = new CoachActionBean();
        bean.id = resp.getId();
        bean.title = resp.getName();
        bean.description = resp.getDescription();
        bean.coverUrl = resp.getThumbnail();
        bean.videoUrl = resp.getVideo_url();
        bean.actionDurationMs = resp.getDuration() * 1000L;
        return bean;
    }

    /** Every action of the course in play order: type by type, each type's actions in turn. */
    public static List<CoachActionBean> getActionList(CoachCourseBean course) {
        List<CoachActionBean> actions = new ArrayList<>();
        if (course != null && course.getActionTypeBeanList() != null) {
            for (CoachActionTypeBean type : course.getActionTypeBeanList()) {
                actions.addAll(type.getActionBeanList());
            }
        }
        return actions;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getActionDurationMs() {
        return actionDurationMs;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /** An action counted in repetitions shows its count rather than its duration. */
    public boolean isShowRepeatCount() {
        return repeatCount > 0;
    }

    public long getRestDuration() {
        return restDuration;
    }
}
