/*
 * Keeps one cooldown deadline in milliseconds per manual measurement type and reports the time
 * left before it; a deadline is only ever pushed later.
 */
package com.dravelio.ring.common.ble.measure;

import java.util.EnumMap;

final class MeasureCooldownTracker {

    private final EnumMap<ManualMeasureType, Long> deadlines = new EnumMap<>(ManualMeasureType.class);

    long getRemainingTime(ManualMeasureType type, long nowMs) {
        Long deadline = deadlines.get(type);
        if (deadline == null) {
            return 0L;
        }
        // Expired deadlines are removed here when queried.
        if (deadline <= nowMs) {
            deadlines.remove(type);
            return 0L;
        }
        return deadline - nowMs;
    }

    void extendDeadline(ManualMeasureType type, long nowMs, long durationMs) {
        long nextDeadline = nowMs + durationMs;
        Long currentDeadline = deadlines.get(type);
        // Example: stored 5000, now 1000, duration 2000 gives 3000, so the stored 5000 is kept.
        if (currentDeadline != null && currentDeadline >= nextDeadline) {
            return;
        }

        deadlines.put(type, nextDeadline);
    }
}
