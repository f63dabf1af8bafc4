/*
 * Holds an on/off switch and one heart rate value as boxed fields, so either can be null until
 * set; the class only stores and returns them and checks no range.
 */
package com.dravelio.ring.common.db.entity;

/**
 * The heart rate alert setting: whether it is on and its threshold.
 */
public class HeartRateAlertEntity {
    private Long id;
    private Boolean enable;
    private Integer hr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Integer getHr() {
        return hr;
    }

    public void setHr(Integer hr) {
        this.hr = hr;
    }

    /**
     * Null fields print as "null", so a log line shows which settings were never filled.
     */
    @Override
    public String toString() {
        return "HeartRateAlertEntity{" +
                "id=" + id +
                ", enable=" + enable +
                ", hr=" + hr +
                '}';
    }
}
