/*
 * One-method task type; BleManager wraps device commands in it for BleConnectionGuard.
 */
package com.dravelio.ring.common.ble.manager;

public interface BleTask {
    void call();
}
