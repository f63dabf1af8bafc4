/*
 * Scales an image so that it covers the whole view, centres it horizontally and pins its top to
 * the view's top edge. The matrix is rebuilt whenever the frame changes or a new drawable arrives.
 */
package com.dravelio.ring.common.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image scaled to fill the view's width and height and anchored at its top edge, so any
 * surplus is cut off at the bottom.
 */
public class TopMagnificationImageView extends AppCompatImageView {

    public TopMagnificationImageView(Context context) {
        this(context, null);
    }

    public TopMagnificationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix set below takes effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Runs after the new frame is in place, so getWidth and getHeight already hold the new
        // size.
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Without a size or an intrinsic image size there is nothing to scale to; the previous
            // matrix stays.
            return;
        }
        // The larger ratio makes the image cover both sides: a 300 by 200 view and a 100 by 100
        // image give scale 3, a 300 by 300 image with 100px cut from the bottom.
        float scale = Math.max(width / (float) drawable.getIntrinsicWidth(),
                height / (float) drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Only x is shifted: a 100 by 300 view with that image gives scale 3 and a shift of (100 -
        // 300) / 2 = -100, cutting 100px on each side.
        matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2f, 0);
        setImageMatrix(matrix);
    }
}
