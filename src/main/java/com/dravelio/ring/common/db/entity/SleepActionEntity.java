/*
 * Stores one night's data as a single string together with its Date, an address string and a
 * last-update Date. The string is kept as given and is never parsed here.
 */
package com.dravelio.ring.common.db.entity;

import java.util.Date;

/**
 * A night's movement data from the ring, kept as text.
 */
public class SleepActionEntity {
    private Long id;
    /**
     * The class puts no limit or format on this string; any reading of its contents happens
     * outside this class.
     */
    private String actionStr;
    private Date date;
    private String address;
    /**
     * date and updateDate are set independently and neither is derived from the other; both are
     * kept by reference, not copied.
     */
    private Date updateDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActionStr() {
        return actionStr;
    }

    public void setActionStr(String actionStr) {
        this.actionStr = actionStr;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public String toString() {
        // The whole actionStr is included, so log lines grow with the stored data.
        return "SleepActionEntity{" +
                "id=" + id +
                ", actionStr=" + actionStr +
                ", date=" + date +
                ", address=" + address +
                ", updateDate=" + updateDate +
                '}';
    }
}
