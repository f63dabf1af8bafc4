/*
 * Draws each bar of a bar chart as a rectangle with rounded corners, either all four or only the
 * top two, with the base BarChartRenderer's buffers, paints and transformers. drawDataSet first
 * paints optional full-height shadows behind each visible entry. It then fills the data set's
 * BarBuffer with four value coordinates per bar, converts them to pixels, picks a color or
 * gradient for each bar and hands the rectangle to drawRoundRect. drawHighlighted lets the base
 * class compute the highlight rectangle and then draws it through the same rounding path. barRect
 * and roundPath are reused on every draw call rather than allocated per bar.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * @desc 圆角Bar Chart Renderer with configurable radius
 */
public class RoundedBarChartRenderer extends BarChartRenderer {
    /**
     * Corner radius handed straight to Canvas and Path, so it is in canvas pixels, not dp.
     */
    private final float radius;
    /**
     * When true, only the top two corners are rounded and the bottom corners stay square.
     */
    private final boolean roundTopOnly;
    /**
     * Scratch rectangle for the shadow pass, overwritten for every entry.
     */
    private final RectF barRect = new RectF();
    /**
     * Path reused for every bar drawn with top-only rounding; drawRoundRect resets it before each
     * use.
     */
    private final Path roundPath = new Path();

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        // Defaults to a radius of 25 pixels with all four corners rounded.
        this(chart, animator, viewPortHandler, 25f, false);
    }

    public RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator,
                                   ViewPortHandler viewPortHandler, float radius, boolean roundTopOnly) {
        super(chart, animator, viewPortHandler);
        this.radius = radius;
        this.roundTopOnly = roundTopOnly;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // Chosen by the data set's axis, so sets on the left and right axes map values to pixels
        // with their own scales.
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        // The border width is stored in dp and converted to pixels for the stroke.
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        // A width of zero or less turns the border pass off, though the paint above is still set
        // up.
        boolean drawBorder = dataSet.getBarBorderWidth() > 0f;

        // phaseX limits how many entries are drawn during the entrance animation and phaseY scales
        // bar heights through the buffer.
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());

            BarData barData = mChart.getBarData();
            float barWidth = barData.getBarWidth();
            float barWidthHalf = barWidth / 2.0f;
            float x;

            int i = 0;
            // With 10 entries and phaseX 0.25, ceil(2.5) gives 3 shadows; the min keeps the count
            // within the entry count.
            int count = Math.min((int) Math.ceil(dataSet.getEntryCount() * phaseX), dataSet.getEntryCount());

            for (; i < count; i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                x = e.getX();

                barRect.left = x - barWidthHalf;
                barRect.right = x + barWidthHalf;

                // Only the horizontal edges matter here; the vertical edges are overwritten with
                // the content bounds after the bounds checks.
                trans.rectValueToPixel(barRect);

                // Bars whose right edge lies left of the viewport are skipped, and the first bar
                // starting past the right edge ends the loop, treating every later entry as
                // off-screen as well.
                if (!mViewPortHandler.isInBoundsLeft(barRect.right)) continue;
                if (!mViewPortHandler.isInBoundsRight(barRect.left)) break;

                // The shadow spans the whole content height, not just the bar's value range.
                barRect.top = mViewPortHandler.contentTop();
                barRect.bottom = mViewPortHandler.contentBottom();

                c.drawRect(barRect, mShadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        // Phases, data set index, inversion and bar width all have to be set before feed, which
        // uses them to fill the buffer.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        // After feed the buffer holds left, top, right and bottom for each bar, in value
        // coordinates.
        buffer.feed(dataSet);

        // Converts every buffered coordinate to pixels in place, so the loop below reads screen
        // positions.
        trans.pointValuesToPixel(buffer.buffer);

        // With one color the paint is set once; otherwise it is reset for each bar inside the
        // loop.
        final boolean isSingleColor = dataSet.getColors().size() == 1;
        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        // Each bar takes four floats, so j / 4 is the bar's index: j = 8 reads floats 8 to 11 for
        // bar 2.
        for (int j = 0; j < buffer.size(); j += 4) {

            // Same visibility rule as the shadow pass: skip bars whose right edge is left of the
            // viewport, stop at the first bar whose left edge is past the right edge.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            // A vertical gradient running from the bar's bottom (j + 3) to its top (j + 1), with
            // the start color at the bottom.
            if (dataSet.getGradientColor() != null) {
                GradientColor gradientColor = dataSet.getGradientColor();
                mRenderPaint.setShader(new LinearGradient(buffer.buffer[j],
                        buffer.buffer[j + 3],
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        gradientColor.getStartColor(),
                        gradientColor.getEndColor(),
                        Shader.TileMode.MIRROR));
            }

            // Applied after the single gradient, so when a data set has per-bar gradients they
            // replace it, each bar using the entry at its index j / 4.
            if (dataSet.getGradientColors() != null) {
                mRenderPaint.setShader(new LinearGradient(
                        buffer.buffer[j],
                        buffer.buffer[j + 3],
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        dataSet.getGradientColor(j / 4).getStartColor(),
                        dataSet.getGradientColor(j / 4).getEndColor(),
                        Shader.TileMode.MIRROR));
            }

            // Draw rounded rectangle instead of regular rectangle
            RectF rect = new RectF(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3]
            );

            // Rounds all corners or only the top ones, depending on roundTopOnly.
            drawRoundRect(c, rect, mRenderPaint);

            // The border is drawn as a plain rectangle, so its corners stay square around the
            // rounded fill.
            if (drawBorder) {
                c.drawRect(buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3],
                        mBarBorderPaint);
            }
        }
    }

    /**
     * Full rounding uses Canvas.drawRoundRect with equal x and y radii; top-only rounding builds a
     * path with per-corner radii.
     */
    private void drawRoundRect(Canvas c, RectF rect, Paint paint) {
        if (!roundTopOnly) {
            // Draw full rounded rectangle
            c.drawRoundRect(rect, radius, radius, paint);
        } else {
            // Draw only top corners rounded using Path
            float r = radius;
            // Path.addRoundRect takes x and y radius pairs for top-left, top-right, bottom-right
            // and bottom-left, so the first four values round only the top corners.
            float[] radii = new float[]{r, r, r, r, 0, 0, 0, 0}; // Only top corners are rounded

            // The path is shared across bars, so the previous bar's shape must be cleared first.
            roundPath.reset();
            roundPath.addRoundRect(rect, radii, Path.Direction.CW);
            c.drawPath(roundPath, paint);
        }
    }

    /**
     * Draws one highlight rectangle per Highlight, using the same corner rounding as the bars.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();

        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());

            // Highlights pointing at a missing data set, or at one with highlighting turned off,
            // are ignored.
            if (set == null || !set.isHighlightEnabled()) continue;

            // Finds the entry by the highlight's x, with y used to choose among entries that share
            // that x.
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set)) continue;

            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            mHighlightPaint.setColor(set.getHighLightColor());
            // Paint.setColor also sets alpha, so the highlight alpha has to be applied after the
            // color.
            mHighlightPaint.setAlpha(set.getHighLightAlpha());

            // A stack highlight needs both a valid stack index on the Highlight and an entry that
            // really holds stacked values.
            boolean isStack = (high.getStackIndex() >= 0 && e.isStacked()) ? true : false;

            final float y1;
            final float y2;

            if (isStack) {
                // With full-bar highlighting the rectangle runs from the positive total down to
                // the negated negative total of the stack.
                if (mChart.isHighlightFullBarEnabled()) {
                    y1 = e.getPositiveSum();
                    y2 = -e.getNegativeSum();
                } else {
                    // Otherwise only the selected stack segment is covered, from its range start
                    // to its range end.
                    Range range = e.getRanges()[high.getStackIndex()];
                    y1 = range.from;
                    y2 = range.to;
                }
            } else {
                // A plain bar is highlighted from its value down to the zero baseline.
                y1 = e.getY();
                y2 = 0.f;
            }

            // The base helper fills mBarRect in pixels, using half the bar width on each side of
            // the entry's x.
            prepareBarHighlight(e.getX(), y1, y2, barData.getBarWidth() / 2f, trans);

            // Records where the highlight was drawn on the Highlight itself, from the rectangle
            // just computed.
            setHighlightDrawPos(high, mBarRect);

            // Draw rounded rectangle for highlight
            drawRoundRect(c, mBarRect, mHighlightPaint);
        }
    }
}
