package com.dravelio.ring.health.workout.gps;

/**
 * One location fix of a GPS workout. The track file is these points as JSON (Gson field names).
 * A point at (0, 0) marks a break in the drawn track; the flags say why a fix was kept out of the
 * route.
 */
public class TrainingLocationPoint {

    private double latitude;
    private double longitude;
    private float speed;
    private float accuracy;
    private double altitude;
    private long timestamp;
    private boolean start = true;
    private boolean pause;
    private boolean accuracyBigger;
    private boolean samePoint;

    public TrainingLocationPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public TrainingLocationPoint(double latitude, double longitude, float speed, float accuracy,
                                 double altitude, long timestamp) {
        this(latitude, longitude);
        this.speed = speed;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setAccuracyBigger(boolean accuracyBigger) {
        this.accuracyBigger = accuracyBigger;
    }

    public void setSamePoint(boolean samePoint) {
        this.samePoint = samePoint;
    }
}
