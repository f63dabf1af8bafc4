/*
 * Immutable UI state for one skin temperature day: the date, display unit, reading, day
 * statistics, a position, a refreshing flag and an error. Each with method returns a new copy.
 * create starts with no statistics, position -1, not refreshing and no error. The with methods
 * differ in what they reset, so the order in which a caller applies them decides which fields
 * survive.
 */
package app.skintemp4;

import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempDayDetails;

import app.skintemp.SkinTempState;

import java.util.Date;

public final class SkinTempUiState {
    private final Date date;
    private final SkinTempState reading;
    private final SkinTempUnit unit;
    private final boolean refreshing;
    private final Throwable error;
    private final SkinTempDayDetails statistics;
    private final int position;

    private SkinTempUiState(
            Date date,
            SkinTempDayDetails statistics,
            SkinTempUnit unit,
            SkinTempState reading,
            int position,
            boolean refreshing,
            Throwable error) {
        // The date must be non-null; it is copied here and again in getDate.
        this.date = new Date(date.getTime());
        this.statistics = statistics;
        this.unit = unit;
        this.reading = reading;
        this.position = position;
        this.refreshing = refreshing;
        this.error = error;
    }

    public static SkinTempUiState create(Date date, SkinTempUnit unit, SkinTempState reading) {
        return new SkinTempUiState(date, null, unit, reading, -1, false, null);
    }

    /**
     * This and isEmptyData both answer false when there is no reading, so a null reading counts as
     * neither having data nor being empty.
     */
    public boolean hasDataAvailable() {
        SkinTempState current = this.reading;
        return current != null && current.hasData();
    }

    /**
     * Recording an error drops statistics, resets position to -1 and ends refreshing; unit and
     * reading are kept.
     */
    public SkinTempUiState withError(Throwable error) {
        return new SkinTempUiState(date, null, unit, reading, -1, false, error);
    }

    public SkinTempDayDetails getStatistics() {
        return statistics;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public SkinTempState getReading() {
        return reading;
    }

    public SkinTempUnit getUnit() {
        return unit;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isEmptyData() {
        SkinTempState current = this.reading;
        return current != null && current.isEmpty();
    }

    /**
     * New statistics clear the error and the refreshing flag and reset position to -1, so
     * withPosition must come after this call to keep a position.
     */
    public SkinTempUiState withStatistics(SkinTempDayDetails statistics) {
        return new SkinTempUiState(date, statistics, unit, reading, -1, false, null);
    }

    /**
     * Keeps statistics and position but clears any earlier error.
     */
    public SkinTempUiState withRefreshing() {
        return new SkinTempUiState(date, statistics, unit, reading, position, true, null);
    }

    public SkinTempUiState withReading(SkinTempState reading) {
        return new SkinTempUiState(date, statistics, unit, reading, position, refreshing, error);
    }

    public SkinTempUiState withPosition(int position) {
        return new SkinTempUiState(date, statistics, unit, reading, position, refreshing, error);
    }

    public SkinTempUiState withUnit(SkinTempUnit unit) {
        return new SkinTempUiState(date, statistics, unit, reading, position, refreshing, error);
    }
}
