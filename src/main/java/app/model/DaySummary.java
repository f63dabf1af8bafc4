package app.model;

/**
 * One day's heart rate figures: the truncated average, the maximum and the minimum.
 */
public final class DaySummary {
    private final int average;
    private final int maximum;
    private final int minimum;

    public DaySummary(int average, int maximum, int minimum) {
        this.average = average;
        this.maximum = maximum;
        this.minimum = minimum;
    }

    public int getAverage() {
        return average;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }
}
