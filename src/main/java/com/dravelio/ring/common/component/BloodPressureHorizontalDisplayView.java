/*
 * Draws a rounded horizontal track and, over it, a rounded segment spanning two values placed
 * between a minimum and a maximum, shaded from a diastolic color to a systolic color. The range
 * and the first values come from XML attributes, and setValues replaces the two values and asks
 * for a redraw. On each draw the values are clamped and mapped to x positions, which are mirrored
 * in right-to-left layouts. The segment is then filled with a gradient, or with one color when
 * both ends meet.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

public class BloodPressureHorizontalDisplayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Bottom of the scale; a value at or below it hides the segment.
     */
    private int minValue;

    private int maxValue;

    /**
     * Diastolic value, drawn at the diastolic end of the gradient.
     */
    private int startValue;

    /**
     * Systolic value, drawn at the systolic end of the gradient.
     */
    private int endValue;

    private int trackColor;

    private int diastolicColor;

    private int systolicColor;

    public BloodPressureHorizontalDisplayView(Context context) {
        this(context, null);
    }

    public BloodPressureHorizontalDisplayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodPressureHorizontalDisplayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        loadColors();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes left out of the XML default to 0, so with no range set maxValue <= minValue
        // and only the track is drawn.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.dravelio.ring.R.styleable.bloodPressureDisplayView, 0, 0);
        minValue = typedArray.getInteger(com.dravelio.ring.R.styleable.bloodPressureDisplayView_bpMinValue, 0);
        maxValue = typedArray.getInteger(com.dravelio.ring.R.styleable.bloodPressureDisplayView_bpMaxValue, 0);
        startValue = typedArray.getInteger(com.dravelio.ring.R.styleable.bloodPressureDisplayView_bpStartValue, 0);
        endValue = typedArray.getInteger(com.dravelio.ring.R.styleable.bloodPressureDisplayView_bpEndValue, 0);
        // The TypedArray must be recycled after reading so the framework can reuse it.
        typedArray.recycle();
    }

    private void loadColors() {
        trackColor = ContextCompat.getColor(getContext(), R.color.home_blood_pressure_track);
        diastolicColor = ContextCompat.getColor(getContext(), R.color.blood_pressure_diastolic);
        systolicColor = ContextCompat.getColor(getContext(), R.color.blood_pressure_systolic);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setValues(int systolic, int diastolic) {
        this.endValue = systolic;
        this.startValue = diastolic;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBar(canvas);
    }

    private void drawBar(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        float radius = height / 2f;
        RectF trackRect = new RectF(0f, 0f, width, height);
        // Clear any shader left on the shared paint so the track gets its plain color.
        paint.setShader(null);
        paint.setColor(trackColor);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // Skip the segment when the range is empty, which also avoids a division by zero in
        // valueToX, or when either value is at or below the minimum.
        if (maxValue <= minValue || endValue <= minValue || startValue <= minValue) {
            return;
        }

        float leftX = valueToX(startValue, width);
        float rightX = valueToX(endValue, width);
        // In right-to-left layouts positions are mirrored, so low values sit near the right edge.
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            leftX = width - leftX;
            rightX = width - rightX;
        }
        float startX = Math.min(leftX, rightX);
        float endX = Math.max(leftX, rightX);
        // When both values land on the same x there is no span to shade, so the segment uses the
        // systolic color alone.
        if (startX == endX) {
            paint.setColor(systolicColor);
        } else {
            // The gradient runs from leftX to rightX, not from startX to endX, so the diastolic
            // color stays at the diastolic end even when the layout is mirrored.
            paint.setShader(new LinearGradient(
                    leftX,
                    0f,
                    rightX,
                    0f,
                    diastolicColor,
                    systolicColor,
                    Shader.TileMode.CLAMP
            ));
        }

        RectF valueRect = new RectF(startX, 0f, endX, height);
        canvas.drawRoundRect(valueRect, radius, radius, paint);
        // Reset the shader so the next draw's track does not pick up this gradient.
        paint.setShader(null);
    }

    // Clamps the value to the range and maps it onto the bar width.
    private float valueToX(int value, float width) {
        int clampedValue = Math.max(minValue, Math.min(maxValue, value));
        // Example: min 60, max 180 and width 240 map value 120 to 60 * 240 / 120 = 120.
        return (clampedValue - minValue) * width / (maxValue - minValue);
    }
}
