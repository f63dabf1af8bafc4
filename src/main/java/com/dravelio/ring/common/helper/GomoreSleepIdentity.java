/*
 * Decides how an incoming sleep record is written against stored records: insert it, update an
 * existing row (possibly deleting a duplicate), or drop it as stale. planSleepWrite uses pickNewer
 * to choose the newer of two candidate rows. It then compares the incoming record with that row
 * using shouldReplace, which orders records by end time and breaks ties against naps. The
 * remaining helpers prepare inputs for the caller: update-time extraction, key matching, nap time
 * and a positive fallback.
 */
package com.dravelio.ring.common.helper;

import com.dravelio.ring.common.db.entity.SleepEntity;

public final class GomoreSleepIdentity {

    enum Action {
        INSERT,
        UPDATE,
        DROP
    }

    final static class SleepPlan {
        final Action action;
        final Long keepId;
        final Long replacedId;

        SleepPlan(Action action, Long keepId, Long replacedId) {
            this.action = action;
            this.keepId = keepId;
            this.replacedId = replacedId;
        }
    }

    private GomoreSleepIdentity() {
    }

    static SleepPlan planSleepWrite(long resolvedRawTime,
                                    Integer incomingSleepType,
                                    long incomingEndMs,
                                    SleepEntity currentFirstRecord,
                                    SleepEntity samePayloadRecord) {
        // A non-positive raw time gives no key to look records up by, so the record is inserted.
        if (resolvedRawTime <= 0L) {
            return new SleepPlan(Action.INSERT, null, null);
        }
        SleepEntity keepTarget = pickNewer(currentFirstRecord, samePayloadRecord);
        if (keepTarget == null) {
            return new SleepPlan(Action.INSERT, null, null);
        }
        // Example: the kept row ends at 1000 with type 1 and the incoming one ends at 1000 with
        // type 2. shouldReplace returns false and the write is dropped. An incoming record ending
        // at 1500 would instead give UPDATE.
        if (!shouldReplace(keepTarget.getSleepType(),
                getUpdateTimeMillis(keepTarget),
                incomingSleepType,
                incomingEndMs)) {
            return new SleepPlan(Action.DROP, null, null);
        }
        // The stale row is whichever candidate was not kept. It is reported for deletion only when
        // both ids are present and differ, so a single row found under both keys is not deleted.
        SleepEntity staleRecord = keepTarget == currentFirstRecord
                ? samePayloadRecord
                : currentFirstRecord;
        Long replacedId = staleRecord != null
                && staleRecord.getId() != null
                && keepTarget.getId() != null
                && !staleRecord.getId().equals(keepTarget.getId())
                ? staleRecord.getId()
                : null;
        return new SleepPlan(Action.UPDATE, keepTarget.getId(), replacedId);
    }

    private static SleepEntity pickNewer(SleepEntity first, SleepEntity second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // The second record wins when it would replace the first, including an exact tie where
        // neither or both are naps.
        return shouldReplace(first.getSleepType(),
                getUpdateTimeMillis(first),
                second.getSleepType(),
                getUpdateTimeMillis(second))
                ? second
                : first;
    }

    static long getUpdateTimeMillis(SleepEntity entity) {
        if (entity != null && entity.getUpdateDate() != null) {
            return entity.getUpdateDate().getTime();
        }
        // A missing record or update date sorts before every real time, so any timestamped
        // incoming record replaces it.
        return Long.MIN_VALUE;
    }

    static boolean matchesGomoreKey(long storedRawTime,
                                    Long storedGomoreEnd,
                                    long queryRawTime,
                                    Long queryGomoreEnd) {
        // A null query end never matches, since equals on a non-null stored Long returns false for
        // null.
        return queryRawTime > 0L
                && storedRawTime == queryRawTime
                && storedGomoreEnd != null
                && storedGomoreEnd.equals(queryGomoreEnd);
    }

    private static boolean isNap(Integer sleepType) {
        // A sleep type of 2 counts as a nap here, and null counts as not a nap.
        return sleepType != null && sleepType == 2;
    }

    /**
     * Non-nap records always get 0 nap time, and a nap with no raw value also gets 0.
     */
    static int getNapTimeFor(Integer sleepType, Integer rawNapTime) {
        if (!isNap(sleepType)) {
            return 0;
        }
        return rawNapTime == null ? 0 : rawNapTime;
    }

    /**
     * Example: (0, 5) gives 5, (7, 5) gives 7 and (-1, 0) gives 0.
     */
    public static long firstPositive(long preferred, long fallback) {
        if (preferred > 0L) {
            return preferred;
        }
        if (fallback > 0L) {
            return fallback;
        }
        return 0L;
    }

    // A later end time replaces; on a tie, an incoming nap does not replace a non-nap record.
    static boolean shouldReplace(Integer existingSleepType,
                                 long existingEndMs,
                                 Integer incomingSleepType,
                                 long incomingEndMs) {
        if (incomingEndMs < existingEndMs) {
            return false;
        }
        if (incomingEndMs > existingEndMs) {
            return true;
        }
        // At equal end times: an incoming non-nap gives true, an incoming nap over an existing nap
        // gives true, and an incoming nap over a non-nap gives false.
        return !isNap(incomingSleepType) || isNap(existingSleepType);
    }
}
