package app.hrv2;

/**
 * Stored HRV timing settings: whether all-day measuring is on and the picked interval's position.
 */
public final class HrvSettingsState {
    private final boolean allDayEnabled;
    private final int intervalIndex;

    public HrvSettingsState(boolean allDayEnabled, int intervalIndex) {
        this.allDayEnabled = allDayEnabled;
        this.intervalIndex = intervalIndex;
    }

    public boolean isAllDayEnabled() {
        return allDayEnabled;
    }

    public int getIntervalIndex() {
        return intervalIndex;
    }
}
