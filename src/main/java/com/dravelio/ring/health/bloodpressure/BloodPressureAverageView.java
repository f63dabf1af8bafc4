/*
 * Draws a horizontal range bar with a faint full-width track, a gradient segment between two
 * values mapped onto a 0..200 scale, and a vertical marker with its number at each value. Below
 * the bar it draws a fixed reference bracket with three text labels. setValues stores the pair and
 * invalidates, and onDraw reads them back; a negative value in either field hides the segment and
 * both markers. linePaint is shared by the track, the markers and the bracket, so each step sets
 * the style, color, stroke and cap it relies on before drawing.
 */
package com.dravelio.ring.health.bloodpressure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;

public class BloodPressureAverageView extends View {
    /**
     * Shared paint: drawValueMarker leaves a 4dp width and a round cap on it, and
     * drawReferenceRange switches it to STROKE and back to FILL, so every user sets what it needs.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no value; onDraw draws the segment and markers only when both fields are zero or
     * more.
     */
    private int endValue = -1;
    private int startValue = -1;

    public BloodPressureAverageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAlpha(255);
        textPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        valuePaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }

    /**
     * Converts with the display density, e.g. density 2.0 makes dp(36) = 72px; sp uses
     * scaledDensity so text also follows the user's font scale.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * FontMetrics.top is negative, so subtracting it puts the top of the tallest glyph at the
     * given y; e.g. top = -20 and y = 6 gives a baseline of 26.
     */
    private float baselineY(Paint paint, float centerY) {
        return centerY - paint.getFontMetrics().top;
    }

    /**
     * Aligns the text top at desiredBaseline like baselineY, but caps the baseline so the descent
     * (metrics.bottom) stays inside the view; e.g. height 100, top -17, bottom 5, desired 87 gives
     * min(104, 95) = 95.
     */
    private float boundedBaselineY(Paint paint, float desiredBaseline) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float availableHeight = getHeight();
        return Math.min(desiredBaseline - metrics.top, availableHeight - metrics.bottom);
    }

    /**
     * End comes first, start second: start gets the blue marker, end the cyan one, and the
     * gradient runs from start to end.
     */
    public void setValues(int endValue, int startValue) {
        this.endValue = endValue;
        this.startValue = startValue;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float barTop = dp(36);
        float strokeWidth = dp(4);
        float barHeight = strokeWidth;
        float barRadius = barHeight / 2f;

        linePaint.setShader(null);
        linePaint.setStyle(Paint.Style.FILL);
        // About 4% black, so the track shows as a faint band behind the colored segment.
        linePaint.setColor(0x0A000000);
        canvas.drawRoundRect(
                0f,
                barTop,
                width,
                barTop + barHeight,
                barRadius,
                barRadius,
                linePaint
        );

        if (startValue >= 0 && endValue >= 0) {
            float startX = valueToX(startValue, width);
            float endX = valueToX(endValue, width);
            // left and right are sorted so the rectangle stays valid when start exceeds end, while
            // the gradient still runs from startX to endX.
            float left = Math.min(startX, endX);
            float right = Math.max(startX, endX);

            // Equal values give a zero-width segment, which is skipped; both markers are still
            // drawn.
            if (right > left) {
                gradientPaint.setShader(new LinearGradient(
                        startX,
                        0f,
                        endX,
                        0f,
                        0xFF5279FF,
                        0xFF01CFD8,
                        Shader.TileMode.CLAMP
                ));
                canvas.drawRoundRect(left, barTop, right, barTop + barHeight, barRadius, barRadius, gradientPaint);
                gradientPaint.setShader(null);
            }

            drawValueMarker(canvas, startX, 0xFF5279FF, String.valueOf(startValue));
            // The end marker is drawn after the start marker, so where they overlap the end marker
            // is on top.
            drawValueMarker(canvas, endX, 0xFF00D0D7, String.valueOf(endValue));
        }

        // The reference bracket and its labels are drawn whether or not values are set.
        drawReferenceRange(canvas, width);
    }

    /**
     * Draws a rounded vertical line from 31dp to 44dp, crossing the 36..40dp track, and centers
     * the value text on x with its top at 3dp.
     */
    private void drawValueMarker(
            @NonNull Canvas canvas,
            float x,
            int color,
            @NonNull String value
    ) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(dp(4));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(x, dp(31), x, dp(44), linePaint);

        valuePaint.setColor(color);
        valuePaint.setTextSize(sp(16));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(value, x, baselineY(valuePaint, dp(3)), valuePaint);
    }

    private void drawReferenceRange(@NonNull Canvas canvas, float width) {
        // The bracket sits at fixed fractions of the width, not at any value; e.g. width 300 puts
        // it at 150..246.
        float x1 = width * 0.5f;
        float x2 = width * 0.82f;
        float top = dp(47);
        float bottom = dp(67);

        linePaint.setShader(null);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.BUTT);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setColor(0x1F000000);
        canvas.drawLine(x1, top, x1, bottom, linePaint);
        float centerY = (top + bottom) / 2f;
        canvas.drawLine(x1, centerY, x2, centerY, linePaint);
        canvas.drawLine(x2, top, x2, bottom, linePaint);
        // FILL is restored so the paint leaves this method in the style the track uses.
        linePaint.setStyle(Paint.Style.FILL);

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(sp(12));
        textPaint.setColor(0xFF83808B);
        // textPaint must hold the 12sp left-aligned settings at this point, because the
        // StaticLayout measures with it; the width x1 - 8dp keeps the label left of the bracket.
        drawNormalReference(canvas, x1 - dp(8));

        float centerX = (x1 + x2) / 2f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(14));
        textPaint.setColor(0xFF1B1A1E);
        // Centered between the bracket ends, with its top at 67dp, level with the bracket bottom.
        canvas.drawText(
                getResources().getString(R.string.blood_pressure_normal_threshold),
                centerX,
                baselineY(textPaint, dp(67)),
                textPaint
        );
        textPaint.setTextSize(sp(12));
        textPaint.setColor(0xFF83808B);
        // Aimed at a top of 87dp, but clamped so the text is not cut off by the view's bottom
        // edge.
        canvas.drawText(
                getResources().getString(R.string.unit_blood_pressure),
                centerX,
                boundedBaselineY(textPaint, dp(87)),
                textPaint
        );
    }

    private void drawNormalReference(@NonNull Canvas canvas, float maxWidth) {
        CharSequence text = getResources().getText(R.string.blood_pressure_normal_reference);
        // Wraps to at most two lines with an ellipsis at the end; the width is kept at 1px or more
        // for when x1 is narrower than 8dp.
        StaticLayout layout = StaticLayout.Builder.obtain(
                        text,
                        0,
                        text.length(),
                        textPaint,
                        Math.max(1, Math.round(maxWidth)))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setIncludePad(false)
                .setMaxLines(2)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .build();

        // The translate moves the layout down to 71dp, and save/restore undoes it so later drawing
        // uses the original origin.
        canvas.save();
        canvas.translate(0f, dp(71));
        layout.draw(canvas);
        canvas.restore();
    }

    // Maps a value clamped to 0..200 onto the view width.
    private float valueToX(int value, float width) {
        // E.g. width 300: value 120 gives x 180, 250 is clamped to 200 (x 300), and -5 to 0 (x 0).
        float safeValue = Math.max(0f, Math.min(200f, value));
        return width * safeValue / 200f;
    }
}
