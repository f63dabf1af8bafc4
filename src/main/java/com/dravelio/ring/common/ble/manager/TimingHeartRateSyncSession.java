/*
 * Tracks a day-by-day history sync under one lock. updateCurrentDay marks each request and counts
 * attempts, markDayCompleted closes the current day once, and onTimeout decides whether to retry,
 * move on, or ignore a stale timeout.
 */
package com.dravelio.ring.common.ble.manager;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.EnumSet;
import java.util.Set;

final class TimingHeartRateSyncSession {

    enum TimeoutAction {
        RETRY,
        CONTINUE,
        IGNORE
    }

    private final Object lock = new Object();
    private final Set<CRPHistoryDay> completedDays = EnumSet.noneOf(CRPHistoryDay.class);

    private CRPHistoryDay currentDay;
    private int retryCount;

    CRPHistoryDay getCurrentDay() {
        synchronized (lock) {
            return currentDay;
        }
    }

    void reset() {
        synchronized (lock) {
            currentDay = null;
            retryCount = 0;
            completedDays.clear();
        }
    }

    void updateCurrentDay(CRPHistoryDay day) {
        synchronized (lock) {
            if (day == null) {
                return;
            }
            if (currentDay != day) {
                // Switching to TODAY starts a fresh round by forgetting all completed days; other
                // days forget only their own entry so they can complete again.
                if (day == CRPHistoryDay.TODAY) {
                    completedDays.clear();
                } else {
                    completedDays.remove(day);
                }
                retryCount = 0;
            }
            currentDay = day;
            // The first request for a day leaves retryCount at 1, and each repeat adds one.
            retryCount++;
        }
    }

    boolean markDayCompleted(CRPHistoryDay day) {
        synchronized (lock) {
            if (day == null) {
                return false;
            }
            if (currentDay != null && currentDay != day) {
                return false;
            }
            if (!completedDays.add(day)) {
                return false;
            }
            currentDay = null;
            retryCount = 0;
            return true;
        }
    }

    TimeoutAction onTimeout(CRPHistoryDay day) {
        synchronized (lock) {
            if (day == null || day != currentDay) {
                return TimeoutAction.IGNORE;
            }
            // After three requests for the same day, a timeout gives up on it, records it as
            // completed, and lets the sync continue.
            if (retryCount >= 3) {
                currentDay = null;
                retryCount = 0;
                completedDays.add(day);
                return TimeoutAction.CONTINUE;
            }
            return TimeoutAction.RETRY;
        }
    }
}
