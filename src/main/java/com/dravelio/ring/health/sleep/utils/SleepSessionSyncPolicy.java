/*
 * Holds the pure checks that the coordinator uses to decide whether to sync sleep details.
 */
package com.dravelio.ring.health.sleep.utils;

final class SleepSessionSyncPolicy {

    private SleepSessionSyncPolicy() {
    }

    static boolean shouldSyncWhenAlreadyAwake(int sleepState, boolean connected) {
        return connected && sleepState == 0;
    }

    static boolean shouldSyncAfterEndTimeout(boolean connected) {
        return connected;
    }
}
