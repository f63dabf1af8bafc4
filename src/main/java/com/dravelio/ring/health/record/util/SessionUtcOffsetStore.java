/*
 * Keeps one aligned UTC start time per recording session, in a single lazily created instance.
 * Anchors are loaded once from a comma-separated "session:millis" preference string when the
 * instance is created. Each new anchor is then aligned through RecordTimeAligner, added, trimmed
 * to the size limit and written back as a whole string. The public read and write methods
 * synchronize on the instance, so lookups and inserts do not interleave.
 */
package com.dravelio.ring.health.record.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.health.timing.ConfigPreferences;

/**
 * 录音 session 锚定：首次 (recordTimeSec, UTC) 对经分钟对齐后持久化，锚定后不再覆盖。
 */
public final class SessionUtcOffsetStore {
    /** 最多保留的 session 锚定数，超出时淘汰最早写入的。 */
    private static final int MAX_ANCHOR_SESSIONS = 128;

    /**
     * Kept in insertion order, so the first key during iteration is always the oldest anchor,
     * which is what trimToLimit removes.
     */
    private final LinkedHashMap<Long, Long> offsets = new LinkedHashMap<>();

    private SessionUtcOffsetStore() {
        String raw = ConfigPreferences.getInstance().getString("record_session_utc_offsets_v1", "");
        offsets.putAll(parseOffsets(raw));
    }

    /**
     * The holder class is initialised only on first access, so the preference string is read once,
     * at that moment.
     */
    private static class InstanceHolder {
        private static final SessionUtcOffsetStore instance = new SessionUtcOffsetStore();

        static SessionUtcOffsetStore getInstance() {
            return instance;
        }
    }

    /**
     * Example: "100:5000,bad,7:0,8:" gives {100=5000}. Pairs with no key, no value, an unparsable
     * number or a non-positive number are skipped. A repeated session takes the later value but
     * keeps its first position.
     */
    static LinkedHashMap<Long, Long> parseOffsets(String raw) {
        java.util.LinkedHashMap<Long, Long> map = new java.util.LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        String[] pairs = raw.split(",", -1);
        for (String pair : pairs) {
            int idx = pair.indexOf(':');
            if (idx <= 0 || idx >= pair.length() - 1) continue;
            try {
                long sessionIdSec = Long.parseLong(pair.substring(0, idx));
                long utcOffsetMs = Long.parseLong(pair.substring(idx + 1));
                if (sessionIdSec > 0 && utcOffsetMs > 0) {
                    map.put(sessionIdSec, utcOffsetMs);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return map;
    }

    /**
     * Entries with a null key or value are skipped. An empty map serialises to an empty string,
     * which parses back to an empty map.
     */
    static String serializeOffsets(Map<Long, Long> offsets) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<Long, Long>> it = offsets.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Long> entry = it.next();
            if (entry.getKey() == null || entry.getValue() == null) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return sb.toString();
    }

    public static SessionUtcOffsetStore getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Removes entries from the oldest end until at most 128 remain. For example, 129 entries lose
     * only the first one.
     */
    private void trimToLimit() {
        for (Iterator<Long> iter = offsets.keySet().iterator(); offsets.size() > MAX_ANCHOR_SESSIONS && iter.hasNext();) {
            iter.next();
            iter.remove();
        }
    }

    /**
     * Returns 0 for a session with no anchor, the same value alignment uses to signal invalid
     * input.
     */
    public synchronized long getOffset(long sessionIdSec) {
        Long v = offsets.get(sessionIdSec);
        return v == null ? 0L : (long) v;
    }

    /** 已存在锚定则跳过；成功写入返回 true。 */
    public synchronized boolean recordOffset(long sessionIdSec, int lastRecordTimeSec, long utcNowMs) {
        if (sessionIdSec <= 0) return false;
        // The first anchor for a session is final. Later calls return false even when their inputs
        // differ.
        if (offsets.containsKey(sessionIdSec)) return false;
        long aligned = RecordTimeAligner.alignedStartMillis(sessionIdSec, lastRecordTimeSec, utcNowMs);
        // Alignment returns 0 for invalid input, so nothing is stored or persisted in that case.
        if (aligned <= 0) return false;
        offsets.put(sessionIdSec, aligned);
        trimToLimit();
        String raw = serializeOffsets(offsets);
        ConfigPreferences.getInstance().putString("record_session_utc_offsets_v1", raw);
        return true;
    }
}
