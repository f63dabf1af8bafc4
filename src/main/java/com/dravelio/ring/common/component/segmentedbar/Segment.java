/*
 * Holds one coloured range of a segmented bar: its lower value, its upper value and the colour int
 * the bar paints it with.
 */
package com.dravelio.ring.common.component.segmentedbar;

/**
 * One coloured stretch of a SegmentedBarView, from one value to another.
 */
public class Segment {

    private final float minValue;
    private final float maxValue;
    private final int color;

    /**
     * Values are in the bar's own units; the bar maps them to x positions.
     */
    public Segment(float minValue, float maxValue, int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.color = color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getColor() {
        return color;
    }
}
