/*
 * Immutable state of a measurement sync. Each with method returns a new instance and leaves the
 * current one unchanged. Dates are copied on the way in and out, so a Date passed in or handed
 * back cannot change a state. create starts with count 0, not synced and not pending.
 * withSyncedDate sets pending, and withResult and withError clear it.
 */
package health.measure;

import app.stats.SummaryRepository;

import java.util.Date;

public final class MeasureState {

    private final Date createdAt;
    private final int count;
    private final Date lastDate;
    private final boolean synced;
    private final boolean pending;
    private final Throwable error;

    /**
     * createdAt must not be null because it is copied through getTime(). lastDate may be null and
     * stays null.
     */
    private MeasureState(Date createdAt,
            int count,
            Date lastDate,
            boolean synced,
            boolean pending,
            Throwable error) {
        this.createdAt = new Date(createdAt.getTime());
        this.count = count;
        this.lastDate = lastDate == null ? null : new Date(lastDate.getTime());
        this.synced = synced;
        this.pending = pending;
        this.error = error;
    }

    public static MeasureState create(Date start) {
        return new MeasureState(start == null ? new Date() : start,
                0,
                null,
                false,
                false,
                null);
    }

    /**
     * Records a failure and clears pending. Count, both dates and synced are kept.
     */
    public MeasureState withError(Throwable error) {
        return new MeasureState(createdAt,
                count,
                lastDate,
                synced,
                false,
                error);
    }

    public Date getCreatedAt() {
        return new Date(createdAt.getTime());
    }

    public Date getLastDate() {
        return lastDate == null ? null : new Date(lastDate.getTime());
    }

    public int getCount() {
        return count;
    }

    /**
     * Marks a completed sync. The range's start and end become createdAt and lastDate, synced is
     * set, and pending and error are cleared. Count is kept.
     */
    public MeasureState withResult(SummaryRepository.SummaryRange range) {
        return new MeasureState(range.getStart(),
                count,
                range.getEnd(),
                true,
                false,
                null);
    }

    public boolean isSynced() {
        return synced;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Marks a sync as pending from the given date and clears any earlier error. A null date keeps
     * the current createdAt.
     */
    public MeasureState withSyncedDate(Date date) {
        return new MeasureState(date == null ? createdAt : date,
                count,
                lastDate,
                synced,
                true,
                null);
    }

    /**
     * Only moves createdAt. A null date keeps the current one, and all flags and the error stay as
     * they are.
     */
    public MeasureState withCreatedAt(Date date) {
        return new MeasureState(date == null ? createdAt : date,
                count,
                lastDate,
                synced,
                pending,
                error);
    }

    /**
     * Replaces the count and keeps every other field.
     */
    public MeasureState withCount(int count) {
        return new MeasureState(createdAt,
                count,
                lastDate,
                synced,
                pending,
                error);
    }
}
