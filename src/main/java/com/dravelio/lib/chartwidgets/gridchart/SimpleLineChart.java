package com.dravelio.lib.chartwidgets.gridchart;

/**
 * Line options shared by the grid line charts.
 */
public final class SimpleLineChart {
    /**
     * How a line joins its points: straight segments, or cubic curves.
     */
    public enum BezierType {
        NONE,
        CUBIC
    }

    private SimpleLineChart() {
    }
}
