/*
 * Applies a fixed look to a CrpBarChart in three separate steps: the data range and x-label
 * formatting, the x-axis line and label colours, and a dashed left-axis grid. The methods keep no
 * state, so each call writes only to the chart passed in.
 */
package app.display;

import android.content.Context;
import android.graphics.DashPathEffect;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.dravelio.ring.common.component.chart.CrpBarChart;

/**
 * Configures bar chart with standard axis styling.
 */
public class BarChartStyler {

    public void setupBarChart(CrpBarChart chart, int count, int maxValue,
            ValueFormatter xFormatter) {
        chart.setup(count);
        chart.setMaxValue(maxValue);
        chart.setXAxisValueFormatter(xFormatter);
        chart.setDrawValueAboveBar(true);
    }

    public void setupXAxis(CrpBarChart chart, int axisColor, int labelColor) {
        chart.setXAxisLineColor(axisColor);
        chart.setXAxisTextColor(labelColor);
        chart.setXAxisLineWidth(1);
    }

    public void setupYAxis(CrpBarChart chart, int lineColor, int labelColor) {
        chart.styleLeftAxis();
        Context ctx = chart.getContext();
        // labelColor and lineColor here are colour resource ids, resolved through the chart's
        // context; setupXAxis passes its colour ints to the chart unchanged.
        chart.getAxisLeft().setTextColor(
                ContextCompat.getColor(ctx, labelColor));
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisLeft().setGridLineWidth(1f);
        chart.getAxisLeft().setGridColor(
                ContextCompat.getColor(ctx, lineColor));
        // The pattern draws 8 units, skips 10, and repeats from phase 0.
        chart.getAxisLeft().setGridDashedLine(
                new DashPathEffect(new float[]{8f, 10f, 8f, 10f}, 0));
    }
}
