/*
 * Request-side record of one sleep, held in FullDaySleep and filled only through setters.
 */
package com.dravelio.ring.health.recovery.model;

/**
 * One sleep of a day (type 1 night, 2 nap): its span and minutes per stage.
 */
public class Sleep {
    /**
     * total and type are primitives, so they read 0 when never set, and 0 is neither type 1 nor
     * type 2.
     */
    private int total;
    private String startTime;
    private String endTime;
    private int type;
    /**
     * Stage minutes are boxed and stay null when never set.
     */
    private Integer awake;
    private Integer deep;
    private Integer light;
    private Integer rem;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAwake(Integer awake) {
        this.awake = awake;
    }

    public void setDeep(Integer deep) {
        this.deep = deep;
    }

    public void setLight(Integer light) {
        this.light = light;
    }

    public void setRem(Integer rem) {
        this.rem = rem;
    }
}
