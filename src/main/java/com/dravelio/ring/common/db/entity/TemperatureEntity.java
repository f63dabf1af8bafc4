/*
 * Holds one skin temperature as a float with its Date; it can be built empty and filled by
 * setters, or set at once through the three-argument constructor.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * One skin temperature reading.
 */
public class TemperatureEntity {
    private Long id;
    private Date date;
    /**
     * A float keeps the fraction; an entity built with the empty constructor reads 0.0 until set.
     */
    private float skinTemp;

    public TemperatureEntity() {
    }

    public TemperatureEntity(Long id, Date date, float skinTemp) {
        this.id = id;
        this.date = date;
        this.skinTemp = skinTemp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public float getSkinTemp() {
        return skinTemp;
    }

    public void setSkinTemp(float skinTemp) {
        this.skinTemp = skinTemp;
    }

    @Override
    public String toString() {
        return "TemperatureEntity{" +
                "id=" + id +
                ", date=" + date +
                ", skinTemp=" + skinTemp +
                '}';
    }
}
