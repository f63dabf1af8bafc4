package settingstate;

/**
 * State of the HRV settings screen: the interval picker's index and the all-day switch.
 */
public final class HrvSettingState {
    private final int intervalIndex;
    private final boolean allDayEnabled;

    public HrvSettingState(int intervalIndex, boolean allDayEnabled) {
        this.intervalIndex = intervalIndex;
        this.allDayEnabled = allDayEnabled;
    }

    public int getIntervalIndex() {
        return intervalIndex;
    }

    public boolean isAllDayEnabled() {
        return allDayEnabled;
    }
}
