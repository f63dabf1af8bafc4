/*
 * Clips the drawn image to a rectangle with rounded corners of 8 dp radius, rebuilding the clip
 * path from the view's current size on each draw.
 */
package com.dravelio.ring.health.meditation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A course cover: the image clipped to rounded corners of 8dp.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels: at density 3 the radius is 24 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw; drawn afterwards, the image would keep
        // square corners.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
