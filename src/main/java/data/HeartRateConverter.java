package data;

import com.dravelio.ring.common.db.entity.HeartRateEntity;

import java.util.Date;

/**
 * A heart rate measured now, as the entity the database stores.
 */
public final class HeartRateConverter {
    /** Readings outside this range are not heart rates, as the ring's history parsers rule. */
    private static final int MIN_HEART_RATE = 40;
    private static final int MAX_HEART_RATE = 200;

    private HeartRateConverter() {
    }

    /**
     * Null for a value outside the valid range.
     */
    public static HeartRateEntity toEntity(int heartRate) {
        if (heartRate < MIN_HEART_RATE || heartRate > MAX_HEART_RATE) {
            return null;
        }
        long now = System.currentTimeMillis();
        HeartRateEntity entity = new HeartRateEntity();
        entity.setDate(new Date(now));
        entity.setRawTime(now);
        entity.setHeartRate(heartRate);
        return entity;
    }
}
