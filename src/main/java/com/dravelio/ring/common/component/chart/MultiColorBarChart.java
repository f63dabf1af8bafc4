/*
 * A custom Android View that draws vertical bar charts in which each entry is a stack of coloured
 * segments, each given as a start value and a length. onDraw picks one of three layouts. The
 * default layout has y labels on the left and numeric day labels once there are more than seven
 * entries. The week and month layouts have a y column on the right, an optional bubble above the
 * selected bar, a marker line and a guide line. All layouts map values through minValue and
 * maxValue, or through the custom y axis stops, and scale bar heights by the ChartAnimator phase,
 * with every animation frame posting a redraw. onMeasure must run before drawing, because it sets
 * viewWidth and viewHeight. onDraw refreshes contentLeft and contentRight, which the touch
 * handling uses to turn an x position into an entry index for the listeners.
 */
package com.dravelio.ring.common.component.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import logging.AppLogger;
import app.util.DensityUtils;

/**
 * Layout choice is made per draw: weekStyle wins over monthStyle, and when both are false the
 * default layout is drawn.
 */
public class MultiColorBarChart extends View {

    /**
     * Fed by handleTouch. onStarted fires on ACTION_DOWN, onDragChange receives the raw x of moves
     * that pass the bounds check, and onCompleted fires on either ACTION_UP or ACTION_CANCEL.
     */
    public interface DrawChangeListener {
        void onDragChange(int x);

        void onStarted();

        void onCompleted();
    }

    /**
     * Receives the index from entryIndexAtPlot. It fires only when the index differs from the last
     * one reported in the current gesture.
     */
    public interface OnEntryTapListener {
        void onEntryTap(int index);
    }

    private final Paint labelPaint = new Paint();

    private final Paint axisPaint = new Paint();

    private final Paint gridPaint = new Paint();

    private final Paint barPaint = new Paint();

    private final Paint valueTextPaint = new Paint();

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint bubbleTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint bubbleSubtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path roundRectPath = new Path();

    private final Path barPath = new Path();

    private final RectF plotBounds = new RectF();

    private final RectF barRect = new RectF();

    /**
     * Scratch radii in the Path.addRoundRect order: x and y radius pairs for top-left, top-right,
     * bottom-right, then bottom-left. drawSegmentRect and drawClippedBars overwrite it on each
     * use.
     */
    private final float[] cornerRadii = new float[8];

    /**
     * The parallel scratch arrays barTops, barBottoms and barColors are filled by collectSegments
     * and grown by doubling. Only the first count slots returned by that call are valid; later
     * slots hold data from earlier bars. barColors stores colour resource ids, which are resolved
     * with ContextCompat when drawn.
     */
    private float[] barTops = new float[8];

    private float[] barBottoms = new float[8];

    private int[] barColors = new int[8];

    /** Primary X axis labels. */
    private final List xLabels = new ArrayList<String>();

    /** Secondary X axis labels, drawn below the primary ones. */
    private final List secondaryXLabels = new ArrayList<String>();

    private final List entries = new ArrayList<BarChartEntry>();
    private final List periodBubbles = new ArrayList<PeriodBubble>();
    /**
     * Custom y axis stops, read from first (the bottom of the plot) to last (the top). With two or
     * more stops, valueToY spaces them evenly instead of mapping linearly.
     */
    private final List yAxisValues = new ArrayList<Float>();

    /**
     * Strings drawn on the horizontal grid lines from the bottom up; index 0 sits on the baseline.
     */
    private List yLabels;

    private int labelStep;

    /**
     * Both offsets are reset to zero in onMeasure and are added to coordinates only in the default
     * layout.
     */
    float offsetX;

    float offsetY;

    /**
     * Horizontal hit-test range in view pixels, recomputed by getContentRange on every draw and on
     * every entryIndexAtPlot call.
     */
    private int contentLeft;

    private int contentRight;

    /**
     * Pixels left above the tallest bar in the default layout; drawSegments maps the value range
     * onto the height minus this amount.
     */
    private final int topPadding;

    /**
     * Joins the segments of one entry into a single bar instead of drawing separately rounded
     * pieces.
     */
    private boolean connected = false;

    /**
     * Default layout only: paints every segment in its highlight colour.
     */
    private boolean alwaysHighlight = false;

    private boolean drawDashLine = true;

    private boolean drawYLabels = true;

    /**
     * Bar width in the default layout for up to seven entries; with more entries narrowBarWidth is
     * used instead.
     */
    private final float barWidth = DensityUtils.dpToPx(getContext(), 8);

    private final float defaultWeekBarWidth = DensityUtils.dpToPx(getContext(), 12);

    private final float narrowBarWidth = DensityUtils.dpToPx(getContext(), 5);

    /**
     * Bar width in the week layout; setPeriodWeekBarWidthDp can change it from the 12 dp default.
     */
    private float weekBarWidth = defaultWeekBarWidth;

    private float monthBarWidth = DensityUtils.dpToPx(getContext(), 6);

    private int gridColorRes = R.color.assist_assist_4_ee;

    /**
     * NaN means no marker line; drawPeriodMarker returns straight away for NaN.
     */
    private float periodMarkerValue = Float.NaN;

    private int periodMarkerColorRes = R.color.function_blood_oxygen;

    private int selectedLabelColorRes = R.color.function_hr;

    /**
     * Corner radii for the default layout's connected bars: the top-only sets round the last
     * segment and the bottom-only sets round the first, each with the wide or narrow half width.
     */
    private final float[] wideTopRadii = {barWidth / 2, barWidth / 2, barWidth / 2, barWidth / 2, 0, 0, 0, 0};

    private final float[] narrowTopRadii = {narrowBarWidth / 2, narrowBarWidth / 2, narrowBarWidth / 2, narrowBarWidth / 2, 0, 0, 0, 0};

    private final float[] wideBottomRadii = {0, 0, 0, 0, barWidth / 2, barWidth / 2, barWidth / 2, barWidth / 2};

    private final float[] narrowBottomRadii = {0, 0, 0, 0, narrowBarWidth / 2, narrowBarWidth / 2, narrowBarWidth / 2, narrowBarWidth / 2};

    /**
     * Last index sent to the tap listener. It is reset to -1 on each ACTION_DOWN so the first
     * index of a new gesture is always reported.
     */
    private int lastTapIndex;

    /**
     * Raw touch point used in the default layout and when no bubbles are enabled. Any bar whose
     * horizontal span contains x is drawn in its highlight colour.
     */
    private Highlight highlight;

    private ChartAnimator animator;

    /**
     * Selected entry in the period layouts, or -1 for none. It drives the bubble, the guide line,
     * the label colour and the bar colour.
     */
    private int highlightedIndex;

    private boolean monthStyle;
    private boolean monthBarBottomAtBaseline;
    private boolean weekStyle;
    private float weekLabelGap;
    private boolean weekBarBottomAtBaseline;
    private boolean topRounded;
    private boolean periodBubbleEnabled;
    private float weekLabelAreaHeight;
    private boolean gridDashed;
    private boolean rangeEndpointStyle;
    private boolean selectionGuideEnabled;
    private boolean yAxisAutoWidth;

    /**
     * Read from resources in the attribute constructor. screenWidth and handleMargin set the range
     * of moves that handleTouch reports to the drag listener.
     */
    private int screenWidth;

    private int viewWidth;

    private int viewHeight;

    private int touchDownX;

    private int handleMargin;

    private OnEntryTapListener entryTapListener;

    private DrawChangeListener dragListener;

    /**
     * While false, touch gestures ask the parent to stop intercepting, so a scrolling parent does
     * not steal a drag across the chart.
     */
    private boolean parentPagingEnabled;

    /**
     * Point of the last default-layout highlight in view coordinates; only x is compared with bar
     * spans.
     */
    static class Highlight {
        float x;

        float y;
    }

    /**
     * Text for the card drawn above the selected bar; bubble i belongs to entry i, and a null slot
     * means that entry has no bubble.
     */
    public static final class PeriodBubble {
        private final String title;
        private final String subtitle;

        public PeriodBubble(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        public String subtitle() {
            return subtitle;
        }

        public String title() {
            return title;
        }
    }

    /**
     * Both constructors set the same defaults. Only the attribute constructor also reads
     * screenWidth and handleMargin.
     */
    public MultiColorBarChart(Context context) {
        super(context);
        topPadding = 10;
        lastTapIndex = -1;
        highlightedIndex = -1;
        initPaints();
    }

