package com.dravelio.ring.health.classes.coach.model.net;

import java.util.List;

/**
 * A coach course: its summary, the zip of its videos, its calories and its actions in order.
 */
public class CoachCourseDetailResp {
    private int id;
    private String name;
    private String description;
    private String thumbnail;
    private int level;
    /** Milliseconds, as the lists and the history read it. */
    private int total_time;
    private int kcal;
    private String key;
    private String zip_url;
    private List<ActionDetailResp> actions;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getLevel() {
        return level;
    }

    public int getTotal_time() {
        return total_time;
    }

    public int getKcal() {
        return kcal;
    }

    /** The tag key its related courses are listed under. */
    public String getKey() {
        return key;
    }

    public String getZip_url() {
        return zip_url;
    }

    public List<ActionDetailResp> getActions() {
        return actions;
    }
}
