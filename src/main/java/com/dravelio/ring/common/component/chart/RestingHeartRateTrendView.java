/*
 * Draws a seven-day trend line from BaselineChartData, with a dashed horizontal guide at a current
 * value, a tinted column over the selected day, and day-of-month labels that end on the data's
 * date. The setters store the data, reset the selection to the last day and hide the view when the
 * data is null. A touch down or move snaps the finger's x to the nearest day, redraws and reports
 * that day to the listener. onDraw and onTouchEvent each compute the same left/right geometry
 * themselves, so a change to one must be copied to the other. Null values and values outside
 * 1..1499 are treated as gaps.
 */
package com.dravelio.ring.common.component.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Calendar;


public class RestingHeartRateTrendView extends View {

    public interface OnDaySelectedListener {
        void onDaySelected(int index, Integer value);
    }

    /**
     * ARGB ints. GUIDE_LINE_COLOR and SELECTION_COLOR reuse LINE_COLOR's RGB at lower alpha.
     */
    private static final int LINE_COLOR = 0xFFE82D2D;
    private static final int DOT_FILL_COLOR = Color.WHITE;
    private static final int GUIDE_LINE_COLOR = 0x52E82D2D;
    private static final int SELECTION_COLOR = 0x14E82D2D;
    private static final int GRID_COLOR = 0x1F000000;
    private static final int SELECTED_LABEL_COLOR = 0xFF1B1A1E;
    private static final int LABEL_COLOR = 0xFF83808B;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A null value here makes the view GONE; onDraw and onTouchEvent both bail out while it is
     * null.
     */
    private BaselineChartData data;
    private Integer currentValue;
    /**
     * When true, the guide line uses currentValue as given, even if it is null, instead of the
     * data's own current value.
     */
    private boolean useCurrentValue;
    /**
     * Day index in 0..6, where 6 is data.getDate(). Every setter resets it to 6.
     */
    private int selectedIndex = 6;
    private OnDaySelectedListener daySelectedListener;

