/*
 * Immutable load state holding a single reading, a day summary, daily data, a loading flag and an
 * error; each with-method returns a new instance rather than changing this one.
 */
package app.state;

import app.hrv2.DailyReading;
import app.hrv2.DaySummary;
import app.hrv2.SingleReading;

public final class LoadState {
    private final SingleReading reading;
    private final DaySummary summary;
    private final DailyReading daily;
    private final boolean loading;
    private final Throwable error;

    private LoadState(SingleReading reading, DaySummary summary, DailyReading daily, boolean loading, Throwable error) {
        this.reading = reading;
        this.summary = summary;
        this.daily = daily;
        this.loading = loading;
        this.error = error;
    }

    public static LoadState empty() {
        return new LoadState(null, null, null, false, null);
    }

    /**
     * Keeps the loaded data and clears loading, so earlier data stays available alongside the
     * error.
     */
    public LoadState withError(Throwable throwable) {
        return new LoadState(this.reading, this.summary, this.daily, false, throwable);
    }

    public DailyReading getSource() {
        return this.daily;
    }

    public DaySummary getResult() {
        return this.summary;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public LoadState withData(SingleReading reading, DaySummary summary, DailyReading daily) {
        // Replaces all three values and clears both the loading flag and the error.
        return new LoadState(reading, summary, daily, false, null);
    }

    public LoadState withLoading() {
        // Keeps the current data and drops any earlier error; for example,
        // empty().withError(e).withLoading() has loading true and error null.
        return new LoadState(this.reading, this.summary, this.daily, true, null);
    }
}
