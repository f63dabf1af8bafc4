/*
 * Holds the latest TimedSample, its BloodPressureState source, a loading flag and an error as one
 * immutable value. forSource starts with no sample. asLoading keeps the sample and clears the
 * error. withRecord replaces both sample and source and ends loading. withError ends loading and
 * keeps the sample.
 */
package app.bloodpressure;

import app.stats.BloodPressureState;
import app.stats.TimedSample;

/**
 * 血压加载状态
 */
public final class BpLoadState {

    private final TimedSample record;
    private final BloodPressureState source;
    private final boolean loading;
    private final Throwable error;

    private BpLoadState(TimedSample bloodPressure, BloodPressureState source, boolean loading, Throwable error) {
        this.record = bloodPressure;
        this.source = source;
        this.loading = loading;
        this.error = error;
    }

    public static BpLoadState forSource(BloodPressureState source) {
        return new BpLoadState(null, source, false, null);
    }

    public BpLoadState withError(Throwable e) {
        return new BpLoadState(record, source, false, e);
    }

    public TimedSample getRecord() {
        return record;
    }

    /**
     * The source passed in replaces the stored one, so a caller must pass the current source again
     * if it has not changed.
     */
    public BpLoadState withRecord(TimedSample bloodPressure, BloodPressureState source) {
        return new BpLoadState(bloodPressure, source, false, null);
    }

    public BpLoadState asLoading() {
        return new BpLoadState(record, source, true, null);
    }

    public BpLoadState withSource(BloodPressureState source) {
        // The loading and error values carry over unchanged, so switching the source in the middle
        // of a load leaves the load marked as running.
        return new BpLoadState(record, source, loading, error);
    }

}
