/*
 * Draws a pill-shaped horizontal stress track with a dot-like indicator placed by a 0–100 stress
 * value. onSizeChanged fixes the track rectangle and builds a gradient across the full width.
 * onDraw paints the track with that gradient when a value is set and in the empty color when it is
 * not, then positions the indicator. setStress clamps the value and triggers a redraw.
 */
package com.dravelio.ring.health.stress.ui.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

public final class TodayStressLevelView extends View {
    /**
     * The stops pair with the five level colors: relaxed at 0, normal at 0.3, medium at 0.6, and
     * stressed at 0.8 and 1.0. Because the last two colors match, the final fifth of the track is
     * solid.
     */
    private static final float[] GRADIENT_STOPS = {0.0f, 0.30f, 0.60f, 0.80f, 1.0f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float trackHeight;
    private final int emptyTrackColor;
    private final int[] levelColors;
    private final int indicatorSize;
    private final Drawable indicatorDrawable;

    /**
     * Null means no reading: the track is drawn empty and the indicator is hidden.
     */
    private Integer stress;
    private LinearGradient gradient;

    public TodayStressLevelView(Context context) {
        this(context, null);
    }

    public TodayStressLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayStressLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackHeight = getResources().getDimension(R.dimen.home_single_stress_track_height);
        emptyTrackColor = ContextCompat.getColor(context, R.color.home_stress_card_track_empty);
        levelColors = new int[] {
                ContextCompat.getColor(context, R.color.home_stress_card_level_relaxed),
                ContextCompat.getColor(context, R.color.home_stress_card_level_normal),
                ContextCompat.getColor(context, R.color.home_stress_card_level_medium),
                ContextCompat.getColor(context, R.color.home_stress_card_level_stressed),
                ContextCompat.getColor(context, R.color.home_stress_card_level_stressed)
        };
        indicatorSize = getResources().getDimensionPixelSize(R.dimen.home_single_stress_indicator_size);
        indicatorDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_home_today_stress_progress);
        // The bar is decorative, so accessibility services skip it.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track is capped at the view height and centered vertically; for example, a 12px
        // track in a 40px view spans y 14 to 26.
        float trackH = Math.min(trackHeight, h);
        float top = (h - trackH) / 2f;
        bounds.set(0f, top, w, top + trackH);
        // A zero width gets no gradient, which is harmless because onDraw returns early in that
        // case.
        gradient = w > 0
                ? new LinearGradient(0f, 0f, w, 0f, levelColors, GRADIENT_STOPS, Shader.TileMode.CLAMP)
                : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // While a shader is set it replaces the paint color, so the empty color only shows when
        // stress is null.
        paint.setShader(stress != null ? gradient : null);
        paint.setColor(emptyTrackColor);
        // A radius of half the height turns the rectangle into a pill.
        float radius = bounds.height() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, paint);

        if (stress != null && indicatorDrawable != null) {
            // The indicator is shrunk to fit views smaller than its nominal size.
            int indicatorDrawSize = Math.min(indicatorSize, Math.min(getWidth(), getHeight()));
            // The indicator moves across the width left over after its own size
            int travel = getWidth() - indicatorDrawSize;
            // Example: width 300 and indicator 40 give a travel of 260, so stress 50 puts the left
            // edge at 130, and stress 100 puts it at 260, which keeps the right edge at 300 inside
            // the view.
            int indicatorLeft = Math.round((stress / 100f) * travel);
            int indicatorTop = (getHeight() - indicatorDrawSize) / 2;
            indicatorDrawable.setBounds(
                    indicatorLeft,
                    indicatorTop,
                    indicatorLeft + indicatorDrawSize,
                    indicatorTop + indicatorDrawSize
            );
            indicatorDrawable.draw(canvas);
        }
    }

    public void setStress(@Nullable Integer value) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        stress = value == null ? null : Math.max(0, Math.min(value, 100));
        invalidate();
    }

    public void clearStress() {
        setStress(null);
    }
}
