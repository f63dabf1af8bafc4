/*
 * Draws a horizontal ruler for choosing an integer within a range, with a fixed indicator at the
 * center and tick marks that scroll under it as the user drags. currentPosition holds the
 * fractional value shown at the center, and selectedValue holds its rounded, clamped integer.
 * Dragging moves currentPosition continuously and notifies the listener whenever the rounded value
 * changes. Releasing the touch snaps the ruler back to selectedValue. Setting the value or range
 * in code updates both fields without notifying the listener.
 */
package com.dravelio.ring.health.meditation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class BreathDurationRulerView extends View {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    private final float tickSpacing;
    private final float tickHeight;
    private final float indicatorWidth;
    private final float indicatorHeight;
    private final float cornerRadius;

    private int minValue = 1;
    private int maxValue = 15;
    private int selectedValue = 3;
    /**
     * Fractional value under the center indicator, which can lie between ticks while a drag is in
     * progress; onDraw positions every tick relative to it.
     */
    private float currentPosition = 3f;

    private float touchDownX;
    private float touchStartValue;
    private boolean dragging;

    @Nullable
    private OnValueChangedListener listener;

    public BreathDurationRulerView(Context context) {
        this(context, null);
    }

    public BreathDurationRulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathDurationRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // One value step spans 17dp, so a 34px drag at density 1 moves the value by 2.
        tickSpacing = 17f * density;
        tickHeight = 10f * density;
        indicatorWidth = 4f * density;
        indicatorHeight = 20f * density;
        cornerRadius = 2f * density;

        tickPaint.setColor(0xFFFFFFFF);
        tickPaint.setStrokeWidth(density);
        indicatorPaint.setColor(0xFFFFFFFF);
        setClickable(true);
    }

    private float clampValue(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    /**
     * Puts currentPosition exactly on the clamped integer so the ruler rests on a tick, unlike a
     * drag, which leaves it fractional.
     */
    private void setValueInternal(int value, boolean notify) {
        int clamped = Math.max(minValue, Math.min(maxValue, value));
        currentPosition = clamped;
        updateSelectedValue(clamped, notify);
        invalidate();
    }

    private void updateSelectedValue(int value, boolean notify) {
        int clamped = Math.max(minValue, Math.min(maxValue, value));
        // Returning early means a drag notifies only when the rounded value crosses to a new
        // integer, not on every move event.
        if (selectedValue == clamped) {
            return;
        }
        selectedValue = clamped;
        if (notify && listener != null) {
            listener.onValueChanged(clamped);
        }
    }

    public void setRange(int minValue, int maxValue) {
        if (minValue > maxValue) {
            throw new IllegalArgumentException("minValue must not exceed maxValue");
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        // Re-clamps the current selection without notifying; for example, a value of 3 becomes 5
        // after setRange(5, 10).
        setValueInternal(selectedValue, false);
    }

    public int getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(int value) {
        setValueInternal(value, false);
    }

    public void setOnValueChangedListener(@Nullable OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Fading reaches zero at the view's edges; the minimum of 1 avoids dividing by zero when
        // the view has no width.
        float edgeFadeWidth = Math.max(1f, centerX);

        for (int value = minValue; value <= maxValue; value++) {
            // With currentPosition 3.4 and value 4, the tick is drawn 0.6 × tickSpacing to the
            // right of center.
            float tickX = centerX + (value - currentPosition) * tickSpacing;
            if (tickX < 0 || tickX > getWidth()) {
                continue;
            }
            // Ticks fade out toward the edges of the view.
            float distanceFromCenter = Math.abs(tickX - centerX) / edgeFadeWidth;
            float alpha = Math.max(0f, 1f - distanceFromCenter);
            tickPaint.setAlpha((int) (alpha * 255f));
            canvas.drawLine(tickX, centerY - tickHeight / 2f, tickX, centerY + tickHeight / 2f, tickPaint);
        }

        indicatorRect.set(
                centerX - indicatorWidth / 2f,
                centerY - indicatorHeight / 2f,
                centerX + indicatorWidth / 2f,
                centerY + indicatorHeight / 2f
        );
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchDownX = event.getX();
                touchStartValue = currentPosition;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - touchDownX;
                // Once the finger has moved more than 2dp, the gesture stays marked as a drag even
                // if it returns near its start.
                dragging |= Math.abs(deltaX) > 2f * getResources().getDisplayMetrics().density;
                // The value moves opposite to the finger so the ticks follow it: dragging left
                // increases the value.
                float nextPosition = clampValue(touchStartValue - deltaX / tickSpacing);
                currentPosition = nextPosition;
                // Math.round moves to the next integer at the halfway point, so a position of 3.5
                // selects 4.
                updateSelectedValue(Math.round(nextPosition), true);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps the ruler to the last selected integer after a drag or a cancelled
                // gesture.
                currentPosition = selectedValue;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                // A release without a drag counts as a tap and triggers the click action; a cancel
                // never does.
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }
}
