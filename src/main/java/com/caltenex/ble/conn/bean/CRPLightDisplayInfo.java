/*
 * Read-only light setting: brightness, flash count and LED switch as signed bytes, and duration as
 * an int, all fixed at construction.
 */
package com.caltenex.ble.conn.bean;

public class CRPLightDisplayInfo {
    /**
     * A raw value from 128 to 255 held in one of these byte fields reads back negative; masking
     * with 0xFF recovers it unsigned.
     */
    private byte brightness;
    private int duration;
    private byte flashCount;
    private byte ledSwitch;

    public CRPLightDisplayInfo(byte brightness, int duration, byte flashCount, byte ledSwitch) {
        this.brightness = brightness;
        this.duration = duration;
        this.flashCount = flashCount;
        this.ledSwitch = ledSwitch;
    }

    public byte getBrightness() {
        return brightness;
    }

    public int getDuration() {
        return duration;
    }

    public byte getFlashCount() {
        return flashCount;
    }

    public byte getLedSwitch() {
        return ledSwitch;
    }
}
