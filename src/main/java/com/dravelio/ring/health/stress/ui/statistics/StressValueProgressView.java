/*
 * Draws a horizontal pill-shaped stress bar: a faint track tinted with the level colour, and over
 * it a solid fill whose width is proportional to a value from 1 to 100. A null or non-positive
 * value leaves only the track, drawn in the relaxed colour.
 */
package com.dravelio.ring.health.stress.ui.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.dravelio.dahalo.R;

import java.util.Objects;

public final class StressValueProgressView extends View {
    /**
     * Track opacity: 255 × 0.12 = 30.6, which rounds to 31.
     */
    private static final int ALPHA = Math.round(255f * 0.12f);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int relaxedColor;

    private Integer stress;

    public StressValueProgressView(Context context) {
        this(context, null);
    }

    public StressValueProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StressValueProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        relaxedColor = ContextCompat.getColor(context, R.color.home_stress_card_level_relaxed);
        // The bar is decorative, so accessibility services skip it.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public void setStress(@Nullable Integer stress) {
        // Values are normalised before comparison: null, 0 or -5 become null, 150 becomes 100, and
        // 45 stays 45; redraw happens only when the normalised value changes.
        Integer next = stress != null && stress > 0 ? Math.min(stress, 100) : null;
        if (Objects.equals(next, this.stress)) {
            return;
        }
        this.stress = next;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout has given the view a positive size.
        if (width <= 0 || height <= 0) {
            return;
        }

        int color = stress == null ? relaxedColor : colorForStress(stress);
        // A radius of half the height gives fully rounded ends on both the track and the fill.
        float radius = height / 2f;
        bounds.set(0f, 0f, width, height);
        paint.setColor(ColorUtils.setAlphaComponent(color, ALPHA));
        canvas.drawRoundRect(bounds, radius, radius, paint);

        if (stress != null) {
            // The same bounds are reused with a shorter right edge: for a width of 200 and a
            // stress of 45, right becomes 9000 / 100 = 90.
            bounds.right = width * stress / 100f;
            paint.setColor(color);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }

    /**
     * Thresholds are below 30 relaxed, 30–59 normal, 60–79 medium and 80 or more stressed, so 60
     * maps to medium.
     */
    private int colorForStress(int stress) {
        int colorRes;
        if (stress < 30) {
            colorRes = R.color.home_stress_card_level_relaxed;
        } else if (stress < 60) {
            colorRes = R.color.home_stress_card_level_normal;
        } else if (stress < 80) {
            colorRes = R.color.home_stress_card_level_medium;
        } else {
            colorRes = R.color.home_stress_card_level_stressed;
        }
        return ContextCompat.getColor(getContext(), colorRes);
    }
}