    public MultiColorBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        topPadding = 10;
        lastTapIndex = -1;
        highlightedIndex = -1;
        initPaints();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        handleMargin = (int) context.getResources().getDimension(R.dimen.handle_view_margin);
    }

    /**
     * Default-layout bars. h is the baseline y, ww is the left reserve for y labels and width is
     * the slot width per entry. bh is pixels per value unit. For example, h 400, topPadding 10,
     * range 0 to 220 gives bh of about 1.77, so a segment starting at 50 with length 20 spans y
     * 311.4 up to 275.9 at full phase.
     */
    private void drawSegments(Canvas canvas, List list, int h, float ww, float width) {
        // maxValue stays 0 until a range is set, so nothing is drawn before that.
        if (maxValue == 0) return;
        final float vv = (maxValue - minValue);
        float bh = (float) (h - topPadding) * (1f) / vv;
        RectF rectF = new RectF();
        for (int i = 0; i < list.size(); i++) {
            if (((BarChartEntry) list.get(i)).getSegments().isEmpty()) continue;
            List segments = ((BarChartEntry) list.get(i)).getSegments();
            for (int j = 0; j < segments.size(); j++) {
                BarChartEntry.BarSegment segment = (BarChartEntry.BarSegment) segments.get(j);
                int color;
                if (!alwaysHighlight) {
                    color = ContextCompat.getColor(getContext(), segment.getColorRes());
                } else {
                    color = ContextCompat.getColor(getContext(), segment.getHighlightColorRes());
                }
                barPaint.setColor(color);
                // Both the start offset and the length are multiplied by the phase, so at phase 0
                // every segment collapses onto the baseline and rises together as the animation
                // runs.
                rectF.top = rectF.bottom = h - (segment.getStart() - minValue) * bh * animator.getPhaseY();
                rectF.top -= segment.getLength() * bh * animator.getPhaseY();
                // More than seven entries switches to the narrow width; each bar is centred in its
                // slot of the given width.
                if (list.size() > 7) {
                    rectF.left = ww + (width - narrowBarWidth) / 2f + i * width;
                    rectF.right = rectF.left + narrowBarWidth;
                } else {
                    rectF.left = ww + (width - barWidth) / 2f + i * width;
                    rectF.right = rectF.left + barWidth;
                }

                // A touch inside the bar's span overrides both the normal and the alwaysHighlight
                // colour with the highlight colour.
                if (highlight != null && highlight.x >= rectF.left && highlight.x <= rectF.right) {
                    int highlightColor = ContextCompat.getColor(getContext(), segment.getHighlightColorRes());
                    barPaint.setColor(highlightColor);
                }

                if (connected) {
                    // A lone segment is grown upward until it is at least as tall as it is wide,
                    // so the full corner radius fits. The break ends this entry's segment loop.
                    if (j == 0 && j == segments.size() - 1) {
                        if (rectF.height() < rectF.width()) {
                            rectF.top -= (rectF.width() - rectF.height());
                        }
                        if (list.size() > 7) {
                            canvas.drawRoundRect(rectF, narrowBarWidth / 2, narrowBarWidth / 2, barPaint);
                        } else {
                            canvas.drawRoundRect(rectF, barWidth / 2, barWidth / 2, barPaint);
                        }
                        break;
                    }

                    // In a joined bar the first segment rounds only its bottom corners, the last
                    // rounds only its top and is lifted by half of any height shortfall, and
                    // middle segments are square.
                    if (j == 0) {
                        AppLogger.debug("initRectF height = 1 " + rectF.height());
                        Path path = new Path();
                        if (list.size() > 7) {
                            path.addRoundRect(rectF, narrowBottomRadii, Path.Direction.CW);
                        } else {
                            path.addRoundRect(rectF, wideBottomRadii, Path.Direction.CW);
                        }
                        canvas.drawPath(path, barPaint);
                    } else if (j == segments.size() - 1) {
                        rectF.top -= Math.max(0f, rectF.width() - rectF.height()) / 2;
                        Path path = new Path();
                        if (list.size() > 7) {
                            path.addRoundRect(rectF, narrowTopRadii, Path.Direction.CW);
                        } else {
                            path.addRoundRect(rectF, wideTopRadii, Path.Direction.CW);
                        }
                        canvas.drawPath(path, barPaint);
                    } else {
                        canvas.drawRect(rectF, barPaint);
                    }
                } else {
                    if (list.size() > 7) {
                        canvas.drawRoundRect(rectF, narrowBarWidth / 2, narrowBarWidth / 2, barPaint);
                    } else {
                        canvas.drawRoundRect(rectF, barWidth / 2, barWidth / 2, barPaint);
                    }
                }
            }
        }
    }

    /**
     * The value range shared by all layouts. It is set by setYRange or setYRangeAndLabels and read
     * by every value-to-pixel mapping.
     */
    private float minValue;

    private float maxValue;

    private void notifyDragChange(int moveX) {
        if (dragListener == null) return;
        dragListener.onDragChange(moveX);
    }

    private void notifyCompleted() {
        if (dragListener == null) return;
        dragListener.onCompleted();
    }

    private void notifyStarted() {
        if (dragListener == null) return;
        dragListener.onStarted();
    }

    /**
     * Called from both constructors, before any drawing. The ChartAnimator callback only
     * invalidates, so each animation tick redraws using the animator's current phase.
     */
    private void initPaints() {
        barPaint.setAntiAlias(true);
        Resources resources = getResources();
        labelPaint.setColor(resources.getColor(R.color.assist_assist_3_d0));
        float labelTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);

        axisPaint.setColor(resources.getColor(R.color.assist_assist_3_d0));
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(4);

        valueTextPaint.setColor(resources.getColor(R.color.assist_assist_2_a9));

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(4);
        gridPaint.setColor(resources.getColor(R.color.assist_assist_4_ee));

        float textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        valueTextPaint.setTextSize(textSize);

