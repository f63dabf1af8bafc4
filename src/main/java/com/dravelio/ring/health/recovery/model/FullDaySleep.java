package com.dravelio.ring.health.recovery.model;

import java.util.List;

/**
 * One day's sleeps with the lowest sleeping heart rate and the average HRV.
 */
public class FullDaySleep {
    private List<Sleep> sleep;
    private int averageHeartRate;
    private int averageHRV;

    public void setSleep(List<Sleep> sleep) {
        this.sleep = sleep;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public void setAverageHRV(int averageHRV) {
        this.averageHRV = averageHRV;
    }
}
