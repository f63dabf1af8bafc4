package com.dravelio.ring.user.strava.model;

/**
 * One recorded GPS point of a workout track: position and the time it was taken (epoch ms).
 */
public class GPXContentBean {
    private double latitude;
    private double longitude;
    private long timestamp;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
