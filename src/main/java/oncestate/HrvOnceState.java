package oncestate;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.hrv2.HrvCalendarData;
import app.hrv2.SingleReading;

/**
 * Immutable state of the single HRV measurement page: the measurement, the readings around it and
 * their chart data. Every with method returns a new instance.
 */
public final class HrvOnceState {
    @Nullable
    private final SingleReading reading;
    private final List<SingleReading> entries;
    @Nullable
    private final HrvCalendarData calendarData;
    private final boolean loading;

    private HrvOnceState(@Nullable SingleReading reading, @Nullable List<SingleReading> entries,
                         @Nullable HrvCalendarData calendarData, boolean loading) {
        this.reading = reading;
        this.entries = entries == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(entries));
        this.calendarData = calendarData;
        this.loading = loading;
    }

    public static HrvOnceState initial() {
        return new HrvOnceState(null, null, null, false);
    }

    public HrvOnceState loading() {
        return new HrvOnceState(reading, entries, calendarData, true);
    }

    public HrvOnceState withResult(@Nullable SingleReading reading, List<SingleReading> entries, HrvCalendarData calendarData) {
        return new HrvOnceState(reading, entries, calendarData, false);
    }

    /**
     * A failed load keeps what is shown; the error goes out as an effect.
     */
    public HrvOnceState withError(Throwable error) {
        return new HrvOnceState(reading, entries, calendarData, false);
    }

    public boolean isLoading() {
        return loading;
    }

    @Nullable
    public SingleReading getReading() {
        return reading;
    }

    @Nullable
    public HrvCalendarData getCalendarData() {
        return calendarData;
    }
}
