package com.dravelio.ring.health.recovery.model;

/**
 * The recovery workflow's inputs: the user, yesterday's activity and the last seven days of sleep (each as JSON), the training time (s) and the language to answer in.
 */
public class Inputs {
    private String userInfo;
    private String yesterdayActivity;
    private String sevenDaySleeps;
    private int trainingTime;
    private String lang;

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setYesterdayActivity(String yesterdayActivity) {
        this.yesterdayActivity = yesterdayActivity;
    }

    public void setSevenDaySleeps(String sevenDaySleeps) {
        this.sevenDaySleeps = sevenDaySleeps;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
