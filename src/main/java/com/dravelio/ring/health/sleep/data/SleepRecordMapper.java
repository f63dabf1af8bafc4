package com.dravelio.ring.health.sleep.data;

import androidx.annotation.NonNull;

import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;

/**
 * Copies a SleepEntity field by field into a SleepRecord. The entity must not be null.
 */
public final class SleepRecordMapper {

    private SleepRecordMapper() {}

    @NonNull
    public static SleepRecord map(@NonNull SleepEntity entity) {
        // The argument order must match the SleepRecord constructor: awake comes before rem, and
        // wake-up time before fall-asleep time.
        return new SleepRecord(
                entity.getDate(),
                entity.getDeep(),
                entity.getLight(),
                entity.getAwake(),
                entity.getRem(),
                entity.getNapTime(),
                entity.getWakeUpTime(),
                entity.getFallAsleepTime(),
                entity.getSleepType(),
                entity.getBedtime(),
                entity.getIsGoMore(),
                entity.getDetail(),
                entity.getRawTime()
        );
    }
}
