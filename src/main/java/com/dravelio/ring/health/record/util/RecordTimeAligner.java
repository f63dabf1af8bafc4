/*
 * Aligns a device session timestamp to UTC, keeping only the whole-minute offset between the two
 * clocks.
 */
package com.dravelio.ring.health.record.util;

/** 设备时间与 UTC 的偏移按整分钟对齐。 */
public final class RecordTimeAligner {
    private RecordTimeAligner() {
    }

    /**
     * Returns newMs only when both values are positive, and otherwise returns sessionIdSec
     * unchanged.
     */
    public static long firstPositive(long sessionIdSec, long newMs) {
        if (sessionIdSec <= 0 || newMs <= 0) return sessionIdSec;
        return newMs;
    }

    /**
     * Example: a session of 1,000,000 ms on the device, 100 s recorded and UTC now 4,710,000 ms
     * give a UTC start of 4,610,000. The difference of -3,610,000 ms rounds to -60 minutes, so the
     * result is 4,600,000 and the 10 s jitter is dropped. Invalid input, or a record time longer
     * than the UTC time, returns 0.
     */
    public static long alignedStartMillis(long sessionIdSec, int lastRecordTimeSec, long utcNowMs) {
        if (sessionIdSec <= 0 || lastRecordTimeSec < 0 || utcNowMs <= 0) return 0L;
        long recordTimeMs = lastRecordTimeSec * 1000L;
        if (recordTimeMs > utcNowMs) return 0L;
        long sessionDeviceMs = sessionIdSec * 1000L;
        long utcStartMs = utcNowMs - recordTimeMs;
        long offsetMinutesCount = Math.round((sessionDeviceMs - utcStartMs) / 60_000.0);
        return sessionDeviceMs - offsetMinutesCount * 60_000L;
    }
}
