/*
 * Draws a horizontal blood pressure scale. At the top is an mmHg label row from 0 to 200 in steps
 * of 20. Below it is a faint rounded track, then an optional gradient segment marking a value
 * range. At the bottom is a kPa label row from 0 to 24 in steps of 2. Both label rows are spread
 * over the same padded width. setRange stores the range and invalidates the view; -1 means no
 * range, as set by clearRange.
 */
package com.dravelio.ring.health.bloodpressure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

public class BloodPressureScaleView extends View {
    private final Paint textPaint;
    private final Paint fillPaint;
    private final Paint gradientPaint;

    /**
     * Both bounds must be zero or more for the segment to be drawn, so a negative value in either
     * one hides it.
     */
    private int startValue = -1;
    private int endValue = -1;

    public BloodPressureScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_secondary_83));
        textPaint.setAlpha(255);
        textPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAlpha(255);
    }

    public void clearRange() {
        setRange(-1, -1);
    }

    public void setRange(int startValue, int endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float startX = getPaddingLeft();
        final float endX = getWidth() - getPaddingRight();
        // Kept at least 1 so label spacing and value mapping stay positive when padding leaves no
        // room.
        final float width = Math.max(1f, endX - startX);
        final float density = getResources().getDisplayMetrics().density;
        // Scaled density makes the 10sp labels follow the user's font size, while layout offsets
        // use plain density.
        final float textSize = 10f * getResources().getDisplayMetrics().scaledDensity;
        final float barHeight = 8f * density;
        final float topY = 42f * density;
        final float bottomTextY = 68f * density;
        final float unitY = 88f * density;

        textPaint.setTextSize(textSize);
        canvas.drawText("(mmHg)", startX, 12f * density, textPaint);
        drawScale(canvas, startX, width, 34f * density, 0, 200, 20);

        final float radius = barHeight / 2f;
        fillPaint.setShader(null);
        fillPaint.setColor(0x1F5279FF);
        canvas.drawRoundRect(startX, topY, endX, topY + barHeight, radius, radius, fillPaint);

        if (startValue >= 0 && endValue >= 0) {
            // endValue maps to the gradient's start and startValue to its end, while left and
            // right are sorted, so the bar draws for either order of bounds.
            final float start = valueToX(endValue, startX, width);
            final float end = valueToX(startValue, startX, width);
            final float left = Math.min(start, end);
            final float right = Math.max(start, end);
            final float minVisibleWidth = 4f * density;
            final float visibleLeft;
            final float visibleRight;
            // Very short ranges are widened around their center. For example, at density 2 the
            // minimum is 8px; a range of 120 to 121 on a 400px track is only 2px, so it grows to
            // 8px, clamped to the track ends.
            if (right - left < minVisibleWidth) {
                final float center = (left + right) / 2f;
                visibleLeft = Math.max(startX, center - minVisibleWidth / 2f);
                visibleRight = Math.min(endX, center + minVisibleWidth / 2f);
            } else {
                visibleLeft = left;
                visibleRight = right;
            }
            gradientPaint.setAlpha(255);
            gradientPaint.setShader(new LinearGradient(
                    start,
                    0f,
                    end,
                    0f,
                    0xFF5279FF,
                    0xFF00D0D7,
                    Shader.TileMode.CLAMP
            ));
            canvas.drawRoundRect(
                    visibleLeft,
                    topY,
                    visibleRight,
                    topY + barHeight,
                    radius,
                    radius,
                    gradientPaint
            );
            // Cleared so the gradient object is not kept on the paint between draws.
            gradientPaint.setShader(null);
        }

        drawScale(canvas, startX, width, bottomTextY, 0, 24, 2);
        canvas.drawText("(kPa)", endX - textPaint.measureText("(kPa)"), unitY, textPaint);
    }

    private void drawScale(Canvas canvas, float startX, float width, float y, int min, int max, int step) {
        // Label count includes both ends; for example 0 to 200 in steps of 20 gives 11 labels.
        int count = (max - min) / step + 1;
        for (int i = 0; i < count; i++) {
            String label = String.valueOf(min + i * step);
            // The first label is centered on startX and the last on the right end, each shifted
            // left by half its own text width.
            float x = startX + width * i / (count - 1f) - textPaint.measureText(label) / 2f;
            canvas.drawText(label, x, y, textPaint);
        }
    }

    private float valueToX(int value, float startX, float width) {
        // Values are clamped to 0 to 200 mmHg; for example 250 maps to the right end and -5 to
        // startX.
        int clamped = Math.max(0, Math.min(200, value));
        return startX + width * clamped / 200f;
    }
}
