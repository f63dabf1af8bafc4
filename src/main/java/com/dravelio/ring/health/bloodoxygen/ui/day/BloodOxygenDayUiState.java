package com.dravelio.ring.health.bloodoxygen.ui.day;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.bloodoxygen3.BloodOxygenState;
import app.util.DateUtils;

/**
 * Immutable state of the blood oxygen day page: the shown day, its single measurements (newest
 * first) and the ring's measurement flags. Every change returns a new instance.
 */
public final class BloodOxygenDayUiState {

    /**
     * Status bands of a reading: 95 and above is normal, 90 to 94 low, below 90 too low. 0 or less
     * is no reading.
     */
    public enum ValueStatus {
        NONE,
        NORMAL,
        LOW,
        TOO_LOW
    }

    private final Date date;
    private final List<BloodOxygenData.Measurement> records;
    private final BloodOxygenState measurement;

    private BloodOxygenDayUiState(Date date, List<BloodOxygenData.Measurement> records, BloodOxygenState measurement) {
        this.date = date == null ? null : new Date(date.getTime());
        this.records = Collections.unmodifiableList(new ArrayList<>(records));
        this.measurement = measurement;
    }

    public static BloodOxygenDayUiState create(Date date, BloodOxygenState measurement) {
        return new BloodOxygenDayUiState(date, Collections.emptyList(), measurement);
    }

    public static ValueStatus statusFor(int value) {
        if (value <= 0) {
            return ValueStatus.NONE;
        }
        if (value >= 95) {
            return ValueStatus.NORMAL;
        }
        return value >= 90 ? ValueStatus.LOW : ValueStatus.TOO_LOW;
    }

    /**
     * A new day drops the records of the previous one.
     */
    public BloodOxygenDayUiState withDate(Date date) {
        return new BloodOxygenDayUiState(date, Collections.emptyList(), measurement);
    }

    public BloodOxygenDayUiState withRecords(List<BloodOxygenData.Measurement> records) {
        return new BloodOxygenDayUiState(date, records, measurement);
    }

    public BloodOxygenDayUiState withMeasurement(BloodOxygenState measurement) {
        return new BloodOxygenDayUiState(date, records, measurement);
    }

    public Date getDate() {
        return date == null ? null : new Date(date.getTime());
    }

    public List<BloodOxygenData.Measurement> getRecords() {
        return records;
    }

    public BloodOxygenState getMeasurement() {
        return measurement;
    }

    /**
     * The ring reports a running measurement (the completed flag) in single mode.
     */
    public boolean isSingleMeasurementInProgress() {
        return measurement != null
                && measurement.isCompleted()
                && measurement.getMode() == BloodOxygenMeasurementMode.SINGLE;
    }

    /**
     * True while a single measurement runs and the page shows today, so the page waits for its
     * result instead of showing the chart.
     */
    public boolean isNotMeasuring() {
        return isSingleMeasurementInProgress() && isToday();
    }

    /**
     * Today is shown and the ring is idle, so a single measurement may be started.
     */
    public boolean hasActiveMeasurementToday() {
        return isToday() && measurement != null && measurement.isIdle();
    }

    private boolean isToday() {
        return date != null && DateUtils.isToday(date);
    }
}
