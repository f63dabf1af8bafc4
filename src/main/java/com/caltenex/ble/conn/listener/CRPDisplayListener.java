/*
 * Receives auto lock and brightness as ints, and both the current and the supported display
 * features as lists.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.type.CRPDisplayFeature;

import java.util.List;

public interface CRPDisplayListener {
    void onAutoLock(int autoLock);
    void onBrightness(int brightness);
    void onDisplayFeature(List<CRPDisplayFeature> list);
    void onSupportDisplayFeature(List<CRPDisplayFeature> list);
}
