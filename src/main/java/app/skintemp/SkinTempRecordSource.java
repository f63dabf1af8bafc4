/*
 * Defers the store read until subscription and wraps the result in an Optional, so a record that
 * is not found arrives as an empty Optional rather than null.
 */
package app.skintemp;

import io.reactivex.Single;

import java.util.Optional;

/**
 * 读取指定的或最新的体温测量记录。
 */
public final class SkinTempRecordSource {
    private final SkinTempDataSource store;

    public SkinTempRecordSource(SkinTempDataSource store) {
        this.store = store;
    }

    /**
     * 返回 beacon 对应的测量记录，beacon 为 -1 时返回最新记录。
     */
    public Single<Optional<SkinTempMeasurement>> observeRecord(long beacon) {
        return Single.fromCallable(() -> findRecord(beacon));
    }

    /**
     * Any beacon other than -1 is passed to findMeasurement unchanged.
     */
    private Optional<SkinTempMeasurement> findRecord(long beacon) {
        return Optional.ofNullable(
                beacon == -1 ? store.getLatestMeasurement() : store.findMeasurement(beacon)
        );
    }
}
