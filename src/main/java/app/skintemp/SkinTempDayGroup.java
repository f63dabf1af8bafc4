/*
 * Immutable bundle of one calendar day's measurements, as built by SkinTempDayGrouper. The
 * constructor copies both the date and the list, so later changes to the caller's objects do not
 * reach in, and getDay returns a fresh Date on each call.
 */
package app.skintemp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SkinTempDayGroup {
    private final Date day;
    private final List<SkinTempMeasurement> readings;

    public SkinTempDayGroup(Date day, List<SkinTempMeasurement> readings) {
        this.day = new Date(day.getTime());
        this.readings = Collections.unmodifiableList(new ArrayList<>(readings));
    }

    public Date getDay() {
        return new Date(day.getTime());
    }

    /**
     * The returned list is read-only, so add or remove throws UnsupportedOperationException.
     */
    public List<SkinTempMeasurement> getReadings() {
        return readings;
    }
}
