package com.dravelio.ring.user.firmware.warranty;

import com.caltenex.ble.conn.type.CRPActivationState;

import java.util.Date;

/**
 * The ring's warranty activation as stored on the phone: its state, the code sent to the ring and
 * when that state was reached. Stored as JSON.
 */
public class ActivationStateBean {
    private CRPActivationState activationState;
    private long code;
    private Date time;

    public ActivationStateBean(CRPActivationState activationState, long code, Date time) {
        this.activationState = activationState;
        this.code = code;
        this.time = time;
    }

    public CRPActivationState getActivationState() {
        return activationState;
    }

    public void setActivationState(CRPActivationState activationState) {
        this.activationState = activationState;
    }

    public long getCode() {
        return code;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
