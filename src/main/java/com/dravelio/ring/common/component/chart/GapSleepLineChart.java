/*
 * Draws a sleep line chart whose samples arrive as segments, each plotted as its own run with a
 * fixed-width gap between runs. setSegments joins the segment items and records the last index of
 * each segment as a gap index in the base chart. It stores every value as its clamped distance
 * below maxValue. On each draw, onDraw rebuilds pixel points from the current grid, strokes each
 * run as a dot, a polyline or a Bezier curve, optionally fills a shade beneath it, and overlays
 * extremum dots, labels and a dashed reference line. Value bounds must be set before setSegments,
 * because normalization reads them only at that moment.
 */
package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.lib.chartwidgets.gridchart.BaseGapGridChart;
import com.dravelio.lib.chartwidgets.gridchart.SimpleLineChart;
import com.dravelio.lib.chartwidgets.gridchart.CalendarStoreImpl;
import com.dravelio.lib.chartwidgets.gridchart.CRPBleClientProvider;
import pair.ListedPair;

import java.util.ArrayList;
import java.util.List;

public class GapSleepLineChart extends BaseGapGridChart {
    /**
     * Chooses where points sit horizontally: CENTER_OF_GRID offsets the first point half a step
     * from the grid's left edge, while START_OF_GRID puts it on the edge and spreads the rest so
     * the last lands on the right edge.
     */
    public enum PointStartPosition {
        START_OF_GRID,
        CENTER_OF_GRID
    }

    /**
     * Value range used both to clamp samples in normalizeValues and to scale y in computePoints.
     */
    private float maxValue = 100.0f;
    private float minValue = 0.0f;
    /**
     * Holds each sample as maxValue minus its clamped value, so 0 means the top of the grid;
     * getSampleValue reverses this.
     */
    private List<Float> values;
    /**
     * NaN marks the top, bottom and reference targets as unset; findExtremumIndices and
     * drawMarkers skip unset ones.
     */
    private float topValue = Float.NaN;
    private float bottomValue = Float.NaN;
    private float referenceValue = Float.NaN;
    private String topLabel;
    private String bottomLabel;
    private String referenceLabel;
    private final Paint extremumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @ColorRes
    private int extremumColorRes = R.color.function_hr;
    private final Paint referencePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by setExtremumsWithLabels and cleared by clearExtremums; it gates marker drawing and the
     * extremum-pinning curve builder.
     */
    private boolean extremumEnabled;
    /**
     * When false, findNearestIndex ignores samples at or below zero, which with the default
     * minValue of 0 includes every negative input after clamping.
     */
    private boolean acceptNonPositive;
    private Path linePath;
    private List<Point> points;
    private Paint linePaint;
    /**
     * Starts as a raw pixel width for both paints; setLineStrokeWidth later replaces it with a
     * dp-converted value applied to the line paint.
     */
    private int lineStrokeWidth = 3;
    private int[] shadeGradientColors;
    private Paint shadePaint;
    private Path shadePath;
    private int lineColor;
    /**
     * -1 means no explicit shade colour, so updateShadeShader falls back to lineColor.
     */
    private int shadeColor = -1;
    private boolean showShader = false;
    /**
     * Two hex digits that applyAlpha prepends to the shade colour to form #AARRGGBB.
     */
    private String shaderAlpha = "FF";
    private PointStartPosition startPosition = PointStartPosition.CENTER_OF_GRID;
    /**
     * Kept so computePoints can count gaps as one fewer than the number of segments.
     */
    private List<ListedPair> segments;
    private SimpleLineChart.BezierType bezierType = SimpleLineChart.BezierType.NONE;
    /**
     * Percent used by buildCurvePath; 20 places each incoming control point 80 percent of the way
     * along its edge.
     */
    private int bezierSmoothness = 20;

    public GapSleepLineChart(Context context) {
        super(context);
        initPaints();

    }

