/*
 * Immutable snapshot of the heart-rate row, built only through three factories: of for loaded
 * values, fromError for a failure and empty for no data. The constructor copies the date and the
 * entry list, so a caller cannot change a state after creating it, and getDate copies again on the
 * way out. A sample interval or maximum of zero or less falls back to 30 and 150f.
 */
package app.heartrate.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class HeartRateState {

    private final boolean empty;
    private final int heartRate;
    private final Date date;
    private final List entries;
    private final int sampleIntervalMinutes;
    private final float maxHeartRate;
    private final boolean hasData;
    private final boolean loading;
    private final boolean highRateMode;
    private final boolean refreshing;
    private final boolean syncing;
    private final boolean finished;
    private final int restingHeartRate;
    private final boolean autoMeasure;
    private final Throwable error;

    private HeartRateState(boolean empty, int heartRate, Date date, List entries,
                           int sampleIntervalMinutes, float maxHeartRate, boolean hasData,
                           boolean loading, boolean highRateMode, boolean refreshing,
                           boolean syncing, boolean finished, int restingHeartRate,
                           boolean autoMeasure, Throwable error) {
        this.empty = empty;
        this.heartRate = heartRate;
        // Date is mutable, so it is copied here and again in getDate.
        this.date = date == null ? null : new Date(date.getTime());
        // A null list becomes an empty one, so getEntries never returns null and its result
        // rejects changes. The elements themselves are shared, not copied.
        this.entries = entries == null ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList<>(entries));
        // For example, of(..., 0, -1f, ...) stores 30 minutes and 150f, while an interval of 15
        // stays 15.
        this.sampleIntervalMinutes = sampleIntervalMinutes > 0 ? sampleIntervalMinutes : 30;
        this.maxHeartRate = maxHeartRate > 0 ? maxHeartRate : 150f;
        this.hasData = hasData;
        this.loading = loading;
        this.highRateMode = highRateMode;
        this.refreshing = refreshing;
        this.syncing = syncing;
        this.finished = finished;
        this.restingHeartRate = restingHeartRate;
        this.autoMeasure = autoMeasure;
        this.error = error;
    }

    /**
     * Never empty and never carries an error. hasData is stored as given, not derived from whether
     * entries is non-empty.
     */
    public static HeartRateState of(int heartRate, Date date, List entries, int sampleIntervalMinutes,
                                    float maxHeartRate, boolean hasData, boolean loading, boolean highRateMode,
                                    boolean refreshing, boolean syncing, boolean finished, int restingHeartRate, boolean autoMeasure) {
        return new HeartRateState(false, heartRate, date, entries, sampleIntervalMinutes, maxHeartRate,
                hasData, loading, highRateMode, refreshing, syncing, finished, restingHeartRate, autoMeasure, null);
    }

    /**
     * isEmpty is false here, so consumers must check getError to recognize a failure, as the
     * presenter does.
     */
    public static HeartRateState fromError(Throwable error) {
        return new HeartRateState(false, 0, null, null, 30, 150f,
                false, false, false, false, false, false, 0, false, error);
    }

    /**
     * The only factory that sets isEmpty to true.
     */
    public static HeartRateState empty() {
        return new HeartRateState(true, 0, null, null, 30, 150f,
                false, false, false, false, false, false, 0, false, null);
    }

    public List getEntries() {
        return entries;
    }

    public float getMaxHeartRate() {
        return maxHeartRate;
    }

    public Throwable getError() {
        return error;
    }

    public int getHeartRateValue() {
        return heartRate;
    }

    public Date getDate() {
        return date == null ? null : new Date(date.getTime());
    }

    public int getRestingHeartRate() {
        return restingHeartRate;
    }

    public int getSampleIntervalMinutes() {
        return sampleIntervalMinutes;
    }

    public boolean hasData() {
        return hasData;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isAutoMeasure() {
        return autoMeasure;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isHighRateMode() {
        return highRateMode;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSyncing() {
        return syncing;
    }
}
