/*
 * Sends the end-of-sleep command to the band through one shared instance. The send is skipped
 * while the 30-minute cooldown since the last send runs, when BLE is not connected, or when Gomore
 * is not supported. Each send records its time and notifies SleepSessionSyncCoordinator.
 * markSentNow starts the cooldown without sending, and reset clears it.
 */
package com.dravelio.ring.health.sleep.utils;

import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.BleConnectionManager;

import logging.AppLogger;

import app.prefs.GomoreSettings;
import app.prefs.BandSettings;

/**
 * 向手环下发结束睡眠指令，两次下发之间有冷却时间。
 */
public class SleepEndManager {

    private static final long SEND_COOLDOWN_MILLIS = 30 * 60 * 1000L;
    private long lastSendTime = 0L;

    private static class Holder {
        private static final SleepEndManager INSTANCE = new SleepEndManager();

        static SleepEndManager instance() {
            return INSTANCE;
        }
    }

    private SleepEndManager() {}

    public static SleepEndManager getInstance() {
        return Holder.instance();
    }

    public void endSleep() {
        long now = System.currentTimeMillis();
        // With lastSendTime at 0, any current clock passes. A call 10 minutes after a send is
        // skipped, while one at 30 minutes goes ahead. If the clock now reads earlier than
        // lastSendTime, the cooldown is ignored.
        if (now - lastSendTime < SEND_COOLDOWN_MILLIS && now >= lastSendTime) {
            AppLogger.log("endSleep 冷却未到期，跳过 sendSleepEnd");
            return;
        }
        if (!BleConnectionManager.getInstance().isConnected()) {
            return;
        }
        if (!GomoreSettings.isGomoreSupported()) {
            return;
        }
        AppLogger.log("endSleep 下发 sendSleepEnd, address: " + BandSettings.getMacAddress() + ", lastSendTime: " + lastSendTime);
        RingBleManager.getInstance().sendSleepEnd();
        lastSendTime = now;
        SleepSessionSyncCoordinator.getInstance().onUnconditionalEndSleepSent();
    }

    public void markSentNow() {
        lastSendTime = System.currentTimeMillis();
    }

    public void reset() {
        lastSendTime = 0L;
        SleepSessionSyncCoordinator.getInstance().cancelPendingTasks("device-unbound-reset");
    }
}
