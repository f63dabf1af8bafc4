/*
 * Remembers (mac, icode) pairs for a time to live, ten minutes for the shared instance. containsAt
 * and markAt sweep expired entries first, so the map shrinks only when it is used. The *At
 * variants take the clock as a parameter for tests; the other methods read the system clock.
 */
package com.dravelio.ring.health.record.util;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ExpiringKeyCache {

    private static final long DEFAULT_TTL_MS = 10L * 60 * 1000;
    private static final ExpiringKeyCache INSTANCE = new ExpiringKeyCache(DEFAULT_TTL_MS);

    private final long ttlMillis;
    private final ConcurrentHashMap<String, Long> entries = new ConcurrentHashMap<>();

    public ExpiringKeyCache(long ttlMillis) {
        // A negative ttl is clamped to zero, which makes a mark expire at once: markAt(t) stores
        // t, and containsAt(t) finds t > t false.
        this.ttlMillis = Math.max(0L, ttlMillis);
    }

    private static String buildKey(String mac, String icode) {
        // Example: " aa:bb " and " ABC " give "AA:BB:abc". A null or blank part gives null, which
        // makes contains false and mark a no-op.
        if (mac == null || mac.trim().isEmpty() || icode == null || icode.trim().isEmpty()) {
            return null;
        }
        return mac.trim().toUpperCase(Locale.US) + ":" + icode.trim().toLowerCase(Locale.US);
    }

    public static ExpiringKeyCache getInstance() {
        return INSTANCE;
    }

    public boolean contains(String mac, String icode) {
        return containsAt(mac, icode, System.currentTimeMillis());
    }

    public boolean containsAt(String mac, String icode, long nowMillis) {
        String key = buildKey(mac, icode);
        if (key == null) {
            return false;
        }
        evictExpired(nowMillis);
        Long expiresAt = entries.get(key);
        return expiresAt != null && expiresAt > nowMillis;
    }

    public void mark(String mac, String icode) {
        markAt(mac, icode, System.currentTimeMillis());
    }

    public void markAt(String mac, String icode, long nowMillis) {
        String key = buildKey(mac, icode);
        if (key == null) {
            return;
        }
        evictExpired(nowMillis);
        // Marking an existing key restarts its expiry from nowMillis.
        entries.put(key, nowMillis + ttlMillis);
    }

    private void evictExpired(long nowMillis) {
        Iterator<Map.Entry<String, Long>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            Long expiresAt = entry.getValue();
            if (expiresAt == null || expiresAt <= nowMillis) {
                iterator.remove();
            }
        }
    }
}
