/*
 * Pairs a device address and name with its scan record, with getters, setters and two
 * constructors.
 */
package com.dravelio.ring.common.db.entity;

/**
 * The scan record bytes last seen for a ring address, kept as JSON text.
 */
public class DeviceScanRecordEntity {
    private Long id;
    private String address;
    private String name;
    /**
     * Held as a String, not a byte array; turning it back into bytes is left to the code that
     * reads it.
     */
    private String scanRecordBytes;

    /**
     * The empty constructor leaves every field null so the values can be filled in through the
     * setters.
     */
    public DeviceScanRecordEntity() {
    }

    /**
     * Sets all four fields in one step; null is allowed for id, since it is a boxed Long.
     */
    public DeviceScanRecordEntity(Long id, String address, String name, String scanRecordBytes) {
        this.id = id;
        this.address = address;
        this.name = name;
        this.scanRecordBytes = scanRecordBytes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScanRecordBytes() {
        return scanRecordBytes;
    }

    public void setScanRecordBytes(String scanRecordBytes) {
        this.scanRecordBytes = scanRecordBytes;
    }

    @Override
    public String toString() {
        return "DeviceScanRecordEntity{" +
                "id=" + id +
                ", address=" + address +
                ", name=" + name +
                ", scanRecordBytes=" + scanRecordBytes +
                '}';
    }
}
