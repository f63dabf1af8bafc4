package data;

import com.dravelio.ring.common.db.entity.HrvEntity;

import java.util.Date;

/**
 * An HRV value measured now, as the entity the database stores.
 */
public final class HrvConverter {
    private HrvConverter() {
    }

    /**
     * Null for a value of 0, which the ring sends when it measured nothing.
     */
    public static HrvEntity toEntity(int hrv) {
        if (hrv <= 0) {
            return null;
        }
        long now = System.currentTimeMillis();
        HrvEntity entity = new HrvEntity();
        entity.setDate(new Date(now));
        entity.setRawTime(now);
        entity.setHrv(hrv);
        return entity;
    }
}
