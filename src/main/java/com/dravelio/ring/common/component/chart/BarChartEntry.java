package com.dravelio.ring.common.component.chart;

import java.util.List;

/**
 * One bar of a MultiColorBarChart: its label, the coloured segments stacked in it and the value
 * that the screen shows when the bar is selected.
 */
public class BarChartEntry {
    private final String label;
    private final List<BarSegment> segments;
    private final float value;

    public BarChartEntry(String label, List<BarSegment> segments, float value) {
        this.label = label;
        this.segments = segments;
        this.value = value;
    }

    public List<BarSegment> getSegments() {
        return segments;
    }

    public float getValue() {
        return value;
    }

    /**
     * A segment from start to start + length, in the chart's value units, drawn in colorRes, or in
     * highlightColorRes while its bar is selected. Both are colour resource ids.
     */
    public static class BarSegment {
        private final float start;
        private final float length;
        private final int colorRes;
        private final int highlightColorRes;

        public BarSegment(float start, float length, int colorRes, int highlightColorRes) {
            this.start = start;
            this.length = length;
            this.colorRes = colorRes;
            this.highlightColorRes = highlightColorRes;
        }

        public float getStart() {
            return start;
        }

        public float getLength() {
            return length;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getHighlightColorRes() {
            return highlightColorRes;
        }
    }
}
