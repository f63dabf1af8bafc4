/*
 * Immutable skin-temperature record. The start and end dates are copied on the way in and the
 * start date again on the way out, and readings are copied into an unmodifiable list, so later
 * changes to the caller's objects never show through.
 */
package app.skintemp2;

import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SkinTempRecord {
    private final Float baseline;
    private final Date startTime;
    private final String note;
    private final Float temperature;
    private final Date endTime;
    private final List readings;
    private final SkinTempClassification classification;

    public SkinTempRecord(Float temperature, Float baseline, Date startTime, Date endTime,
                          List readings, String note, SkinTempClassification classification) {
        this.temperature = temperature;
        this.baseline = baseline;
        this.startTime = copyDate(startTime);
        this.endTime = copyDate(endTime);
        // Readings must be non-null: copying a null list throws NullPointerException, while a null
        // date is simply kept as null.
        this.readings = Collections.unmodifiableList(new ArrayList<>(readings));
        this.note = note;
        this.classification = classification;
    }

    private static Date copyDate(Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    public Float getTemperature() {
        return temperature;
    }

    public List getReadings() {
        return readings;
    }

    public Date getStartTime() {
        return copyDate(startTime);
    }

    public String getNote() {
        return note;
    }

    /**
     * Complete needs both an end time and at least one reading; a record with an end time but an
     * empty list gives false.
     */
    public boolean isComplete() {
        return endTime != null && !readings.isEmpty();
    }
}
