/*
 * Builds a CrpLineChart the way its init methods set it up, lays it out at a fixed 600 by 300
 * size, draws it into an ARGB bitmap and checks pixel colours at points mapped from data values.
 * Native graphics mode makes Robolectric render real pixels, so colours read back from the bitmap
 * are the ones the chart drew. Each test sets up its axes and data first, then calls draw. Only
 * after that does it ask the chart's Transformer for pixel positions, because those depend on the
 * laid-out content area.
 */
package com.dravelio.ring.common.component.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The workout line chart as the GPS statistics screen sets it up, drawn onto a bitmap: the heart
 * rate with its fill and average line, and step frequency and stride against their own axes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrpLineChartTest {
    private static final int WIDTH = 600;
    private static final int HEIGHT = 300;

    /**
     * A new chart is built before every test by setUp, so axis limits and data never carry over
     * between tests.
     */
    private CrpLineChart chart;

    @Before
    public void setUp() {
        chart = new CrpLineChart(RuntimeEnvironment.getApplication());
    }

    /**
     * Measures with exact specs and lays out before drawing; without these steps the view keeps a
     * zero size and nothing lands in the bitmap.
     */
    private Bitmap draw() {
        chart.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Converts a data point to a pixel through the given axis' transformer and rounds each
     * coordinate to the nearest pixel; call it only after draw so the transformer reflects the
     * final content area.
     */
    private int pixelAt(Bitmap bitmap, Transformer trans, float x, float y) {
        return bitmap.getPixel(Math.round(trans.xValueToPixel(x)), Math.round(trans.yValueToPixel(y)));
    }

    @Test
    public void heartRateIsFilledBelowItsLineWithTheAverageLineAcross() {
        chart.initChart(0);
        chart.initAxisLeft();
        chart.initXAxis();
        chart.setMaxValue(165f);
        // With the axis at 54..165, the sampled values 80, 120 and 150 all fall inside the content
        // area.
        chart.getAxisLeft().setAxisMinimum(54f);
        chart.addAverageLine(Color.RED, 100);
        chart.setLineData(Arrays.asList(120f, 120f, 120f, 120f), new ColorDrawable(Color.BLUE), Color.GREEN, 2f);
        Bitmap bitmap = draw();

        Transformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        // x 1.5 lies between the second and third of the four entries at x 0..3, where the flat
        // line at 120 is drawn green.
        assertEquals(Color.GREEN, pixelAt(bitmap, trans, 1.5f, 120f));
        assertEquals(Color.BLUE, pixelAt(bitmap, trans, 1.5f, 80f));
        // Above the line nothing is painted, and the bitmap starts fully transparent, so the pixel
        // stays transparent.
        assertEquals(Color.TRANSPARENT, pixelAt(bitmap, trans, 1.5f, 150f));
        // The dashed average line starts with a dash at the content's left edge, over the fill.
        int x = Math.round(chart.getViewPortHandler().contentLeft()) + 1;
        assertNotEquals(Color.BLUE, bitmap.getPixel(x, Math.round(trans.yValueToPixel(100f))));
        // Ten units lower, at the same column, the fill shows again, so the differing pixel at 100
        // comes from the average line rather than a gap in the fill.
        assertEquals(Color.BLUE, bitmap.getPixel(x, Math.round(trans.yValueToPixel(90f))));
    }

    @Test
    public void secondLineIsDrawnAgainstTheRightAxis() {
        chart.initChart(5);
        chart.initXAxis();
        chart.initAxisLeft();
        chart.getAxisLeft().setAxisMaximum(200f);
        chart.initAxisRight();
        chart.getAxisRight().setAxisMaximum(2f);
        chart.setDoubleLineData(Arrays.asList(150f, 150f, 150f), Arrays.asList(0.5f, 0.5f, 0.5f),
                Color.RED, Color.BLUE, 2f);
        Bitmap bitmap = draw();

        Transformer left = chart.getTransformer(YAxis.AxisDependency.LEFT);
        Transformer right = chart.getTransformer(YAxis.AxisDependency.RIGHT);
        // Each series is checked with its own axis' transformer: 150 of a 0..200 left axis and 0.5
        // of a 0..2 right axis.
        assertEquals(Color.RED, pixelAt(bitmap, left, 0.5f, 150f));
        assertEquals(Color.BLUE, pixelAt(bitmap, right, 0.5f, 0.5f));
        // Five forced labels on each axis from 0 to its maximum.
        assertEquals(5, chart.getAxisRight().mEntryCount);
        // Five labels over 0..2 are spaced 2 / (5 - 1) = 0.5 apart, giving 0, 0.5, 1, 1.5 and 2,
        // so index 3 holds 1.5.
        assertEquals(1.5f, chart.getAxisRight().mEntries[3], 0.001f);
    }
}
