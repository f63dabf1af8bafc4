/*
 * Draws a sleep-stage chart: a dashed vertical grid with a baseline, one bar per stage on one of
 * four rows, connector strokes between consecutive stages of different states, and three time
 * labels underneath. setSegments replaces the whole SleepOverviewTimeline and invalidates. onDraw
 * then draws the grid, the segments and the labels in that order, using positions read from the
 * timeline. A vertical colour-banded gradient for the connectors is cached by plot height in
 * shaderHeight and is only rebuilt when that height changes. With no stages, a centred no-data
 * message is drawn in place of the bars.
 */
package com.dravelio.ring.health.sleep.ui.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.segmentedview.SleepState;

import java.util.List;

import app.sleep.SleepSegment;

/**
 * 睡眠阶段图表。
 *
 * <p>各阶段按时间轴比例定位；底部绘制起止及中点时间标签。
 */
public final class SleepOverviewChartView extends View {

    private static final float PLOT_HEIGHT_DP = 56f;
    private static final float BAR_HEIGHT_DP = 13f;
    private static final float BAR_RADIUS_DP = 4f;
    private static final float LABEL_TEXT_SIZE_SP = 10f;
    private static final int STAGE_ROWS = 4;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint connectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint baselinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path connectorPath = new Path();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint emptyPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    /**
     * Starts from the timeline built for null input, so drawing works before any data has been
     * set.
     */
    private SleepOverviewTimeline timeline = SleepOverviewTimeline.fromSegments(null);
    /**
     * The plot height the current gradient was built for; -1 forces a rebuild on the first draw.
     */
    private float shaderHeight = -1f;

    public SleepOverviewChartView(Context context) {
        super(context);
        init();
    }

