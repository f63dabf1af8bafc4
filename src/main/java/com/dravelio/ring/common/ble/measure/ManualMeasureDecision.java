/*
 * Immutable result of mapping one device state. It records whether the device is measuring, the
 * measurement type (null when no session should start), the uiType for DeviceStatus and the card,
 * and whether the controller should track the measurement as a session.
 */
package com.dravelio.ring.common.ble.measure;

public final class ManualMeasureDecision {
    private final boolean active;
    private final ManualMeasureType type;
    private final int uiType;
    private final boolean startsSession;

    public ManualMeasureDecision(boolean active, ManualMeasureType type, int uiType, boolean startsSession) {
        this.active = active;
        this.type = type;
        this.uiType = uiType;
        this.startsSession = startsSession;
    }

    public boolean isActive() {
        return active;
    }

    public ManualMeasureType getType() {
        return type;
    }

    public int getUiType() {
        return uiType;
    }

    public boolean isStartsSession() {
        return startsSession;
    }
}
