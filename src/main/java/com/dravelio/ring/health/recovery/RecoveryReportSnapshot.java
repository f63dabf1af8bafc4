/*
 * Pairs a date, a recovery report state and a recovery entity in final fields that the constructor
 * sets once and the getters only read back.
 */
package com.dravelio.ring.health.recovery;

import com.dravelio.ring.common.db.entity.RecoveryEntity;

import java.util.Date;

public class RecoveryReportSnapshot {
    private final Date date;
    private final RecoveryReportState state;
    private final RecoveryEntity entity;

    public RecoveryReportSnapshot(Date date, RecoveryReportState state, RecoveryEntity entity) {
        this.date = date;
        this.state = state;
        this.entity = entity;
    }

    public Date getDate() {
        return date;
    }

    public RecoveryEntity getEntity() {
        return entity;
    }

    public RecoveryReportState getState() {
        return state;
    }
}