    public SleepOverviewChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SleepOverviewChartView(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void clear() {
        setSegments(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reserves at least 16dp below the plot for the labels: a 60dp view gets a 44dp plot, and
        // an 80dp view is capped at 56dp.
        float plotHeight = Math.min(dp(PLOT_HEIGHT_DP), getHeight() - dp(16f));
        if (plotHeight <= 0f || getWidth() <= 0) {
            return;
        }
        drawGrid(canvas, plotHeight);
        drawSegments(canvas, plotHeight);
        drawLabels(canvas);
    }

    public void setSegments(@Nullable List<SleepSegment> segments) {
        timeline = SleepOverviewTimeline.fromSegments(segments);
        invalidate();
    }

    private void init() {
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(1f));
        gridPaint.setColor(Color.argb(10, 0, 0, 0));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dp(1f), dp(2f)}, 0f));
        baselinePaint.setColor(ContextCompat.getColor(
                getContext(),
                R.color.health_day_chart_grid_line
        ));
        baselinePaint.setStrokeWidth(dp(0.5f));
        barPaint.setStyle(Paint.Style.FILL);
        connectorPaint.setStyle(Paint.Style.STROKE);
        connectorPaint.setStrokeCap(Paint.Cap.ROUND);
        connectorPaint.setStrokeJoin(Paint.Join.ROUND);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary_83));
        labelPaint.setTextSize(sp(LABEL_TEXT_SIZE_SP));
        labelPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        emptyPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        emptyPaint.setTextSize(sp(12f));
        emptyPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        emptyPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawGrid(Canvas canvas, float plotHeight) {
        float halfStroke = gridPaint.getStrokeWidth() / 2f;
        float contentWidth = getWidth() - halfStroke * 2f;
        // Six lines give five equal columns; inset by half the stroke so the edge lines are not
        // clipped. Example: width 301 and stroke 2 place lines at x = 1, 60.8 and so on up to 300.
        for (int index = 0; index < 6; index++) {
            float x = halfStroke + contentWidth * index / 5f;
            canvas.drawLine(x, 0f, x, plotHeight, gridPaint);
        }
        canvas.drawLine(0f, plotHeight, getWidth(), plotHeight, baselinePaint);
    }

    private void drawLabels(Canvas canvas) {
        float horizontalMargin = dp(1f);
        float textBottom = getHeight() - dp(2f);
        float contentWidth = getWidth() - horizontalMargin;
        // The label paint is shared, so the alignment is set again before each of the three
        // labels.
        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(timeline.startLabel(), 0f, textBottom, labelPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(timeline.middleLabel(), contentWidth / 2f, textBottom, labelPaint);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // The end label is right-aligned 1dp inside the right edge, and the middle label is
        // centred on that same narrowed width.
        canvas.drawText(timeline.endLabel(), contentWidth, textBottom, labelPaint);
    }

    private void drawSegments(Canvas canvas, float plotHeight) {
        if (timeline.isEmpty()) {
            float horizontalMargin = dp(1f);
            float contentCenterX = Math.max(0f, getWidth() - horizontalMargin) / 2f;
            CharSequence emptyText = TextUtils.ellipsize(
                    getContext().getString(R.string.page_no_data),
                    emptyPaint,
                    Math.max(0f, Math.max(0f, getWidth() - horizontalMargin) - dp(8f)),
                    TextUtils.TruncateAt.END
            );
            Paint.FontMetrics metrics = emptyPaint.getFontMetrics();
            // The ascent is negative, so subtracting half of ascent plus descent centres the glyph
            // box vertically in the plot.
            float textY = plotHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(emptyText.toString(), contentCenterX, textY, emptyPaint);
            return;
        }
        float horizontalMargin = dp(1f);
        float plotContentHeight = plotHeight - horizontalMargin;
        // Every vertical measure below is scaled from this unit. With density 1 and a 56dp plot it
        // is 55 / 143, about 0.385.
        float rowHeight = plotContentHeight / 143f;
        float contentWidth = getWidth();
        float barHeight = dp(BAR_HEIGHT_DP);
        float stageContentHeight = plotHeight - rowHeight * 2f;
        // Caps the bar height so four bars still fit, then spreads the leftover height over three
        // gaps. With the numbers above, the bar stays at 13 and the gap is about 14.08. The bottom
        // row then ends one unit above the baseline.
        barHeight = Math.min(barHeight, stageContentHeight / STAGE_ROWS);
        float rowGap = (stageContentHeight - barHeight) / (STAGE_ROWS - 1);
        // The gradient is sized to the unit-based height, not plotHeight, so it follows the same
        // scale as the rows.
        updateGradient(143f * rowHeight);
        SleepOverviewTimeline.Stage previous = null;
        // Connectors are drawn in a first pass so that the bars painted afterwards cover their
        // ends.
        for (SleepOverviewTimeline.Stage segment : timeline.stages) {
            if (segment.connectedToPrevious && previous != null
                    && previous.state != segment.state) {
                float x = timeline.stagePosition(segment.durationStart) * contentWidth;
                float previousEndX = timeline.stagePosition(
                        previous.durationEnd - previous.durationStart
                ) * contentWidth;
                float currentEndX = timeline.stagePosition(
                        segment.durationEnd - segment.durationStart
                ) * contentWidth;
                // The corner radius shrinks for narrow neighbouring bars so the curves do not
                // spill past them.
                float cornerRadius = Math.min(
                        rowHeight * BAR_RADIUS_DP,
                        Math.min(previousEndX, currentEndX) / 4f
                );
                float previousTop = rowHeight + rowFor(previous.state) * rowGap;
                float start = previousTop + barHeight / 2f;
                float end = rowHeight + rowFor(segment.state) * rowGap + barHeight / 2f;
                // The sign of the vertical distance decides whether the connector runs down or up,
                // so the same path code serves both directions.
                float verticalDirection = Math.signum(end - start);
                connectorPaint.setStrokeWidth(Math.min(
                        rowHeight,
                        Math.min(previousEndX, currentEndX) / 2f
                ));
                connectorPath.reset();
                // The path runs along the previous row's centre, curves into a vertical line at
                // the boundary x, and curves out onto the current row's centre.
                connectorPath.moveTo(x - cornerRadius, start);
                connectorPath.cubicTo(x, start, x, start, x, start + verticalDirection * cornerRadius);
                connectorPath.lineTo(x, end - verticalDirection * cornerRadius);
                connectorPath.cubicTo(x, end, x, end, x + cornerRadius, end);
                canvas.drawPath(connectorPath, connectorPaint);
            }
            previous = segment;
        }
        // Bars are filled with a flat colour for their state, so the shader set by updateGradient
        // is cleared here; the gradient stays on the connector paint.
        barPaint.setShader(null);
        for (SleepOverviewTimeline.Stage segment : timeline.stages) {
            barPaint.setColor(ContextCompat.getColor(getContext(), colorFor(segment.state)));
            float start = timeline.stagePosition(segment.durationStart) * contentWidth;
            float end = timeline.stagePosition(segment.durationEnd) * contentWidth;
            // The horizontal inset leaves small gaps between touching bars, at most half a unit
            // and at most a quarter of the bar width.
            float inset = Math.min(rowHeight / 2f, (end - start) / 4f);
            float top = rowHeight + rowFor(segment.state) * rowGap;
            barRect.set(start + inset, top, end - inset, top + barHeight);
            // The radius is capped at half the smaller side, so very thin bars become pills
            // instead of drawing bad corners.
            float radius = Math.min(dp(BAR_RADIUS_DP), Math.min(barRect.width(), barHeight) / 2f);
            canvas.drawRoundRect(barRect, radius, radius, barPaint);
        }
    }

    private void updateGradient(float plotHeight) {
        if (shaderHeight == plotHeight) {
            return;
        }
        shaderHeight = plotHeight;
        // The top-to-bottom colour order matches the rows used by rowFor: awake, REM, light, then
        // deep.
        int[] colorRes = new int[]{
                R.color.today_sleep_awake,
                R.color.today_sleep_rem,
                R.color.today_sleep_light,
                R.color.today_sleep_deep
        };
        // Each colour fills two consecutive slots, so every pair of stops gives a solid band with
        // a short blend between bands.
        int[] colors = new int[colorRes.length * 2];
        for (int index = 0; index < colorRes.length; index++) {
            int color = ContextCompat.getColor(getContext(), colorRes[index]);
            colors[index * 2] = color;
            colors[index * 2 + 1] = color;
        }
        float rowHeight = plotHeight / 143f;
        // The gradient starts one unit above the top, matching the first row's offset, and is
        // clamped beyond both ends.
        LinearGradient shader = new LinearGradient(
                0f,
                -rowHeight,
                0f,
                plotHeight,
                colors,
                new float[]{
                        0f,
                        0.199653f,
                        0.266348f,
                        0.453094f,
                        0.481995f,
                        0.771006f,
                        0.809911f,
                        1f
                },
                Shader.TileMode.CLAMP
        );
        barPaint.setShader(shader);
        connectorPaint.setShader(shader);
        // The connector is drawn at a fixed alpha of 82 out of 255 over the gradient colours.
        connectorPaint.setAlpha(82);
    }

    /**
     * Any state other than awake, REM or light, including null, gets the deep colour.
     */
    private int colorFor(SleepState state) {
        if (state == SleepState.AWAKE) {
            return R.color.today_sleep_awake;
        } else if (state == SleepState.REM) {
            return R.color.today_sleep_rem;
        } else if (state == SleepState.LIGHT) {
            return R.color.today_sleep_light;
        } else {
            return R.color.today_sleep_deep;
        }
    }

    /**
     * A null state goes to the top row, and any state not listed goes to the bottom row.
     */
    private int rowFor(SleepState state) {
        if (state == null) {
            return 0;
        }
        switch (state) {
            case AWAKE:
                return 0;
            case REM:
                return 1;
            case LIGHT:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Converts dp to pixels with the screen density; sp below uses the scaled density so text
     * follows the font size setting.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }
}
