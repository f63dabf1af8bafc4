package stresssettings;

/**
 * State of the stress settings screen: whether all-day (timed) stress measuring is on.
 */
public final class StressSettingState {
    private final boolean allDayEnabled;

    public StressSettingState(boolean allDayEnabled) {
        this.allDayEnabled = allDayEnabled;
    }

    public boolean isAllDayEnabled() {
        return allDayEnabled;
    }
}
