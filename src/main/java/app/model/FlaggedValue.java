package app.model;

/** Simple value object representing a value and whether it's enabled or not. */
public final class FlaggedValue {
    private final int value;
    private final boolean enabled;

    /**
     * Both the value and the flag are fixed at construction.
     */
    public FlaggedValue(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    public int getValue() {
        return value;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
