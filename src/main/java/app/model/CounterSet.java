/*
 * Holds four ints exactly as passed, including negatives, and exposes them through getters plus
 * one positivity check.
 */
package app.model;

/** Simple value object that holds four counts. */
public final class CounterSet {
    private final int currentA;
    private final int peakB;
    private final int currentC;
    private final int peakD;

    public CounterSet(int currentA, int peakB, int currentC, int peakD) {
        this.currentA = currentA;
        this.peakB = peakB;
        this.currentC = currentC;
        this.peakD = peakD;
    }

    public int getSecond() {
        return peakB;
    }

    public int getFirst() {
        return currentA;
    }

    public int getFourth() {
        return peakD;
    }

    public int getThird() {
        return currentC;
    }

    /**
     * True only for a second value of 1 or more; 0 and negative values give false.
     */
    public boolean hasPositiveSecond() {
        return peakB > 0;
    }
}
