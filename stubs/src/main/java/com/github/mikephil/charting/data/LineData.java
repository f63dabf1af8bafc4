// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.data;

/**
 * Line data sets.
 */
public class LineData extends ChartData<LineDataSet> {
    public LineData() {
        super();
    }
}
