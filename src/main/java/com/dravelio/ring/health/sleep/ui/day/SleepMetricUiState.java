/*
 * Holds an immutable set of per-day sleep metrics for display: quality score, heart rate, HRV,
 * blood oxygen and temperature series, their averages as ready-made strings, an analysis bean and
 * sleep start and end times. The status is passed in as given and never derived from the data. The
 * four series lists are copied into unmodifiable lists, with null becoming empty. Every other
 * value is stored as passed.
 */
package com.dravelio.ring.health.sleep.ui.day;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.sleep.SleepAnalysisBean;

import pair.ListedPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepMetricUiState {
    private final SleepDayStatus status;
    private final long dateMillis;

    /**
     * Boxed, so it can be null when no quality score exists. Getters return it unchanged.
     */
    private final Integer quality;
    private final List<ListedPair> heartRate;
    private final List<ListedPair> hrv;
    private final List<ListedPair> bloodOxygen;
    private final List<Float> temperature;

    private final String averageHeartRate;
    private final String averageHrv;
    private final String averageBloodOxygen;

    private final SleepAnalysisBean qualityMessage;

    private final String startSleepTime;
    private final String endSleepTime;

    /**
     * No argument is checked for null except the four lists, which immutable turns into empty
     * lists.
     */
    public SleepMetricUiState(
        SleepDayStatus status,
        long dateMillis,
        Integer quality,
        List<ListedPair> heartRate,
        List<ListedPair> hrv,
        List<ListedPair> bloodOxygen,
        List<Float> temperature,
        String averageHeartRate,
        String averageHrv,
        String averageBloodOxygen,
        @Nullable SleepAnalysisBean qualityMessage,
        String startSleepTime,
        String endSleepTime
    ) {
        this.status = status;
        this.dateMillis = dateMillis;
        this.quality = quality;
        this.heartRate = immutable(heartRate);
        this.hrv = immutable(hrv);
        this.bloodOxygen = immutable(bloodOxygen);
        this.temperature = immutable(temperature);
        this.averageHeartRate = averageHeartRate;
        this.averageHrv = averageHrv;
        this.averageBloodOxygen = averageBloodOxygen;
        this.qualityMessage = qualityMessage;
        this.startSleepTime = startSleepTime;
        this.endSleepTime = endSleepTime;
    }

    /**
     * Turns null into an empty list and copies any other list, so the state never exposes null or
     * a list the caller can still modify.
     */
    private static <T> List<T> immutable(List<T> items) {
        return Collections.unmodifiableList(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public SleepDayStatus getStatus() {
        return status;
    }

    public long getDateMillis() {
        return dateMillis;
    }

    public Integer getQuality() {
        return quality;
    }

    public List<ListedPair> getHeartRate() {
        return heartRate;
    }

    public List<ListedPair> getHrv() {
        return hrv;
    }

    public List<ListedPair> getBloodOxygen() {
        return bloodOxygen;
    }

    public List<Float> getTemperature() {
        return temperature;
    }

    public String getAverageHeartRate() {
        return averageHeartRate;
    }

    public String getAverageHrv() {
        return averageHrv;
    }

    public String getAverageBloodOxygen() {
        return averageBloodOxygen;
    }

    public SleepAnalysisBean getQualityMessage() {
        return qualityMessage;
    }

    public String getStartSleepTime() {
        return startSleepTime;
    }

    public String getEndSleepTime() {
        return endSleepTime;
    }
}
