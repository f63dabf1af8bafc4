package com.dravelio.ring.health.classes.coach.model.net;

/**
 * One coach action: what it is, how long it lasts (seconds) and its demonstration video.
 */
public class ActionDetailResp {
    private int id;
    private String name;
    private String description;
    private String thumbnail;
    private String video_url;
    private int duration;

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

    public String getVideo_url() {
        return video_url;
    }

    public int getDuration() {
        return duration;
    }
}