    public RestingHeartRateTrendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        linePaint.setColor(LINE_COLOR);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1.5f));

        pointFillPaint.setColor(DOT_FILL_COLOR);
        pointFillPaint.setStyle(Paint.Style.FILL);

        guideLinePaint.setColor(GUIDE_LINE_COLOR);
        guideLinePaint.setStyle(Paint.Style.STROKE);
        guideLinePaint.setStrokeWidth(dp(1));
        // Dashes of 3 dp alternate with 3 dp gaps.
        guideLinePaint.setPathEffect(new DashPathEffect(new float[]{dp(3), dp(3)}, 0));

        selectionPaint.setColor(SELECTION_COLOR);
        selectionPaint.setStyle(Paint.Style.FILL);

        gridPaint.setColor(GRID_COLOR);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(0.5f));

        textPaint.setTextSize(sp(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Makes the view clickable.
        setClickable(true);
    }

    public void setData(@Nullable BaselineChartData data) {
        setDataInternal(data, null, false);
    }

    /**
     * A null currentValue here means no guide line is drawn, even when the data carries a current
     * value of its own.
     */
    public void setDataWithValue(@Nullable BaselineChartData data, @Nullable Integer currentValue) {
        setDataInternal(data, currentValue, true);
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        daySelectedListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }

        // Left strip for range labels: 125 dp, or 42% of the width on narrow views. The plot
        // starts 8 dp after it and ends 14 dp before the right edge.
        float rangeLabelWidth = Math.min(dp(125), getWidth() * 0.42f);
        float chartLeft = rangeLabelWidth + dp(8);
        float chartRight = getWidth() - dp(14);
        float chartTop = dp(4);
        float chartBottom = Math.min(dp(70), getHeight() - dp(24));
        // Seven points give six intervals. The 1-px floor keeps the points from collapsing or
        // reversing when the view is too narrow.
        float xStep = Math.max(1f, (chartRight - chartLeft) / 6f);

        float selectionX = chartLeft + selectedIndex * xStep;
        // An 8 dp wide band from the top down to the baseline marks the selected day.
        canvas.drawRect(selectionX - dp(4), 0, selectionX + dp(4), chartBottom, selectionPaint);

        canvas.drawLine(rangeLabelWidth, chartBottom, getWidth(), chartBottom, gridPaint);
        canvas.drawLine(getWidth() - dp(0.5f), 0, getWidth() - dp(0.5f), chartBottom, gridPaint);

        // With no data, only the frame and the date labels are drawn.
        if (!data.hasData()) {
            drawDateLabels(canvas, chartLeft, xStep, chartBottom);
            return;
        }

        Integer guideValue = useCurrentValue ? currentValue : data.getCurrentValue();
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (Integer value : data.getValues()) {
            if (isValidValue(value)) {
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
        }
        if (isValidValue(guideValue)) {
            min = Math.min(min, guideValue);
            max = Math.max(max, guideValue);
        }

        // Example: valid values 60..70 give span=10, padding max(2, 2.5)=2.5, axisMin=57.5 and
        // axisSpan=15. A single value of 60 gives padding 2, axisMin=58 and axisSpan=4, so the
        // point sits mid-height.
        float span = max - min;
        float axisPadding = Math.max(2f, span * 0.25f);
        float axisMin = min - axisPadding;
        float axisSpan = Math.max(1f, span + axisPadding * 2f);

        if (isValidValue(guideValue)) {
            float guideY = valueToY(guideValue, axisMin, axisSpan, chartTop, chartBottom);
            canvas.drawLine(0, guideY, getWidth(), guideY, guideLinePaint);
        }

        Path linePath = new Path();
        boolean pathStarted = false;
        // Reads indexes 0..6 of getValues(), so the list must hold at least seven entries.
        for (int i = 0; i < 7; i++) {
            Integer value = data.getValues().get(i);
            if (!isValidValue(value)) {
                // An invalid value breaks the line, so the next valid point begins a new segment
                // with moveTo instead of joining across the gap.
                pathStarted = false;
                continue;
            }

            float x = chartLeft + i * xStep;
            float y = valueToY(value, axisMin, axisSpan, chartTop, chartBottom);
            if (!pathStarted) {
                linePath.moveTo(x, y);
                pathStarted = true;
            } else {
                linePath.lineTo(x, y);
            }
        }
        canvas.drawPath(linePath, linePaint);

        for (int i = 0; i < 7; i++) {
            Integer value = data.getValues().get(i);
            if (!isValidValue(value)) {
                continue;
            }
            float x = chartLeft + i * xStep;
            float y = valueToY(value, axisMin, axisSpan, chartTop, chartBottom);
            // The white fill is drawn first and then the same circle is stroked in line colour,
            // which gives hollow dots above the line.
            canvas.drawCircle(x, y, dp(3), pointFillPaint);
            canvas.drawCircle(x, y, dp(3), linePaint);
        }

        drawDateLabels(canvas, chartLeft, xStep, chartBottom);
    }

    /**
     * Returns false while there is no data, so the gesture is not consumed. Otherwise every event
     * is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float rangeLabelWidth = Math.min(dp(125), getWidth() * 0.42f);
            float chartLeft = rangeLabelWidth + dp(8);
            float chartRight = getWidth() - dp(14);
            float xStep = (chartRight - chartLeft) / 6f;
            // Example at density 1 and width 1000: chartLeft=133 and xStep≈142.2, so a touch at
            // x=400 gives 267/142.2≈1.88, which rounds to day 2. Positions past either end clamp
            // to 0 or 6.
            int index = Math.round((event.getX() - chartLeft) / xStep);
            index = Math.max(0, Math.min(6, index));
            selectedIndex = index;
            invalidate();
            if (daySelectedListener != null) {
                // The reported value can be null or out of range; the listener receives it
                // unfiltered.
                daySelectedListener.onDaySelected(selectedIndex, data.getValues().get(selectedIndex));
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Hands interception back to the parent once the gesture ends.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    /**
     * Starts six days before data.getDate(), so the label at index 6 is that date itself. The
     * selected label is drawn darker.
     */
    private void drawDateLabels(Canvas canvas, float chartLeft, float xStep, float chartBottom) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(data.getDate());
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        for (int i = 0; i < 7; i++) {
            textPaint.setColor(i == selectedIndex ? SELECTED_LABEL_COLOR : LABEL_COLOR);
            canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                    chartLeft + i * xStep, chartBottom + dp(16), textPaint);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * A value equal to axisMin maps to chartBottom, and axisMin + span maps to chartTop; y grows
     * downward.
     */
    private float valueToY(int value, float min, float span, float chartTop, float chartBottom) {
        float ratio = ((float) value - min) / span;
        return chartBottom - ratio * (chartBottom - chartTop);
    }

    private boolean isValidValue(Integer value) {
        // Bounds are exclusive, so 0 and 1500 both count as missing.
        return value != null && value > 0 && value < 1500;
    }

    private void setDataInternal(@Nullable BaselineChartData chartData,
            @Nullable Integer currentValue, boolean useCurrentValue) {
        data = chartData;
        this.currentValue = currentValue;
        this.useCurrentValue = useCurrentValue;
        selectedIndex = 6;
        // Hides the view completely, so no layout space is taken while there is no data.
        setVisibility(chartData == null ? GONE : VISIBLE);
        invalidate();
    }

    /**
     * dp to pixels using the display density; sp below also applies the user's font scale.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }
}
