package com.dravelio.ring.health.meditation.domain.online;

/**
 * One online meditation course as listed under its category: id, title, length in minutes and
 * thumbnail address.
 */
public class MeditationCourseSummary {
    private final int id;
    private final String title;
    private final int duration;
    private final String thumbnail;

    public MeditationCourseSummary(int id, String title, int duration, String thumbnail) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.thumbnail = thumbnail;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }
}
