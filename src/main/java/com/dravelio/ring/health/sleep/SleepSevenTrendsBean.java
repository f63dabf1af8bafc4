package com.dravelio.ring.health.sleep;

import java.util.Date;
import java.util.List;

/**
 * The seven nights ending on todayDate, oldest first: restful, light and REM hours of each night,
 * and the average asleep minutes over the nights that have sleep.
 */
public class SleepSevenTrendsBean {
    public Date todayDate;
    private final List<Float> deepData;
    private final List<Float> lightData;
    private final List<Float> remData;
    private final int averageSleepTime;

    public SleepSevenTrendsBean(Date todayDate, List<Float> deepData, List<Float> lightData,
                                List<Float> remData, int averageSleepTime) {
        this.todayDate = todayDate;
        this.deepData = deepData;
        this.lightData = lightData;
        this.remData = remData;
        this.averageSleepTime = averageSleepTime;
    }

    public List<Float> getDeepData() {
        return deepData;
    }

    public List<Float> getLightData() {
        return lightData;
    }

    public List<Float> getRemData() {
        return remData;
    }

    public int getAverageSleepTime() {
        return averageSleepTime;
    }
}
