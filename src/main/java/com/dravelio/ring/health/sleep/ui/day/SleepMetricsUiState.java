/*
 * Holds an immutable snapshot of a night's sleep metrics for the UI: the vital-sign series, their
 * display strings, the quality score and analysis, nap records, the sleep ratio, the comparison
 * charts, chronotype and clock data, and device capability flags. When the caller passes no
 * status, the constructor derives CONTENT or EMPTY from whether any series, quality score,
 * analysis or nap record is present. Lists are copied into unmodifiable lists, with null becoming
 * empty, and the ratio array is cloned both on the way in and on the way out. getBloodOxygenStatus
 * and getGomoreStatus report section status from the capability flags and the stored data.
 */
package com.dravelio.ring.health.sleep.ui.day;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.ring.common.provider.entity.SleepClock;
import com.dravelio.ring.health.sleep.SleepAnalysisBean;
import com.dravelio.ring.health.sleep.SleepChronotypeInfo;
import com.dravelio.ring.health.sleep.SleepCompareChartBean;
import com.dravelio.ring.health.sleep.SleepSevenTrendsBean;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;

import pair.ListedPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepMetricsUiState {

    @NonNull
    private final SleepMetricsStatus status;
    @Nullable
    private final Throwable error;

    @NonNull
    private final List<ListedPair> heartRate;
    @NonNull
    private final List<ListedPair> hrv;
    @NonNull
    private final List<ListedPair> bloodOxygen;
    /**
     * Kept apart from temperatures, which holds plain Float values, not pairs. Both count toward
     * content.
     */
    @NonNull
    private final List<ListedPair> overnightTemperatures;
    @NonNull
    private final List<Float> temperatures;

    private final String averageHeartRate;
    private final String maxHeartRate;
    private final String minHeartRate;
    /**
     * Stored exactly as passed and never derived from the minHeartRate string.
     */
    @Nullable
    private final Integer minHeartRateValue;
    private final String averageHrv;
    private final String maxHrv;
    private final String minHrv;
    @Nullable
    private final Integer averageHrvValue;
    private final String averageBloodOxygen;
    private final String averageTemperature;
    private final boolean fahrenheit;
    private final boolean female;

    @NonNull
    private final List<ListedPair> actions;

    private final String startSleepTime;
    private final String endSleepTime;

    @Nullable
    private final Integer sleepQuality;
    @Nullable
    private final SleepAnalysisBean analysis;
    @Nullable
    private final SleepSevenTrendsBean trends;

    @NonNull
    private final List<SleepRecord> napSleep;

    /**
     * Never null after construction: a null argument becomes a zero-length array.
     */
    @NonNull
    private final int[] sleepRatio;

    @Nullable
    private final SleepCompareChartBean sleepEarly;
    @Nullable
    private final SleepCompareChartBean getUpEarly;
    @Nullable
    private final SleepCompareChartBean lessSleep;

    @Nullable
    private final SleepChronotypeInfo chronotype;

    @Nullable
    private final SleepClock sleepClock;

    private final boolean bloodOxygenSupported;
    private final boolean gomoreSupported;
    /**
     * Stored as passed and not checked against gomoreSupported.
     */
    private final int gomoreType;

    /**
     * Status is nullable here: null asks the constructor to derive it from the data, while any
     * other value is kept as is, even when it disagrees with the data.
     */
    public SleepMetricsUiState(
        @Nullable SleepMetricsStatus status,
        @Nullable Throwable error,
        @Nullable List<ListedPair> actions,
        @Nullable List<ListedPair> heartRate,
        @Nullable List<ListedPair> hrv,
        @Nullable List<ListedPair> bloodOxygen,
        @Nullable List<ListedPair> overnightTemperatures,
        @Nullable List<Float> temperatures,
        String averageHeartRate,
        String maxHeartRate,
        String minHeartRate,
        @Nullable Integer minHeartRateValue,
        @Nullable Integer averageHrvValue,
        String averageHrv,
        String maxHrv,
        String minHrv,
        String averageBloodOxygen,
        String averageTemperature,
        String startSleepTime,
        String endSleepTime,
        @Nullable Integer sleepQuality,
        @Nullable SleepAnalysisBean analysis,
        @Nullable SleepSevenTrendsBean trends,
        @Nullable List<SleepRecord> napSleep,
        @Nullable int[] sleepRatio,
        @Nullable SleepCompareChartBean sleepEarly,
        @Nullable SleepCompareChartBean getUpEarly,
        @Nullable SleepCompareChartBean lessSleep,
        @Nullable SleepChronotypeInfo chronotype,
        @Nullable SleepClock sleepClock,
        boolean bloodOxygenSupported,
        boolean gomoreSupported,
        int gomoreType,
        boolean female,
        boolean fahrenheit
    ) {
        // The derivation runs on the raw arguments, before the null-to-empty copies below, so
        // hasContent must handle nulls itself.
        SleepMetricsStatus resolvedStatus = status;
        if (resolvedStatus == null) {
            resolvedStatus = hasContent(
                actions,
                heartRate,
                hrv,
                bloodOxygen,
                overnightTemperatures,
                temperatures,
                sleepQuality,
                analysis,
                napSleep
            ) ? SleepMetricsStatus.CONTENT : SleepMetricsStatus.EMPTY;
        }
        this.status = resolvedStatus;
        this.error = error;

        this.minHeartRateValue = minHeartRateValue;
        this.averageHrvValue = averageHrvValue;

        this.actions = immutable(actions);
        this.heartRate = immutable(heartRate);
        this.hrv = immutable(hrv);
        this.bloodOxygen = immutable(bloodOxygen);
        this.overnightTemperatures = immutable(overnightTemperatures);
        this.temperatures = immutable(temperatures);

        this.averageHeartRate = averageHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.minHeartRate = minHeartRate;
        this.averageHrv = averageHrv;
        this.maxHrv = maxHrv;
        this.minHrv = minHrv;
        this.averageBloodOxygen = averageBloodOxygen;
        this.averageTemperature = averageTemperature;
        this.startSleepTime = startSleepTime;
        this.endSleepTime = endSleepTime;
        this.sleepQuality = sleepQuality;
        this.analysis = analysis;
        this.trends = trends;
        this.napSleep = immutable(napSleep);
        // Cloned so that later writes to the caller's array do not change this state.
        this.sleepRatio = sleepRatio == null ? new int[0] : sleepRatio.clone();
        this.sleepEarly = sleepEarly;
        this.getUpEarly = getUpEarly;
        this.lessSleep = lessSleep;
        this.chronotype = chronotype;
        this.sleepClock = sleepClock;
        this.bloodOxygenSupported = bloodOxygenSupported;
        this.gomoreSupported = gomoreSupported;
        this.gomoreType = gomoreType;
        this.female = female;
        this.fahrenheit = fahrenheit;
    }

    /**
     * Counts as content only the list series, actions, nap records, a non-null quality score or a
     * non-null analysis. Averages, trends, sleep ratio, comparison charts, chronotype and clock
     * are ignored. For example, a state with only a sleepRatio of three values and a chronotype
     * resolves to EMPTY. A quality score of 0 still counts because only null is checked.
     */
    private static boolean hasContent(
        @Nullable List<?> actions,
        @Nullable List<?> heartRate,
        @Nullable List<?> hrv,
        @Nullable List<?> bloodOxygen,
        @Nullable List<?> overnightTemperatures,
        @Nullable List<?> temperatures,
        @Nullable Integer sleepQuality,
        @Nullable Object analysis,
        @Nullable List<?> napSleep
    ) {
        return (actions != null && !actions.isEmpty())
            || (heartRate != null && !heartRate.isEmpty())
            || (hrv != null && !hrv.isEmpty())
            || (bloodOxygen != null && !bloodOxygen.isEmpty())
            || (overnightTemperatures != null && !overnightTemperatures.isEmpty())
            || (temperatures != null && !temperatures.isEmpty())
            || sleepQuality != null
            || analysis != null
            || (napSleep != null && !napSleep.isEmpty());
    }

    private static <T> List<T> immutable(@Nullable List<T> values) {
        return Collections.unmodifiableList(new ArrayList<>(values == null ? Collections.emptyList() : values));
    }

    @NonNull
    public SleepMetricsStatus getStatus() {
        return status;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    @NonNull
    public List<ListedPair> getHeartRate() {
        return heartRate;
    }

    @NonNull
    public List<ListedPair> getHrv() {
        return hrv;
    }

    @NonNull
    public List<ListedPair> getBloodOxygen() {
        return bloodOxygen;
    }

    @NonNull
    public List<ListedPair> getOvernightTemperatures() {
        return overnightTemperatures;
    }

    @NonNull
    public List<Float> getTemperatures() {
        return temperatures;
    }

    public String getAverageHeartRate() {
        return averageHeartRate;
    }

    public String getMaxHeartRate() {
        return maxHeartRate;
    }

    public String getMinHeartRate() {
        return minHeartRate;
    }

    @Nullable
    public Integer getMinHeartRateValue() {
        return minHeartRateValue;
    }

    public String getAverageHrv() {
        return averageHrv;
    }

    public String getMaxHrv() {
        return maxHrv;
    }

    public String getMinHrv() {
        return minHrv;
    }

    @Nullable
    public Integer getAverageHrvValue() {
        return averageHrvValue;
    }

    public String getAverageBloodOxygen() {
        return averageBloodOxygen;
    }

    public String getAverageTemperature() {
        return averageTemperature;
    }

    public boolean isFahrenheit() {
        return fahrenheit;
    }

    public boolean isFemale() {
        return female;
    }

    @NonNull
    public List<ListedPair> getActions() {
        return actions;
    }

    public String getStartSleepTime() {
        return startSleepTime;
    }

    public String getEndSleepTime() {
        return endSleepTime;
    }

    @Nullable
    public Integer getSleepQuality() {
        return sleepQuality;
    }

    @Nullable
    public SleepAnalysisBean getAnalysis() {
        return analysis;
    }

    @Nullable
    public SleepSevenTrendsBean getTrends() {
        return trends;
    }

    @NonNull
    public List<SleepRecord> getNapSleep() {
        return napSleep;
    }

    /**
     * Returns a clone each time, so callers can change the array they get without affecting the
     * stored ratio.
     */
    @NonNull
    public int[] getSleepRatio() {
        return sleepRatio.clone();
    }

    @Nullable
    public SleepCompareChartBean getSleepEarly() {
        return sleepEarly;
    }

    @Nullable
    public SleepCompareChartBean getGetUpEarly() {
        return getUpEarly;
    }

    @Nullable
    public SleepCompareChartBean getLessSleep() {
        return lessSleep;
    }

    @Nullable
    public SleepChronotypeInfo getChronotype() {
        return chronotype;
    }

    @Nullable
    public SleepClock getSleepClock() {
        return sleepClock;
    }

    /**
     * The support flag is checked first, so an unsupported device reports UNSUPPORTED even when
     * blood oxygen data is present. Otherwise an empty series gives EMPTY. This does not depend on
     * the overall status.
     */
    @NonNull
    public SleepMetricsStatus getBloodOxygenStatus() {
        if (!bloodOxygenSupported) {
            return SleepMetricsStatus.UNSUPPORTED;
        }
        if (bloodOxygen.isEmpty()) {
            return SleepMetricsStatus.EMPTY;
        }
        return SleepMetricsStatus.CONTENT;
    }

    /**
     * Never returns EMPTY: a supported device always reports CONTENT, whatever data the state
     * holds.
     */
    @NonNull
    public SleepMetricsStatus getGomoreStatus() {
        if (!gomoreSupported) {
            return SleepMetricsStatus.UNSUPPORTED;
        }
        return SleepMetricsStatus.CONTENT;
    }

    public boolean isGomoreSupported() {
        return gomoreSupported;
    }

    public int getGomoreType() {
        return gomoreType;
    }

    public boolean isBloodOxygenSupported() {
        return bloodOxygenSupported;
    }
}
