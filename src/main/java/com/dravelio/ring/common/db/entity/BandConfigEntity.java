/*
 * Holds one ring model's config entry as plain fields with getters and setters. All fields are
 * nullable wrapper or array types, and none is checked or derived here.
 */
package com.dravelio.ring.common.db.entity;

/**
 * One ring model from the band config list: its broadcast name, firmware type, chip and feature
 * bytes.
 */
public class BandConfigEntity {
    private Long id;
    private Integer bandId;
    private String broadcastName;
    private String firmwareType;
    /**
     * A Long number rather than a Date, unlike the time fields of the other entities; its unit
     * depends on whoever fills it.
     */
    private Long updateTime;
    /**
     * pid, mcu and mcuPlatform are boxed Integers, so each can be null, and unboxing a null one
     * throws NullPointerException.
     */
    private Integer pid;
    private Integer mcu;
    private Integer mcuPlatform;
    /**
     * The array is stored and returned by reference, so writes into a returned array change this
     * entity's features as well.
     */
    private byte[] features;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBandId() {
        return bandId;
    }

    public void setBandId(Integer bandId) {
        this.bandId = bandId;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public void setBroadcastName(String broadcastName) {
        this.broadcastName = broadcastName;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public Integer getMcu() {
        return mcu;
    }

    public void setMcu(Integer mcu) {
        this.mcu = mcu;
    }

    public Integer getMcuPlatform() {
        return mcuPlatform;
    }

    public void setMcuPlatform(Integer mcuPlatform) {
        this.mcuPlatform = mcuPlatform;
    }

    public byte[] getFeatures() {
        return features;
    }

    public void setFeatures(byte[] features) {
        this.features = features;
    }

    @Override
    public String toString() {
        // Leaves out features, so the byte array never appears in text built from this string.
        return "BandConfigEntity{" +
                "id=" + id +
                ", bandId=" + bandId +
                ", broadcastName=" + broadcastName +
                ", firmwareType=" + firmwareType +
                ", updateTime=" + updateTime +
                ", pid=" + pid +
                ", mcu=" + mcu +
                ", mcuPlatform=" + mcuPlatform +
                '}';
    }
}
