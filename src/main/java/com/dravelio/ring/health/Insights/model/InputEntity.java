package com.dravelio.ring.health.Insights.model;

/**
 * The insight workflow's inputs: the last three days (JSON), the user (JSON), yesterday's tags, the average sleep, quiet and wear times, and the language to answer in.
 */
public class InputEntity {
    private int averageSleepTime;
    private String data;
    private String lang;
    private int silentPeriod;
    private String tags;
    private String user;
    private int wearTime;

    public void setAverageSleepTime(int averageSleepTime) {
        this.averageSleepTime = averageSleepTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setSilentPeriod(int silentPeriod) {
        this.silentPeriod = silentPeriod;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setWearTime(int wearTime) {
        this.wearTime = wearTime;
    }
}
