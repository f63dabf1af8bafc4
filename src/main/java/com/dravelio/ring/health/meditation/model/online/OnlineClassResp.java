package com.dravelio.ring.health.meditation.model.online;

/**
 * An online meditation class: its summary and the audio to download and play.
 */
public class OnlineClassResp {
    private int id;
    private String name;
    private String description;
    private String thumbnail;
    /** Seconds. */
    private int duration;
    private String audio_url;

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

    public int getDuration() {
        return duration;
    }

    public String getAudio_url() {
        return audio_url;
    }
}
