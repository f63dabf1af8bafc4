/*
 * Immutable summary of one record: an optional id, count, level, a name, label and tag, minimum
 * and maximum values, a duration and a timestamp.
 */
package app.model2;

public final class RecordSummary {
    /**
     * Boxed Long so a summary can exist without an id, which means getId may return null.
     */
    private final Long id;
    private final int count;
    private final int level;
    private final String name;
    private final int minValue;
    private final int maxValue;
    private final long duration;
    private final String label;
    private final long timestamp;
    private final String tag;

    public RecordSummary(Long id, int count, int level, String tag, int minValue, int maxValue, long duration, String name, long timestamp, String label) {
        this.id = id;
        this.count = count;
        this.level = level;
        this.name = tag;
        // Minimum and maximum are each clamped at 0 independently, so min -5 and max 80 become 0
        // and 80; nothing ensures min is not above max.
        this.minValue = Math.max(0, minValue);
        this.maxValue = Math.max(0, maxValue);
        this.duration = duration;
        this.label = name;
        this.timestamp = timestamp;
        this.tag = label;
    }

    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }

    public int getLevel() {
        return level;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public Long getId() {
        return this.id;
    }

    public String getTag() {
        return this.tag;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public long getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }
}
