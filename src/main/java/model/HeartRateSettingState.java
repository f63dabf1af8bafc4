package model;

/**
 * State of the heart rate settings screen: timed (all-day) measuring and its interval, the high
 * heart rate alert and its limit, and whether a load or save is running or failed.
 */
public final class HeartRateSettingState {
    public final boolean loading;
    public final boolean allDayEnabled;
    public final boolean alertEnabled;
    public final int intervalIndex;
    public final int maximumHeartRate;
    public final Throwable error;

    public HeartRateSettingState(boolean loading, boolean allDayEnabled, boolean alertEnabled,
                                 int intervalIndex, int maximumHeartRate, Throwable error) {
        this.loading = loading;
        this.allDayEnabled = allDayEnabled;
        this.alertEnabled = alertEnabled;
        this.intervalIndex = intervalIndex;
        this.maximumHeartRate = maximumHeartRate;
        this.error = error;
    }
}
