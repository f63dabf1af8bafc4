/*
 * Mutable holder for a sample counter, a maximum value, a ratio, a timeout and an active flag,
 * read and written through plain accessors.
 */
package app.sampling;

/**
 * Sampling data class holding counters, ratio and timeout
 */
public class SampleData {
    private int sampleCount;
    private int maxValue;
    private float ratio;
    private int timeoutSeconds;
    private boolean active;

    public SampleData(float ratio, int timeoutSeconds) {
        this.sampleCount = 0;
        this.maxValue = 0;
        this.active = false;
        this.ratio = ratio;
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * Leaves every field at its Java default (0, 0.0f, false), so ratio and timeout are zero
     * unless set.
     */
    public SampleData() {
    }

    // Getters and setters
    public int getSampleCount() { return sampleCount; }
    public int getMaxValue() { return maxValue; }
    public float getRatio() { return ratio; }
    public int getTimeoutSeconds() { return timeoutSeconds; }
    public boolean isActive() { return active; }

    public void setSampleCount(int sampleCount) { this.sampleCount = sampleCount; }
    public void setMaxValue(int maxValue) { this.maxValue = maxValue; }
    public void setRatio(float ratio) { this.ratio = ratio; }
    /**
     * timeoutSeconds has no setter and is fixed once constructed.
     */
    public void setActive(boolean active) { this.active = active; }
}
