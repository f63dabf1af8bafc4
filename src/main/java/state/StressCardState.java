package state;

import app.stress.data.DailyStressSamples;
import app.stress.data.StressReading;
import app.stress.data.StressSample;

/**
 * Immutable state of the stress cards on Today: the latest single measurement, the latest reading
 * and the day's samples. Every with method returns a new instance.
 */
public final class StressCardState {
    private final StressSample latestSample;
    private final StressReading reading;
    private final DailyStressSamples dailySamples;
    private final boolean refreshing;

    private StressCardState(StressSample latestSample, StressReading reading, DailyStressSamples dailySamples,
                            boolean refreshing) {
        this.latestSample = latestSample;
        this.reading = reading;
        this.dailySamples = dailySamples;
        this.refreshing = refreshing;
    }

    public static StressCardState initial() {
        return new StressCardState(null, null, null, false);
    }

    /**
     * Keeps the shown values while loading.
     */
    public StressCardState loading() {
        return new StressCardState(latestSample, reading, dailySamples, true);
    }

    public StressCardState withData(StressSample latestSample, StressReading reading, DailyStressSamples dailySamples) {
        return new StressCardState(latestSample, reading, dailySamples, false);
    }

    /**
     * A failed load ends the refresh and keeps the values shown; the error goes out as an effect.
     */
    public StressCardState withError(Throwable error) {
        return new StressCardState(latestSample, reading, dailySamples, false);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public StressSample getLatestSample() {
        return latestSample;
    }

    public StressReading getReading() {
        return reading;
    }

    public DailyStressSamples getDailySamples() {
        return dailySamples;
    }
}