        yLabels = new ArrayList<String>();
        initTextPaints();
        animator = new ChartAnimator((valueAnimator) -> {
            this.onAnimationUpdate(valueAnimator);
        });
    }

    /**
     * postInvalidate is used because the callback is not tied to a particular thread.
     */
    private void onAnimationUpdate(ValueAnimator animator) {
        postInvalidate();
    }

    /**
     * Drives both listeners from one gesture. On ACTION_MOVE, disX is the current x plus the
     * distance dragged since down. For example, down at 100 and move to 300 gives 500, and the
     * move is reported only while x is at least -handleMargin and disX is at most screenWidth plus
     * handleMargin. ACTION_UP reports the final tap index before completion.
     */
    private void handleTouch(MotionEvent event) {
        int action = event.getAction();
        int moveX = (int) event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = moveX;
                lastTapIndex = -1;
                notifyStarted();
                getParent().requestDisallowInterceptTouchEvent(!parentPagingEnabled);
                break;
            case MotionEvent.ACTION_MOVE:
                int disX = 2 * moveX - touchDownX;
                if (moveX >= -handleMargin && screenWidth + handleMargin >= disX) {
                    notifyDragChange(moveX);
                    notifyEntryTap(moveX);
                }
                break;
            case MotionEvent.ACTION_UP:
                notifyEntryTap(moveX);
                getParent().requestDisallowInterceptTouchEvent(!parentPagingEnabled);
                notifyCompleted();
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(!parentPagingEnabled);
                notifyCompleted();
                break;
        }
    }

    /**
     * Converts the x to an index with the plot's even buckets, drops positions outside the plot
     * (-1), and suppresses repeats so dragging across one bar reports it once.
     */
    private void notifyEntryTap(float xPosition) {
        if (entryTapListener == null) return;
        int index = entryIndexAtPlot(xPosition);
        if (index < 0 || index == lastTapIndex) return;
        lastTapIndex = index;
        entryTapListener.onEntryTap(index);
    }

    public void setOnEntryTapListener(OnEntryTapListener listener) {
        entryTapListener = listener;
    }

    public void setOnHandleDrawChangeListener(DrawChangeListener listener) {
        dragListener = listener;
    }

    public void setParentHorizontalPagingEnabled(boolean enabled) {
        parentPagingEnabled = enabled;
    }

    /**
     * Shared setup for the bubble and the guide line. The software layer lets the shadow layer on
     * the bubble's rounded rectangle render, which hardware layers do not support for shapes on
     * older API levels.
     */
    private void initTextPaints() {
        bubblePaint.setColor(Color.WHITE);
        bubblePaint.setShadowLayer(
                DensityUtils.dpToPx(getContext(), 4f),
                0f,
                DensityUtils.dpToPx(getContext(), 1f),
                0x33000000
        );
        setLayerType(LAYER_TYPE_SOFTWARE, bubblePaint);

        bubbleTitlePaint.setColor(ContextCompat.getColor(getContext(), R.color.text_primary_1b));
        bubbleTitlePaint.setTextSize(scaledPx(16f));
        bubbleTitlePaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        bubbleTitlePaint.setTextAlign(Paint.Align.CENTER);
        bubbleTitlePaint.setLetterSpacing(0.025f);

        bubbleSubtitlePaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary_83));
        bubbleSubtitlePaint.setTextSize(scaledPx(10f));
        bubbleSubtitlePaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        bubbleSubtitlePaint.setTextAlign(Paint.Align.CENTER);

        guidePaint.setColor(ContextCompat.getColor(getContext(), R.color.period_selection_guide));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1f));
        guidePaint.setPathEffect(null);
    }

    /**
     * Converts sp to pixels with scaledDensity, so bubble text follows the user's font scale.
     */
    private float scaledPx(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Returns the baseline that centres the text's glyph box on centerY. Ascent is negative, so
     * with ascent -30 and descent 8 the baseline is centerY + 11.
     */
    private float baselineOffset(Paint paint, float centerY) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return centerY - ((metrics.ascent + metrics.descent) / 2f);
    }

    /**
     * Fills the scratch arrays with the on-screen rectangles of an entry's visible segments, in
     * list order, and returns how many were stored. Every segment shares left and right. So if the
     * touch x falls inside the bar, the first stored segment turns highlighting on and the flag
     * stays on for the rest; a selected entry starts highlighted.
     */
    private int collectSegments(
            List segments,
            int entryIndex,
            float centerX,
            float barWidth,
            float top,
            float bottom
    ) {
        float left = centerX - barWidth / 2f;
        float right = centerX + barWidth / 2f;
        boolean isHighlighted = highlightedIndex == entryIndex;
        int count = 0;
        for (int i = 0; i < segments.size(); i++) {
            BarChartEntry.BarSegment segment = (BarChartEntry.BarSegment) segments.get(i);
            if (!computeSegmentRect(segment, left, right, top, bottom, barRect)) continue;
            if (!isHighlighted && highlight != null && highlight.x >= barRect.left && highlight.x <= barRect.right) {
                isHighlighted = true;
            }
            // Doubles all three arrays together, so they always keep the same length.
            if (count == barTops.length) {
                int capacity = count * 2;
                barTops = Arrays.copyOf(barTops, capacity);
                barBottoms = Arrays.copyOf(barBottoms, capacity);
                barColors = Arrays.copyOf(barColors, capacity);
            }
            barTops[count] = barRect.top;
            barBottoms[count] = barRect.bottom;
            barColors[count] = isHighlighted ? segment.getHighlightColorRes() : segment.getColorRes();
            count++;
        }
        return count;
    }

    /**
     * With topRounded, only the top corners are rounded, and the radius is capped at half the
     * height so very short bars still form a valid shape. Otherwise the bar is a pill with radius
     * w / 2.
     */
    private void drawRoundedRect(Canvas c, RectF r, float w, Paint p) {
        if (!topRounded) {
            float rr = w / 2f;
            c.drawRoundRect(r, rr, rr, p);
            return;
        }
        float rad = Math.min(w / 2f, r.height() / 2f);
        float[] radii = new float[]{rad, rad, rad, rad, 0f, 0f, 0f, 0f};
        Path path = new Path();
        path.addRoundRect(r, radii, Path.Direction.CW);
        c.drawPath(path, p);
    }

    /**
     * Runs only when bubble space is reserved (plotTop > 0) and the selected entry has a bubble.
     * The width is the wider text plus 12 dp padding on each side. Left is clamped between 8 dp
     * from each edge, and the outer max wins. For example, centre 20, width 100, plotRight 300 and
     * margin 8 gives min(-30, 192) = -30, which becomes 8.
     */
    private void drawPeriodBubble(Canvas canvas, float plotTop, float plotRight, float bw) {
        if (plotTop <= 0f || highlightedIndex < 0 || highlightedIndex >= periodBubbles.size()) return;
        PeriodBubble bubble = (PeriodBubble) periodBubbles.get(highlightedIndex);
        if (bubble == null) return;

        float pad = DensityUtils.dpToPx(getContext(), 12f);
        float bubbleWidth = Math.max(
                bubbleTitlePaint.measureText(bubble.title()),
                bubbleSubtitlePaint.measureText(bubble.subtitle())
        ) + pad * 2f;
        float bubbleHeight = getPeriodBubbleHeightPx();
        float sidePadding = DensityUtils.dpToPx(getContext(), 8f);
        float centerX = bw * (highlightedIndex + 0.5f);
        float left = Math.max(sidePadding, Math.min(centerX - bubbleWidth / 2f, plotRight - sidePadding - bubbleWidth));
        float gapBelow = DensityUtils.dpToPx(getContext(), 4f);
        // The bubble ends 4 dp above the plot, which is where drawSelectionGuide starts its line
        // for an entry with a bubble.
        float bottom = plotTop - gapBelow;
        RectF bubbleRect = new RectF(left, bottom - bubbleHeight, left + bubbleWidth, bottom);
        float radius = DensityUtils.dpToPx(getContext(), 8f);
        canvas.drawRoundRect(bubbleRect, radius, radius, bubblePaint);

        // Of the 48 dp bubble height, 4 dp is top inset, 24 dp is the title band and 12 dp is the
        // subtitle band below it; each text is centred in its band.
        float titleHeight = DensityUtils.dpToPx(getContext(), 24f);
        float subtitleHeight = DensityUtils.dpToPx(getContext(), 12f);
        float titleTop = bubbleRect.top + DensityUtils.dpToPx(getContext(), 4f);
        canvas.drawText(
                bubble.title(),
                bubbleRect.centerX(),
                baselineOffset(bubbleTitlePaint, titleTop + titleHeight / 2f),
                bubbleTitlePaint
        );
        float subtitleTop = titleTop + titleHeight + DensityUtils.dpToPx(getContext(), 0f);
        canvas.drawText(
                bubble.subtitle(),
                bubbleRect.centerX(),
                baselineOffset(bubbleSubtitlePaint, subtitleTop + subtitleHeight / 2f),
                bubbleSubtitlePaint
        );
    }

    /**
     * getContentRange runs before anything else so hit testing matches the layout just drawn. An
     * empty x label list draws nothing at all, even with entries present.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getContentRange();
        if (xLabels.isEmpty()) {
            return;
        }
        if (weekStyle) {
            drawWeekChart(canvas);
            return;
        }
        if (monthStyle) {
            drawMonthChart(canvas);
            return;
        }

        // Bottom reserve for the default layout: 23 dp for one label row, 43 dp when secondary
        // labels add a second row.
        int safeOffsetY = secondaryXLabels.isEmpty() ? 23 : 43;
        int height = (int) (offsetY + this.viewHeight - DensityUtils.dpToPx(getContext(), safeOffsetY));
        // Left reserve for y labels; getContentRange uses the same 39 dp, so hit testing lines up
        // with the bars.
        float x_text_offsetX = drawYLabels ? DensityUtils.dpToPx(getContext(), 39) : 0;

        int labelCount = yLabels.size();
        float screenTextHeight = secondaryXLabels.isEmpty() ? viewHeight - labelPaint.getTextSize()
                : viewHeight - DensityUtils.dpToPx(getContext(), 21);
        float scaleRight = 0;
        float width = 0;
        // With a single x label, labelStep is 0, so no x labels are drawn and width stays 0.
        labelStep = xLabels.size() - 1;
        if (labelStep > 0) {
            scaleRight = (viewWidth - x_text_offsetX) / (float) xLabels.size();
            width = (viewWidth - x_text_offsetX) / (float) entries.size();

            // 先写X轴坐标
            if (entries.size() > 7) {
                // More than seven entries get numeric day labels, centred in slot i - 1: 1 and
                // every multiple of 5 except 30, plus the total at the right edge. For 31 entries
                // this draws 1, 5, 10, 15, 20, 25 and 31.
                for (int i = 1; i < entries.size(); i++) {
                    float textWidth = labelPaint.measureText(String.valueOf(i));
                    if (i == 1 || i % 5 == 0) {
                        if (i != 30) {
                            canvas.drawText(String.valueOf(i), width * (i - 1) + x_text_offsetX + ((width - textWidth) * (float) 0.5), screenTextHeight, labelPaint);
                        }
                    }
                }
                float textWidth = labelPaint.measureText(String.valueOf(entries.size()));
                canvas.drawText(String.valueOf(entries.size()), viewWidth - textWidth, screenTextHeight, labelPaint);
            } else {
                // Up to seven entries: each label is centred in an equal slot across the space
                // right of the y labels. A secondary label, when present, goes 5 dp above the
                // bottom edge.
                for (int i = 0; i < xLabels.size(); i++) {
                    float textWidth = labelPaint.measureText((String) xLabels.get(i));
                    String primaryLabel = (String) xLabels.get(i);
                    canvas.drawText(primaryLabel, x_text_offsetX + scaleRight * i + (scaleRight - textWidth) / 2, screenTextHeight, labelPaint);

                    if (i < secondaryXLabels.size()) {
                        String secondaryLabel = (String) secondaryXLabels.get(i);
                        float secondaryTextWidth = labelPaint.measureText(secondaryLabel);
                        canvas.drawText(secondaryLabel, x_text_offsetX + scaleRight * i + (scaleRight - secondaryTextWidth) / 2, viewHeight -
                                DensityUtils.dpToPx(getContext(), 5), labelPaint);
                    }
                }
            }
        }
        // Integer spacing between y lines. With exactly one y label the divisor is zero and the
        // integer division throws, so the default layout needs at least two labels.
        int diff_h = (height - topPadding) / (labelCount - 1);
        for (int i = 0; i < labelCount; i++) {
            // Either every line is dashed, or only the baseline is drawn, solid, with axisPaint.
            if (drawDashLine) {
                drawDashedLine(canvas, this.offsetX + x_text_offsetX, this.offsetX + this.viewWidth, height - diff_h * i);
            } else if (i == 0) {
                canvas.drawLine(this.offsetX + x_text_offsetX, height, this.offsetX + this.viewWidth, height, axisPaint);
            }
            if (drawYLabels && maxValue != 0) {
                canvas.drawText((String) yLabels.get(i), this.offsetX + DensityUtils.dpToPx(getContext(), 6),
                        height - diff_h * i + labelPaint.getTextSize() / 2.0f, labelPaint);
            }
        }
        drawSegments(canvas, entries, height, x_text_offsetX, width);
    }

    /**
     * Month-layout bars. minBarTop keeps a rounded cap inside the plot, and the bottom sits a
     * radius above the baseline unless monthBarBottomAtBaseline is set. The endpoint style draws
     * every segment as dots. Joined entries with several segments are stacked. Otherwise only the
     * first segment is drawn, clamped to the range and grown upward from its bottom by the phase.
     */
    private void drawMonthBars(Canvas canvas, float plotTop, float plotBottom, float groupWidth) {
        if (maxValue <= minValue) return;
        if (entries.isEmpty()) return;
        float radius = monthBarWidth / 2f;
        float minBarTop = plotTop + radius;
        float bottom = monthBarBottomAtBaseline ? plotBottom : plotBottom - radius;

        RectF rectF = new RectF();
        for (int i = 0; i < entries.size(); i++) {
            List segments = ((BarChartEntry) entries.get(i)).getSegments();
            if (segments.isEmpty()) continue;
            float centerX = groupWidth * (i + 0.5f);
            if (rangeEndpointStyle) {
                for (int j = 0; j < segments.size(); j++) {
                    BarChartEntry.BarSegment segment = (BarChartEntry.BarSegment) segments.get(j);
                    drawRangeEndpoints(canvas, segment, i, centerX, minBarTop, bottom, radius);
                }
                continue;
            }
            if (connected && segments.size() > 1) {
                drawStackedSegments(canvas, segments, i, centerX, monthBarWidth, minBarTop, bottom);
                continue;
            }
            BarChartEntry.BarSegment segment = (BarChartEntry.BarSegment) segments.get(0);
            float segmentBottomValue = Math.max(minValue, Math.min(maxValue, segment.getStart()));
            float segmentTopValue = Math.max(minValue, Math.min(maxValue, segment.getStart() + segment.getLength()));
            if (segmentTopValue <= segmentBottomValue) continue;
            rectF.left = centerX - monthBarWidth / 2f;
            rectF.right = centerX + monthBarWidth / 2f;
            rectF.bottom = valueToY(segmentBottomValue, minBarTop, bottom);
            float targetTop = valueToY(segmentTopValue, minBarTop, bottom);
            rectF.top = Math.max(minBarTop, rectF.bottom - (rectF.bottom - targetTop) * animator.getPhaseY());
            rectF.bottom = Math.min(bottom, rectF.bottom);
            int color;
            if (highlightedIndex != i) {
                color = highlight != null && highlight.x >= rectF.left && highlight.x <= rectF.right
                        ? segment.getHighlightColorRes()
                        : segment.getColorRes();
            } else {
                color = segment.getHighlightColorRes();
            }
            barPaint.setColor(ContextCompat.getColor(getContext(), color));
            drawRoundedRect(canvas, rectF, monthBarWidth, barPaint);
        }
    }

    /**
     * Bottom 16 dp holds the x labels, and the right column width comes from periodLabelWidth.
     * Slots divide the plot by the number of entries. The order of the draw calls matters: marker
     * and guide go under the bars, and the bubble is drawn last so it sits on top.
     */
    private void drawMonthChart(Canvas canvas) {
        float leftAxisOffset = DensityUtils.dpToPx(getContext(), 16f);
        float rightAxisWidth = periodLabelWidth(26f);
        float plotTop = getPeriodBubblePlotTop();
        float plotRight = viewWidth - rightAxisWidth;
        float plotBottom = viewHeight - leftAxisOffset;
        float groupWidth = entries.isEmpty() ? 0f : plotRight / entries.size();
        // The grid effect, width and colour are set again on every draw because drawPeriodMarker
        // and drawDashedLine change the shared paint.
        gridPaint.setPathEffect(gridDashed ? new DashPathEffect(new float[]{4, 4}, 0f) : null);
        gridPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1f));
        gridPaint.setColor(ContextCompat.getColor(getContext(), gridColorRes));
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary_83));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics labelMetrics = labelPaint.getFontMetrics();
        // At least two lines are drawn, even with zero or one y label, so the plot always has a
        // top and a bottom line.
        int lineCount = Math.max(2, yLabels.size());
        for (int i = 0; i < lineCount; i++) {
            float y = plotBottom - (plotBottom - plotTop) * i / Math.max(1f, lineCount - 1f);
            canvas.drawLine(0f, y, plotRight, y, gridPaint);
            if (drawYLabels && i < yLabels.size()) {
                // Labels are centred on their line and then clamped, so the top label's ascent
                // stays at or below plotTop and the bottom label's descent at or above plotBottom.
                float labelY = y - ((labelMetrics.ascent + labelMetrics.descent) / 2f);
                float minY = plotTop - labelMetrics.ascent;
                float maxY = plotBottom - labelMetrics.descent;
                labelY = Math.max(minY, Math.min(maxY, labelY));
                canvas.drawText((String) yLabels.get(i), plotRight + rightAxisWidth / 2f, labelY, labelPaint);
            }
        }
        float xLabelY = viewHeight - DensityUtils.dpToPx(getContext(), 7f);
        for (int i = 0; i < xLabels.size() && i < entries.size(); i++) {
            String label = (String) xLabels.get(i);
            if (label == null || label.isEmpty()) continue;
            // Month labels use 1-based day numbers; see shouldShowLabel. The selected day takes
            // selectedLabelColorRes.
            if (!shouldShowLabel(i + 1, entries.size())) continue;
            labelPaint.setColor(ContextCompat.getColor(
                    getContext(),
                    i == highlightedIndex ? selectedLabelColorRes : R.color.text_secondary_83
            ));
            canvas.drawText(label, groupWidth * (i + 0.5f), xLabelY, labelPaint);
        }
        // Resets colour and alignment, because the default layout draws labels left-aligned with
        // this same paint.
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary_83));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        drawPeriodMarker(canvas, plotTop, plotBottom, plotRight);
        drawSelectionGuide(canvas, plotTop, plotBottom, groupWidth);
        drawMonthBars(canvas, plotTop, plotBottom, groupWidth);
        drawPeriodBubble(canvas, plotTop, plotRight, groupWidth);
    }

    /**
     * Bottom reserve is weekLabelAreaHeight if set, else 28 dp with bubbles or 16 dp without, plus
     * weekLabelGap. The y column is an 8 dp gap and a periodLabelWidth(18) column. Slots divide
     * the plot by the x label count. For example, at density 3 a 1000 px view has plotRight 1000 -
     * 24 - 54 = 922, so seven labels give 131.7 px slots.
     */
    private void drawWeekChart(Canvas canvas) {
        float topReservedHeight = getPeriodBubblePlotTop();
        float reservedBottomHeight = weekLabelAreaHeight > 0
                ? weekLabelAreaHeight
                : DensityUtils.dpToPx(getContext(), periodBubbleEnabled ? 28f : 16f);
        float leftAxisWidth = drawYLabels ? DensityUtils.dpToPx(getContext(), 8f) : 0f;
        float rightAxisWidth = periodLabelWidth(18f);
        float plotRight = viewWidth - leftAxisWidth - rightAxisWidth;
        float plotTop = topReservedHeight;
        float plotBottom = viewHeight - reservedBottomHeight - weekLabelGap;
        float plotHeight = plotBottom - plotTop;
        float groupWidth = plotRight / Math.max(1, xLabels.size());
        gridPaint.setPathEffect(gridDashed ? new DashPathEffect(new float[]{4, 4}, 0f) : null);
        gridPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1f));
        gridPaint.setColor(ContextCompat.getColor(getContext(), gridColorRes));
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary_83));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        int lineCount = Math.max(2, yLabels.size());
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        for (int i = 0; i < lineCount; i++) {
            float y = plotBottom - plotHeight * i / (lineCount - 1f);
            canvas.drawLine(0f, y, plotRight, y, gridPaint);
            if (drawYLabels && i < yLabels.size()) {
                float labelY = y - ((metrics.ascent + metrics.descent) / 2f);
                float minY = plotTop - metrics.ascent;
                float maxY = plotBottom - metrics.descent;
                canvas.drawText((String) yLabels.get(i), plotRight + leftAxisWidth + rightAxisWidth / 2f, Math.max(minY, Math.min(maxY, labelY)), labelPaint);
            }
        }

        // Two label rows, centred at 18 dp and 6 dp above the bottom. Each label is shrunk if
        // needed to fit its slot less 2 dp.
        float xLabelY = viewHeight - DensityUtils.dpToPx(getContext(), 18f);
        float secondaryLabelY = viewHeight - DensityUtils.dpToPx(getContext(), 6f);
        float centeredXLabelY = xLabelY - ((metrics.ascent + metrics.descent) / 2f);
        float centeredSecondaryY = secondaryLabelY - ((metrics.ascent + metrics.descent) / 2f);
        for (int i = 0; i < xLabels.size(); i++) {
            float centerX = groupWidth * (i + 0.5f);
            labelPaint.setColor(ContextCompat.getColor(
                    getContext(),
                    i == highlightedIndex ? selectedLabelColorRes : R.color.text_secondary_83
            ));
            drawFittedText(
                    canvas,
                    toDisplayLabel((String) xLabels.get(i)),
                    centerX,
                    centeredXLabelY,
                    groupWidth - DensityUtils.dpToPx(getContext(), 2f)
            );
            if (i < secondaryXLabels.size()) {
                drawFittedText(
                        canvas,
                        (String) secondaryXLabels.get(i),
                        centerX,
                        centeredSecondaryY,
                        groupWidth - DensityUtils.dpToPx(getContext(), 2f)
                );
            }
        }
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary_83));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        drawPeriodMarker(canvas, plotTop, plotBottom, plotRight);
        drawSelectionGuide(canvas, plotTop, plotBottom, groupWidth);
        drawWeekBars(canvas, plotTop, plotBottom, groupWidth);
        drawPeriodBubble(canvas, plotTop, plotRight, groupWidth);
    }

    /**
     * Same shape as drawMonthBars but with weekBarWidth and weekBarBottomAtBaseline; the segment
     * selection and highlight rules are identical.
     */
    private void drawWeekBars(Canvas canvas, float plotTop, float plotBottom, float groupWidth) {
        if (maxValue <= minValue) return;
        if (entries.isEmpty()) return;
        float radius = weekBarWidth / 2f;
        float minBarTop = plotTop + radius;
        float bottom = weekBarBottomAtBaseline ? plotBottom : plotBottom - radius;

        RectF rectF = new RectF();
        for (int i = 0; i < entries.size(); i++) {
            List segments = ((BarChartEntry) entries.get(i)).getSegments();
            if (segments.isEmpty()) continue;
            float centerX = groupWidth * (i + 0.5f);
            if (rangeEndpointStyle) {
                for (int j = 0; j < segments.size(); j++) {
                    BarChartEntry.BarSegment segment = (BarChartEntry.BarSegment) segments.get(j);
                    drawRangeEndpoints(canvas, segment, i, centerX, minBarTop, bottom, radius);
                }
                continue;
            }
            if (connected && segments.size() > 1) {
                drawStackedSegments(canvas, segments, i, centerX, weekBarWidth, minBarTop, bottom);
                continue;
            }
            BarChartEntry.BarSegment segment = (BarChartEntry.BarSegment) segments.get(0);
            float segmentBottomValue = Math.max(minValue, Math.min(maxValue, segment.getStart()));
            float segmentTopValue = Math.max(minValue, Math.min(maxValue, segment.getStart() + segment.getLength()));
            if (segmentTopValue <= segmentBottomValue) continue;
            rectF.left = centerX - weekBarWidth / 2f;
            rectF.right = centerX + weekBarWidth / 2f;
            rectF.bottom = valueToY(segmentBottomValue, minBarTop, bottom);
            float targetTop = valueToY(segmentTopValue, minBarTop, bottom);
            rectF.top = Math.max(minBarTop, rectF.bottom - (rectF.bottom - targetTop) * animator.getPhaseY());
            rectF.bottom = Math.min(bottom, rectF.bottom);
            int color;
            if (highlightedIndex != i) {
                color = highlight != null && highlight.x >= rectF.left && highlight.x <= rectF.right
                        ? segment.getHighlightColorRes()
                        : segment.getColorRes();
            } else {
                color = segment.getHighlightColorRes();
            }
            barPaint.setColor(ContextCompat.getColor(getContext(), color));
            drawRoundedRect(canvas, rectF, weekBarWidth, barPaint);
        }
    }

    /**
     * Scales the size in proportion to the overflow, with a floor of 7 sp, then restores the size
     * so later labels start from the default. For example, text 120 px wide in 100 px at size 30
     * becomes size 25.
     */
    private void drawFittedText(Canvas canvas, String text, float centerX, float baselineY, float maxWidth) {
        float defaultSize = labelPaint.getTextSize();
        float measuredWidth = labelPaint.measureText(text);
        if (measuredWidth > maxWidth && measuredWidth > 0f) {
            float minTextSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 7f, getResources().getDisplayMetrics()
            );
            labelPaint.setTextSize(Math.max(minTextSize, defaultSize * maxWidth / measuredWidth));
        }
        canvas.drawText(text, centerX, baselineY, labelPaint);
        labelPaint.setTextSize(defaultSize);
    }

    /**
     * Upper-cases labels only when the primary locale's language is English. Locale.ROOT keeps the
     * casing independent of locale-specific rules.
     */
    private String toDisplayLabel(String label) {
        if (label == null) return "";
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getResources().getConfiguration().getLocales().get(0)
                : getResources().getConfiguration().locale;
        if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            return label.toUpperCase(Locale.ROOT);
        }
        return label;
    }

    /**
     * Draws a vertical line through the selected slot's centre when the guide is enabled or the
     * entry has a bubble. With a bubble, the line starts 4 dp above the plot so it meets the
     * bubble's bottom edge.
     */
    private void drawSelectionGuide(Canvas canvas, float plotTop, float plotBottom, float groupWidth) {
        boolean selectedBubble = hasPeriodBubble(highlightedIndex);
        if (highlightedIndex < 0 || (!selectionGuideEnabled && !selectedBubble)) return;
        float centerX = groupWidth * (highlightedIndex + 0.5f);
        float top = selectedBubble ? plotTop - DensityUtils.dpToPx(getContext(), 4f) : plotTop;
        canvas.drawLine(centerX, top, centerX, plotBottom, guidePaint);
    }

    /**
     * Places the marker with the linear min/max mapping, not valueToY's custom stops, and skips
     * values outside the range. It then restores the grid colour and effect so later grid drawing
     * is unchanged.
     */
    private void drawPeriodMarker(Canvas canvas, float plotTop, float plotBottom, float plotRight) {
        if (Float.isNaN(periodMarkerValue)) return;
        if (periodMarkerValue < minValue || periodMarkerValue > maxValue) return;
        float y = plotBottom - (periodMarkerValue - minValue) * (plotBottom - plotTop) / (maxValue - minValue);
        gridPaint.setColor(ContextCompat.getColor(getContext(), periodMarkerColorRes));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0f));
        canvas.drawLine(0f, y, plotRight, y, gridPaint);
        gridPaint.setColor(ContextCompat.getColor(getContext(), gridColorRes));
        gridPaint.setPathEffect(gridDashed ? new DashPathEffect(new float[]{4, 4}, 0f) : null);
    }

    /**
     * Draws a range as a translucent capsule (alpha round(255 * 0.24) = 61) from the start value
     * to the animated end, then solid dots at both ends. Equal start and end values still draw
     * overlapping dots. Alpha is reset to 255 before the dots because barPaint is shared.
     */
    private void drawRangeEndpoints(
            Canvas canvas,
            BarChartEntry.BarSegment segment,
            int index,
            float centerX,
            float top,
            float bottom,
            float radius
    ) {
        float bottomValue = Math.max(minValue, Math.min(maxValue, segment.getStart()));
        float topValue = Math.max(minValue, Math.min(maxValue, segment.getStart() + segment.getLength()));
        if (topValue < bottomValue) return;
        float startY = valueToY(bottomValue, top, bottom);
        float endY = valueToY(topValue, top, bottom);
        float animatedY = startY - (startY - endY) * animator.getPhaseY();
        int color = highlightedIndex == index ? segment.getHighlightColorRes() : segment.getColorRes();
        barPaint.setColor(ContextCompat.getColor(getContext(), color));
        barPaint.setAlpha(Math.round(255 * 0.24f));
        canvas.drawRoundRect(centerX - radius, animatedY, centerX + radius, startY, radius, radius, barPaint);
        barPaint.setAlpha(255);
        canvas.drawCircle(centerX, startY, radius, barPaint);
        canvas.drawCircle(centerX, animatedY, radius, barPaint);
    }

    /**
     * Maps a value to a y coordinate; when custom y axis values are set, the mapping is
     * piecewise linear with equal spacing between consecutive axis values.
     */
    private float valueToY(float value, float top, float bottom) {
        // With fewer than two stops the mapping is linear on minValue and maxValue. Otherwise the
        // value is clamped to the first and last stop and placed inside its interval. For example,
        // stops 0, 50, 100, 200 over top 0 and bottom 300 give 100 px per interval, so 150 falls
        // in interval 2 with ratio 0.5 and maps to 300 - 2.5 * 100 = 50.
        if (yAxisValues.size() < 2) {
            return bottom - (value - minValue) * (bottom - top) / (maxValue - minValue);
        }
        value = Math.max(((Float) yAxisValues.get(0)).floatValue(), Math.min(((Float) yAxisValues.get(yAxisValues.size() - 1)).floatValue(), value));
        float segmentHeight = (bottom - top) / (yAxisValues.size() - 1f);
        for (int i = 0; i < yAxisValues.size() - 1; i++) {
            float lower = ((Float) yAxisValues.get(i)).floatValue();
            float upper = ((Float) yAxisValues.get(i + 1)).floatValue();
            if (value <= upper) {
                // Two equal stops give ratio 0 instead of dividing by zero.
                float ratio = upper <= lower ? 0f : (value - lower) / (upper - lower);
                return bottom - (i + ratio) * segmentHeight;
            }
        }
        return top;
    }

    /**
     * Rounds the bottom, the top, both or neither. The radius is capped at half the height so a
     * short piece still forms a valid path. One-sided rounding reuses cornerRadii and
     * roundRectPath rather than allocating per segment.
     */
    private void drawSegmentRect(Canvas c, RectF r, float w, boolean bottom, boolean top, Paint p) {
        float rad = Math.min(w / 2f, r.height() / 2f);
        if (!bottom && !top) {
            c.drawRect(r, p);
            return;
        }
        if (bottom && top) {
            c.drawRoundRect(r, rad, rad, p);
            return;
        }
        if (top) {
            cornerRadii[0] = rad;
            cornerRadii[1] = rad;
            cornerRadii[2] = rad;
            cornerRadii[3] = rad;
            cornerRadii[4] = 0f;
            cornerRadii[5] = 0f;
            cornerRadii[6] = 0f;
            cornerRadii[7] = 0f;
        } else {
            cornerRadii[0] = 0f;
            cornerRadii[1] = 0f;
            cornerRadii[2] = 0f;
            cornerRadii[3] = 0f;
            cornerRadii[4] = rad;
            cornerRadii[5] = rad;
            cornerRadii[6] = rad;
            cornerRadii[7] = rad;
        }
        roundRectPath.reset();
        roundRectPath.addRoundRect(r, cornerRadii, Path.Direction.CW);
        c.drawPath(roundRectPath, p);
    }

    /**
     * Leaves the dash effect set on gridPaint; the period layouts reset the effect at the start of
     * their own draws.
     */
    private void drawDashedLine(Canvas canvas, float startX, float endX, float y) {
        gridPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        Path grayPath = new Path();
        grayPath.moveTo(startX, y);
        grayPath.lineTo(endX, y);
        canvas.drawPath(grayPath, gridPaint);
    }

    /**
     * Period layouts hit-test from 0 to the plot's right edge, matching their slot grid. The
     * default layout starts after the 39 dp y label reserve and runs to the full view width.
     */
    private void getContentRange() {
        contentLeft = 0;
        if (weekStyle || monthStyle) {
            contentRight = Math.round(getPeriodPlotRightPx());
            return;
        }
        contentLeft = drawYLabels ? DensityUtils.dpToPx(getContext(), 39) : 0;
        contentRight = getWidth();
    }

    /**
     * Repeats the plotRight arithmetic of drawWeekChart and drawMonthChart, so hit testing and
     * xForIndex line up with the drawn slots. It falls back to getWidth before the first measure.
     */
    private float getPeriodPlotRightPx() {
        float viewW = viewWidth > 0 ? viewWidth : getWidth();
        if (weekStyle) {
            float rightMargin = drawYLabels ? DensityUtils.dpToPx(getContext(), 8f) : 0f;
            return viewW - rightMargin - periodLabelWidth(18f);
        }
        if (monthStyle) {
            return viewW - periodLabelWidth(26f);
        }
        return viewW;
    }

    /**
     * Zero when y labels are hidden. Otherwise it returns the fixed minimum, or with auto width
     * the widest label plus 4 dp, whichever is larger. For example, at density 3 a 78 px minimum
     * and a 90 px label give 102 px.
     */
    private float periodLabelWidth(float minWidthDp) {
        if (!drawYLabels) return 0f;
        float minWidth = DensityUtils.dpToPx(getContext(), minWidthDp);
        if (!yAxisAutoWidth) return minWidth;
        float maxTextWidth = 0f;
        for (Object value : yLabels) {
            if (value == null) continue;
            maxTextWidth = Math.max(maxTextWidth, labelPaint.measureText((String) value));
        }
        return Math.max(minWidth, maxTextWidth + DensityUtils.dpToPx(getContext(), 4f));
    }

    private float getPeriodBubbleHeightPx() {
        return DensityUtils.dpToPx(getContext(), 48f);
    }

    /**
     * Space reserved above the plot for bubbles: 48 dp bubble, 8 dp and 4 dp gaps, 60 dp in all,
     * or zero when bubbles are off.
     */
    private float getPeriodBubblePlotTop() {
        if (!periodBubbleEnabled) return 0f;
        return getPeriodBubbleHeightPx()
                + DensityUtils.dpToPx(getContext(), 8f)
                + DensityUtils.dpToPx(getContext(), 4f);
    }

    /**
     * Buckets x evenly into count slots. For example, start 0, end 700 and count 7 map x 350 to 3,
     * and x = 700 gives 7, which is clamped to 6. Positions outside the range, an empty range or
     * no slots give -1.
     */
    public static int indexAt(float x, float start, float end, int count) {
        if (count <= 0 || end <= start || x < start || x > end) return -1;
        int index = (int) ((x - start) / (end - start) * count);
        return Math.min(count - 1, Math.max(0, index));
    }

    /**
     * Index is 1-based. Shown: day 1, every multiple of 5 and the last day, except day 30 of a
     * 31-day month. For example, 31 gives 1, 5, 10, 15, 20, 25, 31, and 28 gives 1, 5, 10, 15, 20,
     * 25, 28.
     */
    static boolean shouldShowLabel(int index, int labelCount) {
        if (index <= 0 || labelCount <= 0 || index > labelCount) return false;
        if (index == labelCount) return true;
        if (index == 30 && labelCount == 31) return false;
        return index == 1 || index % 5 == 0;
    }

    /**
     * Stacks an entry's segments into one bar. It computes the union of the collected segment
     * rectangles and a corner radius from RoundRectHelper. When isWithinDiameter holds for neither
     * the first nor the last segment's height, each piece is drawn with its own end rounding.
     * Otherwise every piece is clipped to one rounded outline of the whole bar.
     */
    private void drawStackedSegments(
            Canvas canvas,
            List segments,
            int index,
            float centerX,
            float width,
            float minBarTop,
            float bottom
    ) {
        int segmentCount = collectSegments(segments, index, centerX, width, minBarTop, bottom);
        if (segmentCount == 0) return;
        float top = barTops[0];
        float bottomEdge = barBottoms[0];
        for (int i = 1; i < segmentCount; i++) {
            top = Math.min(top, barTops[i]);
            bottomEdge = Math.max(bottomEdge, barBottoms[i]);
        }
        plotBounds.set(centerX - width / 2f, top, centerX + width / 2f, bottomEdge);
        float radius = RoundRectHelper.maxRadius(width, plotBounds.height());
        if (!RoundRectHelper.isWithinDiameter(barBottoms[0] - barTops[0], radius)
                && !RoundRectHelper.isWithinDiameter(barBottoms[segmentCount - 1] - barTops[segmentCount - 1], radius)) {
            drawPlainBars(canvas, segmentCount, width);
            return;
        }
        drawClippedBars(canvas, segmentCount, radius);
    }

    /**
     * Intersects each segment rectangle with the shared rounded outline. A failed Path.op skips
     * that segment instead of drawing it unclipped.
     */
    private void drawClippedBars(Canvas canvas, int segmentCount, float radius) {
        RoundRectHelper.setCornerRadii(cornerRadii, radius, topRounded);
        roundRectPath.reset();
        roundRectPath.addRoundRect(plotBounds, cornerRadii, Path.Direction.CW);
        for (int i = 0; i < segmentCount; i++) {
            barRect.set(plotBounds.left, barTops[i], plotBounds.right, barBottoms[i]);
            barPath.reset();
            barPath.addRect(barRect, Path.Direction.CW);
            if (!barPath.op(roundRectPath, Path.Op.INTERSECT)) continue;
            barPaint.setColor(ContextCompat.getColor(getContext(), barColors[i]));
            canvas.drawPath(barPath, barPaint);
        }
    }

    /**
     * The first collected segment gets bottom rounding unless topRounded is set, the last gets top
     * rounding, and the ones between are square.
     */
    private void drawPlainBars(Canvas canvas, int segmentCount, float width) {
        for (int i = 0; i < segmentCount; i++) {
            barRect.set(plotBounds.left, barTops[i], plotBounds.right, barBottoms[i]);
            barPaint.setColor(ContextCompat.getColor(getContext(), barColors[i]));
            drawSegmentRect(
                    canvas,
                    barRect,
                    width,
                    i == 0 && !topRounded,
                    i == segmentCount - 1,
                    barPaint
            );
        }
    }

    /**
     * Same clamping and phase growth as the single-bar path. It returns false when the clamped
     * range is empty or the animated height is not positive, and writes the rectangle into output.
     */
    private boolean computeSegmentRect(
            BarChartEntry.BarSegment segment,
            float left,
            float right,
            float top,
            float bottom,
            RectF output
    ) {
        float bottomValue = Math.max(minValue, Math.min(maxValue, segment.getStart()));
        float topValue = Math.max(minValue, Math.min(maxValue, segment.getStart() + segment.getLength()));
        if (topValue <= bottomValue) return false;
        output.left = left;
        output.right = right;
        output.bottom = valueToY(bottomValue, top, bottom);
        float animatedTop = valueToY(topValue, top, bottom);
        output.top = Math.max(top, output.bottom - (output.bottom - animatedTop) * animator.getPhaseY());
        output.bottom = Math.min(bottom, output.bottom);
        return output.height() > 0f;
    }

    /**
     * Bubble space plus a 160 dp plot plus the bottom reserve. For example, week style with
     * bubbles off, no label area height and zero gap gives 0 + 160 + 28 = 188 dp.
     */
    public int getSuggestedPeriodChartHeightPx() {
        float reserved = weekStyle
                ? (weekLabelAreaHeight > 0 ? weekLabelAreaHeight : DensityUtils.dpToPx(getContext(), 28f)) + weekLabelGap
                : DensityUtils.dpToPx(getContext(), 16f);
        return Math.round(getPeriodBubblePlotTop() + DensityUtils.dpToPx(getContext(), 160f) + reserved);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Defaults to 327 x 186 dp for wrap_content. A dimension that does not wrap takes its
        // measured size. Requires layout params to be set.
        viewWidth = DensityUtils.dpToPx(getContext(), 327);
        viewHeight = DensityUtils.dpToPx(getContext(), 186);
        // Offsets are reset on every measure, so any shift of the default layout lasts only until
        // the next layout pass.
        offsetX = 0.0f;
        offsetY = 0.0f;
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(viewWidth, viewHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewHeight = height;
            setMeasuredDimension(viewWidth, height);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            viewWidth = width;
            setMeasuredDimension(width, viewHeight);
        } else {
            viewWidth = width;
            viewHeight = height;
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Always consumes the event, so the view keeps receiving ACTION_MOVE and ACTION_UP for the
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }

    /**
     * Does not invalidate; the change shows on the next draw.
     */
    public void setAlwaysHighLight(boolean alwaysHighLight) {
        this.alwaysHighlight = alwaysHighLight;
    }

    public void setMonthStyle(boolean enabled) {
        monthStyle = enabled;
        invalidate();
    }

    public void setWeekStyle(boolean enabled) {
        weekStyle = enabled;
        invalidate();
    }

    public void setPeriodWeekBarWidthDp(float widthDp) {
        weekBarWidth = DensityUtils.dpToPx(getContext(), widthDp);
        invalidate();
    }

    public void setPeriodMonthBarWidthDp(float widthDp) {
        monthBarWidth = DensityUtils.dpToPx(getContext(), widthDp);
        invalidate();
    }

    public void setPeriodWeekBarBottomAtBaseline(boolean enabled) {
        weekBarBottomAtBaseline = enabled;
        invalidate();
    }

    public void setPeriodWeekLabelGapDp(float gapDp) {
        weekLabelGap = Math.max(0f, DensityUtils.dpToPx(getContext(), gapDp));
        invalidate();
    }

    public void setPeriodMonthBarBottomAtBaseline(boolean enabled) {
        monthBarBottomAtBaseline = enabled;
        invalidate();
    }

    public void setPeriodWeekLabelAreaHeightDp(float heightDp) {
        weekLabelAreaHeight = Math.max(0f, DensityUtils.dpToPx(getContext(), heightDp));
        invalidate();
    }

    public void setPeriodTopRoundedBottomFlat(boolean enabled) {
        topRounded = enabled;
        invalidate();
    }

    /**
     * Turns bubbles on and replaces the list; null leaves them enabled but empty. The selection is
     * cleared because the old index may have no bubble in the new list.
     */
    public void setPeriodBubbleContents(@Nullable List<PeriodBubble> bubbles) {
        periodBubbleEnabled = true;
        periodBubbles.clear();
        if (bubbles != null) {
            periodBubbles.addAll(bubbles);
        }
        highlight = null;
        highlightedIndex = -1;
        invalidate();
    }

    /**
     * requestLayout is called because toggling bubbles changes the reserved top space and the
     * suggested height.
     */
    public void setPeriodBubbleEnabled(boolean enabled) {
        periodBubbleEnabled = enabled;
        if (!enabled) {
            periodBubbles.clear();
            highlight = null;
            highlightedIndex = -1;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Out-of-range indices, including any index when there are no entries, clear the selection.
     */
    public void setHighlightedEntryIndex(int index) {
        highlight = null;
        highlightedIndex = index >= 0 && index < entries.size() ? index : -1;
        invalidate();
    }

    public void setPeriodGridDashed(boolean dashed) {
        gridDashed = dashed;
        invalidate();
    }

    public void setPeriodGridLineColorRes(int colorRes) {
        gridColorRes = colorRes;
        invalidate();
    }

    /**
     * Passing NaN hides the marker, like clearPeriodMarker.
     */
    public void setPeriodMarker(float value, int colorRes) {
        periodMarkerValue = value;
        periodMarkerColorRes = colorRes;
        invalidate();
    }

    public void clearPeriodMarker() {
        periodMarkerValue = Float.NaN;
        invalidate();
    }

    public void setPeriodRangeEndpointStyle(boolean enabled) {
        rangeEndpointStyle = enabled;
        invalidate();
    }

    public void setPeriodSelectedLabelColorRes(int colorRes) {
        selectedLabelColorRes = colorRes;
        invalidate();
    }

    public void setPeriodSelectionGuideEnabled(boolean enabled) {
        selectionGuideEnabled = enabled;
        invalidate();
    }

    /**
     * A null list or fewer than two values falls back to the linear mapping in valueToY.
     */
    public void setPeriodYAxisValues(@Nullable List<Float> values) {
        yAxisValues.clear();
        if (values != null) yAxisValues.addAll(values);
        invalidate();
    }

    public void setPeriodYAxisAutoWidthEnabled(boolean enabled) {
        yAxisAutoWidth = enabled;
        invalidate();
    }

    public void setXAxisLineColor(int paramInt) {
        axisPaint.setColor(ContextCompat.getColor(getContext(), paramInt));
    }

    /**
     * Draws the segments of one entry joined into a single bar.
     */
    public void setConnected(boolean connected) {
        // Applies to the default layout and to stacked entries in the period layouts; it does not
        // invalidate.
        this.connected = connected;
    }

    /**
     * Replaces all entries; the list must not be null. A selection past the new end is dropped.
     * labelStep is set here, but onDraw recomputes it from the x labels.
     */
    public void setChartSleepBeans(List<BarChartEntry> sleepBeans) {
        Log.d("hj", "setChartSleepBeans");
        entries.clear();
        entries.addAll(sleepBeans);
        if (highlightedIndex >= entries.size()) {
            highlightedIndex = -1;
        }
        labelStep = entries.size() > 28 ? 5 : 7;

        postInvalidate();
    }

    /**
     * Returns null only for an empty chart; any other out-of-range index is passed to List.get,
     * which throws.
     */
    public BarChartEntry getEntry(int index) {
        if (entries.isEmpty()) return null;
        return (BarChartEntry) entries.get(index);
    }

    /**
     * With bubbles in a period layout, a touch selects the entry under it only if that entry has a
     * bubble, and clears the selection otherwise. In every other case it stores the raw point and
     * clears the indexed selection.
     */
    public void highlightAt(float x, float y) {
        if ((weekStyle || monthStyle) && periodBubbleEnabled) {
            int index = entryIndexAtPlot(x);
            if (hasPeriodBubble(index)) {
                setHighlightedEntryIndex(index);
            } else {
                clearHighlight();
            }
            return;
        }
        highlightedIndex = -1;
        highlight = null;
        highlight = new Highlight();
        highlight.x = x;
        highlight.y = y;
        invalidate();
    }

    /**
     * Period layouts use the even slot buckets. The default layout returns an index only when x
     * lands on the bar itself, not in the gap around it, using the range from the last
     * getContentRange call.
     */
    public int entryIndexAt(float x) {
        if (entries.isEmpty()) return -1;
        if (weekStyle || monthStyle) {
            return entryIndexAtPlot(x);
        }
        float width = x - contentLeft;
        if (width < 0 || width >= contentRight) return -1;
        float barWidth = weekStyle ? this.weekBarWidth : this.barWidth;
        if (entries.size() > 7) {
            barWidth = monthBarWidth;
        }
        float step = (contentRight - contentLeft) * 1f / entries.size();
        for (int i = 0; i < entries.size(); i++) {
            float left = (step - barWidth) / 2f + i * step;
            if (width >= left && width <= left + barWidth) return i;
        }
        return -1;
    }

    /**
     * Refreshes the range first, so it works before the next draw after a layout or style change.
     */
    public int entryIndexAtPlot(float x) {
        getContentRange();
        return indexAt(x, contentLeft, contentRight, entries.size());
    }

    /**
     * Returns the centre of slot index in the period layouts. For example, plotRight 900 with
     * seven labels puts index 2 at 900 / 7 * 2.5, about 321.4. It gives -1 for an invalid index.
     */
    public float xForIndex(int index) {
        if (index < 0 || index >= xLabels.size() || xLabels.isEmpty()) return -1f;
        float plotRight = yAxisAutoWidth
                ? getPeriodPlotRightPx()
                : viewWidth - DensityUtils.dpToPx(getContext(), 26f);
        return plotRight / xLabels.size() * (index + 0.5f);
    }

    /**
     * Whether the bar at index has data, that is a segment of non-zero length; days without data
     * are empty bars or bars of zero length.
     */
    public boolean hasEntryAt(int index) {
        if (index < 0 || index >= entries.size()) {
            return false;
        }
        for (BarChartEntry.BarSegment segment : ((BarChartEntry) entries.get(index)).getSegments()) {
            if (segment.getLength() != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPeriodBubble(int index) {
        return index >= 0 && index < periodBubbles.size() && periodBubbles.get(index) != null;
    }

    public void clearPeriodBubbles() {
        periodBubbles.clear();
        highlight = null;
        highlightedIndex = -1;
        invalidate();
    }

    public void clearHighlight() {
        highlight = null;
        highlightedIndex = -1;
        invalidate();
    }

    /**
     * Rejects NaN, infinite or empty ranges and leaves the old range in place. It clears yLabels,
     * so labels must be set with setYLabels after this call, not before.
     */
    public void setYRange(float min, float max) {
        if (Float.isNaN(min) || Float.isInfinite(min) || Float.isNaN(max) || Float.isInfinite(max) || max <= min) {
            return;
        }
        minValue = min;
        maxValue = max;
        yLabels.clear();
        invalidate();
    }

    /**
     * A max of 0 becomes 220. Four labels are made: min, min + step, min + 2 * step and max, where
     * step uses integer division. For example, 0 to 100 gives 0, 33, 66, 100.
     */
    public void setYRangeAndLabels(int min, int max) {
        yLabels.clear();
        if (max == 0) {
            max = 220;
        }
        minValue = min;
        maxValue = max;
        int range = (max - min) / 3;
        for (int i = 0; i < 4; i++) {
            if (i == 3) {
                String value = max + "";
                yLabels.add(value);
            } else {
                String value = i * range + min + "";
                yLabels.add(value);
            }
        }
        invalidate();
    }

    public void setYLabels(List<String> yLabels) {
        this.yLabels.clear();
        if (yLabels != null) {
            this.yLabels.addAll(yLabels);
        }
        invalidate();
    }

    /**
     * Does not invalidate and must not get null. An empty list makes onDraw draw nothing.
     */
    public void setXLabelList(List<String> labels) {
        xLabels.clear();
        xLabels.addAll(labels);
    }

    public void setSecondaryXLabelList(List<String> labels) {
        secondaryXLabels.clear();
        if (labels != null) {
            secondaryXLabels.addAll(labels);
        }
        invalidate();
    }

    /**
     * Animates the Y phase from 0 over ms milliseconds; each frame redraws through the animator
     * callback.
     */
    public void animateTo(int ms) {
        animator.animateY(ms);
    }

    public void setDrawDashLine(boolean drawDashLine) {
        this.drawDashLine = drawDashLine;
    }

    /**
     * Besides hiding labels, this changes the left reserve, the y column width and the hit-test
     * range; it does not invalidate.
     */
    public void setDrawYLabels(boolean draw) {
        this.drawYLabels = draw;
    }
}
