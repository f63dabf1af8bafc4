/*
 * Draws a sleep-stage chart: a dashed grid and an axis, then one rounded bar per SleepSegment laid
 * left to right, its width proportional to duration and its vertical band chosen by stage, with
 * awake at the top and restful at the bottom. onDraw recomputes the bands, the content range and
 * the pixels per duration unit on every pass. Adjacent non-gap bars are joined by slanted
 * connectors, while GAP segments add extra spacing filled with dashed lines and a gradient. Each
 * draw records piece widths and segment indices that getSegmentIndexAt walks to map an x back to a
 * segment, and in slide mode touches are clamped and reported through DragListener.
 */
package com.dravelio.ring.common.component.segmentedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.DensityUtils;

import com.dravelio.dahalo.R;

import java.util.ArrayList;
import java.util.List;

import app.sleep.SleepSegment;

import logging.AppLogger;

public class SegmentedView extends View {

    /**
     * Holds the SleepSegment items from setSegmentList; null or empty means only the axis and grid
     * are drawn.
     */
    private List segments;
    private final Paint fillPaint;
    private final Paint textPaint;
    private final Paint stagePaint;
    private final Paint gridPaint;
    private final Paint axisPaint;
    /**
     * -1 means nothing is selected; otherwise onDraw paints a faint tint under the bar at this
     * index.
     */
    private int selectedIndex = -1;
    /**
     * Default dash pattern for gap lines: 10 px drawn, then 10 px skipped.
     */
    private PathEffect dashedLinePathEffect = new DashPathEffect(new float[]{10, 10}, 0);
    private int dashedLineColor = Color.BLUE;
    private int dashedLineWidth = 1;
    private int strokeWidth;
    /**
     * Colours and stops for the gap fill gradient; LinearGradient requires both arrays to have the
     * same length.
     */
    int[] gapColors = new int[]{Color.TRANSPARENT, Color.TRANSPARENT};
    float[] gapPositions = new float[]{0.01f, 0.5f};
    private PointF startPoint;
    private PointF endPoint;
    /**
     * Corner radius in px (6 dp). It also caps the connector tip depth and sets how far the
     * selection tint reaches up into a bar.
     */
    private int cornerRadius;
    /**
     * Extra spacing after each GAP segment, in dp; it is converted with dpToPx wherever it is
     * used.
     */
    private int dashedLineGap = 0;
    private int[] bgColors;
    /**
     * Widths in px of each drawn piece from left to right, rebuilt in onDraw and read by
     * getSegmentIndexAt.
     */
    private final List segmentWidths = new ArrayList<>();
    /** Segment index for each entry of segmentWidths, rebuilt alongside it. */
    private final List segmentIndices = new ArrayList<>();
    private boolean needSlideTouchEvent = false;
    /** True: draw start/end time labels below the axis. False: no labels. */
    private boolean drawAxisTimeLabels = false;
    /**
     * Last drag x in view pixels, clamped to the content range.
     */
    private int dragX;
    private final int screenWidth;
    private final int handleMargin;
    private DragListener dragListener;
    /**
     * Vertical band limits per stage, recomputed by getSegmentPosition on each draw.
     */
    private float awakeTop, awakeBottom;
    private float remTop, remBottom;
    private float lightTop, lightBottom;
    private float restfulTop, restfulBottom;
    /**
     * Horizontal content range inside the padding. It is updated only in onDraw and used by touch
     * clamping and hit-testing, so both values are 0 until the first draw.
     */
    private int contentStart;
    private int contentEnd;

    public SegmentedView(Context context) {
        this(context, null);
    }

