package com.dravelio.ring.common.component.chart;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.utils.ViewPortHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A week of values drawn by DottedLineChart: dots at evenly spaced slots by index and at their
 * value within the set range, and no dot or line where a value is 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DottedLineChartTest {
    private static final int WIDTH = 700;
    private static final int HEIGHT = 400;

    @Test
    public void dotsSitAtTheirSlotAndValueAndZeroLeavesAGap() {
        DottedLineChart chart = new DottedLineChart(RuntimeEnvironment.getApplication());
        chart.setupChart(new String[]{"S", "M", "T", "W", "T", "F", "S"},
                new String[]{"1", "2", "3", "4", "5", "6", "7"}, Color.RED, Color.BLUE);
        chart.setYAxisRange(0f, 12f, false);
        chart.setLineData(new float[]{6f, 3f, 0f, 9f, 12f, 6f, 6f}, true);

        chart.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        ViewPortHandler port = chart.getViewPortHandler();
        float step = port.contentWidth() / 6f;
        float unit = port.contentHeight() / 12f;
        // Index 3 holds 9 of 0..12, index 4 holds the maximum at the content top.
        assertEquals(Color.RED, bitmap.getPixel(Math.round(port.contentLeft() + 3 * step),
                Math.round(port.contentBottom() - 9 * unit)));
        assertEquals(Color.RED, bitmap.getPixel(Math.round(port.contentLeft() + 4 * step),
                Math.round(port.contentTop())));
        // Index 2 is 0: no dot at the bottom and no line to its neighbour.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(Math.round(port.contentLeft() + 2 * step),
                Math.round(port.contentBottom() - 3)));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(Math.round(port.contentLeft() + 1.5f * step),
                Math.round(port.contentBottom() - 1.5f * unit)));
    }
}
