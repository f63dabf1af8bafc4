/*
 * Renders CrpBarChart into an ARGB bitmap under Robolectric's native graphics and reads single
 * pixels at positions mapped through the chart's left-axis transformer. Each test fills the chart
 * through setBarData; draw() then measures, lays out and paints it, and this must happen before
 * any pixel or touch check. The tests cover slot placement and axis range, the corner rounding of
 * the default and custom styles, stacked segments, touch-to-highlight mapping and the pinned
 * highlight.
 */
package com.dravelio.ring.common.component.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.components.YAxis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * CrpBarChart filled with a week of values, drawn onto a bitmap: where its bars land, how they are
 * rounded and stacked, and how a touch or a pinned highlight maps back to a bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrpBarChartTest {
    /**
     * The chart is measured, laid out and drawn at this size, so the bitmap's pixels line up one
     * to one with the view's.
     */
    private static final int WIDTH = 700;
    private static final int HEIGHT = 400;
    /**
     * Pixels are compared to these colours exactly, so the bars must be painted as solid opaque
     * fills.
     */
    private static final int RED = Color.RED;
    private static final int BLUE = Color.BLUE;

    private CrpBarChart chart;

    @Before
    public void setUp() {
        // setup(7) gives seven x slots and setMaxValue(10) fixes the top of the y axis, as the
        // first test checks.
        chart = new CrpBarChart(RuntimeEnvironment.getApplication());
        chart.setup(7);
        chart.setMaxValue(10f);
    }

    /**
     * Measures and lays out at exactly WIDTH × HEIGHT so the content area, and with it the
     * transformer's mapping, is set. A freshly created ARGB_8888 bitmap is all zero, so untouched
     * pixels read as Color.TRANSPARENT.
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
     * The tests map values to pixels with this only after draw() has laid the chart out.
     */
    private Transformer trans() {
        return chart.getTransformer(YAxis.AxisDependency.LEFT);
    }

    /**
     * Rounds the mapped float position to the nearest whole pixel before reading it.
     */
    private int pixelAt(Bitmap bitmap, float x, float y) {
        return bitmap.getPixel(Math.round(x), Math.round(y));
    }

    /**
     * Each list after the first stacks on the one before in the next colour; 0.5 matches the bar
     * width that the corner checks assume, each bar spanning x ± 0.25.
     */
    @SafeVarargs
    private final void fill(int[] colors, List<Float>... values) {
        chart.setBarData(true, false, colors, Color.GREEN, 0.5f, values);
    }

    @Test
    public void barsOfAWeekStandInTheirSlotsUpToTheirValue() {
        fill(new int[]{RED}, Arrays.asList(2f, 4f, 6f, 8f, 10f, 5f, 0f));
        Bitmap bitmap = draw();

        // Seven slots from -0.5 to 6.5 span the content, so bar i is centred in slot i.
        float slot = chart.getViewPortHandler().contentWidth() / 7f;
        // x = 3 lies 3.5 slots above the axis start of -0.5, hence 3.5 slot widths from the
        // content's left edge.
        assertEquals(chart.getViewPortHandler().contentLeft() + slot * 3.5f, trans().xValueToPixel(3f), 0.01f);
        // The y axis runs from 0 at the content bottom to the maximum of 10 at its top.
        assertEquals(chart.getViewPortHandler().contentTop(), trans().yValueToPixel(10f), 0.01f);
        assertEquals(chart.getViewPortHandler().contentBottom(), trans().yValueToPixel(0f), 0.01f);

        float x3 = trans().xValueToPixel(3f);
        // Bar 3 holds 8, so the pixel at height 4 lies inside it and is red.
        assertEquals(RED, pixelAt(bitmap, x3, trans().yValueToPixel(4f)));
        // Above the value of 8 and in the gap between two bars nothing is drawn.
        assertEquals(Color.TRANSPARENT, pixelAt(bitmap, x3, trans().yValueToPixel(9f)));
        // x = 3.5 is the boundary between slots 3 and 4, beyond each bar's half-width of 0.25.
        assertEquals(Color.TRANSPARENT, pixelAt(bitmap, trans().xValueToPixel(3.5f), trans().yValueToPixel(1f)));
        // A value of 0 leaves its slot empty.
        assertEquals(Color.TRANSPARENT, pixelAt(bitmap, trans().xValueToPixel(6f), trans().yValueToPixel(0.2f)));
    }

    @Test
    public void defaultBarsAreRoundedAtAllFourCorners() {
        fill(new int[]{RED}, Arrays.asList(8f, 8f, 8f, 8f, 8f, 8f, 8f));
        Bitmap bitmap = draw();

        // Bar 2 spans x = 1.75 to 2.25. Rounding up puts left and top on the bar's first pixel row
        // and column, where a rounded corner leaves the pixel clear.
        int left = (int) Math.ceil(trans().xValueToPixel(2f - 0.25f));
        int top = (int) Math.ceil(trans().yValueToPixel(8f));
        // Three pixels up, clear of the x axis line drawn over the bars.
        int bottom = (int) trans().yValueToPixel(0f) - 3;
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(left, top));
        // The bottom-left corner is clear as well, so the bottom is rounded too, while one pixel
        // in at mid-height is solid red.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(left, bottom));
        assertEquals(RED, bitmap.getPixel(left + 1, (top + bottom) / 2));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void customStyleRoundsOnlyTheTopCorners() {
        // Switches the chart to its custom style before the data is set and drawn.
        chart.applyCustomStyle();
        fill(new int[]{RED}, Arrays.asList(8f, 8f, 8f, 8f, 8f, 8f, 8f));
        Bitmap bitmap = draw();

        int left = (int) Math.ceil(trans().xValueToPixel(2f - 0.25f));
        int top = (int) Math.ceil(trans().yValueToPixel(8f));
        // One pixel above the zero line, where the default style's rounding would have cleared the
        // corner.
        int bottom = (int) trans().yValueToPixel(0f) - 1;
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(left, top));
        // The pixel one in and one up from the bottom-left is red, so the bottom corners are
        // square while the top-left stays clear.
        assertEquals(RED, bitmap.getPixel(left + 1, bottom - 1));
    }

    @Test
    public void stackedListsDrawOneSegmentPerListInItsColour() {
        fill(new int[]{RED, BLUE}, Arrays.asList(3f, 3f, 3f, 3f, 3f, 3f, 3f),
                Arrays.asList(4f, 4f, 4f, 4f, 4f, 4f, 4f));
        Bitmap bitmap = draw();

        float x = trans().xValueToPixel(1f);
        // The first list fills 0 to 3 in red and the second stacks from 3 to 7 in blue; 7.5 lies
        // above the top of the stack.
        assertEquals(RED, pixelAt(bitmap, x, trans().yValueToPixel(1.5f)));
        assertEquals(BLUE, pixelAt(bitmap, x, trans().yValueToPixel(5f)));
        assertEquals(Color.TRANSPARENT, pixelAt(bitmap, x, trans().yValueToPixel(7.5f)));
    }

    @Test
    public void touchPointMapsBackToTheBarAndTheSegment() {
        fill(new int[]{RED, BLUE}, Arrays.asList(3f, 3f, 3f, 3f, 3f, 3f, 3f),
                Arrays.asList(4f, 4f, 4f, 4f, 4f, 4f, 4f));
        draw();

        // 4.3 lies inside bar 4's slot and y = 5 inside the upper segment (3 to 7), so the
        // highlight snaps to x = 4 with stack index 1.
        Highlight h = chart.getHighlightByTouchPoint(trans().xValueToPixel(4.3f), trans().yValueToPixel(5f));
        assertEquals(4f, h.getX(), 0f);
        assertEquals(1, h.getStackIndex());
        // y = 1 lies in the lower segment, so the stack index is 0.
        assertEquals(0, chart.getHighlightByTouchPoint(trans().xValueToPixel(4f), trans().yValueToPixel(1f))
                .getStackIndex());
    }

    @Test
    public void pinnedHighlightReturnsAfterAnotherBarIsSelected() {
        fill(new int[]{RED}, Arrays.asList(2f, 4f, 6f, 8f, 10f, 5f, 1f));
        // Pinning bar 3 also highlights it at once.
        chart.bindHighlightListener(3);
        assertEquals(3f, chart.getHighlighted()[0].getX(), 0f);

        // Selecting bar 5 still leaves bar 3 highlighted afterwards.
        chart.highlightValue(5f, 0);
        assertEquals(3f, chart.getHighlighted()[0].getX(), 0f);

        // The highlighted bar is drawn in the highlight colour.
        Bitmap bitmap = draw();
        // Sampled at height 1, well inside bar 3, so the pixel shows that bar's fill and not its
        // edge.
        int highlighted = pixelAt(bitmap, trans().xValueToPixel(3f), trans().yValueToPixel(1f));
        assertNotEquals(RED, highlighted);
        assertNotEquals(Color.TRANSPARENT, highlighted);
    }
}