    public SegmentedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fillPaint = new Paint();
        textPaint = new Paint();
        stagePaint = new Paint();
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaints();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        handleMargin = (int) context.getResources().getDimension(R.dimen.handle_view_margin);
    }

    private void getContentRange() {
        contentStart = getPaddingStart();
        contentEnd = getWidth() - getPaddingEnd();
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 3 dp gives 8.25 + 0.5 = 8.75, truncated to 8.
     */
    private int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initPaints() {
        cornerRadius = DensityUtils.dp2px(getContext(), 6);
        strokeWidth = DensityUtils.dp2px(getContext(), 1);
        bgColors = getBgColors();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        stagePaint.setStyle(Paint.Style.FILL);
        stagePaint.setAntiAlias(true);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1.0f));
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.health_day_chart_grid_line));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{
                DensityUtils.dp2px(getContext(), 3.0f),
                DensityUtils.dp2px(getContext(), 3.0f)}, 0.0f));

        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1.0f));
        axisPaint.setColor(ContextCompat.getColor(getContext(), R.color.sleep_stage_scrubber_line));
        // Initialize PointF objects in the constructor
        startPoint = new PointF(0, 0);
        endPoint = new PointF(0, 0);
    }

    private void drawAxis(Canvas canvas) {
        float left = getPaddingStart();
        float right = getWidth() - getPaddingEnd();
        // The axis sits above the bottom reserve, but never above y = 1, even when the view is
        // shorter than the reserve.
        float axisY = Math.max(1f, getHeight() - getAxisBottomReserve());
        // Nothing is drawn when the padding leaves no width.
        if (right <= left) {
            return;
        }
        // Axis baseline.
        canvas.drawLine(left, axisY, right, axisY, axisPaint);

        // Vertical ticks: 4 divisions, 5 lines across usable width.
        float contentWidth = right - left;
        // 400 px of content gives grid lines at 0, 100, 200, 300 and 400 px from the start
        // padding.
        float step = contentWidth / 4;
        for (int i = 0; i < 5; i++) {
            float x = left + i * step;
            canvas.drawLine(x, 0, x, axisY, gridPaint);
        }
    }

    //计算segment位置，从上到下分别awake-rem-light-restful
    private void getSegmentPosition() {
        // segmentHeight is the spacing between bands and segmentMargin the height of each band.
        // For a 240 px view with a 24 px reservedBottom, the spacing is 20 and each band is 39,
        // giving awake 0–39, rem 59–98, light 118–157 and restful 177–216.
        int segmentHeight = getHeight() / 12;
        int reservedBottom = getAxisBottomReserve() + DensityUtils.dp2px(getContext(),8.0f);
        float availableHeight = getHeight() - reservedBottom - (segmentHeight * 3);
        float segmentMargin = availableHeight / 4.0f;
        awakeTop = 0.0f;
        awakeBottom = awakeTop + segmentMargin;
        remTop = awakeBottom + segmentHeight;
        remBottom = remTop + segmentMargin;
        lightTop = remBottom + segmentHeight;
        lightBottom = lightTop + segmentMargin;
        restfulTop = lightBottom + segmentHeight;
        restfulBottom = restfulTop + segmentMargin;
    }

    private int getAxisBottomReserve() {
        if (!drawAxisTimeLabels) {
            return DensityUtils.dp2px(getContext(), 4.0f);
        }
        // Sets the label text size as a side effect, matching the size onDraw uses. The reserve
        // then fits one text line plus the bottom padding and 4 dp.
        textPaint.setTextSize(30);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return getPaddingBottom() + (int) Math.ceil(fm.bottom - fm.top) + DensityUtils.dp2px(getContext(), 4.0f);
    }

    private int getContentWidth() {
        int view_width = getWidth();
        int gapCount = 0;
        // Counts segments that follow a GAP, which means each GAP that has a segment after it; a
        // trailing GAP adds no spacing. For [LIGHT, GAP, REM, GAP] the count is 1.
        for (int i = 0; i <= segments.size() - 1; i++) {
            if (i - 1 >= 0 && ((SleepSegment) segments.get(i - 1)).getType() == SleepState.GAP) {
                gapCount++;
            }
        }
        // Removes the spacing onDraw adds after those gaps, so bar widths plus gap spacing
        // together fill the padded width.
        return view_width - getPaddingStart() - getPaddingEnd() - dpToPx(dashedLineGap * gapCount);
    }

    private float getWidthUnit() {
        float totalValue = 0;
        for (Object segment : segments) {
            totalValue += ((SleepSegment) segment).getDuration();
        }
        // Gives pixels per duration unit, with GAP durations included in the total. 360 px for a
        // total of 480 gives 0.75, so a segment of 120 is 90 px wide; a zero total gives 0 and
        // every bar is empty.
        return totalValue == 0 ? 0 : getContentWidth() / totalValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event, including ACTION_DOWN, keeps the following moves and the up
        // coming to this view.
        if (needSlideTouchEvent) {
            handleTouch(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void handleTouch(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int left = contentStart;
        int right = contentEnd;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragX = x;
                notifyDragStarted();
                // Stops parent views, such as scroll containers, from intercepting the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int minX = Math.max(0, left);
                // Clamps x into [contentStart, contentEnd]: with 20 and 380, a touch at 400
                // reports 380 and one at -5 reports 20. If the range is empty, as before the first
                // draw, the upper bound becomes the last pixel column.
                dragX = Math.max(minX, Math.min(x, right <= minX ? Math.max(getWidth() - 1, 0) : right));
                notifyDragChange(dragX);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyDragCompleted();
                break;
        }
    }

    private void notifyDragStarted() {
        // The field is read once, so the null check and the call use the same listener.
        DragListener listener = dragListener;
        if (listener == null) return;
        listener.onStarted();
    }

    private void notifyDragChange(int x) {
        DragListener listener = dragListener;
        if (listener == null) return;
        listener.onDragChange(x);
    }

    private void notifyDragCompleted() {
        DragListener listener = dragListener;
        if (listener == null) return;
        listener.onCompleted();
    }

    private RectF segmentRect(SleepSegment segment, float left, float widthUnit) {
        // Only the four stage types get a band. Any other type, GAP included, keeps top and bottom
        // at 0 and gives an empty-height rect that still advances left by its width.
        float segWidth = segment.getDuration() * widthUnit;
        float top = 0.0f, bottom = 0.0f, right = left + segWidth;
        switch (segment.getType()) {
            case AWAKE:
                top = awakeTop;
                bottom = awakeBottom;
                break;
            case REM:
                top = remTop;
                bottom = remBottom;
                break;
            case LIGHT:
                top = lightTop;
                bottom = lightBottom;
                break;
            case RESTFUL:
                top = restfulTop;
                bottom = restfulBottom;
                break;
        }
        return new RectF(left, top, right, bottom);
    }

    private float[] buildCornerRadii(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // Path.addRoundRect reads x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left; corners left unset stay square at 0.
        float[] radii = new float[8];
        if (topLeft) {
            radii[0] = cornerRadius;
            radii[1] = cornerRadius;
        }
        if (topRight) {
            radii[2] = cornerRadius;
            radii[3] = cornerRadius;
        }
        if (bottomRight) {
            radii[4] = cornerRadius;
            radii[5] = cornerRadius;
        }
        if (bottomLeft) {
            radii[6] = cornerRadius;
            radii[7] = cornerRadius;
        }
        return radii;
    }

    private void drawSegmentRect(Canvas canvas, RectF rect, float[] radii) {
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CCW);
        canvas.drawPath(path, fillPaint);
    }

    private void drawConnector(Canvas canvas, PointF startPoint, PointF endPoint, float startWidth, float endWidth, boolean down) {
        // Each end's tip depth is half the bar width capped at cornerRadius, so a 10 px bar with a
        // 12 px radius gets 5 px.
        float startTrapezoidHeight = startWidth / 2 < cornerRadius ? startWidth / 2 : cornerRadius;
        float endTrapezoidHeight = endWidth / 2 < cornerRadius ? endWidth / 2 : cornerRadius;

        float startLeftOffset, endLeftOffset;
        float startRightOffset, endRightOffset;

        // The full tip depth extends into each bar and only a third of it reaches outward, so the
        // band overlaps the rounded corners. For a downward step that means above the previous
        // bar's bottom and below the current bar's top; for an upward step it is the reverse.
        if (down) {
            startRightOffset = startTrapezoidHeight;
            endLeftOffset = endTrapezoidHeight;
            startLeftOffset = startRightOffset / 3;
            endRightOffset = endLeftOffset / 3;
        } else {
            startRightOffset = startTrapezoidHeight / 3;
            endLeftOffset = endTrapezoidHeight / 3;
            startLeftOffset = startTrapezoidHeight;
            endRightOffset = endTrapezoidHeight;
        }

        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y - startRightOffset);
        // The middle vertices step back by the tip depth into the previous bar and forward into
        // the current one, at the corner heights.
        path.lineTo(startPoint.x - startTrapezoidHeight, startPoint.y);
        path.lineTo(startPoint.x, startPoint.y + startLeftOffset);
        path.lineTo(endPoint.x, endPoint.y + endLeftOffset);
        path.lineTo(endPoint.x + endTrapezoidHeight, endPoint.y);
        path.lineTo(endPoint.x, endPoint.y - endRightOffset);
        path.close();

        canvas.drawPath(path, fillPaint);
    }

    private void drawGapDashedLines(Canvas canvas, float startX, float endX) {
        Paint dashedPaint = new Paint();
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(dashedLineWidth);
        dashedPaint.setColor(dashedLineColor);
        dashedPaint.setPathEffect(dashedLinePathEffect);

        Path startPath = new Path();
        startPath.moveTo(startX, 0);
        // The dashed lines and the fill stop at the bottom reserve, which is the axis line's
        // height.
        startPath.lineTo(startX, getHeight() - getAxisBottomReserve());
        canvas.drawPath(startPath, dashedPaint);

        Path endPath = new Path();
        endPath.moveTo(endX, 0);
        endPath.lineTo(endX, getHeight() - getAxisBottomReserve());
        canvas.drawPath(endPath, dashedPaint);

        // This local Paint shadows the field, so the gap fill uses the gap gradient and not the
        // bar gradient.
        Paint fillPaint = createGradientShader(startX, endX);
        RectF fillRect = new RectF(startX, 0, endX, getHeight() - getAxisBottomReserve());
        canvas.drawRect(fillRect, fillPaint);
    }

    private void drawSelectedBackground(Canvas canvas, RectF rect) {
        SleepSegment segment = getSegment(selectedIndex);
        if (segment == null) {
            return;
        }
        // The tint runs from cornerRadius above the bar's bottom down to the view's bottom edge,
        // under the axis and labels.
        RectF selectRect = new RectF(rect.left, rect.bottom - cornerRadius, rect.right, getHeight());
        if (segment.getType() == SleepState.REM) {
            // bgColors indices follow band order: 1 rem, 2 light, 3 restful, and 0 for awake or
            // any other type, so the array needs at least four entries.
            stagePaint.setColor(bgColors[1]);
        } else if (segment.getType() == SleepState.LIGHT) {
            stagePaint.setColor(bgColors[2]);
        } else if (segment.getType() == SleepState.RESTFUL) {
            stagePaint.setColor(bgColors[3]);
        } else {
            stagePaint.setColor(bgColors[0]);
        }
        // An alpha of 0x1a is about a tenth opaque, which keeps the tint faint.
        stagePaint.setAlpha(0x1a);
        canvas.drawRect(selectRect, stagePaint);
    }

    public SleepSegment getSegment(int index) {
        // Out-of-range indices, including the -1 used for no selection, give null.
        if (index < 0 || segments.size() <= index) {
            return null;
        }
        return (SleepSegment) segments.get(index);
    }

    public int getSegmentIndexAt(float x) {
        if (isEmpty()) {
            return -1;
        }
        int left = this.contentStart;
        float validX = x - left;
        int right = this.contentEnd;
        float width = right - left;
        // A point in the padding, or a view with no width, gives -1.
        if (width <= 0 || validX < 0 || validX > width) {
            return -1;
        }
        // With contentStart 20 and widths [30, 10, 50] for segments 0, 1 and 2, x = 65 leaves 45,
        // then 15, then 5, then -45 at the third entry, so the result is segment 2.
        for (int index = 0; index < segmentWidths.size(); index++) {
            // A point exactly on a boundary belongs to the piece on its left. Gap entries map to
            // the GAP segment they follow.
            validX -= (Float) segmentWidths.get(index);
            if (validX <= 0) {
                return (Integer) segmentIndices.get(index);
            }
        }
        // Reached when the recorded widths sum to less than the offset, for example before the
        // first draw or past the last bar.
        return -1;
    }

    public boolean hasSegments() {
        return !isEmpty();
    }

    private boolean isEmpty() {
        return segments == null || segments.isEmpty();
    }

    public void clearSelection() {
        // Skips the redraw when nothing is selected.
        if (selectedIndex < 0) {
            return;
        }
        selectedIndex = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAxis(canvas);
        // The axis and grid are drawn even when there is no data.
        if (isEmpty()) {
            return;
        }
        // The bands and content range depend on the current size, so they are recalculated on each
        // draw before any bar is placed.
        getSegmentPosition();//位置信息
        getContentRange();
        float widthUnit = getWidthUnit();
        float left = getPaddingStart();

        int lastIndex = segments.size() - 1;
        // The first bar rounds only its right corners, the last only its left corners, and middle
        // bars all four; a single bar gets the first-bar radii.
        float[] radii0 = buildCornerRadii(false, true, false, true);//first segment
        float[] radiiMid = buildCornerRadii(true, true, true, true);//middle segments
        int gapPx = dpToPx(dashedLineGap);
        RectF previousRect = null;

        int timeTextColor = ContextCompat.getColor(getContext(), R.color.assist_assist_1_22);
        textPaint.setTextSize(30);
        textPaint.setColor(timeTextColor);
        // The baseline is placed so the label's descent touches the bottom padding.
        float textY = getHeight() - getPaddingBottom() - textPaint.getFontMetrics().bottom;

        if (drawAxisTimeLabels) {
            canvas.drawText(((SleepSegment) segments.get(0)).getStartTime(), getPaddingStart(), textY, textPaint);
            String lastEndFormatTime = ((SleepSegment) segments.get(segments.size() - 1)).getEndTime();
            float textWidth = textPaint.measureText(lastEndFormatTime);
            canvas.drawText(lastEndFormatTime, contentEnd - textWidth, textY, textPaint);
        }

        // The hit-test lists are rebuilt from scratch, in the same left-to-right order as the bars
        // are laid out.
        segmentWidths.clear();
        segmentIndices.clear();

        for (int index = 0; index <= lastIndex; index++) {
            SleepSegment segment = (SleepSegment) segments.get(index);
            RectF currentRect = segmentRect(segment, left, widthUnit);

            // For a bar after a GAP, left already includes gapPx, so the dashed band runs from 3
            // px past the GAP's right edge to 3 px before this bar. With gapPx 20 the band is 14
            // px wide, and it is recorded under the GAP's index.
            if (index > 0 && ((SleepSegment) segments.get(index - 1)).getType() == SleepState.GAP) {
                //draw start time
                if (drawAxisTimeLabels) {
                    canvas.drawText(segment.getStartTime(), left, textY, textPaint);
                }
                //draw gap dashed lines
                if (index <= lastIndex) {
                    AppLogger.log("drawDashedLine_previousX GAP" + ":" + left);
                    float gapStart = left - gapPx + 3;
                    float gapWidth = currentRect.left - 3 - gapStart;
                    drawGapDashedLines(canvas, gapStart, currentRect.left - 3);
                    segmentWidths.add(gapWidth);
                    segmentIndices.add(index - 1);
                }
            }
            // The bar before a GAP gets its end time right-aligned to its right edge.
            if (index < lastIndex && ((SleepSegment) segments.get(index + 1)).getType() == SleepState.GAP) {
                //draw end time
                if (drawAxisTimeLabels) {
                    String endFormatTime = segment.getEndTime();
                    float textWidth = textPaint.measureText(endFormatTime);
                    canvas.drawText(endFormatTime, currentRect.right - textWidth, textY, textPaint);
                }
            }
            // Zero-width bars are not recorded, so getSegmentIndexAt never returns them.
            if (0 < currentRect.width()) {
                segmentWidths.add(currentRect.width());
                segmentIndices.add(index);
            }
            // The next bar starts at this bar's right edge, plus gapPx when this one is a GAP.
            left = currentRect.right;

            float[] radii = (index == 0) ? radii0 : (index == lastIndex) ? buildCornerRadii(true, false, true, false)
                    : radiiMid;

            // The tint is drawn before the bar, so the bar covers its upper part.
            if (selectedIndex == index) {
                drawSelectedBackground(canvas, currentRect);
            }
            if (segment.getType() == SleepState.GAP) {
                left += gapPx;
            }
            drawSegmentRect(canvas, currentRect, radii);

            if (index > 0) {
                boolean isDownSlant;
                // A larger top means a lower band. When the current bar sits lower, the connector
                // runs from the previous bar's bottom-right to this bar's top-left; otherwise it
                // runs from top-right to bottom-left.
                if (previousRect.top < currentRect.top) {
                    isDownSlant = true;
                    startPoint.set(previousRect.right, previousRect.bottom);
                    endPoint.set(currentRect.left, currentRect.top);
                } else {
                    isDownSlant = false;
                    startPoint.set(previousRect.right, previousRect.top);
                    endPoint.set(currentRect.left, currentRect.bottom);
                }
                // No connector is drawn when a GAP is on either side.
                if (segment.getType() != SleepState.GAP && ((SleepSegment) segments.get(index - 1)).getType() != SleepState.GAP) {
                    drawConnector(canvas, startPoint, endPoint, previousRect.width(), currentRect.width(), isDownSlant);
                }
            }
            previousRect = currentRect;
        }
    }

    private Paint createGradientShader(float startX, float stopX) {
        Paint paint = new Paint();
        int shaderHeight = getHeight() - 54;  // Subtract the extra height when you create the LinearGradient

        // Vertical gradient at x startX, from y 0 to shaderHeight and clamped beyond, with colours
        // and stops from gapColors and gapPositions.
        LinearGradient gradient = new LinearGradient(startX, 0, startX, shaderHeight, gapColors, gapPositions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        return paint;
    }

    //获取bg颜色表
    private int[] getBgColors() {
        return new int[]{
                ContextCompat.getColor(getContext(), R.color.function_sleep_assist_1),
                ContextCompat.getColor(getContext(), R.color.function_sleep_assist_2),
                ContextCompat.getColor(getContext(), R.color.function_sleep_assist_3),
                ContextCompat.getColor(getContext(), R.color.function_sleep_assist_4)
        };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar fill is a top-to-bottom gradient of the four resource colours across the full
        // height, so a bar's colour follows its band's y position. It takes its colours from
        // getBgColors(), not from the bgColors field.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, h, getBgColors(), null, Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradient);
    }


    /*Setters*/
    public void setSelectedIndex(int index) {
        // The same index causes no redraw.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        invalidate();
    }

    public void setBgColors(int[] colors) {
        // Changes only the selection tint colours.
        this.bgColors = colors;
        invalidate();
    }

    public void setDashedLineColor(int dashedLineColor) {
        this.dashedLineColor = dashedLineColor;
    }

    public void setDashedLineGap(int gap) {
        // The value is in dp and takes effect on the next draw, since this setter does not call
        // invalidate.
        dashedLineGap = gap;
    }

    public void setDashedLinePathEffect(PathEffect dashedLinePathEffect) {
        this.dashedLinePathEffect = dashedLinePathEffect;
    }

    public void setDashedLineWith(int width) {
        this.dashedLineWidth = width;
    }

    public void setDrawAxisTimeLabels(boolean drawAxisTimeLabels) {
        this.drawAxisTimeLabels = drawAxisTimeLabels;
        invalidate();
    }

    public void setGapColors(int[] gapColors) {
        // Must match gapPositions in length; it is used for the next gap drawn.
        this.gapColors = gapColors;
    }

    public void setGapPositions(float[] gapPositions) {
        this.gapPositions = gapPositions;
    }

    public void setNeedSlideTouchEvent(boolean needSlideTouchEvent) {
        // When false, touches go to the default View handling and no drag callbacks fire.
        this.needSlideTouchEvent = needSlideTouchEvent;
    }

    public void setOnHandleDrawChangeListener(DragListener listener) {
        dragListener = listener;
    }

    public void setSegmentList(List<SleepSegment> segments) {
        // The list itself is stored, not copied, so later edits to it show on the next draw.
        this.segments = segments;
        invalidate();
        requestLayout();
    }

    /**
     * Called as onStarted on down, onDragChange with the clamped x on each move, and onCompleted
     * on up or cancel.
     */
    public interface DragListener {
        void onStarted();

        void onDragChange(int x);

        void onCompleted();
    }
}
