/*
 * A horizontal bar for a single blood oxygen percentage. A faint full-width track is drawn first,
 * and a fill in the same accent color is drawn over it in proportion to the value. The value is
 * normalized to 1–100 or null, and the view redraws only when the normalized value changes.
 */
package com.dravelio.ring.health.bloodoxygen.ui.statistics;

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

/**
 * Paints a rounded horizontal progress bar for a single blood oxygen reading.
 */
public final class BloodOxygenValueProgressView extends View {
    /**
     * 12% of full alpha: 255 × 0.12 = 30.6, which rounds to 31.
     */
    private static final int TRACK_ALPHA = Math.round(255 * 0.12f);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int color;

    private Integer value;

    public BloodOxygenValueProgressView(Context context) {
        this(context, null);
    }

    public BloodOxygenValueProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodOxygenValueProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = ContextCompat.getColor(context, R.color.blood_oxygen_day_accent);
        // The view is excluded from accessibility, so screen readers skip the bar itself.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout gives the view a size.
        if (width <= 0 || height <= 0) {
            return;
        }

        // A radius of half the height gives both ends full semicircular caps.
        float radius = height / 2f;
        rect.set(0f, 0f, width, height);

        paint.setColor(ColorUtils.setAlphaComponent(color, TRACK_ALPHA));
        canvas.drawRoundRect(rect, radius, radius, paint);

        // With no value, only the track shows.
        if (value == null) {
            return;
        }

        // width * value is integer arithmetic and is then divided as a float. For example, width
        // 200 and value 95 give 19000 / 100f = 190.
        rect.right = width * value / 100f;

        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public void setValue(@Nullable Integer value) {
        // Null, zero and negative values become null, so no fill is drawn. Values above 100 are
        // capped, so 120 becomes 100.
        Integer normalized = value != null && value > 0 ? Math.min(value, 100) : null;
        // An unchanged value, including null to null, returns early and skips a needless redraw.
        if (normalized == null ? this.value == null : normalized.equals(this.value)) {
            return;
        }

        this.value = normalized;
        invalidate();
    }
}
