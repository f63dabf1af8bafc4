/*
 * Draws a day of ColorsLineShaderEntry values on the BaseGridChart grid in one of two modes. In
 * the default mode the base grid is drawn first, then colored line segments with an optional
 * gradient fill beneath them, plus ringed circles whose hit rectangles go to the base class. In
 * segmented-day mode onMeasure reshapes gridRect to fit a value bubble above the plot and labels
 * beside and below it, and onDraw draws dashed guides, labels, an optional average line and the
 * selected sample's bubble. Touches in that mode select the nearest sample with a value and clear
 * it three seconds after release; otherwise they feed the drag listener or the base class.
 */
package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColorsGraphLineChart extends BaseGridChart {

    /**
     * Five fixed time labels that drawAxes spreads evenly along the segmented-day x axis, whatever
     * the sample interval is.
     */
    private static final String[] X_LABELS = {"00:00", "06:00", "12:00", "18:00", "24:00"};
    /**
     * Fallback y labels, top to bottom; drawAxes draws one dashed guide per label, so four labels
     * give three equal bands.
     */
    private static final String[] DEFAULT_Y_LABELS = {"150", "100", "50", "0"};

    /**
     * The caller's own list, stored by setData; each element is cast to ColorsLineShaderEntry when
     * read, and the default-mode draw methods read element 0, so the list must be non-null and
     * non-empty when they run.
     */
    private List entries;
    private Paint linePaint;

    private int lineColor;
    /**
     * Color int painted as the inner disc of each circle, over the outer ring; initPaints loads it
     * from a resource.
     */
    private Integer hollowCircleColor;

    /**
     * X where the current slide gesture went down; handleSlideTouch uses it to project how far the
     * drag would carry.
     */
    private int touchDownX;
    /**
     * Screen width in pixels, read once at construction; it widens the right bound a slide may
     * reach.
     */
    private int screenWidth;
    private int handleMargin;

    private DragChangeListener dragChangeListener;

    /**
     * Upper and lower ends of the plotted range; values are clamped into it and every y mapping
     * divides by maxValue minus minValue, so the two must differ.
     */
    private float maxValue = 100;
    private float minValue = 0;
    /**
     * Radii in pixels, used as given; the cursor hit rectangle uses only the inner radius.
     */
    private float circleRadius = 10;
    private float innerCircleRadius = 6;

    /**
     * Applied to shaderPaint once in initBarPaint; setLineStrokeWidth later updates this field and
     * linePaint, but not shaderPaint.
     */
    private int lineStrokeWidth = 3;

    private Paint circlePaint;
    private Paint shaderPaint;
    private Path segmentPath;
    private Path shaderPath;
    private int shadeColor = Color.WHITE;
    private List pendingEntries = new ArrayList<>();
    private Paint timePaint;

    /**
     * showShader adds a gradient fill under each drawn segment; stepStyle picks drawStepLines over
     * drawLineSegments and is set only through setData.
     */
    private boolean showCircle = true;
    private boolean showShader = false;
    private boolean stepStyle = false;
    private String shaderAlpha = "FF";

    /**
     * When true and segmented-day mode is off, every touch goes to handleSlideTouch and is
     * consumed.
     */
    private boolean needSlideTouchEvent = false;

    /**
     * Insets in pixels, used only by onMeasure in segmented-day mode and set through
     * setSegmentedDayChartPaddingDp.
     */
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private HeartRateSelectionListener heartRateSelectionListener;
    private SegmentedDaySelectionListener segmentedDaySelectionListener;
    private Paint averageLinePaint;
    private Paint bubblePaint;
    private Paint valuePaint;
    private Paint cursorPaint;

    /**
     * Switches onDraw, onMeasure and onTouchEvent over to the bubble-and-axes layout.
     */
    private boolean segmentedDayMode;
    private boolean showAverageLine = true;
    /**
     * When true, the right label column is sized from the widest y label instead of yAxisWidthDp.
     */
    private boolean yAxisAutoWidth;
    /**
     * Digits after the decimal point in the bubble value; 0 rounds it to an integer.
     */
    private int valueDecimalPlaces;
    private float yAxisWidthDp = 26;
    /**
     * Index shown in the bubble, or -1 when nothing is selected; selectNearest only stores indexes
     * that pass hasValue.
     */
    private int selectedIndex = -1;
    /**
     * Minutes between samples; 30 gives 1440 / 30 = 48 slots across the day for indexToX and
     * formatTime.
     */
    private int sampleIntervalMinutes = 30;
    private String valueUnit = "bpm";
    /**
     * A copy, so changing this array never alters the shared DEFAULT_Y_LABELS.
     */
    private String[] segmentedDayYLabels = DEFAULT_Y_LABELS.clone();
    /**
     * The default formatter turns an index into a time of day from the current
     * sampleIntervalMinutes; the two formatter setters replace it.
     */
    private HeartRateTimeFormatter timeFormatter = this::formatTime;
    /**
     * Held as a single instance so removeCallbacks cancels the exact runnable that was posted when
     * a touch ended.
     */
    private final Runnable clearSelectionRunnable = this::clearSelection;

    /**
     * Each constructor builds every paint right after the base constructor, so setters can use
     * them at once.
     */
    public ColorsGraphLineChart(Context context) {
        super(context);
        initPaints();
    }

    public ColorsGraphLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ColorsGraphLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Builds the paints before any setter or draw runs; setLineColor and setLineStrokeWidth rely
     * on linePaint and averageLinePaint already existing.
     */
    private void initPaints() {
        hollowCircleColor = ContextCompat.getColor(getContext(), R.color.line_chart_inner);
        initCirclePaint();
        initBarPaint();
        initLinePaint();
        initLabelPaints();

        // Screen width and handle margin are read once here and are not refreshed afterwards.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        handleMargin = (int) getResources().getDimension(R.dimen.handle_view_margin);
    }

    @Override
    protected View getChildChart() {
        return this;
    }

    /**
     * The fill color set here is replaced for each circle in drawCircles before it is drawn.
     */
    private void initCirclePaint(){
        circlePaint = new Paint();
        circlePaint.setStrokeWidth(2);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeCap(Paint.Cap.BUTT);
        circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.line_chart_default));
    }

    private void initLabelPaints() {
        // The cursor for the selected sample is a 1dp gray stroke.
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(Color.parseColor("#999999"));
        cursorPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));

        // The average line is 1dp wide, with 4dp dashes and 3dp gaps, in the function_hr color at
        // half alpha (128 of 255); setLineColor later swaps this for a quarter-alpha version of
        // the line color.
        averageLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int heartRateColor = ContextCompat.getColor(getContext(), R.color.function_hr);
        averageLinePaint.setColor(Color.argb(128, Color.red(heartRateColor), Color.green(heartRateColor), Color.blue(heartRateColor)));
        averageLinePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
        averageLinePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dp2px(getContext(), 4), DensityUtils.dp2px(getContext(), 3)}, 0));

        // The white bubble gets a soft shadow 1dp down with a 4dp blur, in black at 51 of 255
        // alpha.
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(Color.WHITE);
        bubblePaint.setShadowLayer(DensityUtils.dp2px(getContext(), 4), 0, DensityUtils.dp2px(getContext(), 1), Color.argb(51, 0, 0, 0));
        // The view is moved to a software layer so the shadow layer on the bubble paint is
        // rendered; this affects all drawing in this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, bubblePaint);

        // Value and time text are centered horizontally so drawBubble can draw them at the
        // bubble's center x; sizes pass through spToPx, so they follow the user's font scale.
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(ContextCompat.getColor(getContext(), R.color.text_primary_1b));
        valuePaint.setTextSize(spToPx(16));
        valuePaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setLetterSpacing(0.025f);

        timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(ContextCompat.getColor(getContext(), R.color.text_secondary_83));
        timePaint.setTextSize(spToPx(10));
        timePaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        timePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Round caps let drawPoint show a single sample as a dot and smooth the joins between
     * separately drawn segment paths.
     */
    private void initLinePaint(){
        segmentPath = new Path();
        linePaint = new Paint();
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Fill paint for the areas under segments; its shader is replaced each time a segment with
     * gradient colors is filled.
     */
    private void initBarPaint(){
        shaderPath = new Path();
        shaderPaint = new Paint();
        shaderPaint.setStrokeWidth(lineStrokeWidth);
        shaderPaint.setAntiAlias(true);
        shaderPaint.setColor(ContextCompat.getColor(getContext(), R.color.bar_chart_default));
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
    }

    public void setShowShader(boolean showShader) {
        this.showShader = showShader;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Segmented-day mode replaces the base grid drawing with drawAxes; in both modes the data
        // is drawn only when updateCursorData returns false.
        if (segmentedDayMode) {
            drawAxes(canvas);
            if (!updateCursorData(entries)) {
                drawHeartRateLine(canvas);
            }
            // Returning here skips super.onDraw and all default-mode drawing.
            return;
        }

        super.onDraw(canvas);

        if (!updateCursorData(entries)) {
            if (stepStyle) {
                drawStepLines(canvas);
            } else {
                drawLineSegments(canvas);
            }
            if (showCircle) {
                drawCircles(canvas);
            }
        }
    }

    /**
     * 画折线
     */
    private void drawLineSegments(Canvas canvas) {
        // Each entry gets an equal slot of gridWidth / size and its point sits at the slot's left
        // edge, so the last point stops one slot short of the grid's right side.
        int size = entries.size();
        float gridWidth = super.getGridWidth();
        float segmentWidth = gridWidth / size;
        float startLinePointX = gridRect.left;
        float lastPointX = 0;
        float lastPointY = 0;
        // getIndex() is used as a color resource id: a nonzero id is resolved with
        // ContextCompat.getColor, and zero leaves linePaint's current color unchanged.
        int curLineColor = ((ColorsLineShaderEntry) entries.get(0)).getIndex();
        int[] curShaderColors = ((ColorsLineShaderEntry) entries.get(0)).getColors();
        for (int i = 0; i < size; i++) {
            float value = ((ColorsLineShaderEntry) entries.get(i)).getValue();
            // A zero value breaks the line: the last point is forgotten, so the next non-zero
            // entry starts with a dot instead of a segment, and this entry's color id is kept for
            // it.
            if (0 == value){
                curLineColor = ((ColorsLineShaderEntry) entries.get(i)).getIndex();
                lastPointX = 0;
                lastPointY = 0;
                continue;
            }
            // Clamping keeps points inside the grid; for example, 130 with maxValue 100 is drawn
            // on the top edge.
            if (value > maxValue) {
                value = maxValue;
            }
            if (value < minValue) {
                value = minValue;
            }
            float diffValue = maxValue - value;
            float left = startLinePointX + i * segmentWidth;
            // The offset below the top is proportional to maxValue minus value: with a range of 0
            // to 100 and a 200px grid, 75 sits 200 / 100 * 25 = 50px below gridRect.top.
            float top = gridRect.top + super.getGridHeight() / (maxValue - minValue) * diffValue;
            // lastPointY of 0 means there is no previous point, either at the start or after a
            // zero value.
            if (0 != lastPointY){
                segmentPath.reset();
                segmentPath.moveTo(lastPointX, lastPointY);
                segmentPath.lineTo(left, top);
                segmentPath.close();
                if (0 != curLineColor) {
                    linePaint.setColor(ContextCompat.getColor(getContext(), curLineColor));
                }
                canvas.drawPath(segmentPath, linePaint);

                // The fill is the quadrilateral under the segment, down to the grid bottom,
                // painted with a vertical gradient that spans the whole grid so that neighboring
                // fills line up.
                if (showShader) {
                    shaderPath.reset();
                    shaderPath.moveTo(lastPointX, lastPointY);
                    shaderPath.lineTo(left, top);
                    shaderPath.lineTo(left, getGridRectF().bottom);
                    shaderPath.lineTo(lastPointX, getGridRectF().bottom);
                    shaderPath.close();
                    shaderPaint.setStyle(Paint.Style.FILL);
                    // Without gradient colors the paint keeps whatever shader it already had.
                    if (null != curShaderColors) {
                        Shader shader = new LinearGradient(0, gridRect.top, 0, gridRect.bottom,
                                curShaderColors, null, Shader.TileMode.CLAMP);
                        shaderPaint.setShader(shader);
                    }
                    canvas.drawPath(shaderPath, shaderPaint);
                }
            }else {
                // An isolated point is drawn as a round dot, using the same color rule as a
                // segment.
                if (0 != curLineColor) {
                    linePaint.setColor(ContextCompat.getColor(getContext(), curLineColor));
                }
                canvas.drawPoint(left, top, linePaint);
            }

            // Picks the color for the segment from this entry to the next: two SLEEP entries keep
            // this entry's color; otherwise a DAY entry wins, and the next entry's DAY color
            // overrides this one's. For SLEEP followed by DAY, the segment takes the DAY entry's
            // color; for two entries of other types, the previous color carries over.
            if (i != size - 1){
                if (((ColorsLineShaderEntry) entries.get(i)).getColorType()
                        == ColorsLineShaderEntry.ColorType.SLEEP
                        && ((ColorsLineShaderEntry) entries.get(i+1)).getColorType()
                        == ColorsLineShaderEntry.ColorType.SLEEP) {
                    curLineColor = ((ColorsLineShaderEntry) entries.get(i)).getIndex();
                    curShaderColors = ((ColorsLineShaderEntry)entries.get(i)).getColors();
                    lastPointX = left;
                }else {
                    if (((ColorsLineShaderEntry) entries.get(i)).getColorType()
                            == ColorsLineShaderEntry.ColorType.DAY) {
                        curLineColor = ((ColorsLineShaderEntry) entries.get(i)).getIndex();
                        curShaderColors = ((ColorsLineShaderEntry)entries.get(i)).getColors();
                    }
                    if (((ColorsLineShaderEntry) entries.get(i+1)).getColorType()
                            == ColorsLineShaderEntry.ColorType.DAY) {
                        curLineColor = ((ColorsLineShaderEntry) entries.get(i+1)).getIndex();
                        curShaderColors = ((ColorsLineShaderEntry)entries.get(i+1)).getColors();
                    }
                    lastPointX = left;
                }
            }else {
                lastPointX = left;
            }
            lastPointY = top;
        }
    }

    /**
     * Draws a ring for each entry with a positive value, and registers a hit rectangle with the
     * base class through addCursorRect for every entry, empty ones included.
     */
    private void drawCircles(Canvas canvas) {
        int size = entries.size();
        float gridWidth = super.getGridWidth();
        float segmentWidth = gridWidth / size;
        // Circles sit at slot left edges, like the points drawLineSegments places.
        // With a 240px grid and 24 entries, line points and circles are both at left+10*i.
        float startLinePointX = gridRect.left;
        for (int i = 0; i < size; i++) {
            float value = ((ColorsLineShaderEntry) entries.get(i)).getValue();
            if (value > maxValue) {
                value = maxValue;
            }
            if (value < minValue) {
                value = minValue;
            }
            float diffValue = maxValue - value;
            float cx = startLinePointX + i * segmentWidth;
            float cy = gridRect.top + super.getGridHeight() / (maxValue - minValue) * diffValue;

            // The test runs after clamping, so when minValue is above zero every entry, even a
            // zero one, gets a ring on the bottom edge.
            if (value > 0){
                // outer circle
                circlePaint.setColor(ContextCompat.getColor(getContext(), ((ColorsLineShaderEntry) entries.get(i)).getIndex()));
                canvas.drawCircle(cx, cy, circleRadius, circlePaint);
                // inner circle
                circlePaint.setColor(hollowCircleColor);
                canvas.drawCircle(cx, cy, innerCircleRadius, circlePaint);
            }

            // The hit rectangle is the inner circle's bounding square, 2 * innerCircleRadius wide,
            // which is 12px with the default radius of 6.
            RectF cursorRect = new RectF(cx - innerCircleRadius, cy - innerCircleRadius, cx + innerCircleRadius, cy + innerCircleRadius);
            super.addCursorRect(cursorRect);
        }
    }

    /**
     * Uses the same slot layout and color rules as drawLineSegments, but zero values are skipped
     * without forgetting the last point, so the line bridges straight across gaps to the next
     * non-zero entry.
     */
    private void drawStepLines(Canvas canvas) {
        int size = entries.size();
        float gridWidth = super.getGridWidth();
        float segmentWidth = gridWidth / size;
        float startLinePointX = gridRect.left;
        float lastX = 0;
        float lastY = 0;
        int lineColor = ((ColorsLineShaderEntry) entries.get(0)).getIndex();
        int[] shaderColors = ((ColorsLineShaderEntry) entries.get(0)).getColors();

        for (int i = 0; i < size; i++) {
            float value = ((ColorsLineShaderEntry) entries.get(i)).getValue();
            // A skipped entry leaves lastX, lastY and the current colors unchanged.
            if (0 == value) {
                continue;
            }
            if (value > maxValue) {
                value = maxValue;
            }
            if (value < minValue) {
                value = minValue;
            }

            float diffValue = maxValue - value;
            float currentX = gridRect.left + i * segmentWidth;
            // The same mapping as in drawLineSegments, with the factors in a different order.
            float currentY = gridRect.top + diffValue / (maxValue - minValue) * super.getGridHeight();

            // Points stay at least 5dp above the grid bottom: at density 3 with the bottom at
            // 300px, a value at minValue maps to 300 and is raised to 285.
            float minY = gridRect.bottom - DensityUtils.dp2px(getContext(), 5);
            currentY = Math.min(currentY, minY);

            if (lastY == 0){
                if (lineColor != 0) {
                    linePaint.setColor(ContextCompat.getColor(getContext(), lineColor));
                }
                canvas.drawPoint(currentX, currentY, linePaint);
            }else {
                segmentPath.reset();
                segmentPath.moveTo(lastX, lastY);
                segmentPath.lineTo(currentX, currentY);
                segmentPath.close();
                if (lineColor != 0) {
                    linePaint.setColor(ContextCompat.getColor(getContext(), lineColor));
                }

                canvas.drawPath(segmentPath, linePaint);

                if (showShader) {
                    shaderPath.reset();
                    shaderPath.moveTo(lastX, lastY);
                    shaderPath.lineTo(currentX, currentY);
                    shaderPath.lineTo(currentX, getGridRectF().bottom);
                    shaderPath.lineTo(lastX, getGridRectF().bottom);
                    shaderPath.close();
                    shaderPaint.setStyle(Paint.Style.FILL);
                    if (null != shaderColors) {
                        Shader shader = new LinearGradient(0, gridRect.top, 0, gridRect.bottom,
                                shaderColors, null, Shader.TileMode.CLAMP);
                        shaderPaint.setShader(shader);
                    }
                    canvas.drawPath(shaderPath, shaderPaint);
                }
            }
            // The continue branches only store the point early; every path through the loop saves
            // the current point as the start of the next segment.
            if (i != size - 1) {
                if ((((ColorsLineShaderEntry) entries.get(i)).getColorType()
                        == ColorsLineShaderEntry.ColorType.SLEEP)
                        && (((ColorsLineShaderEntry) entries.get(i+1)).getColorType()
                        == ColorsLineShaderEntry.ColorType.SLEEP)){
                    lineColor = ((ColorsLineShaderEntry) entries.get(i)).getIndex();
                    shaderColors = ((ColorsLineShaderEntry) entries.get(i)).getColors();
                    lastX = currentX;
                    lastY = currentY;
                    continue;
                }
                if (((ColorsLineShaderEntry) entries.get(i)).getColorType()
                        == ColorsLineShaderEntry.ColorType.DAY) {
                    lineColor = ((ColorsLineShaderEntry) entries.get(i)).getIndex();
                    shaderColors = ((ColorsLineShaderEntry)entries.get(i)).getColors();
                }
                if (((ColorsLineShaderEntry) entries.get(i+1)).getColorType()
                        == ColorsLineShaderEntry.ColorType.DAY) {
                    lineColor = ((ColorsLineShaderEntry) entries.get(i+1)).getIndex();
                    shaderColors = ((ColorsLineShaderEntry)entries.get(i+1)).getColors();
                    lastX = currentX;
                    lastY = currentY;
                    continue;
                }
            }
            lastX = currentX;
            lastY = currentY;
        }
    }

    /**
     * Segmented-day mode takes priority over slide handling; both consume the event, and only the
     * remaining case reaches the base class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (segmentedDayMode) {
            return handleSegmentedTouch(event);
        }
        if (needSlideTouchEvent) {
            handleSlideTouch(event);
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Outside segmented-day mode, gridRect stays as the base class set it. In that mode the plot
     * starts below the bubble area, ends before the right label column, and is 144dp tall unless
     * the view is too short to keep 22dp for x labels beneath it. With a 1080px width, density 3,
     * no padding and a 26dp column, right is 1080 - 78 = 1002; Math.max keeps right from falling
     * left of left.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!segmentedDayMode) {
            return;
        }

        float left = paddingLeft;
        float top = paddingTop + getHeartRatePlotTopPx();
        float right = getMeasuredWidth() - getSegmentedDayYAxisWidthPx() - paddingRight;
        float bottom = top + DensityUtils.dp2px(getContext(), 144);
        float bottomReserved = DensityUtils.dp2px(getContext(), 22);
        bottom = Math.min(bottom, getMeasuredHeight() - bottomReserved - paddingBottom);
        gridRect.set(left, top, Math.max(left, right), bottom);
    }

    /**
     * Cancels a pending selection clear so it does not run after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearSelectionRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Each notify method forwards to the optional DragChangeListener and does nothing when none is
     * set.
     */
    private void notifyStarted() {
        if (dragChangeListener == null){
            return;
        }
        dragChangeListener.onStarted();
    }

    private void notifyDragChange(int x) {
        if (dragChangeListener == null){
            return;
        }
        dragChangeListener.onDragChange(x);
    }

    private void notifyCompleted() {
        if (dragChangeListener == null){
            return;
        }
        dragChangeListener.onCompleted();
    }

    /**
     * Returns true for every action so the view receives the whole gesture. On down it cancels any
     * pending clear and stops the parent from intercepting, so a scrolling container does not take
     * over a horizontal scrub. On up or cancel it lets the parent intercept again and schedules
     * clearSelection for 3000ms later, restarting any earlier timer.
     */
    private boolean handleSegmentedTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearSelectionRunnable);
                getParent().requestDisallowInterceptTouchEvent(true);
                selectNearest(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                selectNearest(event.getX());
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                removeCallbacks(clearSelectionRunnable);
                postDelayed(clearSelectionRunnable, 3000);
                return true;
            default:
                return true;
        }
    }

    /**
     * Clamps the touch into the grid, then picks the sample with a value whose indexToX is
     * closest; on a tie the lower index wins, because only a strictly smaller distance replaces
     * it. With 48 slots on a 960px grid (20px apart), a touch 55px in is 15px from index 2 and 5px
     * from index 3, so 3 is chosen if it has a value. No listener fires when no sample has a value
     * or the nearest one is already selected.
     */
    private void selectNearest(float touchX) {
        if (entries == null || entries.isEmpty()) {
            return;
        }
        float clampedX = Math.max(gridRect.left, Math.min(touchX, gridRect.right));
        int nearest = -1;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < entries.size(); i++) {
            if (!hasValue(i)) {
                continue;
            }
            float distance = Math.abs(indexToX(i) - clampedX);
            if (distance < nearestDistance) {
                nearest = i;
                nearestDistance = distance;
            }
        }
        if (nearest < 0 || nearest == selectedIndex) {
            return;
        }
        selectedIndex = nearest;
        invalidate();
        if (heartRateSelectionListener != null) {
            // Both listeners get the same arguments: the index, the value rounded to an int, and
            // the formatted time.
            heartRateSelectionListener.onSelected(nearest, Math.round(((ColorsLineShaderEntry) entries.get(nearest)).getValue()), timeFormatter.format(nearest));
        }
        if (segmentedDaySelectionListener != null) {
            segmentedDaySelectionListener.onSelected(nearest, Math.round(((ColorsLineShaderEntry) entries.get(nearest)).getValue()), timeFormatter.format(nearest));
        }
    }

    /**
     * Borrows the y-axis grid-line paint and restyles it as 1dp dashes for the guides, then
     * restores its style, width, color and path effect so other users of that paint are
     * unaffected.
     */
    private void drawAxes(Canvas canvas) {
        Paint guidePaint = getYAxis().getGridLinePaint();
        PathEffect oldEffect = guidePaint.getPathEffect();
        Paint.Style oldStyle = guidePaint.getStyle();
        float oldWidth = guidePaint.getStrokeWidth();
        int oldColor = guidePaint.getColor();
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
        guidePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dp2px(getContext(), 4), DensityUtils.dp2px(getContext(), 3)}, 0));
        guidePaint.setColor(getYAxis().getGridLineColor());
        // One guide per label, each getGridHeight() / (labels - 1) below the one before, starting
        // at gridRect.top; the label setter keeps at least two labels, so the divisor is never
        // zero. Four labels on a 144dp grid put the guides 48dp apart.
        float yStep = getGridHeight() / (segmentedDayYLabels.length - 1);
        for (int i = 0; i < segmentedDayYLabels.length; i++) {
            float y = gridRect.top + i * yStep;
            canvas.drawLine(gridRect.left, y, gridRect.right, y, guidePaint);
        }
        guidePaint.setPathEffect(oldEffect);
        guidePaint.setStyle(oldStyle);
        guidePaint.setStrokeWidth(oldWidth);
        guidePaint.setColor(oldColor);

        // Y labels sit 8dp right of the grid, each centered vertically on its guide; the axis
        // label paints keep the color and alignment set here.
        Paint yPaint = getYAxis().getLabelPaint();
        yPaint.setColor(getYAxis().getLabelColor());
        yPaint.setTextAlign(Paint.Align.LEFT);
        float labelX = gridRect.right + DensityUtils.dp2px(getContext(), 8);
        for (int i = 0; i < segmentedDayYLabels.length; i++) {
            float y = gridRect.top + i * yStep;
            canvas.drawText(segmentedDayYLabels[i], labelX, centerTextBaseline(yPaint, y), yPaint);
        }

        Paint xPaint = getXAxis().getLabelPaint();
        xPaint.setColor(getXAxis().getLabelColor());
        xPaint.setTextAlign(Paint.Align.CENTER);
        // Each x label is centered in a 40dp label width, so the first center is 20dp inside the
        // left edge and the last is 22dp inside the right edge. A 300dp grid leaves 258dp usable,
        // so the centers are 64.5dp apart.
        float labelWidth = DensityUtils.dp2px(getContext(), 40);
        float usableWidth = Math.max(0, getGridWidth() - DensityUtils.dp2px(getContext(), 2) - labelWidth);
        // X label text is centered 16dp below the grid bottom, inside the 22dp strip that
        // onMeasure reserves.
        float xY = gridRect.bottom + DensityUtils.dp2px(getContext(), 16);
        for (int i = 0; i < X_LABELS.length; i++) {
            float x = gridRect.left + labelWidth / 2 + usableWidth * i / (X_LABELS.length - 1);
            canvas.drawText(X_LABELS[i], x, centerTextBaseline(xPaint, xY), xPaint);
        }
    }

    /**
     * The width is fixed at yAxisWidthDp unless auto width is on; auto width is the widest
     * non-null label plus 12dp, and never less than 34dp.
     */
    private float getSegmentedDayYAxisWidthPx() {
        if (!yAxisAutoWidth) {
            return DensityUtils.dp2px(getContext(), yAxisWidthDp);
        }
        Paint yPaint = getYAxis().getLabelPaint();
        float maxWidth = 0;
        for (String label : segmentedDayYLabels) {
            if (label != null) {
                maxWidth = Math.max(maxWidth, yPaint.measureText(label));
            }
        }
        float autoWidth = maxWidth + DensityUtils.dp2px(getContext(), 12);
        return Math.max(DensityUtils.dp2px(getContext(), 34), autoWidth);
    }

    /**
     * The value line, a 2dp gap, the time line and 16dp of vertical padding, with a floor of 54dp;
     * the minimum line heights already give 24 + 2 + 12 + 16 = 54dp, so only taller fonts make the
     * bubble grow.
     */
    private float getHeartRateBubbleHeightPx() {
        float contentHeight = getHeartRateValueLineHeightPx()
                + DensityUtils.dp2px(getContext(), 2)
                + getHeartRateTimeLineHeightPx()
                + DensityUtils.dp2px(getContext(), 16);
        return Math.max(DensityUtils.dp2px(getContext(), 54), contentHeight);
    }

    /**
     * Each text line is its fixed dp height, or the font's ascent-to-descent height when that is
     * taller.
     */
    private float getHeartRateValueLineHeightPx() {
        return Math.max(DensityUtils.dp2px(getContext(), 24), textHeight(valuePaint));
    }

    private float getHeartRateTimeLineHeightPx() {
        return Math.max(DensityUtils.dp2px(getContext(), 12), textHeight(timePaint));
    }

    /**
     * The space kept above the plot for the bubble, plus an 8dp gap; onMeasure and the suggested
     * height and margin all derive from it.
     */
    private float getHeartRatePlotTopPx() {
        return getHeartRateBubbleHeightPx() + DensityUtils.dp2px(getContext(), 8);
    }

    /**
     * Draws the average line first so the samples paint over it, then the samples in index order,
     * skipping null entries and non-positive values. A sample is joined to the previously drawn
     * one only when ChartUtils.isValidSegment accepts their indexes with the sample interval and
     * 60; otherwise it is drawn as a lone dot. The bubble is drawn last so it sits above the line.
     */
    private void drawHeartRateLine(Canvas canvas) {
        float average = getValidHeartRateAverage();
        if (showAverageLine && average > 0) {
            float averageY = valueToY(average);
            canvas.drawLine(gridRect.left, averageY, gridRect.right, averageY, averageLinePaint);
        }

        float lastX = 0;
        float lastY = 0;
        int lastIndex = -1;
        boolean hasLastPoint = false;
        for (int i = 0; i < entries.size(); i++) {
            ColorsLineShaderEntry entry = (ColorsLineShaderEntry) entries.get(i);
            if (entry == null || entry.getValue() <= 0) {
                continue;
            }
            float x = indexToX(i);
            float y = valueToY(entry.getValue());
            if (hasLastPoint && ChartUtils.isValidSegment(lastIndex, i, sampleIntervalMinutes, 60)) {
                // linePaint keeps whatever color was set last, whether by setLineColor or by
                // earlier default-mode drawing.
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            } else {
                canvas.drawPoint(x, y, linePaint);
            }
            hasLastPoint = true;
            lastIndex = i;
            lastX = x;
            lastY = y;
        }

        if (hasValue(selectedIndex)) {
            drawBubble(canvas, selectedIndex);
        }
    }

    /**
     * Draws a gray cursor across the grid at the sample, then a rounded bubble whose bottom edge
     * sits on gridRect.top, in the space onMeasure reserved above the plot.
     */
    private void drawBubble(Canvas canvas, int index) {
        float x = indexToX(index);
        float value = ((ColorsLineShaderEntry) entries.get(index)).getValue();
        canvas.drawLine(x, gridRect.top, x, gridRect.bottom, cursorPaint);

        String valueText = formatValue(value) + valueUnit;
        String timeText = timeFormatter.format(index);
        float horizontalPadding = DensityUtils.dp2px(getContext(), 12);
        // The bubble is wide enough for the longer of the two texts, plus 12dp on each side.
        float bubbleWidth = Math.max(valuePaint.measureText(valueText), timePaint.measureText(timeText)) + horizontalPadding * 2;
        float bubbleHeight = getHeartRateBubbleHeightPx();
        float margin = DensityUtils.dp2px(getContext(), 8);
        // The bubble is centered on the sample, then clamped to stay 8dp from both view edges:
        // with a 1080px view, a 24px margin and a 300px bubble, a sample at x 1000 would start at
        // 850, so it is moved to 1080 - 24 - 300 = 756.
        float left = Math.max(margin, Math.min(x - bubbleWidth / 2, getWidth() - margin - bubbleWidth));
        RectF rect = new RectF(left, gridRect.top - bubbleHeight, left + bubbleWidth, gridRect.top);
        float radius = DensityUtils.dp2px(getContext(), 8);
        canvas.drawRoundRect(rect, radius, radius, bubblePaint);

        float centerX = rect.centerX();
        float valueTextHeight = getHeartRateValueLineHeightPx();
        float timeTextHeight = getHeartRateTimeLineHeightPx();
        float totalTextHeight = valueTextHeight + timeTextHeight + DensityUtils.dp2px(getContext(), 2);
        // The two text lines and their 2dp gap are centered together as a block, and each text is
        // centered within its own line height.
        float top = rect.top + (bubbleHeight - totalTextHeight) / 2;
        float valueY = top + valueTextHeight / 2;
        float timeY = top + valueTextHeight + DensityUtils.dp2px(getContext(), 2) + timeTextHeight / 2;
        canvas.drawText(valueText, centerX, centerTextBaseline(valuePaint, valueY), valuePaint);
        canvas.drawText(timeText, centerX, centerTextBaseline(timePaint, timeY), timePaint);
    }

    /**
     * True only for an in-range index of a non-null entry with a positive value; -1 or a null list
     * give false, so this guards both the selection and the bubble.
     */
    private boolean hasValue(int index) {
        return entries != null
                && index >= 0
                && index < entries.size()
                && entries.get(index) != null
                && ((ColorsLineShaderEntry) entries.get(index)).getValue() > 0;
    }

    /**
     * The index times the interval, in minutes, shown as hours and minutes without wrapping: index
     * 27 at 30 minutes is 810 minutes, or "13:30", and index 48 gives "24:00".
     */
    private String formatTime(int index) {
        int totalMinutes = index * sampleIntervalMinutes;
        return String.format(Locale.getDefault(), "%02d:%02d", totalMinutes / 60, totalMinutes % 60);
    }

    /**
     * Uses the default locale, so the decimal separator may be a comma; with 2 places, 72.456
     * becomes "72.46" in an English locale.
     */
    private String formatValue(float value) {
        if (valueDecimalPlaces == 0) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.getDefault(), "%." + valueDecimalPlaces + "f", value);
    }

    /**
     * X depends on the interval, not on the number of entries: the day is split into 1440 /
     * interval slots by integer division, and an index equal to that count lands on the right
     * edge. Math.max keeps an interval above 1440 from giving a zero slot count.
     */
    private float indexToX(int index) {
        int denominator = Math.max(1, 24 * 60 / sampleIntervalMinutes);
        return gridRect.left + getGridWidth() * index / denominator;
    }

    /**
     * Clamps into the range, then maps minValue to gridRect.bottom and maxValue to getGridHeight()
     * above it.
     */
    private float valueToY(float value) {
        float clamped = Math.max(minValue, Math.min(value, maxValue));
        return gridRect.bottom - (clamped - minValue) / (maxValue - minValue) * getGridHeight();
    }

    /**
     * ascent is negative and descent is positive, so shifting by half their sum centers the
     * glyphs: ascent -30 and descent 8 put the baseline 11px below centerY.
     */
    private float centerTextBaseline(Paint paint, float centerY) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return centerY - (fontMetrics.ascent + fontMetrics.descent) / 2;
    }

    private float textHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Scales by scaledDensity so text follows the user's font size setting.
     */
    private float spToPx(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Reports a slide to the DragChangeListener: onStarted on down, positions on move, and
     * onCompleted on up or cancel. The parent is told not to intercept on down so it does not take
     * over the drag.
     */
    public void handleSlideTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                notifyStarted();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getX();
                // Projects the drag ahead by its own length: down at 100 and current at 300 gives
                // 500. A move is dropped when the finger is left of the grid or the projection
                // passes gridRect.right plus the screen width; otherwise the listener gets the raw
                // x.
                int handleViewRight = currentX - touchDownX + currentX;
                if (currentX < gridRect.left) {
                    break;
                }

                if (gridRect.right + screenWidth < handleViewRight){
                    break;
                }
                notifyDragChange(currentX);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyCompleted();
                break;
        }
    }

    /**
     * Calls arrive as onStarted, then any number of onDragChange with the touch x, then
     * onCompleted when the gesture ends or is cancelled.
     */
    public interface DragChangeListener{
        void onStarted();
        void onDragChange(int currentX);
        void onCompleted();
    }

    public void setOnHandleDrawChangeListener(DragChangeListener listener){
        this.dragChangeListener = listener;
    }

    /**
     * No redraw is requested here; the new range takes effect at the next draw.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    /**
     * Resolves the resource once, applies it to the line, and gives the average line the same
     * color at quarter alpha (64 of 255); in default-mode drawing, entries with a nonzero color id
     * still override linePaint.
     */
    public void setLineColor(@ColorRes int lineColorResId) {
        this.lineColor = ContextCompat.getColor(getContext(), lineColorResId);
        linePaint.setColor(this.lineColor);
        averageLinePaint.setColor(Color.argb(64, Color.red(this.lineColor), Color.green(this.lineColor), Color.blue(this.lineColor)));
    }

    /**
     * Converts dp to pixels and truncates to an int: 1.5dp at density 2.75 gives 4.125, which
     * becomes 4.
     */
    public void setLineStrokeWidth(float lineStrokeWidth) {
        lineStrokeWidth = DensityUtils.dp2px(getContext(), lineStrokeWidth);
        this.lineStrokeWidth = (int) lineStrokeWidth;
        linePaint.setStrokeWidth((int) lineStrokeWidth);
    }

    /**
     * Same as setSegmentedDayChartPaddingDp.
     */
    public void setHeartRateChartPaddingDp(float left, float top, float right, float bottom) {
        setSegmentedDayChartPaddingDp(left, top, right, bottom);
    }

    /**
     * Padding only shapes gridRect in onMeasure, so a relayout is requested rather than a plain
     * redraw.
     */
    public void setSegmentedDayChartPaddingDp(float left, float top, float right, float bottom) {
        paddingLeft = DensityUtils.dp2px(getContext(), left);
        paddingTop = DensityUtils.dp2px(getContext(), top);
        paddingRight = DensityUtils.dp2px(getContext(), right);
        paddingBottom = DensityUtils.dp2px(getContext(), bottom);
        requestLayout();
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear on the next draw; stepStyle is
     * unboxed and must not be null. postInvalidate allows calling this off the UI thread; a null
     * list is stored without requesting a redraw.
     */
    public void setData(List entries, Boolean stepStyle) {
        this.entries = entries;
        this.stepStyle = stepStyle;
        if (entries != null) {
            postInvalidate();
        }
    }

    public void setCircleRadius(float radius){
        this.circleRadius = radius;
    }

    /**
     * drawHeartRateLine draws the average line only when this returns a value above zero.
     */
    public float getValidHeartRateAverage() {
        return ChartUtils.averageValue(entries);
    }

    public int getSuggestedHeartRateDayChartHeightPx() {
        return getSuggestedSegmentedDayChartHeightPx();
    }

    public int getSuggestedHeartRateDayChartTopMarginPx() {
        return getSuggestedSegmentedDayChartTopMarginPx();
    }

    public float getValidSegmentedDayAverage() {
        return getValidHeartRateAverage();
    }

    /**
     * The plot top plus 166dp, which covers the 144dp plot and the 22dp label strip that onMeasure
     * reserves, so with no padding the grid gets its full height.
     */
    public int getSuggestedSegmentedDayChartHeightPx() {
        return Math.round(getHeartRatePlotTopPx() + DensityUtils.dp2px(getContext(), 166));
    }

    /**
     * 16dp minus the plot top; since the plot top is at least 54 + 8 = 62dp, the result is
     * negative, for example -46dp at that minimum.
     */
    public int getSuggestedSegmentedDayChartTopMarginPx() {
        return DensityUtils.dp2px(getContext(), 16) - Math.round(getHeartRatePlotTopPx());
    }

    public void setOnHeartRateSelectionListener(HeartRateSelectionListener listener) {
        this.heartRateSelectionListener = listener;
    }

    public void setOnSegmentedDaySelectionListener(SegmentedDaySelectionListener listener) {
        this.segmentedDaySelectionListener = listener;
    }

    /**
     * Does nothing when no sample is selected, so the delayed runnable sends onSelectionCleared at
     * most once per selection; otherwise it redraws without the bubble and notifies both
     * listeners.
     */
    public void clearSelection() {
        if (selectedIndex < 0) {
            return;
        }
        selectedIndex = -1;
        invalidate();
        if (heartRateSelectionListener != null) {
            heartRateSelectionListener.onSelectionCleared();
        }
        if (segmentedDaySelectionListener != null) {
            segmentedDaySelectionListener.onSelectionCleared();
        }
    }

    public void setShadeColor(@ColorRes int colorResId){
        this.shadeColor = ContextCompat.getColor(getContext(), colorResId);
    }

    public void setShaderAlpha(String shaderAlpha){
        this.shaderAlpha = shaderAlpha;
    }

    public void setNeedSlideTouchEvent(boolean state){
        needSlideTouchEvent = state;
    }

    public void setHollowCircleColor(Integer hollowCircleColor){
        this.hollowCircleColor = hollowCircleColor;
    }

    public void setInnerCircleRadius(float innerCircleRadius) {
        this.innerCircleRadius = innerCircleRadius;
    }

    /**
     * Both selection listener types receive identical calls from selectNearest and clearSelection.
     */
    public interface HeartRateSelectionListener {
        void onSelected(int index, int value, String time);
        void onSelectionCleared();
    }

    /**
     * Maps a sample index to the time text shown in the bubble and passed to the listeners.
     */
    public interface HeartRateTimeFormatter {
        String format(int index);
    }

    public interface SegmentedDaySelectionListener {
        void onSelected(int index, int value, String time);
        void onSelectionCleared();
    }

    public interface SegmentedDayTimeFormatter {
        String format(int index);
    }

    /**
     * Sets the unit back to bpm before switching mode, replacing any unit set earlier through
     * setSegmentedDayValueUnit.
     */
    public void setHeartRateDayModeEnabled(boolean enabled) {
        valueUnit = "bpm";
        setSegmentedDayModeEnabled(enabled);
    }

    /**
     * A relayout is needed because onMeasure builds the segmented gridRect only while this mode is
     * on; the clickable state follows the mode.
     */
    public void setSegmentedDayModeEnabled(boolean enabled) {
        segmentedDayMode = enabled;
        setClickable(enabled);
        requestLayout();
        invalidate();
    }

    /**
     * A null formatter is ignored and the current one is kept.
     */
    public void setHeartRateTimeFormatter(HeartRateTimeFormatter formatter) {
        if (formatter != null) {
            this.timeFormatter = formatter;
        }
    }

    public void setSegmentedDayTimeFormatter(SegmentedDayTimeFormatter formatter) {
        if (formatter != null) {
            // Wraps the formatter in the field's interface type; a null one is ignored.
            this.timeFormatter = index -> formatter.format(index);
        }
    }

    public void setHeartRateSampleIntervalMinutes(int minutes) {
        setSegmentedDaySampleIntervalMinutes(minutes);
    }

    public void setHeartRateAverageLineEnabled(boolean enabled) {
        setSegmentedDayAverageLineEnabled(enabled);
    }

    public void setSegmentedDayAverageLineEnabled(boolean enabled) {
        showAverageLine = enabled;
        invalidate();
    }

    /**
     * Non-positive widths are ignored; the width is used only while auto width is off.
     */
    public void setSegmentedDayYAxisWidthDp(float widthDp) {
        if (widthDp <= 0) {
            return;
        }
        yAxisWidthDp = widthDp;
        requestLayout();
        invalidate();
    }

    public void setSegmentedDayYAxisAutoWidthEnabled(boolean enabled) {
        yAxisAutoWidth = enabled;
        requestLayout();
        invalidate();
    }

    /**
     * Non-positive intervals are ignored, which also keeps the 1440 / interval division in
     * indexToX defined. The selection is reset because indexes now map to different times, but the
     * listeners are not told.
     */
    public void setSegmentedDaySampleIntervalMinutes(int minutes) {
        if (minutes <= 0) {
            return;
        }
        sampleIntervalMinutes = minutes;
        selectedIndex = -1;
        invalidate();
    }

    /**
     * Null becomes an empty string; the unit is appended straight after the value, with no space.
     */
    public void setSegmentedDayValueUnit(@Nullable String unit) {
        valueUnit = unit == null ? "" : unit;
        invalidate();
    }

    public void setSegmentedDayValueDecimalPlaces(int decimalPlaces) {
        valueDecimalPlaces = Math.max(0, decimalPlaces);
        invalidate();
    }

    /**
     * Fewer than two labels falls back to the defaults, because drawAxes divides by the label
     * count minus one. A relayout is needed only with auto width, where label widths set the right
     * column.
     */
    public void setSegmentedDayYLabels(@Nullable List<String> labels) {
        if (labels == null || labels.size() < 2) {
            segmentedDayYLabels = DEFAULT_Y_LABELS.clone();
        } else {
            segmentedDayYLabels = labels.toArray(new String[0]);
        }
        if (yAxisAutoWidth) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * Returns null only for an empty list; a null list or an out-of-range index throws.
     */
    public ColorsLineShaderEntry getEntry(int index) {
        return entries.isEmpty() ? null : (ColorsLineShaderEntry) entries.get(index);
    }

    /**
     * Splits the grid into equal slots of getGridWidth() / size and returns the first slot whose
     * bounds contain x, so an x on a boundary goes to the lower index. With a 240px grid and 24
     * entries, x at left + 25 gives index 2; an x between 0 and gridRect.left matches no slot and
     * gives -1.
     */
    public int getIndexAt(float x) {
        if (entries == null || entries.isEmpty()) {
            return -1;
        }
        if (x < 0 || gridRect.right < x) {
            return -1;
        }
        float entryWidth = super.getGridWidth() / entries.size();

        float padding = DensityUtils.dp2px(getContext(), 327);

        float startX = gridRect.left;
        float stopX = startX + entries.size() * entryWidth;

        for (int i = 0; i <entries.size(); i++) {
            float left = gridRect.left + i * entryWidth;
            float right = left + entryWidth;
            if (x < left || right < x) {
                continue;
            }
            return i;
        }
        return -1;
    }

}
