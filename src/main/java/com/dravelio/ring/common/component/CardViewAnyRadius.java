/*
 * Draws the image inside a rounded rectangle whose four corners each have their own radius. Each
 * corner setter converts its dp value to pixels and stores it, and onDraw clips the canvas to that
 * shape before the image view paints.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to rounded corners, each corner with its own radius in dp.
 */
public class CardViewAnyRadius extends AppCompatImageView {

    /** Top left, top right, bottom right, bottom left, in pixels. */
    private final float[] radii = new float[4];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public CardViewAnyRadius(Context context) {
        this(context, null);
    }

    public CardViewAnyRadius(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopLeftCornerRadius(float radiusDp) {
        setRadius(0, radiusDp);
    }

    public void setTopRightCornerRadius(float radiusDp) {
        setRadius(1, radiusDp);
    }

    public void setBottomRightCornerRadius(float radiusDp) {
        setRadius(2, radiusDp);
    }

    public void setBottomLeftCornerRadius(float radiusDp) {
        setRadius(3, radiusDp);
    }

    private void setRadius(int corner, float radiusDp) {
        // Uses the screen density, so 8 dp at density 2 stores 16 px; a corner that is never set
        // stays at 0 and is square.
        radii[corner] = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Each corner's radius serves as both its x and y radius, in the top left, top right,
        // bottom right, bottom left order the path expects.
        clipPath.addRoundRect(bounds, new float[]{radii[0], radii[0], radii[1], radii[1],
                radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        // Restoring to the saved count after the image draws keeps the clip away from anything
        // drawn later on this canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
