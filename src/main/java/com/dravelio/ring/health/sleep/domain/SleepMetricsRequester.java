/*
 * Forwards each sleep data and settings query to the one SleepMetricsRepository given at
 * construction, with no caching or conversion of its own. dayMetrics bundles the day's all, long,
 * nap and recent-history SleepRecord lists into one SleepDayMetricsSnapshot.
 */
package com.dravelio.ring.health.sleep.domain;

import androidx.annotation.NonNull;

import com.dravelio.ring.common.db.entity.SleepActionEntity;
import com.dravelio.ring.common.db.entity.SleepEntity;
import com.dravelio.ring.health.sleep.data.SleepMetricsRepository;
import com.dravelio.ring.health.sleep.domain.model.SleepActionRecord;
import com.dravelio.ring.health.sleep.domain.model.SleepDayMetricsSnapshot;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;

import java.util.Date;
import java.util.List;

public final class SleepMetricsRequester {

    private final SleepMetricsRepository repository;

    public SleepMetricsRequester(@NonNull SleepMetricsRepository repository) {
        this.repository = repository;
    }

    @NonNull
    public List<SleepEntity> dayLongSleep(@NonNull Date date) {
        return repository.getDayLongSleep(date);
    }

    public List<SleepRecord> dayLongSleepRecords(@NonNull Date date) {
        return repository.getDayLongSleepRecords(date);
    }

    @NonNull
    public SleepDayMetricsSnapshot dayMetrics(@NonNull Date date) {
        // Four separate repository queries run for the same date, with a history count of 7. The
        // argument order must match the snapshot constructor.
        return new SleepDayMetricsSnapshot(
                daySleepRecords(date),
                dayLongSleepRecords(date),
                dayNapSleepRecords(date),
                historySleepRecords(date, 7)
        );
    }

    @NonNull
    public List<SleepEntity> dayNapSleep(@NonNull Date date) {
        return repository.getDayNapSleep(date);
    }

    public List<SleepRecord> dayNapSleepRecords(@NonNull Date date) {
        return repository.getDayNapSleepRecords(date);
    }

    @NonNull
    public List<SleepEntity> daySleep(@NonNull Date date) {
        return repository.getDaySleep(date);
    }

    public List<SleepRecord> daySleepRecords(@NonNull Date date) {
        return repository.getDaySleepRecords(date);
    }

    public int gomoreType() {
        return repository.gomoreType();
    }

    /**
     * The result may be null, because the repository passes the DAO history list through
     * unchecked.
     */
    public List<List<SleepEntity>> historySleep(@NonNull Date date, int count) {
        return repository.getHistorySleepList(date, count);
    }

    public List<List<SleepRecord>> historySleepRecords(@NonNull Date date, int count) {
        return repository.getHistorySleepRecords(date, count);
    }

    public boolean isFahrenheit() {
        return repository.isFahrenheit();
    }

    public boolean isFemale() {
        return repository.isFemale();
    }

    public SleepActionEntity sleepAction(@NonNull Date date) {
        return repository.getSleepAction(date);
    }

    /**
     * Returns null when no action is stored for the date.
     */
    public SleepActionRecord sleepActionRecord(@NonNull Date date) {
        return repository.getSleepActionRecord(date);
    }

    public boolean supportsBloodOxygen() {
        return repository.supportsBloodOxygen();
    }

    /**
     * Checks one specific blood oxygen type, unlike the no-argument overload, which reports
     * general support.
     */
    public boolean supportsBloodOxygen(int type) {
        return repository.supportsBloodOxygen(type);
    }

    public boolean supportsGomore() {
        return repository.supportsGomore();
    }

    /**
     * Converts a Celsius value through TemperatureUnit, and callers decide whether isFahrenheit
     * applies.
     */
    public float toFahrenheit(float value) {
        return repository.toFahrenheit(value);
    }
}
