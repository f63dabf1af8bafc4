/*
 * Immutable skin temperature period holding a start date, an optional end date, an offset and a
 * locked flag. Every with, lock and unlocked method returns a new instance. Dates are copied on
 * the way in and on the way out, so a caller cannot change a period by mutating a Date.
 */
package app.skintemp4;

import java.util.Date;

public final class SkinTempPeriod {
    private final Date startDate;
    private final Date endDate;
    private final int offset;
    private final boolean locked;

    /**
     * startDate must be non-null because its time is read here; a null endDate stays null.
     */
    private SkinTempPeriod(Date startDate, Date endDate, int offset, boolean locked) {
        this.startDate = new Date(startDate.getTime());
        this.endDate = endDate == null ? null : new Date(endDate.getTime());
        this.offset = offset;
        this.locked = locked;
    }

    public static SkinTempPeriod of(Date startDate) {
        return new SkinTempPeriod(startDate, null, 0, false);
    }

    public SkinTempPeriod unlocked() {
        return new SkinTempPeriod(startDate, endDate, offset, false);
    }

    public Date getEndDate() {
        return endDate == null ? null : new Date(endDate.getTime());
    }

    public Date getStartDate() {
        return new Date(startDate.getTime());
    }

    public int getOffset() {
        return offset;
    }

    public boolean isLocked() {
        return locked;
    }

    public SkinTempPeriod lock() {
        return new SkinTempPeriod(startDate, endDate, offset, true);
    }

    public SkinTempPeriod withStartDate(Date startDate) {
        return new SkinTempPeriod(startDate, endDate, offset, locked);
    }

    /**
     * Setting an end date always clears the lock, while withStartDate and withOffset keep it.
     */
    public SkinTempPeriod withEndDate(Date endDate) {
        return new SkinTempPeriod(startDate, endDate, offset, false);
    }

    public SkinTempPeriod withOffset(int offset) {
        return new SkinTempPeriod(startDate, endDate, offset, locked);
    }
}
