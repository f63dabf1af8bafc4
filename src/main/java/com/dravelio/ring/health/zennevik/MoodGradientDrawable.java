/*
 * Paints a thin horizontal bar with rounded ends, vertically centred in its bounds and filled with
 * a five-colour left-to-right gradient. Sizes are fixed in dp and the colours are read once in the
 * constructor, while draw builds the gradient from the current bounds each time.
 */
package com.dravelio.ring.health.zennevik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;

final class MoodGradientDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float cornerRadius;
    private final int[] colors;
    /**
     * Positions of the five colours across the width; this array must stay the same length as
     * colors and rise from 0 to 1.
     */
    private final float[] stops = {0f, 0.25f, 0.5f, 0.72f, 1f};

    MoodGradientDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 8f * density;
        cornerRadius = 4f * density;
        colors = new int[]{
                ContextCompat.getColor(context, R.color.daily_tag_mood_gradient_start),
                ContextCompat.getColor(context, R.color.daily_tag_mood_gradient_blue),
                ContextCompat.getColor(context, R.color.daily_tag_mood_gradient_green),
                ContextCompat.getColor(context, R.color.daily_tag_mood_gradient_peach),
                ContextCompat.getColor(context, R.color.daily_tag_mood_gradient_end)
        };
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        // The bar keeps its own height whatever the bounds height is: at density 3 it is 24 px, so
        // in bounds 100 px tall it spans 38 to 62.
        float top = bounds.centerY() - barHeight / 2f;
        float bottom = bounds.centerY() + barHeight / 2f;
        // The gradient is rebuilt on each draw so it follows the current left and right edges;
        // CLAMP holds the end colours beyond them.
        paint.setShader(new LinearGradient(bounds.left, 0f, bounds.right, 0f, colors, stops, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(bounds.left, top, bounds.right, bottom, cornerRadius, cornerRadius, paint);
        paint.setShader(null);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return android.graphics.PixelFormat.TRANSLUCENT;
    }
}
