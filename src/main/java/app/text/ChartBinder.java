/*
 * Static helpers that push data into a pie chart and a segmented view. setData skips the chart
 * entirely when either array is null, so the chart keeps its earlier data.
 */
package app.text;

import com.dravelio.ring.common.component.chart.CrpPieChart;
import com.dravelio.ring.common.component.segmentedview.SegmentedView;

import java.util.List;

public class ChartBinder {
    public static void setData(CrpPieChart chart, int[] data, int[] baseColor) {
        if (data == null || baseColor == null) {
            return;
        }
        chart.setRatioData(data, baseColor);
    }

    public static void setSegments(SegmentedView view, List data) {
        view.setSegmentList(data);
    }
}