    public GapSleepLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    public GapSleepLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

    }

    @Override
    protected View getChildChart() {
        return this;
    }

    public void setBezier(SimpleLineChart.BezierType type, int smoothnessPercent) {
        bezierType = type;
        bezierSmoothness = smoothnessPercent;
    }

    /**
     * Passes the current labels through, so text set earlier with setLabels survives.
     */
    public void setExtremums(float top, float bottom, float reference, @ColorRes int indicatorColorRes) {
        setExtremumsWithLabels(top, bottom, reference, indicatorColorRes, topLabel, bottomLabel, referenceLabel);
    }

    public void setExtremumsWithLabels(float top, float bottom, float reference,
                                       @ColorRes int indicatorColorRes,
                                       String topLabelText, String bottomLabelText, String referenceLabelText) {
        extremumEnabled = true;
        topValue = top;
        bottomValue = bottom;
        referenceValue = reference;
        topLabel = topLabelText;
        bottomLabel = bottomLabelText;
        referenceLabel = referenceLabelText;
        // The dot colour comes from extremumColorRes, while the passed resource colours only the
        // reference line.
        extremumPaint.setColor(ContextCompat.getColor(getContext(), extremumColorRes));
        referencePaint.setColor(ContextCompat.getColor(getContext(), indicatorColorRes));
        postInvalidate();
    }

    public void clearExtremums() {
        extremumEnabled = false;
        topValue = Float.NaN;
        bottomValue = Float.NaN;
        referenceValue = Float.NaN;
        topLabel = null;
        bottomLabel = null;
        referenceLabel = null;
        postInvalidate();
    }

    /**
     * Changes the text only; labels are drawn only while extremums are enabled.
     */
    public void setLabels(String topLabelText, String bottomLabelText, String referenceLabelText) {
        topLabel = topLabelText;
        bottomLabel = bottomLabelText;
        referenceLabel = referenceLabelText;
        postInvalidate();
    }

    /**
     * A null list is ignored and leaves the previous data in place. Example: segments of 3 and 2
     * items give five values with gap indices 2 and 4, so the last segment's gap index is the
     * final sample.
     */
    public void setSegments(List<ListedPair> segments) {
        if (segments == null) {
            return;
        }

        clearSegments();
        this.segments = segments;
        List<Float> allItems = new ArrayList<>();
        for (int i = 0; i < this.segments.size(); i++) {
            ListedPair pair = this.segments.get(i);
            allItems.addAll(pair.getItems());
            addSegment(pair);
            // An empty segment repeats the previous index, or gives -1 when it comes first;
            // drawLineSegments then sees an empty run and skips it.
            addGapIndex(allItems.size() - 1);
        }
        applyValues(allItems);
    }

    public int getSampleCount() {
        return values == null ? 0 : values.size();
    }

    /**
     * Walks the base chart's gap indices and draws samples start through gapIndex inclusive as one
     * run. A one-point run becomes a 2px dot, since a one-point path has no segment to stroke.
     */
    private void drawLineSegments(Canvas canvas) {
        int topIndex = -1;
        int bottomIndex = -1;
        if (extremumEnabled) {
            // Extremum indices are needed here only to decide whether the curve must be pinned
            // through those points.
            int[] extremumIndices = findExtremumIndices();
            topIndex = extremumIndices[0];
            bottomIndex = extremumIndices[1];
        }
        int start = 0;
        for (int i = 0; i < super.getGapIndexList().size(); i++) {
            int gapIndex = super.getGapIndexList().get(i);
            int end = gapIndex + 1;
            List<Point> subList = points.subList(start, end);
            if (subList.isEmpty()) {
                continue;
            }
            if (subList.size() == 1) {
                Point singlePoint = subList.get(0);
                canvas.drawCircle(singlePoint.x, singlePoint.y, 2, linePaint);
            } else {
                if (bezierType == SimpleLineChart.BezierType.NONE) {
                    CRPBleClientProvider.buildLinePath(linePath, subList);
                } else if (topIndex >= 0 || bottomIndex >= 0) {
                    buildCurvePath(linePath, subList, start, topIndex, bottomIndex);
                } else {
                    CalendarStoreImpl.buildLinePath(linePath, subList, bezierType, bezierSmoothness);
                }
                canvas.drawPath(linePath, linePaint);
            }
            // subList's end is exclusive, so the next run starts right after this gap index.
            start = end;
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (!extremumEnabled || points == null || points.isEmpty() || values == null || values.isEmpty()) {
            return;
        }

        // The range is floored at 1, so min equal to max cannot divide by zero. Example with
        // 0..100 and reference 60: y is gridRect.top plus 40 percent of the grid height.
        float height = Math.max(1f, maxValue - minValue);
        float referenceY = Float.NaN;
        if (!Float.isNaN(referenceValue)) {
            float clampedReference = Math.max(minValue, Math.min(maxValue, referenceValue));
            referenceY = gridRect.top + super.getGridHeight() / height * (maxValue - clampedReference);
            canvas.drawLine(gridRect.left, referenceY, gridRect.right, referenceY, referencePaint);
        }

        float dotRadius = app.util.DensityUtils.dp2px(getContext(), 3.5f);
        float labelOffset = app.util.DensityUtils.dp2px(getContext(), 10f);
        float labelPadding = app.util.DensityUtils.dp2px(getContext(), 4f);
        int[] indices = findExtremumIndices();
        int topIndex = indices[0];
        int bottomIndex = indices[1];
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float labelHeight = fontMetrics.descent - fontMetrics.ascent;

        // The label normally sits above the dot, with its baseline raised by labelOffset plus
        // descent. If its top would cross the grid's top padding, it flips below, with the
        // baseline lowered by the negative ascent.
        if (topIndex >= 0) {
            Point point = points.get(topIndex);
            canvas.drawCircle(point.x, point.y, dotRadius, extremumPaint);
            if (topLabel != null && !topLabel.isEmpty()) {
                boolean labelTooHigh = point.y - labelOffset - labelHeight < gridRect.top + labelPadding;
                labelPaint.setTextAlign(Paint.Align.CENTER);
                float baseline = labelTooHigh
                        ? point.y + labelOffset - fontMetrics.ascent
                        : point.y - labelOffset - fontMetrics.descent;
                canvas.drawText(topLabel, clampLabelX(point.x, topLabel), baseline, labelPaint);
            }
        }

        // Skipped when both targets resolve to the same sample, so that dot and label are not
        // drawn twice. The bottom label flips above when it would cross the bottom padding.
        if (bottomIndex >= 0 && bottomIndex != topIndex) {
            Point point = points.get(bottomIndex);
            canvas.drawCircle(point.x, point.y, dotRadius, extremumPaint);
            if (bottomLabel != null && !bottomLabel.isEmpty()) {
                boolean labelTooLow = point.y + labelOffset + labelHeight > gridRect.bottom - labelPadding;
                labelPaint.setTextAlign(Paint.Align.CENTER);
                float baseline = labelTooLow
                        ? point.y - labelOffset - fontMetrics.descent
                        : point.y + labelOffset - fontMetrics.ascent;
                canvas.drawText(bottomLabel, clampLabelX(point.x, bottomLabel), baseline, labelPaint);
            }
        }

        // Right-aligned at the grid's right edge, 2dp above the dashed line; it moves below the
        // line when its ascent would cross the top padding.
        if (!Float.isNaN(referenceY) && referenceLabel != null && !referenceLabel.isEmpty()) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            float baseline = referenceY - app.util.DensityUtils.dp2px(getContext(), 2f) - fontMetrics.descent;
            if (baseline + fontMetrics.ascent < gridRect.top + labelPadding) {
                baseline = referenceY + app.util.DensityUtils.dp2px(getContext(), 2f) - fontMetrics.ascent;
            }
            canvas.drawText(referenceLabel, gridRect.right - labelPadding, baseline, labelPaint);
        }
    }

    private void drawShade(Canvas canvas) {
        // Refreshed on each draw because the gradient spans gridRect, which can change between
        // layouts.
        updateShadeShader();
        int start = 0;
        List<List<Point>> subShades = new ArrayList<>();
        // Splits at every gap index except the final point, so the trailing run is appended after
        // the loop without making an empty run; repeated gap indices split only once.
        for (int i = 0; i < points.size(); i++) {
            if (super.getGapIndexList().contains(i) && i != points.size() - 1) {
                subShades.add(points.subList(start, i + 1));
                start = i + 1;
            }
        }
        subShades.add(points.subList(start, points.size()));
        for (List<Point> each : subShades) {
            if (bezierType == SimpleLineChart.BezierType.NONE) {
                CRPBleClientProvider.buildShadePath(shadePath, each, gridRect);
            } else {
                CalendarStoreImpl.buildShadePath(shadePath, each, bezierType, bezierSmoothness, gridRect);
            }
            canvas.drawPath(shadePath, shadePaint);
        }
    }

    /**
     * Builds an #AARRGGBB string from the alpha text and the colour's RGB, padding each channel to
     * two hex digits and ignoring the colour's own alpha. Example: red 10, green 255, blue 0 with
     * alpha "80" gives #800aff00. Color.parseColor throws IllegalArgumentException for an
     * unparsable string.
     */
    public static int applyAlpha(int color, String alpha) {
        String hexColor = "#" + alpha;
        String r = Integer.toHexString(Color.red(color));
        String g = Integer.toHexString(Color.green(color));
        String b = Integer.toHexString(Color.blue(color));
        if (r.length() == 1) {
            r = "0" + r;
        }
        if (g.length() == 1) {
            g = "0" + g;
        }
        if (b.length() == 1) {
            b = "0" + b;
        }
        hexColor += r + g + b;
        return Color.parseColor(hexColor);
    }

    /**
     * Runs from every constructor and creates the points list and paths, so the draw methods find
     * them non-null; the reference line gets a dash of 10 on, 8 off.
     */
    private void initPaints() {
        this.points = new ArrayList<>();
        initShadePaint();
        initLinePaint();
        extremumPaint.setStyle(Paint.Style.FILL);
        extremumPaint.setColor(ContextCompat.getColor(getContext(), R.color.function_hr));
        referencePaint.setStyle(Paint.Style.STROKE);
        referencePaint.setStrokeWidth(app.util.DensityUtils.dp2px(getContext(), 1.2f));
        referencePaint.setColor(ContextCompat.getColor(getContext(), R.color.function_hr));
        referencePaint.setPathEffect(new DashPathEffect(new float[]{10f, 8f}, 0f));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(app.util.DensityUtils.dp2px(getContext(), 10f));
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.assist_assist_1_22));
    }

    private void initLinePaint() {
        linePath = new Path();
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        lineColor = ContextCompat.getColor(getContext(), R.color.line_chart_default);
        linePaint.setColor(lineColor);
    }

    private void initShadePaint() {
        this.shadePath = new Path();
        this.shadePaint = new Paint();
        this.shadePaint.setStrokeWidth(this.lineStrokeWidth);
        this.shadePaint.setAntiAlias(true);
        this.shadePaint.setColor(ContextCompat.getColor(getContext(), R.color.bar_chart_default));
    }

    /**
     * Priority: gradient colours first, then shadeColor, then lineColor; the last two get
     * shaderAlpha applied.
     */
    private void updateShadeShader() {
        if (shadeGradientColors != null) {
            Shader gradient = new LinearGradient(0, gridRect.top, 0, gridRect.bottom, shadeGradientColors, null, Shader.TileMode.CLAMP);
            shadePaint.setShader(gradient);
        } else {
            if (shadeColor != -1) {
                shadePaint.setColor(applyAlpha(shadeColor, shaderAlpha));
                return;
            }
            int colorWithAlpha = applyAlpha(lineColor, shaderAlpha);
            shadePaint.setColor(colorWithAlpha);
        }
    }

    /**
     * Resets the cached paths, then normalizes the list in place, so the given list itself ends up
     * holding distances from maxValue.
     */
    private void applyValues(List<Float> values) {
        linePath.reset();
        shadePath.reset();
        this.values = values;
        normalizeValues(this.values);
        postInvalidate();
    }

    /**
     * Finds the sample nearest each target after converting stored values back with maxValue minus
     * value; ties keep the earlier index. The count is limited to points.size() so that the
     * indices are valid for points.get.
     */
    private int[] findExtremumIndices() {
        if (values == null || values.isEmpty()) {
            return new int[]{-1, -1};
        }
        int count = points == null ? values.size() : Math.min(values.size(), points.size());
        int topIndex = -1;
        int bottomIndex = -1;
        float topDistance = Float.MAX_VALUE;
        float bottomDistance = Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            float value = maxValue - values.get(i);
            if (!Float.isNaN(topValue)) {
                float distance = Math.abs(value - topValue);
                if (distance < topDistance) {
                    topDistance = distance;
                    topIndex = i;
                }
            }
            if (!Float.isNaN(bottomValue)) {
                float distance = Math.abs(value - bottomValue);
                if (distance < bottomDistance) {
                    bottomDistance = distance;
                    bottomIndex = i;
                }
            }
        }
        // A target counts only if some sample lies within 0.6 of it. Example: top 80 with samples
        // 79.5 and 80.2 picks index 1 at distance 0.2; top 81 with the same samples gives -1.
        if (topDistance >= 0.6f) {
            topIndex = -1;
        }
        if (bottomDistance >= 0.6f) {
            bottomIndex = -1;
        }
        return new int[]{topIndex, bottomIndex};
    }

    private void invalidatePoint(float x, float y) {
        // Registers a 2-by-2 pixel rect centred on each plotted point with the base chart.
        super.addPointRect(new RectF(x - 1, y - 1, x + 1, y + 1));
    }

    // Smooths the line but keeps it passing exactly through the extremum points.
    private void buildCurvePath(Path target, List<Point> curvePoints, int offset, int topIndex, int bottomIndex) {
        // Control-point ratios: with smoothness 20, curveSmoothness is 0.8 and keepSharpness is
        // 0.2.
        float curveSmoothness = (100 - bezierSmoothness) / 100f;
        float keepSharpness = 1 - curveSmoothness;
        Point nextMidLeft = new Point();
        Point currPoint = new Point();
        Point nextMidRight = new Point();
        target.reset();
        // Moving to the first point makes each run start exactly on its first sample.
        target.moveTo(curvePoints.get(0).x, curvePoints.get(0).y);
        for (int i = 0, size = curvePoints.size(); i < size - 1; i++) {
            int next = i + 1;
            // On the last edge nextNext equals next, so the exit point collapses onto the final
            // sample and the path ends there.
            int nextNext = Math.min(i + 2, size - 1);
            interpolatePoint(nextMidLeft, curvePoints.get(i), curvePoints.get(next), curveSmoothness);
            currPoint.set(curvePoints.get(next).x, curvePoints.get(next).y);
            // offset turns the run-local index into the whole-chart index that findExtremumIndices
            // returns.
            int originalPointIndex = offset + next;
            boolean preserveHighPoint = originalPointIndex == topIndex || originalPointIndex == bottomIndex;
            // Ending this edge exactly on the point forces the curve through the extremum dot
            // instead of cutting its corner.
            if (preserveHighPoint) {
                nextMidRight.set(curvePoints.get(next).x, curvePoints.get(next).y);
            } else {
                interpolatePoint(nextMidRight, curvePoints.get(next), curvePoints.get(nextNext), keepSharpness);
            }
            // Example: from (0,0) to (10,10) then (20,0) at smoothness 20, cubicTo uses controls
            // (8,8) and (10,10) and ends at (12,8); quadTo uses (10,10) and ends at (12,8).
            if (bezierType == SimpleLineChart.BezierType.CUBIC) {
                target.cubicTo(nextMidLeft.x, nextMidLeft.y, currPoint.x, currPoint.y, nextMidRight.x, nextMidRight.y);
            } else {
                target.quadTo(currPoint.x, currPoint.y, nextMidRight.x, nextMidRight.y);
            }
        }
    }

    private float clampLabelX(float centerX, String text) {
        // Keeps a centre-aligned label 2dp inside the grid's left and right edges. If the label is
        // wider than that space, min exceeds max and the centre is returned unchanged.
        float halfTextWidth = labelPaint.measureText(text) / 2f;
        float min = gridRect.left + halfTextWidth + app.util.DensityUtils.dp2px(getContext(), 2f);
        float max = gridRect.right - halfTextWidth - app.util.DensityUtils.dp2px(getContext(), 2f);
        if (max < min) {
            return centerX;
        }
        return Math.max(min, Math.min(max, centerX));
    }

    private static void interpolatePoint(Point out, Point from, Point to, float ratio) {
        // Linear interpolation by ratio, truncated toward zero to whole pixels.
        out.x = (int) (from.x + (to.x - from.x) * ratio);
        out.y = (int) (from.y + (to.y - from.y) * ratio);
    }

    // Clamps each value to [minValue, maxValue] and stores it as its distance from maxValue.
    private void normalizeValues(List<Float> values) {
        // Example with range 0..100: 120 is stored as 0, 30 as 70 and -5 as 100.
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                float v = values.get(i);
                float temp = v > maxValue ? maxValue : v;
                temp = temp < minValue ? minValue : temp;
                values.set(i, maxValue - temp);
            }
        }
    }

    /**
     * Each gap takes gapWidth from the grid width, and at a gap index x advances by gapWidth
     * instead of step. Example in START_OF_GRID with segments of 3 and 2: step is the available
     * width over 3 and x runs 0, s, 2s, 2s+g, 3s+g, which puts the last point on the right edge.
     */
    private void computePoints() {
        points.clear();

        int size = this.values.size();
        int gapCount = segments.size() - 1;
        float availableWidth = super.getGridWidth() - gapCount * gapWidth;
        float step;
        float x;
        if (startPosition == PointStartPosition.CENTER_OF_GRID) {
            step = availableWidth / size;
            x = step / 2 + gridRect.left;
        } else {
            step = availableWidth / (size - 1 - gapCount);
            x = gridRect.left;
        }
        for (int i = 0; i < size; i++) {
            float value = this.values.get(i);
            // y scales the stored distance from maxValue, so larger samples sit nearer
            // gridRect.top.
            float y = gridRect.top + super.getGridHeight() / (maxValue - minValue) * value;
            this.points.add(new Point((int) x, (int) y));
            invalidatePoint(x, y);
            // The final index is excluded, so no gap area is added after the last point.
            if (super.getGapIndexList().contains(i) && i != size - 1) {
                super.addGapArea(x, x + gapWidth);
                x += gapWidth;
            } else {
                x += step;
            }
        }
    }

    /**
     * Picks the plotted point closest in x, skipping NaN samples and, unless
     * setAcceptNonPositiveSamples(true) was called, samples at or below zero; returns -1 when none
     * qualify.
     */
    public int findNearestIndex(float x) {
        if (points == null || values == null || points.isEmpty() || values.isEmpty()) {
            return -1;
        }
        int size = Math.min(points.size(), values.size());
        int nearestIndex = -1;
        float minDistance = Float.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            float value = getSampleValue(i);
            if (Float.isNaN(value) || (!acceptNonPositive && value <= 0f)) {
                continue;
            }
            float distance = Math.abs(points.get(i).x - x);
            if (distance < minDistance) {
                minDistance = distance;
                nearestIndex = i;
            }
        }
        return nearestIndex;
    }

    /**
     * Reverses normalization, so the result is the clamped sample rather than the raw input;
     * out-of-range indices and null entries give NaN.
     */
    public float getSampleValue(int index) {
        if (values == null || index < 0 || index >= values.size()) {
            return Float.NaN;
        }
        Float value = values.get(index);
        if (value == null) {
            return Float.NaN;
        }
        return maxValue - value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until the view has a size and a gridRect.
        if (gridRect == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // super.onDraw runs before the empty-data check, so it is called even with nothing to
        // plot.
        super.onDraw(canvas);
        if (isDataEmpty(values)) {
            return;
        }
        // Points are rebuilt on each frame from the current grid. The drawing order puts the shade
        // over the line, markers over both, and gap areas last.
        computePoints();
        drawLineSegments(canvas);
        if (showShader) {
            drawShade(canvas);
        }
        drawMarkers(canvas);
        super.drawGapAreas(canvas);
    }

    /**
     * Stored values are not re-normalized, so call this before setSegments; getSampleValue and
     * findExtremumIndices read the new value at once.
     */
    public void setMaxValue(float max) {
        this.maxValue = max;
    }

    public void setMinValue(float min) {
        this.minValue = min;
    }

    public void setAcceptNonPositiveSamples(boolean acceptNonPositiveSamples) {
        this.acceptNonPositive = acceptNonPositiveSamples;
    }

    public void setExtremumDotColorRes(@ColorRes int colorRes) {
        extremumColorRes = colorRes;
        extremumPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        postInvalidate();
    }

    public void setLineColor(@ColorRes int colorRes) {
        lineColor = ContextCompat.getColor(getContext(), colorRes);
        linePaint.setColor(lineColor);
    }

    public void setLineColorInt(@ColorInt int colorInt) {
        lineColor = colorInt;
        linePaint.setColor(lineColor);
    }

    public void setLineStrokeWidth(float strokeDp) {
        // Converts dp to pixels; the shade paint keeps its earlier width.
        lineStrokeWidth = app.util.DensityUtils.dp2px(getContext(), strokeDp);
        linePaint.setStrokeWidth(lineStrokeWidth);
    }

    public void setPointStartPosition(PointStartPosition startPosition) {
        this.startPosition = startPosition;
    }

    /**
     * Also turns shading on; the colour is combined with shaderAlpha on the next draw.
     */
    public void setShadeColor(@ColorRes int colorRes) {
        setShowShader(true);
        shadeColor = ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * Resolves each resource now; a non-null array makes updateShadeShader use a vertical gradient
     * and ignore shadeColor.
     */
    public void setShadeGradientColors(@ColorRes int[] colorRes) {
        setShowShader(true);
        shadeGradientColors = new int[colorRes.length];
        for (int i = 0; i < colorRes.length; i++) {
            shadeGradientColors[i] = ContextCompat.getColor(getContext(), colorRes[i]);
        }
    }

    /**
     * Must be two hex digits for applyAlpha to produce a valid #AARRGGBB colour.
     */
    public void setShaderAlpha(String shaderAlpha) {
        setShowShader(true);
        this.shaderAlpha = shaderAlpha;
    }

    public void setShowShader(boolean showShader) {
        this.showShader = showShader;
    }
}
