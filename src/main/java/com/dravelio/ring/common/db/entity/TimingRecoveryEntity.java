/*
 * Holds one dated recovery record for an address: a recoverys string, an update date and a
 * wakefulnessRecovery float. The class only stores and returns these values; it has no parsing and
 * no toString override.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * Does not override toString, so printing an instance shows only the default class name and hash.
 */
public class TimingRecoveryEntity {

    private Long id;

    private Date date;
    /**
     * Kept as raw text; nothing here parses it.
     */
    private String recoverys;
    private String address;
    private Date updateDate;
    /**
     * Primitive, so it defaults to 0f and can never be null, unlike the boxed id.
     */
    private float wakefulnessRecovery;  // 清醒恢复

    public TimingRecoveryEntity() {
    }

    /**
     * Stores each argument unchanged, in declaration order.
     */
    public TimingRecoveryEntity(Long id, Date date, String recoverys, String address,
            Date updateDate, float wakefulnessRecovery) {
        this.id = id;
        this.date = date;
        this.recoverys = recoverys;
        this.address = address;
        this.updateDate = updateDate;
        this.wakefulnessRecovery = wakefulnessRecovery;
    }

    public String getAddress() {
        return address;
    }

    public Date getDate() {
        return date;
    }

    public Long getId() {
        return this.id;
    }

    public String getRecoverys() {
        return recoverys;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public float getWakefulnessRecovery() {
        return wakefulnessRecovery;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRecoverys(String recoverys) {
        this.recoverys = recoverys;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setWakefulnessRecovery(float wakefulnessRecovery) {
        this.wakefulnessRecovery = wakefulnessRecovery;
    }

}
