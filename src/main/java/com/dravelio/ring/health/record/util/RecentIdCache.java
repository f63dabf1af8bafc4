/*
 * Remembers numeric file ids for a time to live, ten minutes for the shared instance, so callers
 * can ask whether a path's id was marked recently. The id is the first ten digits at the start of
 * the path's last segment. Id 0 means none and is never stored or found. Expired entries are
 * removed only when isRecent runs.
 */
package com.dravelio.ring.health.record.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RecentIdCache {

    private static final Pattern ID_PATTERN = Pattern.compile("^(\\d{10})");
    private static final long DEFAULT_TTL_MS = 10L * 60 * 1000;
    private static final RecentIdCache INSTANCE = new RecentIdCache(DEFAULT_TTL_MS);

    private final long ttlMillis;
    private final ConcurrentHashMap<Long, Long> entries = new ConcurrentHashMap<>();

    public RecentIdCache(long ttlMillis) {
        this.ttlMillis = Math.max(0L, ttlMillis);
    }

    /**
     * Example: "a/b/1234567890_x.pcm" gives 1234567890. Digits past the tenth are ignored, so
     * "12345678901" also gives 1234567890. Fewer than ten leading digits give 0.
     */
    static long parseFileId(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return 0L;
        }
        String candidate = fileName;
        int slashIndex = Math.max(candidate.lastIndexOf('/'), candidate.lastIndexOf('\\'));
        if (slashIndex >= 0 && slashIndex + 1 < candidate.length()) {
            candidate = candidate.substring(slashIndex + 1);
        }
        Matcher matcher = ID_PATTERN.matcher(candidate);
        if (!matcher.find()) {
            return 0L;
        }
        return Long.parseLong(matcher.group(1));
    }

    public static RecentIdCache getInstance() {
        return INSTANCE;
    }

    public boolean isRecent(long fileId, long nowMillis) {
        // Zero or negative ids are never recent, which covers the 0 that parseFileId returns for
        // unparsable names.
        if (fileId <= 0L) {
            return false;
        }
        evictExpired(nowMillis);
        Long expiresAt = entries.get(fileId);
        return expiresAt != null && expiresAt > nowMillis;
    }

    public boolean isRecentPath(String filePath) {
        return isRecentPathAt(filePath, System.currentTimeMillis());
    }

    public boolean isRecentPathAt(String filePath, long nowMillis) {
        return isRecent(parseFileId(filePath), nowMillis);
    }

    public void markId(long fileId) {
        markIdAt(fileId, System.currentTimeMillis());
    }

    public void markIdAt(long fileId, long nowMillis) {
        if (fileId <= 0L) {
            return;
        }
        // Marking again restarts the expiry. With a ttl of 0 the entry is already expired on the
        // next check.
        entries.put(fileId, nowMillis + ttlMillis);
    }

    /**
     * Null elements are skipped, and all ids share the same nowMillis.
     */
    public void markIds(Collection<Long> fileIds, long nowMillis) {
        if (fileIds == null || fileIds.isEmpty()) {
            return;
        }
        for (Long fileId : fileIds) {
            if (fileId != null) {
                markIdAt(fileId, nowMillis);
            }
        }
    }

    private void evictExpired(long nowMillis) {
        // Removing through the iterator is allowed on a ConcurrentHashMap while other threads mark
        // or check.
        Iterator<Map.Entry<Long, Long>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Long> entry = iterator.next();
            Long expiresAt = entry.getValue();
            if (expiresAt == null || expiresAt <= nowMillis) {
                iterator.remove();
            }
        }
    }
}
