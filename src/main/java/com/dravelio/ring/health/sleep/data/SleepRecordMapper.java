/*
 * Converts one stored SleepEntity into a SleepRecord value, replacing null Integer fields with 0
 * and a null GoMore flag with false.
 */
package com.dravelio.ring.health.sleep.data;

import androidx.annotation.NonNull;

import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;

public final class SleepRecordMapper {

    private SleepRecordMapper() {}

    @NonNull
    public static SleepRecord map(@NonNull SleepEntity entity) {
        // Argument order matters here: awake comes before rem, and wake-up time before fall-asleep
        // time. The times, the detail and the raw time are passed on unchanged.
        return new SleepRecord(
                entity.getDate(),
                valueOf(entity.getDeep()),
                valueOf(entity.getLight()),
                valueOf(entity.getAwake()),
                valueOf(entity.getRem()),
                valueOf(entity.getNapTime()),
                entity.getWakeUpTime(),
                entity.getFallAsleepTime(),
                valueOf(entity.getSleepType()),
                valueOf(entity.getBedtime()),
                Boolean.TRUE.equals(entity.getIsGoMore()),
                entity.getDetail(),
                entity.getRawTime()
        );
    }

    // Fields the ring left unset are stored as null and count as 0.
    private static int valueOf(Integer value) {
        return value == null ? 0 : value;
    }
}
