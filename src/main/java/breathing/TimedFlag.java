/*
 * Immutable pair of a millisecond time and an on/off flag, both set once in the constructor.
 */
package breathing;

public final class TimedFlag {
    private final long timeMillis;
    private final boolean enabled;

    public TimedFlag(long timeMillis, boolean enabled) {
        this.timeMillis = timeMillis;
        this.enabled = enabled;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
