// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.highlight;

/**
 * The span of one segment of a stacked bar, in y values: from its base to its end.
 */
public final class Range {
    public float from;
    public float to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }

    /**
     * The lower bound is inclusive and the upper one exclusive, whichever way the segment runs.
     */
    public boolean contains(float value) {
        float low = Math.min(from, to);
        float high = Math.max(from, to);
        return value >= low && value < high;
    }
}
