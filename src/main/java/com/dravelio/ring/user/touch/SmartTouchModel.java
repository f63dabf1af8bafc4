/*
 * Holds one smart touch choice as plain fields with getters and setters. Icon, name and active are
 * Android resource ids, and the remote control and page-turn types come from the ring library. No
 * setter checks its value.
 */
package com.dravelio.ring.user.touch;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.caltenex.ble.conn.type.CRPReadBookMode;
import com.caltenex.ble.conn.type.CRPRemoteControlType;

/**
 * One smart touch choice: what the ring's touch or tap controls on the phone, in which mode
 * (0 touch, 1 tap), its page-turn mode for the reader, and whether it is on. Stored as JSON.
 */
public class SmartTouchModel {
    @DrawableRes
    private int icon;
    @StringRes
    private int name;
    /**
     * Also a string resource id, despite the name; 0 when unset.
     */
    @StringRes
    private int active;
    private CRPRemoteControlType touchType;
    private CRPReadBookMode readBookMode;
    /**
     * Takes any int, since the setter does not check the range.
     */
    private int mode;
    private boolean checked;

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public void setIcon(@DrawableRes int icon) {
        this.icon = icon;
    }

    @StringRes
    public int getName() {
        return name;
    }

    public void setName(@StringRes int name) {
        this.name = name;
    }

    @StringRes
    public int getActive() {
        return active;
    }

    public void setActive(@StringRes int active) {
        this.active = active;
    }

    public CRPRemoteControlType getTouchType() {
        return touchType;
    }

    public void setTouchType(CRPRemoteControlType touchType) {
        this.touchType = touchType;
    }

    public CRPReadBookMode getReadBookMode() {
        return readBookMode;
    }

    public void setReadBookMode(CRPReadBookMode readBookMode) {
        this.readBookMode = readBookMode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // Prints only the control type, mode and checked flag; icon, name, active and the
        // page-turn mode are left out.
        return "SmartTouchModel{" + touchType + ", mode=" + mode + ", checked=" + checked + "}";
    }
}
