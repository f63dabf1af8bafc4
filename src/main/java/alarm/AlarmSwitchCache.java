/*
 * Keeps a short-lived, process-wide record of alarm switch states, keyed by alarm id, in one
 * static ConcurrentHashMap. cacheSwitch stores a state that expires eight seconds later, and
 * applyCachedSwitch copies any unexpired state onto an alarm entity. updateFromAlarms takes the
 * device's reported alarm list and drops cached entries that the device no longer reports or
 * already agrees with. Expired entries are removed lazily, both when they are read and on each
 * device update.
 */
package alarm;

import com.caltenex.ble.conn.bean.CRPAlarmInfo;
import com.dravelio.ring.common.db.entity.AlarmEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AlarmSwitchCache {
    /**
     * Lifetime of each cached state. An entry cached at 1000 ms expires at 9000 ms.
     */
    private static final long TTL_MS = 8_000L;

    private static final ConcurrentHashMap<Integer, CachedSwitch> cache = new ConcurrentHashMap<>();

    private AlarmSwitchCache() {
    }

    public static void applyCachedSwitch(AlarmEntity alarm) {
        if (alarm == null) return;

        CachedSwitch cached = getCached(alarm.getAlarm_id());
        if (cached != null) {
            alarm.setSwitchOn(cached.enabled);
        }
    }

    public static void cacheSwitch(int alarmId, boolean enabled) {
        // A later call for the same id replaces the entry and restarts its eight-second window.
        cache.put(alarmId, new CachedSwitch(enabled, now() + TTL_MS));
    }

    public static void invalidate(int alarmId) {
        cache.remove(alarmId);
    }

    public static void updateFromAlarms(List<CRPAlarmInfo> alarms) {
        Map<Integer, Boolean> deviceSwitches = new HashMap<>();
        if (alarms != null) {
            for (CRPAlarmInfo info : alarms) {
                if (info != null) {
                    // If the list repeats an id, the last entry with that id wins.
                    deviceSwitches.put(info.getId(), info.isEnable());
                }
            }
        }
        // A null or empty list gives an empty map, so every unexpired entry is then dropped as
        // unreported.
        evictStale(deviceSwitches);
    }

    /** Drops entries that expired, that the device no longer reports, or whose state the device already confirms. */
    static void evictStale(Map<Integer, Boolean> deviceSwitches) {
        evictExpired();
        if (cache.isEmpty()) return;

        var iterator = cache.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            int alarmId = entry.getKey();
            CachedSwitch cached = entry.getValue();

            // Time is checked again per entry because it may have moved on since evictExpired ran.
            if (cached.expiresAt <= now()) {
                iterator.remove();
                continue;
            }

            if (deviceSwitches == null || !deviceSwitches.containsKey(alarmId)) {
                iterator.remove();
                continue;
            }

            Boolean deviceValue = deviceSwitches.get(alarmId);
            // The Boolean is unboxed for the comparison. An entry that disagrees with the device
            // is kept until it expires.
            if (deviceValue != null && deviceValue == cached.enabled) {
                iterator.remove();
            }
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private static CachedSwitch getCached(int alarmId) {
        CachedSwitch cached = cache.get(alarmId);
        if (cached == null) return null;

        if (cached.expiresAt <= now()) {
            // The two-argument remove only deletes this exact instance, so a newer value stored
            // concurrently by cacheSwitch survives.
            cache.remove(alarmId, cached);
            return null;
        }

        return cached;
    }

    private static void evictExpired() {
        long currentTime = now();
        var iterator = cache.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            if (entry.getValue().expiresAt <= currentTime) {
                iterator.remove();
            }
        }
    }

    /**
     * Immutable pair of a switch state and its absolute expiry time in epoch milliseconds.
     */
    static final class CachedSwitch {
        final boolean enabled;
        final long expiresAt;

        CachedSwitch(boolean enabled, long expiresAt) {
            this.enabled = enabled;
            this.expiresAt = expiresAt;
        }
    }
}
