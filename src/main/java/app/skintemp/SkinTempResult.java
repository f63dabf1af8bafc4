/*
 * Holds what the resolver worked from and what it picked for one date: the newest valid single
 * measurement, the day summary, and the chosen reading. Any of the three may be null, and the
 * class adds no checks.
 */
package app.skintemp;

public final class SkinTempResult {
    private final SkinTempMeasurement singleMeasurement;
    private final SkinTempDaySummary timingDay;
    private final SkinTempReading chosen;

    public SkinTempResult(
        SkinTempMeasurement singleMeasurement,
        SkinTempDaySummary timingDay,
        SkinTempReading chosen
    ) {
        this.singleMeasurement = singleMeasurement;
        this.timingDay = timingDay;
        this.chosen = chosen;
    }

    public SkinTempDaySummary getTimingDay() {
        return timingDay;
    }

    public SkinTempReading getChosen() {
        return chosen;
    }
}
